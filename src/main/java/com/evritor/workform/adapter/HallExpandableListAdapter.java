/*
 * Feeds an ExpandableListView with work-order groups and their items. setList takes a group list
 * and a parallel list of child lists indexed by the same group position. getGroupView shows each
 * group's title and size, and getChildView fills an item's text, then picks which labels and
 * buttons to show from the owning group's type. Each clickable view in a child row gets a
 * MyOnClickListener carrying the group and child positions, an ACTION_ code and the item, which it
 * forwards to the single OnItemClickListener. expandAll opens every group and counts them through
 * getGroupCount, so it is meant to run after setList.
 */
package com.evritor.workform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evritor.workform.data.HallChildInfo;
import com.evritor.workform.data.HallGroupInfo;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;
import com.module.workform.R;

import java.util.List;

public class HallExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Action codes passed to OnItemClickListener: ACTION_CLICK for the row body, the others for
     * the reject, accept, grab and take buttons bound in getChildView.
     */
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_REJECT = 1;
    public static final int ACTION_ACCEPT = 2;
    public static final int ACTION_GRAB = 3;
    public static final int ACTION_TAKE = 4;

    private LayoutInflater mLayoutInflater;
    private List<HallGroupInfo> mGroup;
    /**
     * Must line up with mGroup: entry i holds the children of group i, and getChildView reads both
     * lists at the same index.
     */
    public List<List<HallChildInfo>> mChildren;
    private OnItemClickListener mListener;
    private Context mContext;

    private static final String TAG = "HallExpandableListAdapter";

    public HallExpandableListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Kept for the resource lookups of the price prefix and suffix in getChildView.
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Both lists are stored by reference without notifying the view, so the caller refreshes and
     * may call expandAll afterwards.
     */
    public void setList(List<HallGroupInfo> group, List<List<HallChildInfo>> children) {
        mGroup = group;
        mChildren = children;
    }

    @Override
    public int getGroupCount() {
        return mGroup != null ? mGroup.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero both when no child lists are set and when this group's entry is null, so a group
        // can show with no rows.
        return mChildren != null && mChildren.get(groupPosition) != null ? mChildren.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.layout_list_item_hall_group, null);
            holder = new GroupViewHolder();
            holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        HallGroupInfo info = mGroup.get(groupPosition);
        if (info != null) {
            // The title is followed by the size in full-width parentheses, so a group of 3 items
            // shows its title and then "（3）".
            holder.tv_title.setText(info.getTitle() + "（" + info.getSize() + "）");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // The layout comes from getChildViewLayoutRes, and any layout it returns must contain
            // every id looked up below, because findViewById returns null for a missing id and the
            // later calls on that view would fail.
            convertView = mLayoutInflater.inflate(getChildViewLayoutRes(), null);
            holder = new ChildViewHolder();
            holder.v_item = convertView.findViewById(R.id.id_hall_item);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_hall_name);
            holder.iv_have_picture = (ImageView)convertView.findViewById(R.id.iv_have_picture);//有图片显示
            holder.tv_addr = (TextView)convertView.findViewById(R.id.tv_hall_addr);
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_hall_time);
            holder.tv_turn = (TextView)convertView.findViewById(R.id.tv_hall_turn);
            holder.tv_handling = (TextView)convertView.findViewById(R.id.tv_hall_dealing);
            holder.tv_status = (TextView)convertView.findViewById(R.id.tv_hall_status);
            holder.tv_price = (TextView)convertView.findViewById(R.id.tv_hall_price);
            holder.btn_reject = (TextView)convertView.findViewById(R.id.btn_cancel);
            holder.btn_accept = (TextView)convertView.findViewById(R.id.btn_ok);
            holder.btn_grab = (TextView)convertView.findViewById(R.id.btn_grab);
            holder.btn_take = (TextView)convertView.findViewById(R.id.btn_accept);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        HallGroupInfo groupInfo = mGroup.get(groupPosition);
        // Both lists are read at groupPosition, which relies on the parallel ordering given to
        // setList.
        HallChildInfo info = mChildren.get(groupPosition).get(childPosition);
        if (info != null) {
            //填入基本内容
            holder.tv_name.setText(info.getSubject());
            holder.tv_addr.setText(info.getAddress());
            String time = Utils.formatTime2(info.getPlanStartTime());
            // When formatting yields null or an empty string, only the label is shown, without the
            // separator.
            if (time != null && !time.equals("")) {
                holder.tv_time.setText(info.getLable() + "：" + time);
            } else {
                holder.tv_time.setText(info.getLable());
            }
            LogUtils.i(TAG, "是否有图片显示: " + info.getImgFlag());
            // The picture icon shows only when the flag is exactly "1"; any other value, including
            // null, hides it.
            if ("1".equals(info.getImgFlag())) {//（照片是否存在0不存在，1存在）
                holder.iv_have_picture.setVisibility(View.VISIBLE);
            } else {
                holder.iv_have_picture.setVisibility(View.GONE);
            }
            //添加点击事件
            holder.v_item.setOnClickListener(new MyOnClickListener(groupPosition, childPosition, ACTION_CLICK, info));
            //按不同状态进行处理
            int type = groupInfo.getType();
            // Group type selects the row: 1 shows the handler with reject and accept, 2 shows take
            // or grab depending on the order type, and 3 shows the handler and status. Each of
            // these three branches sets the visibility of all eight optional views, so none of
            // them carries over from a recycled row.
            if (type == 1) {
                //待接单
                holder.tv_turn.setVisibility(View.VISIBLE);
                holder.tv_handling.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
                holder.btn_reject.setVisibility(View.VISIBLE);
                holder.btn_accept.setVisibility(View.VISIBLE);
                holder.btn_grab.setVisibility(View.GONE);
                holder.btn_take.setVisibility(View.GONE);
                // The handler text goes into the same view that type 3 leaves hidden, and type 3
                // uses tv_handling instead.
                holder.tv_turn.setText(info.getHandleBy());
                //添加点击事件
                holder.btn_reject.setOnClickListener(new MyOnClickListener(groupPosition, childPosition, ACTION_REJECT, info));
                holder.btn_accept.setOnClickListener(new MyOnClickListener(groupPosition, childPosition, ACTION_ACCEPT, info));
            } else if (type == 2) {
                //可抢单
                holder.tv_turn.setVisibility(View.GONE);
                holder.tv_handling.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.btn_reject.setVisibility(View.GONE);
                holder.btn_accept.setVisibility(View.GONE);
                // Within type 2 the order type picks the button: "1" gets take, "2" or "5" get
                // grab with a price, and any other value gets no button.
                if ("1".equals(info.getWoType())) {
                    //订单
                    holder.tv_price.setVisibility(View.GONE);
                    holder.btn_grab.setVisibility(View.GONE);
                    holder.btn_take.setVisibility(View.VISIBLE);
                    holder.btn_take.setOnClickListener(new MyOnClickListener(groupPosition, childPosition, ACTION_TAKE, info));
                } else if ("2".equals(info.getWoType()) || "5".equals(info.getWoType())) {
                    //价格
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.btn_grab.setVisibility(View.VISIBLE);
                    holder.btn_take.setVisibility(View.GONE);
                    //赋值价格
                    if (Utils.parseFloat(info.getMoney()) > 0) {
                        // The money string is inserted as received, between the prefix and suffix
                        // strings.
                        holder.tv_price.setText(mContext.getResources().getString(R.string.hall_price_prefix)
                                + info.getMoney() + mContext.getResources().getString(R.string.hall_price_postfix));
                    } else {
                        holder.tv_price.setText("");
                    }
                    holder.btn_grab.setOnClickListener(new MyOnClickListener(groupPosition, childPosition, ACTION_GRAB, info));
                } else {
                    //其他单
                    holder.tv_price.setVisibility(View.GONE);
                    holder.btn_grab.setVisibility(View.GONE);
                    holder.btn_take.setVisibility(View.GONE);
                }
            } else if (type == 3) {
                //进行中
                holder.tv_turn.setVisibility(View.GONE);
                holder.tv_handling.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.btn_reject.setVisibility(View.GONE);
                holder.btn_accept.setVisibility(View.GONE);
                holder.btn_grab.setVisibility(View.GONE);
                holder.btn_take.setVisibility(View.GONE);
                holder.tv_handling.setText(info.getHandleBy());
                // In-progress rows show the status string as the item supplies it, with no mapping
                // here.
                holder.tv_status.setText(info.getWoStatusStr());
            }
        }
        return convertView;
    }


    /**
     * Called once for each inflated child row. Being public and non-final, it can be overridden to
     * supply another layout, as long as that layout keeps the ids used in getChildView.
     */
    public int getChildViewLayoutRes() {
        return R.layout.layout_list_item_hall_child;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(int groupPosition, int childPosition, int action, HallChildInfo info);
    }

    public void expandAll(ExpandableListView listView) {
        if (listView != null) {
            // With no list set the group count is zero, so nothing is expanded; a null listView is
            // ignored.
            for (int i = 0; i < getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        }
    }

    /**
     * Captures its values at bind time but reads mListener only when clicked, so a listener set
     * after the rows were bound still gets the clicks, and clicks are dropped while it is null.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int mGroupPosition;
        private int mChildPosition;
        private int mAction;
        private HallChildInfo mInfo;

        public MyOnClickListener(int groupPosition, int childPosition, int action, HallChildInfo info) {
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
            mAction = action;
            mInfo = info;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(mGroupPosition, mChildPosition, mAction, mInfo);
            }
        }
    }

    public final class GroupViewHolder {
        public TextView tv_title; // 标题
    }

    public final class ChildViewHolder {
        private View v_item;
        private TextView tv_name;
        private ImageView iv_have_picture;
        public TextView tv_addr;
        public TextView tv_time;
        public TextView tv_turn;
        public TextView tv_handling;
        private TextView tv_status;
        private TextView tv_price;
        private TextView btn_reject;
        private TextView btn_accept;
        private TextView btn_grab;
        private TextView btn_take;
    }
}
