/*
 * Shows hall work orders in a flat ListView, one row for each RetHall.HallItem with its subject,
 * address, price and planned start time. Each row also has two buttons whose text and background
 * depend on the order type. Clicks on the row body or on either button go to one
 * OnItemActionListener with the row position, and the buttons add action code 0 for btn_cancel or
 * 1 for btn_ok.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evritor.workform.data.RetHall;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class HallListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<RetHall.HallItem> mList;
    /**
     * Read when a click happens, not when the row is bound, so it can be set or replaced at any
     * time.
     */
    private OnItemActionListener mListener;
    private Context mContext;
    
    public HallListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }
    
    public void setOnItemActionListener(OnItemActionListener listener) {
        mListener = listener;
    }
    
    /**
     * Stored by reference; the owner calls notifyDataSetChanged after replacing the list.
     */
    public void setList(List<RetHall.HallItem> list) {
        mList = list;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position,View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_list_item_hall, null);
            holder = new ViewHolder();
            holder.rtly_item = (RelativeLayout)convertView.findViewById(R.id.id_hall_item);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_hall_name);
            holder.tv_addr = (TextView)convertView.findViewById(R.id.tv_hall_addr);
            holder.tv_price = (TextView)convertView.findViewById(R.id.tv_hall_price);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_hall_time);
            holder.btn_cancel = (Button)convertView.findViewById(R.id.btn_cancel);
            holder.btn_ok = (Button)convertView.findViewById(R.id.btn_ok);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Copied into a final local so the anonymous listeners below can capture it; they are
        // recreated on every bind, so a reused row reports its current position.
        final int pos = position;
        holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Action 0 is sent for btn_cancel, whichever label it carries for this order
                    // type.
                    mListener.onItemAction(pos, 0);
                }
            }
        });
        holder.btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Action 1 is sent for btn_ok, the grab or accept button.
                    mListener.onItemAction(pos, 1);
                }
            }
        });
        holder.rtly_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(pos);
                }
            }
        });
        RetHall.HallItem hallItem = mList.get(position);
        // Order type "2" gets the ignore and grab labels on a red button, and type "1" gets reject
        // and accept on a yellow one.
        if("2".equals (hallItem.getWoType())){
            holder.btn_cancel.setText(mContext.getResources().getString(R.string.hall_ignore));//忽略
            holder.btn_ok.setText(mContext.getResources().getString(R.string.hall_get));//抢单
            holder.btn_ok.setBackgroundResource(R.drawable.button_red);
        }else if("1".equals(hallItem.getWoType())){
            holder.btn_cancel.setText(mContext.getResources().getString(R.string.hall_reject));//拒绝
            holder.btn_ok.setText(mContext.getResources().getString(R.string.hall_accept));//接受
            holder.btn_ok.setBackgroundResource(R.drawable.button_yellow);
        }

        holder.tv_name.setText(hallItem.getSubject());
        holder.tv_addr.setText(hallItem.getAddress());
        // The price is always shown, built from the prefix, the money string as received and the
        // suffix.
        holder.tv_price.setText(mContext.getResources().getString(R.string.hall_price_prefix)
                + hallItem.getMoney()
                + mContext.getResources().getString(R.string.hall_price_postfix));
        // The planned start time goes through Utils.formatTime2 and follows the hall_time label
        // string.
        holder.tv_time.setText(mContext.getResources().getString(R.string.hall_time)
                + Utils.formatTime2(hallItem.getPlanStartTime()));
        return convertView;
    }
    
    public final class ViewHolder{
        private TextView tv_name;
        private TextView tv_addr;
        private TextView tv_price;
        private TextView tv_time;
        private Button btn_cancel;
        private Button btn_ok;
        private RelativeLayout rtly_item;//工单列表
    }
    
    /**
     * onItemClick fires for the row body, and onItemAction fires for the two buttons with the
     * codes 0 and 1.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);
        void onItemAction(int position, int action);
    }
}
