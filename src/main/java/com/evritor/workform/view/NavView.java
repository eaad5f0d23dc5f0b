/*
 * A five-tab bottom navigation bar. Each tab's TextView sits in mViews at the index given by its
 * NAV_ constant. The checked tab shows a "select" icon in the theme yellow, and every other tab
 * shows a "default" icon in gray. Taps and setChecked both go through checkView, which unchecks
 * the current tab before checking the new one, but only taps notify OnNavCheckedListener. The
 * message tab starts checked.
 */
package com.evritor.workform.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.workform.R;

public class NavView extends RelativeLayout implements View.OnClickListener {

    public static final int NAV_MESSAGE     = 0;
    public static final int NAV_PASSCODE    = 1;
    public static final int NAV_HALL        = 2;
    public static final int NAV_WORKORDER   = 3;
    public static final int NAV_PERSONAL    = 4;

    private int mCount;
    /**
     * Index of the highlighted tab, always between 0 and 4; it is set only through checkView.
     */
    private int mCurIndex;
    private TextView[] mViews;

    public interface OnNavCheckedListener {
        void OnNavChecked(int id);
    }

    private OnNavCheckedListener mListener;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mListener = null;
        mCount = 5;
        mCurIndex = 0;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_nav, this, true);

        mViews = new TextView[mCount];
        mViews[0] = (TextView) view.findViewById(R.id.tv_home_message);
        mViews[1] = (TextView) view.findViewById(R.id.tv_home_passcode);
        mViews[2] = (TextView) view.findViewById(R.id.tv_home_hall);
        mViews[3] = (TextView) view.findViewById(R.id.tv_home_ticket);
        mViews[4] = (TextView) view.findViewById(R.id.tv_home_person);

        for (int i = 0; i < mCount; i++) {
            mViews[i].setOnClickListener(this);
        }

        setView(NAV_MESSAGE, true);
        setView(NAV_PASSCODE, false);
        setView(NAV_HALL, false);
        setView(NAV_WORKORDER, false);
        setView(NAV_PERSONAL, false);
    }

    /**
     * index must be 0 to 4; any other value finds no drawable.
     */
    private void setView(int index, boolean checked) {
        Drawable drawable = null;
        if (index == NAV_MESSAGE) {
            if (checked) {
                drawable = getResources().getDrawable(R.drawable.btn_messages_select);
            } else {
                drawable = getResources().getDrawable(R.drawable.btn_messages_default);
            }
        } else if (index == NAV_PASSCODE) {
            if (checked) {
                drawable = getResources().getDrawable(R.drawable.btn_passage_select);
            } else {
                drawable = getResources().getDrawable(R.drawable.btn_passage_default);
            }
        } else if (index == NAV_HALL) {
            if (checked) {
                drawable = getResources().getDrawable(R.drawable.btn_home_select);
            } else {
                drawable = getResources().getDrawable(R.drawable.btn_home_default);
            }
        } else if (index == NAV_WORKORDER) {
            if (checked) {
                drawable = getResources().getDrawable(R.drawable.btn_workorder_select);
            } else {
                drawable = getResources().getDrawable(R.drawable.btn_workorder_default);
            }
        } else if (index == NAV_PERSONAL) {
            if (checked) {
                drawable = getResources().getDrawable(R.drawable.btn_personal_select);
            } else {
                drawable = getResources().getDrawable(R.drawable.btn_personal_default);
            }
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
        // drawable's minimum size first; without this step the icon would not show at a usable
        // size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mViews[index].setCompoundDrawables(null, drawable, null, null);

        if (checked) {
            mViews[index].setTextColor(getResources().getColor(R.color.theme_yellow));
        } else {
            mViews[index].setTextColor(getResources().getColor(R.color.theme_gray));
        }
    }

    private void checkView(int id) {
        // Out-of-range ids are ignored. For example, moving from tab 0 to tab 1 unchecks 0, checks
        // 1 and stores 1.
        if (id >= 0 && id < mCount) {
            setView(mCurIndex, false);
            setView(id, true);
            mCurIndex = id;
        }
    }

    /**
     * Changes the highlight from code without calling the listener.
     */
    public void setChecked(int id) {
        if (mCurIndex != id) {
            checkView(id);
        }
    }

    @Override
    public void onClick(View v) {
        // A view that matches no tab falls back to index 0.
        int id = 0;
        for (int i = 0; i < mCount; i++) {
            if (v == mViews[i]) {
                id = i;
                break;
            }
        }

        // Tapping the tab that is already checked does nothing. For example, tapping the passcode
        // tab while the message tab is current checks index 1 and then reports OnNavChecked(1).
        if (id != mCurIndex) {
            checkView(id);

            if (mListener != null) {
                mListener.OnNavChecked(id);
            }
        }
    }

    public void setOnNavCheckedListener(OnNavCheckedListener l) {
        mListener = l;
    }
}
