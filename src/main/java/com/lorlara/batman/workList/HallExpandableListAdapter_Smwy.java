/*
 * Customizes the shared hall work-list adapter. It uses its own child row layout, hides the group
 * title, and in each child row hides the handling and turn views while filling the time and
 * address texts from the child's data. Rows are built or reused by the parent's getGroupView and
 * getChildView, and only the view holders they tag are changed afterward.
 */
package com.lorlara.batman.workList;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evritor.workform.adapter.HallExpandableListAdapter;
import com.evritor.workform.data.HallChildInfo;
import com.evritor.workform.utils.Utils;
import com.shimaowy.maoguanjia.R;

public class HallExpandableListAdapter_Smwy extends HallExpandableListAdapter {
    public HallExpandableListAdapter_Smwy(Context context) {
        super(context);
    }

    @Override
    public int getChildViewLayoutRes() {
        return R.layout.layout_smwy_item_hall_child;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The parent builds or reuses the row and sets its tag, so the cast below relies on that
        // tag being a GroupViewHolder.
        convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        holder.tv_title.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        HallExpandableListAdapter.ChildViewHolder holder = (HallExpandableListAdapter.ChildViewHolder) convertView.getTag();
        holder.tv_handling.setVisibility(View.GONE);
        holder.tv_turn.setVisibility(View.GONE);

        HallChildInfo hallChildInfo = mChildren.get(groupPosition).get(childPosition);

        String planStartTime = Utils.formatTime(hallChildInfo.getPlanStartTime());
        // Visibility is set in both branches, so a reused row never keeps an earlier item's time.
        // An empty formatted time hides the line instead of showing only its label.
        if (!TextUtils.isEmpty(planStartTime)) {
            holder.tv_time.setText("时间：" + planStartTime);
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        holder.tv_addr.setText("地点：" + hallChildInfo.getAddress());

        return convertView;
    }
}
