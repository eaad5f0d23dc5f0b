/*
 * Builds a screen of two tappable text labels inside the ll_root layout. Both labels come from
 * generateButton, which makes a label that opens the given activity class. The second label's
 * listener is then replaced so that it opens a web page through the router instead.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.module.workform.R;

public class DemoActivity extends BaseMethodActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_linear_layout);
        LinearLayout root = (LinearLayout) findViewById(R.id.ll_root);

        root.addView(generateButton(TicketCompleteActivity.class));

        View view = generateButton(TicketCompleteActivity.class);
        // Replaces the listener set in generateButton, so despite its class-name label this entry
        // does not start TicketCompleteActivity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the configured local H5 base plus a fixed route, then the logged-in
                // user's phone number and the token, separated by slashes.
                String H5 = ConfigUtils.getInstence().SERVER_LOACAL_H5 + "order.html#/authEntication/" + CacheUtils.getLoginInfo().getTel() + "/" + CacheUtils.getToken();
                ARouter.getInstance().build("/ModuleCordovaPlugs/webView/CordovaWebActivity").withString("url", H5).navigation();
            }
        });

        root.addView(view);
    }

    private View generateButton(final Class clazz) {
        TextView textView = new TextView(this);
        // The size, margins and padding are raw pixels rather than dp, so the labels look
        // different across screen densities.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(450, 210);
        params.setMargins(20, 20, 20, 20);//4个参数按顺序分别是左上右下
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getResources().getColor(R.color.theme_black));
        textView.setPadding(20, 20, 20, 20);
        // The label is the fully qualified name of the target class.
        textView.setText(clazz.getName() + "");
        textView.setBackgroundResource(R.color.theme_yellow);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DemoActivity.this, clazz));
            }
        });

        return textView;
    }


}
