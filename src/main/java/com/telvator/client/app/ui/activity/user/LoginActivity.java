/*
 * Runs the login screen. It restores the last login name and shows clear icons for non-empty
 * fields. If no server address is saved, it asks for one instead of logging in. Actual login goes
 * through LoginPresenter, which calls back loginSuccess or connentError. On success it compares
 * the stored last account and address with the current ones, clears cached H5 data when they
 * differ, and then opens MainActivity. The connection dialog leads to ConnectSettingActivity,
 * either in scan mode or in manual input mode.
 */
package com.telvator.client.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.LoginView;
import com.telvator.client.app.presenter.LoginPresenter;
import com.telvator.client.app.ui.activity.MainActivity;
import com.telvator.client.app.ui.views.wedgets.LoginBottomDialog;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;
import com.telvator.client.app.utils.Utility;
import com.telvator.client.app.utils.XLog;
import com.telvator.client.app.utils.db.DBManager;
import com.telvator.client.app.utils.db.Record;

import java.util.List;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {
    @BindView(com.shimaowy.maoguanjia.R.id.edittext_search)
    RelativeLayout rlBj;
    @BindView(com.shimaowy.maoguanjia.R.id.bt_search)
    EditText username_view;
    @BindView(com.shimaowy.maoguanjia.R.id.web_framlayout)
    EditText password_view;
    @BindView(com.shimaowy.maoguanjia.R.id.bt_save)
    ImageView ivDeleteUsername;
    @BindView(R.id.list_hall)
    ImageView ivDeletePassword;
    @BindView(R.id.id_empty_hint)
    LoginFrameStyleColorButton login_btn;
    @BindView(R.id.iv_hint)
    TextView changeconnect_view;
    private LoginBottomDialog loginBottomDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        login_btn.setOnClickListener(this);
        changeconnect_view.setOnClickListener(this);
        ivDeleteUsername.setOnClickListener(this);
        ivDeletePassword.setOnClickListener(this);
        setTextChangedListener();
        // Restores the last entered login name and puts the caret at its end.
        username_view.setText(sharedPrefs.getString("login_name",""));
        username_view.setSelection(getText(username_view).length());
    }

    /**
     * Both watchers test the trimmed text, so a field holding only spaces keeps its clear icon
     * hidden.
     */
    private void setTextChangedListener() {
        username_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    ivDeleteUsername.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteUsername.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        password_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    ivDeletePassword.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            //保存上一次登录名
            sharedPrefs.edit().putString("login_name", getText(username_view)).apply();
            String address = sharedPrefs.getString("address","");
            // With no saved address, login is never attempted; the connection dialog is shown
            // instead.
            if (TextUtils.isEmpty(address)){
                showConnectDialog(context.getString(R.string.need_input_connect_address));
            }else {
                presenter.login(getText(username_view), getText(password_view));
            }
        } else if (id == R.id.login_changeconnect) {
            showConnectDialog(context.getString(R.string.need_input_connect_address));
        } else if (id == R.id.iv_delete_username) {
            username_view.setText("");
            ivDeleteUsername.setVisibility(View.GONE);
        } else if (id == R.id.iv_delete_password) {
            password_view.setText("");
            ivDeletePassword.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so onDestroy can only dismiss the most
     * recent one. The scan choice passes "isScan" so ConnectSettingActivity opens the scanner at
     * once.
     */
    private void showConnectDialog (String msg){
        loginBottomDialog = new LoginBottomDialog(this,msg);
        loginBottomDialog.show();
        loginBottomDialog.setClicklistener(new LoginBottomDialog.ClickListenerInterface() {
            @Override
            public void scan() {
                loginBottomDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, ConnectSettingActivity.class);
                intent.putExtra("isScan", true);
                startActivity(intent);
            }

            @Override
            public void input() {
                loginBottomDialog.dismiss();
                Intent intent = new Intent(LoginActivity.this, ConnectSettingActivity.class);
                startActivity(intent);
            }
        });
    }



    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuccess() {

        // Clearing happens only when both stored values are non-empty and either the login name or
        // the address differs from the current ones. If either stored value is empty, nothing is
        // cleared.
        String loginName = sharedPrefs.getString("last_login_name", "");
        String lastAddress = sharedPrefs.getString("last_address", "");
        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(lastAddress)) {
            //判断是否登录的是上一次的账号 如果是的话就不做任何处理
            if (loginName.equals(getText(username_view)) && lastAddress.equals(sharedPrefs.getString("address", ""))) {
                XLog.i("是上一个环境的同一个账户", this);
            } else {
                //不是上一个环境 或者 不是同一个账户  那么就要将这些账户重新清楚掉
                XLog.i("不是上一个环境或者同一个账户", this);
                // Deletes all "h5_image" records and sets "clearLocalStorage" to true. It also
                // removes the stored "message_number".
                Utility.clearH5ImageData();
                //清除H5图片记录
                List<Record> list = DBManager.getDBManager(this).getRecords("h5_image", null);
                DBManager.getDBManager(this).deleteRecords(list);
                //是否需要清除本地存储
                sharedPrefs.edit().putBoolean("clearLocalStorage",true).apply();
                sharedPrefs.edit().remove("message_number").apply();
            }
        }

        // MainActivity is started with "isCheckPsd" set to true, and the login screen then
        // finishes so Back does not return to it.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("isCheckPsd", true);
        startActivity(intent);
        hideLoading();
        finish();
    }

    @Override
    public void connentError() {
          showConnectDialog(context.getString(R.string.msg_connect_error));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loginBottomDialog ==null){
            return;
        }
        if (loginBottomDialog.isShowing()){
            loginBottomDialog.dismiss();
        }
    }
}
