/*
 * Screen for entering an amount, with a custom title bar, a popup for adding a message and a
 * confirm view that opens the success screen. onCreate's order matters: the custom-title feature
 * is requested before setContentView, the title layout is set after it, and only then are views
 * looked up and listeners attached. The typed amount is not put into the confirm Intent.
 */
package com.evritor.workform.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evritor.workform.utils.ScreenUtils;
import com.evritor.workform.wallet.popupwindow.InputMessageWindow;
import com.module.workform.R;

public class SetMoneyNumberActivity extends AppCompatActivity {

    private TextView mAddMessage;
    private EditText mEtInputMoney;
    private InputMessageWindow mInputMessageWindow;
    private TextView tvOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_set_money_number);
        // tv_title and btn_back live in this title layout, so initTitleBar must run after this
        // call.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        initTitleBar();
        initView();
        initListener();
    }

    private void initTitleBar(){

        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("设置金额");
        Button btn_back = (Button) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetMoneyNumberActivity.this.finish();
            }
        });

    }
    private void initView() {
        mAddMessage = (TextView) findViewById(R.id.tv_add_message);
        mEtInputMoney = (EditText) findViewById(R.id.et_input_money);
        tvOk = (TextView) findViewById(R.id.tv_comfir);

        // Created once here and reused for every tap on the add-message view.
        mInputMessageWindow = new InputMessageWindow(this);
    }

    private void initListener() {

        mAddMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first so it does not cover the popup shown at the
                // bottom.
                ScreenUtils.hideInputMethod(mEtInputMoney);
                mInputMessageWindow.showAtBottom(SetMoneyNumberActivity.this);

            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts CollectMoneySuccessActivity with no extras and leaves this screen on the
                // back stack.
                startActivity(new Intent(SetMoneyNumberActivity.this, CollectMoneySuccessActivity.class));

            }
        });


    }
}
