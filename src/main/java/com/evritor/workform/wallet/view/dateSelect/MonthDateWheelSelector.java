package com.evritor.workform.wallet.view.dateSelect;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Bottom dialog holding the month and year wheels; "确定" reports the selection and closes it.
 */
public class MonthDateWheelSelector extends Dialog {
    public interface OnDateSeclectListener {
        void onDateSelectResult(CharSequence year, CharSequence month);
    }

    private OnDateSeclectListener mListener;

    public MonthDateWheelSelector(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final MonthDateWheelView wheelView = new MonthDateWheelView(activity);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDateSelectResult(wheelView.getYearSelect(), wheelView.getMonthSelect());
                }
                dismiss();
            }
        });
        content.addView(wheelView);
        content.addView(ok);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnDateSelectListener(OnDateSeclectListener listener) {
        mListener = listener;
    }
}
