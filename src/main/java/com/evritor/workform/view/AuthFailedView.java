/*
 * A banner view that tells users they have not completed real-name identity verification, or that
 * verification failed. It reports button taps through OnAuthClickListener.
 */
package com.evritor.workform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.workform.R;

/**
 * 实名认证失败提示
 */
public class AuthFailedView extends LinearLayout {

    private TextView tv_info;
    private Button tv_ok;

    public interface OnAuthClickListener {
        /**
         * This view always passes true.
         */
        void onAuthClick(boolean confirmed);
    }

    private OnAuthClickListener mListener;

    public AuthFailedView(Context context) {
        this(context, null);
    }

    public AuthFailedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthFailedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.layout_auth_failed, this, true);

        tv_ok = (Button) findViewById(R.id.tv_ok);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAuthClick(true);
                }
            }
        });
    }

    /**
     * Shows a fixed not-yet-verified prompt and sets the button to start verification.
     */
    public void showUnAuth() {
        this.setVisibility(VISIBLE);
        tv_info.setText("亲，您还没有认证呢～ \n身份认证后，有手机扫码过门禁更便利。");
        tv_ok.setText("马上认证");
    }

    /**
     * Shows the given failure text and sets the button to retry verification.
     */
    public void showAuthFailed(String content) {
        this.setVisibility(VISIBLE);
        tv_info.setText(content);
        tv_ok.setText("重新认证");
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void setOnAuthClickListener(OnAuthClickListener l) {
        mListener = l;
    }
}
