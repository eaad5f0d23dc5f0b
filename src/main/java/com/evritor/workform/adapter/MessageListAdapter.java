/*
 * Lists received messages in a ListView, one row for each RetMessage.MessageInfo, showing its
 * title, its content and two renderings of the same timestamp. Rows reuse a ViewHolder cached in
 * the view's tag. A null or empty title or content is replaced by a fixed placeholder, so those
 * fields are never blank.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.RetMessage;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<RetMessage.MessageInfo> mList;
    
    public MessageListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }
    
    public void setList(List<RetMessage.MessageInfo> list) {
        mList = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setList.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
    	if(mList == null)return null;    
    	if(position == 0 || position > mList.size())return null;
        return mList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_list_item_message, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_message_name);
            holder.tv_date = (TextView)convertView.findViewById(R.id.tv_message_date);
            holder.tv_intro = (TextView)convertView.findViewById(R.id.tv_message_intro);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_message_time);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder)convertView.getTag();
        }
        RetMessage.MessageInfo info = mList.get(position);
        if (info != null) {
            String str = info.getTitle();
            // Null and empty titles both get the placeholder; text made only of whitespace is kept
            // as it is.
            if (str == null || str.equals("")) {
                str = "无标题";
            }
            holder.tv_name.setText(str);
            str = info.getContent();
            if (str == null || str.equals("")) {
                str = "无内容";
            }
            holder.tv_intro.setText(str);
            // Both Utils calls take the same getTime value, so the time and date fields always
            // describe one instant.
            holder.tv_time.setText(Utils.convertTime(info.getTime()));
            holder.tv_date.setText(Utils.formatTime(info.getTime()));
        }
        return convertView;
    }
    
    public final class ViewHolder{
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_intro;
        private TextView tv_time;
    }
}
