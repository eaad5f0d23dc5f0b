package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.CalendarTicket;
import com.module.workform.R;

import java.util.List;

/**
 * Rows of the ticket calendar: a day row shows its date and week, a row holding a ticket its
 * time and subject; tapping a ticket reports its position.
 */
public class CalendarListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<CalendarTicket> mList;
    private OnItemActionListener mListener;

    public interface OnItemActionListener {
        void onItemClick(int position);
    }

    public CalendarListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemActionListener(OnItemActionListener l) {
        mListener = l;
    }

    public void setList(List<CalendarTicket> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_list_item_calendar, parent, false);
        }
        CalendarTicket item = mList.get(position);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_calendar_date);
        tv_date.setVisibility(item.isParent() ? View.VISIBLE : View.GONE);
        tv_date.setText(item.getDate() + " " + item.getWeek());
        TextView tv_ticket = (TextView) convertView.findViewById(R.id.tv_calendar_ticket);
        if (item.getTicketItem() == null) {
            tv_ticket.setText(R.string.info_no_ticket);
            tv_ticket.setOnClickListener(null);
        } else {
            tv_ticket.setText(item.getTime() + " " + item.getTicketItem().getSubject());
            tv_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
        return convertView;
    }
}
