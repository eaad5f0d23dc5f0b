package com.evritor.workform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * City rows; a tap reports the row.
 */
public class CityListAdapter extends AreaChosenListAdapter {
    public interface OnChildClickListener {
        void onChildClick(int position);
    }

    private OnChildClickListener mListener;

    public CityListAdapter(Context context) {
        super(context);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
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
}
