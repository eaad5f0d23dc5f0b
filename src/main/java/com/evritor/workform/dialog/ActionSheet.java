package com.evritor.workform.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.workform.R;

/**
 * A list of choices at the bottom of the screen; a tap reports the item's index and closes it.
 */
public class ActionSheet extends ConfirmDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private OnItemSelectedListener mListener;
    private LinearLayout ll_items;

    public ActionSheet(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        ll_items = (LinearLayout) findViewById(R.id.ll_items);
        tv_content.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void clearItem() {
        ll_items.removeAllViews();
    }

    public void addItem(String item) {
        final int index = ll_items.getChildCount();
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.itemt_onley_text, ll_items, false);
        tv.setText(item);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onItemSelected(index);
                }
            }
        });
        ll_items.addView(tv);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mListener = l;
    }
}
