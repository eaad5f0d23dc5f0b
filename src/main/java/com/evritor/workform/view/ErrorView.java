/*
 * A placeholder view for empty lists and errors. show picks between an empty-state layout and a
 * network-error layout based on current connectivity. showError shows a failure picture. The
 * button calls back onEmpty or onNetworkError depending on which mode was shown last. setHint must
 * be called before show so that the empty state has its text.
 */
package com.evritor.workform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritor.workform.utils.Utils;
import com.module.workform.R;

public class ErrorView extends LinearLayout {

    private Context mContext;

    private ImageView iv_hint;
    private TextView tv_hint;
    private Button btn_hint;

    public interface OnErrorClickListener {
        void onNetworkError();
        void onEmpty();
    }

    private OnErrorClickListener mListener;
    /**
     * 0 means the empty state and 1 means the error state; the button's click handler branches on
     * this value.
     */
    private int mType = 0;

    public void setOnErrorClickListener(OnErrorClickListener l) {
        mListener = l;
    }

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_error, this, true);

        mContext = context;
        iv_hint = (ImageView) findViewById(R.id.iv_hint);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        btn_hint = (Button) findViewById(R.id.btn_hint);
        btn_hint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 0) {
                    if (mListener != null) {
                        mListener.onEmpty();
                    }
                } else if (mType == 1) {
                    if (mListener != null) {
                        mListener.onNetworkError();
                    }
                }
            }
        });
    }

    private String mHint;
    private String mLink;

    public void setHint(String hint, String link) {
        mHint = hint;
        mLink = link;
    }

    public void show() {
        this.setVisibility(VISIBLE);

        // Connected: the empty picture with the stored hint; the button shows only when a link
        // text was set.
        if (Utils.isNetworkConnected(mContext)) {
            iv_hint.setImageResource(R.drawable.pic_empty);
            tv_hint.setText(mHint);
            if (mLink == null || mLink.equals("")) {
                btn_hint.setVisibility(GONE);
            } else {
                btn_hint.setVisibility(VISIBLE);
                btn_hint.setText(mLink);
            }
            mType = 0;
        } else {
            iv_hint.setImageResource(R.drawable.pic_networkanomaly);
            tv_hint.setText(R.string.error_network);
            btn_hint.setText(R.string.info_retry);
            btn_hint.setVisibility(VISIBLE);
            mType = 1;
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void showError(String hint) {
        showError(hint, null);
    }

    public void showError(String hint, String link) {
        this.setVisibility(VISIBLE);
        iv_hint.setImageResource(R.drawable.acc_failure);
        tv_hint.setText(hint);
        if (link == null || link.equals("")) {
            btn_hint.setVisibility(GONE);
        } else {
            btn_hint.setVisibility(VISIBLE);
            btn_hint.setText(link);
        }
        // Error mode, so a button tap is reported as onNetworkError.
        mType = 1;
    }
}
