package com.evritor.workform.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * Area rows with a check box; ticking a row ticks everything under it.
 */
public class ProjectListAdapter extends AreaChosenListAdapter {
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged();
    }

    private OnItemCheckChangedListener mCheckListener;

    public ProjectListAdapter(Context context) {
        super(context);
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener listener) {
        mCheckListener = listener;
    }

    @Override
    protected void bindCheck(View check, final int position) {
        final CheckBox box = (CheckBox) check;
        box.setVisibility(View.VISIBLE);
        box.setChecked(mList.get(position).getCheck());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.get(position).setAllCheck(box.isChecked());
                notifyDataSetChanged();
                if (mCheckListener != null) mCheckListener.onItemCheckChanged();
            }
        });
    }
}
