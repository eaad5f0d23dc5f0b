/*
 * Bill list screen that hosts TransactionRecordFragment inside fl_container. The title text is
 * supplied to the base activity through getTitleString.
 */
package com.evritor.workform.wallet;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.Window;

import com.evritor.workform.wallet.base.BasePortraitActivity;
import com.evritor.workform.wallet.fragment.TransactionRecordFragment;
import com.module.workform.R;

public class TransactionRecordActivity extends BasePortraitActivity {


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_transaction_record_activity;
    }

    @Override
    protected String getTitleString() {
        return "我的账单";
    }

    @Override
    protected void initView(ViewGroup rootView) {

        // initialize the activity's titlelayout
        int topBarLayoutRes = R.layout.titlebar_normal;
        // Installs titlebar_normal as the window's custom title layout; initTopBar runs after it.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, topBarLayoutRes);
        initTopBar();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ts = manager.beginTransaction();

        // replace, rather than add, leaves a single fragment in the container if initView runs
        // again. commit is asynchronous, so the fragment's views do not exist yet when this method
        // returns.
        ts.replace(R.id.fl_container, new TransactionRecordFragment());
        ts.commit();

    }

    @Override
    protected void initListener(ViewGroup rootView) {

    }

    private void initTopBar() {

    }


}
