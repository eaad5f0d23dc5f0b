package com.evritor.workform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Projects and buildings of a city: action 0 browses (a tap reports the row), action 1 shows check
 * boxes.
 */
public class AreaListAdapter extends ProjectListAdapter {
    public interface OnChildClickListener {
        void onChildClick(int position);
    }

    private OnChildClickListener mListener;
    private int mAction;

    public AreaListAdapter(Context context) {
        super(context);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
    }

    public void setAction(int action) {
        mAction = action;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onChildClick(position);
            }
        });
        return view;
    }

    @Override
    protected void bindCheck(View check, int position) {
        if (mAction == 1) {
            super.bindCheck(check, position);
        } else {
            check.setVisibility(View.GONE);
        }
    }
}
