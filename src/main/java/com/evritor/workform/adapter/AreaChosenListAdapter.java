package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evritor.workform.data.AreaNode;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of area names; the base of the other area lists, which add check boxes and clicks.
 */
public class AreaChosenListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected List<AreaNode> mList = new ArrayList<AreaNode>();

    public AreaChosenListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AreaNode> list) {
        mList = list == null ? new ArrayList<AreaNode>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_item_area, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getName());
        bindCheck(convertView.findViewById(R.id.cb_check), position);
        return convertView;
    }

    /** Plain rows show no check box. */
    protected void bindCheck(View check, int position) {
        check.setVisibility(View.GONE);
    }
}
