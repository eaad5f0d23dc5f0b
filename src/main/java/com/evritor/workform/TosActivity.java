/*
 * Shows the terms-of-service screen inside a custom title bar whose back button closes it, with
 * the body text made scrollable in place. onCreate sets up the window, then wires the title bar,
 * then the text view.
 */
package com.evritor.workform;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evritor.workform.configSetting.ConfigUtils;
import com.module.workform.R;

public class TosActivity extends SwipeBackActivity {

    private TextView tv_tos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-title feature has to be requested before any content is set; requesting it
        // later throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tos);
        // The custom title layout is installed only here, after setContentView, so initTitleBar
        // must run after this line to find tv_title and btn_back.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);

        initTitleBar();
        init();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        tv_title.setText(getResources().getString(R.string.title_tos));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TosActivity.this.finish();
            }
        });

        // In debug builds, tapping the title more than three times opens the demo page
        tv_title.setOnClickListener(new View.OnClickListener() {

            // The count lives in this listener, so it survives between taps and is never reset:
            // the fourth tap and every tap after it each start a new DemoActivity.
            int count = 0;

            @Override
            public void onClick(View v) {
                if (ConfigUtils.isDebug()) {
                    count++;
                    if (count > 3) {
                        TosActivity.this.startActivity(new Intent(TosActivity.this, DemoActivity.class));
                    }
                }
            }
        });
    }

    private void init() {
        tv_tos = (TextView) findViewById(R.id.tv_tos);
        // ScrollingMovementMethod lets the TextView scroll its own overflowing text without a
        // surrounding ScrollView.
        tv_tos.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
