/*
 * Builds a month-and-year picker from two non-cyclic wheels that share one adapter setup. init
 * inflates the layout, fills the month wheel with twelve labels and the year wheel with years
 * counting down from the current one, then preselects the current month. The year wheel starts at
 * its first item, which is the current year. getYearSelect and getMonthSelect return the label
 * text under each wheel, suffix character included, so callers must strip the suffix to get a
 * number.
 */
package com.evritor.workform.wallet.view.dateSelect;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evritor.workform.wallet.view.wheelview.WheelView;
import com.evritor.workform.wallet.view.wheelview.adapter.ArrayWheelAdapter;
import com.module.workform.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthDateWheelView extends FrameLayout {

    private WheelView mWheelMonth;
    private WheelView mWheelYear;
    private ArrayWheelAdapter<String> mMonthAdapter;
    private ArrayWheelAdapter<String> mYearAdapter;

    public MonthDateWheelView(Context context) {
        super(context);
        init(context);
    }

    public MonthDateWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.view_month_date_wheel,
                this);
        mWheelMonth = (WheelView) rootView.findViewById(R.id.wh_month);
        mWheelMonth.setBackgroundColor(getResources().getColor(R.color.theme_white));
        mWheelYear = (WheelView) rootView.findViewById(R.id.wh_year);
        mWheelYear.setBackgroundColor(getResources().getColor(R.color.theme_white));

        String[] month = getMonth();
        mMonthAdapter = generaterWheelAdapter(context, month);
        mWheelMonth.setViewAdapter(mMonthAdapter);
        mWheelMonth.setCyclic(false);
        mWheelMonth.setDrawShadows(true);

        String[] year = getYear();
        mYearAdapter = generaterWheelAdapter(context, year);
        mWheelYear.setViewAdapter(mYearAdapter);
        mWheelYear.setCyclic(false);
        mWheelYear.setDrawShadows(true);
        // Calendar.MONTH is zero-based, so it maps straight to the index of the matching label:
        // MONTH 0 selects index 0, the label built from 1.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        mWheelMonth.setCurrentItem(currentMonth);

    }

    private ArrayWheelAdapter<String> generaterWheelAdapter(Context context, String[] data) {
        ArrayWheelAdapter<String> adpter = new ArrayWheelAdapter<String>(context, data);
        adpter.setTextColor(context.getResources().getColor(R.color.reverse_three));
        adpter.setTextSize(20);
        return adpter;
    }

    private String[] getYear() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);

        int month = calendar.get(Calendar.MONTH) + 1;

        String[] newYear = new String[]{};
        // Years run from the current year Y down to 2001, giving Y minus 2000 entries; if Y is
        // 2000 plus 3, the count is 3 and the labels cover Y, Y-1 and Y-2. When Y is 2000 or
        // earlier, the array stays empty and the year wheel has no items.
        if (year > 2000) {
            int count = year - 2000;
            newYear = new String[count];
            for (int i = 0; i < count; i++) {
                newYear[i] = year + "年";
                year--;
            }
        }
        Date currentDate = calendar.getTime();
        long currentTimeMillis = currentDate.getTime();
        SimpleDateFormat format = new SimpleDateFormat();
        format.format(currentDate);


        return newYear;

    }

    private String[] getMonth() {
        String[] month = new String[12];
        for (int i = 0; i < 12; i++) {
            month[i] = (i + 1) + "月";
        }
        return month;
    }


    public CharSequence getYearSelect() {
        // Reads the wheel's current index and turns it back into its label through the same
        // adapter that built it.
        return mYearAdapter.getItemText(mWheelYear.getCurrentItem());
    }

    public CharSequence getMonthSelect() {
        return mMonthAdapter.getItemText(mWheelMonth.getCurrentItem());
    }
}
