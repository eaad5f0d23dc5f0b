/*
 * Success screen shown after the amount is confirmed. It uses the base activity's portrait setup
 * with the top bar switch returning true, and its finish view simply closes it.
 */
package com.evritor.workform.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evritor.workform.wallet.base.BasePortraitActivity;
import com.module.workform.R;

public class CollectMoneySuccessActivity extends BasePortraitActivity {

    @Override
    public boolean getDisableTopbarCreate() {
        return true;
    }

    @Override
    protected String getTitleString() {
        return "";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_collect_money_success;
    }

    @Override
    protected void initView(ViewGroup rootView) {

    }

    @Override
    protected void initListener(ViewGroup rootView) {

        // Closing with finish returns to the screen that started this one, which stays on the back
        // stack.
        TextView tvFinish = (TextView) findViewById(R.id.tv_finish);

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
