/*
 * Name-editing screen that reads the current name from the launching intent and fills it into the
 * field. The OK button is enabled while the field has text, and tapping it posts the name through
 * PersonalPersent. When the server answers with code "000", the name goes back to the caller under
 * INTENT_USER_NAME with result code INTENT_RESULT_USER_NAME and the screen closes. initData
 * depends on initView having read the extra and found mEtName.
 */
package module.newe.qwy.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.google.gson.Gson;

import module.newe.qwy.R;
import module.newe.qwy.base.activity.BaseTopbarWorkActivity;
import module.newe.qwy.base.bean.CodeBean;
import module.newe.qwy.personal.present.PersonalPersent;

public class ChangeUseNameActivity extends BaseTopbarWorkActivity {

    public static final String INTENT_USER_NAME = "intent_user_name";
    private EditText mEtName;
    private TextView mTvOk;
    private String mUserName;
    private PersonalPersent mPersonalPersent;
    /**
     * Custom result code, not RESULT_OK, so the caller has to compare against this value.
     */
    public  static final int INTENT_RESULT_USER_NAME = 506;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_use_name;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setTitleString("姓名");
        handleIntent();
        mEtName = rootView.findViewById(R.id.et_name);
        mTvOk = rootView.findViewById(R.id.tv_ok);
        // Puts the cursor after any text the layout supplies; initData does this again after
        // filling in the name.
        mEtName.setSelection(mEtName.getText().length());
    }

    private void handleIntent() {
        mUserName = getIntent().getStringExtra(INTENT_USER_NAME);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mPersonalPersent = new PersonalPersent();
        // A null or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(mUserName)) {
            mEtName.setText(mUserName);
            mEtName.setSelection(mEtName.getText().length());
        }
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state changes only after an edit, so until the first change the
                // button keeps its state from the layout.
                if (s.length() > 0) {
                    mTvOk.setEnabled(true);
                } else {
                    mTvOk.setEnabled(false);
                }
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held final for use inside the asynchronous onSuccess; the request reads the same
                // field text again on the next line.
                final String name = mEtName.getText().toString();
                mPersonalPersent.updatePersonalInfo(mEtName.getText().toString(), new BaseOkGoCallBack<CodeBean>() {
                    @Override
                    public CodeBean convertResponse(okhttp3.Response response) throws Throwable {
                        // Reads the whole body and parses it as JSON into CodeBean; a body that is
                        // not valid JSON makes this throw instead of returning.
                        String body = response.body().string();
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(body, CodeBean.class);
                        return codeBean;
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CodeBean> response) {
                        CodeBean codeBean = response.body();
                        // Only "000" counts as success; any other code leaves the screen open with
                        // nothing shown.
                        if (codeBean.getCode().equals("000")) {
                            Intent intent = new Intent();
                            intent.putExtra(INTENT_USER_NAME, name);
                            setResult(INTENT_RESULT_USER_NAME, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<CodeBean> response) {

                    }
                });
            }
        });
    }
}
