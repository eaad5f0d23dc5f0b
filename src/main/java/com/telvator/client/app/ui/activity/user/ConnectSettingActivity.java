/*
 * Lets the user enter or scan the server address and saves it to the "address" preference. The
 * address can be typed, or it can come from a QR scan via CaptureActivity. A scan result is cut to
 * scheme plus host before it is placed in the text field. The OK button validates the field,
 * strips one trailing slash, saves the value and closes the screen.
 */
package com.telvator.client.app.ui.activity.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.base.BasePresenter;
import com.telvator.client.app.ui.activity.basis.CaptureActivity;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改连接地址
 */


public class ConnectSettingActivity extends BaseActivity implements View.OnClickListener {
    final int SCAN_CODE = 0;
    @BindView(R.id.et_search)
    EditText address;
    @BindView(R.id.list_company)
    LoginFrameStyleColorButton ok_btn;
    @BindView(R.id.list_building)
    ImageView ivBack;
    @BindView(R.id.list_city)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // When the caller sets "isScan", the scanner opens immediately. Its result comes back
        // through onActivityResult with SCAN_CODE.
        boolean isScan = getIntent().getBooleanExtra("isScan", false);
        if (isScan) {
            Intent intent = new Intent(context, CaptureActivity.class);
            startActivityForResult(intent, SCAN_CODE);
        }

        tv_title.setText(getString(R.string.address_setting));
        // A previously saved address pre-fills the field, so the user edits it rather than
        // retyping it.
        if (!TextUtils.isEmpty(sharedPrefs.getString("address", ""))) {
            address.setText(sharedPrefs.getString("address", ""));
        }

        ok_btn.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == ok_btn) {
            if (getText(address).isEmpty()) {
                ToastMessage("地址不能为空");
            } else if (getText(address).length() < 15) {
                ToastMessage("请输入正确的服务器地址");
            } else if ((!getText(address).substring(0, 7).equalsIgnoreCase("http://"))
                    && (!getText(address).substring(0, 8).equalsIgnoreCase("https://"))) {
                ToastMessage("请输入正确的服务器地址");
            } else {
                String text = getText(address);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (text.substring(text.length() - 1).equals("/")) {
                    editor.putString("address", text.substring(0, text.length() - 1));
                } else {
                    editor.putString("address", text);
                }
                editor.apply();
                finish();
            }
        } else if (v == ivBack) {
            finish();
        }
    }

    /**
     * Opens the scanner the same way init does when "isScan" is set, with the same request code.
     */
    public void scanaddress(View view) {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled scans and results for other request codes are ignored here and passed on to
        // the superclass unchanged.
        if (resultCode == RESULT_OK && requestCode == SCAN_CODE) {
            String result = data.getStringExtra("scan_result");
            if (!result.startsWith("http")) {
                ToastMessage("请扫描正确的二维码");
            } else {
                int characterPosition = getCharacterPosition(result);
                if (characterPosition < 2) {
                    ToastMessage("请扫描正确的二维码");
                } else if (characterPosition == 2) {
                    address.setText(result);
                } else {
                    address.setText(result.substring(0, characterPosition));
                }
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns the number of slashes when there are fewer than three. Otherwise it returns the
     * index of the third slash. Callers therefore read small values as counts and larger values as
     * cut positions.
     */
    public static int getCharacterPosition(String string) {
        //这里是获取"/"符号的位置
        Matcher slashMatcher = Pattern.compile("/").matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            //当"/"符号第三次出现
            if (mIdx == 3) {
                break;
            }
        }
        if (mIdx >= 3) {
            mIdx = slashMatcher.start();
        }
        return mIdx;
    }
}
