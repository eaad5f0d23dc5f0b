/*
 * Shows a guide pop-up over the activity's content and dims the activity window while the pop-up
 * is open. preSetContentView sizes the root to fill the content area below the status bar.
 * initListener makes the OK text dismiss the pop-up. showAtCenter fades the window, registers a
 * dismiss listener that restores it, then shows the pop-up at the top of the content view.
 */
package com.evritor.workform.wallet.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evritor.workform.utils.ScreenUtils;
import com.module.workform.R;

public class WalletFirstGuideWindow extends BaseWalletPopupWindow {


    public WalletFirstGuideWindow(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.popupwindow_wallet_first_guide;
    }

    @Override
    protected void preSetContentView(Activity activity, View contentView) {
        ViewGroup viewGrop = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout flRoot = (FrameLayout) contentView.findViewById(R.id.fl_root);
        // The width is the content view's measured width, which is zero until that view has been
        // laid out; the height is the screen height minus the status bar height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewGrop.getMeasuredWidth(), ScreenUtils.getScreenHeight(activity) - ScreenUtils.getStatusHeight(activity));
        flRoot.setLayoutParams(params);
    }

    @Override
    protected void initListener(View contentView) {
        final TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    public void showAtCenter(final Activity activiy) {
        if (activiy == null) {
            try {
                throw new Exception("activity is null,try show after Activity's onResum() method runed ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewGroup viewGrop = (ViewGroup) activiy.getWindow().getDecorView().findViewById(android.R.id.content);
        WindowManager.LayoutParams lp = activiy.getWindow().getAttributes();
        activiy.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Setting the window alpha to 0.7 fades the whole activity window behind the pop-up.
        lp.alpha = 0.7f; //透明度
        activiy.getWindow().setAttributes(lp);
        // The dismiss listener sets alpha back to 1.0, so the activity is not left faded after the
        // pop-up closes, whichever way it is dismissed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activiy.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activiy.getWindow().setAttributes(lp);
            }
        });
        showAtLocation(viewGrop, Gravity.TOP, 0, 0);

    }
}
