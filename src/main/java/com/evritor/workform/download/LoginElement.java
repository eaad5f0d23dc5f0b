package com.evritor.workform.download;

import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.RetLogin;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with account and password: "000" with the login info and token, "100" wrong account
 * or password.
 */
public class LoginElement extends BaseElement {

    private final String TAG = "Login";
    private RetLogin mRetLogin;
    private String mAction = "Action.Login";
    private String mUrl;
    private String mAccount;
    private String mPassword;
    private String mVersion;

    public void setFixedParams(String version) {
        mVersion = version;
    }

    public void setParams(String account, String password) {
        mAccount = account;
        mPassword = password;
    }

    public RetLogin getRet() {
        return mRetLogin;
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtils.SERVER_LOGIN + "/user/login";
        return mUrl;
    }

    @Override
    public List<NameValuePair> generateParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", mAccount));
        BasicNameValuePair pwdParam = new BasicNameValuePair("password", mPassword);
        params.add(pwdParam);
        params.add(new BasicNameValuePair("version", mVersion));
        CacheUtils.addStatParams(params);
        // keep the password out of the log
        List<NameValuePair> logParams = new ArrayList<NameValuePair>(params);
        logParams.remove(pwdParam);
        LogUtils.d(TAG, "request:" + Utils.getRequest(mUrl, logParams));
        return params;
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.d(TAG, "response:" + (response.contains("\"token\"") ? "(login info)" : response));
        try {
            mRetLogin = new RetLogin();
            JSONObject ret = new JSONObject(response);
            mRetLogin.setCode(ret.optString("code"));
            mRetLogin.setDescribe(ret.optString("describe"));
            mRetLogin.setVersionUpdate(ret);

            JSONObject object = ret.optJSONObject("data");
            if (object != null) {
                RetLogin.LoginInfo info = new RetLogin.LoginInfo();
                mRetLogin.setLoginInfo(info);
                info.setId(object.optString("id"));
                info.setAccount(object.optString("account"));
                info.setNickName(object.optString("nickName"));
                info.setUserName(object.optString("userName"));
                info.setTel(object.optString("tel"));
                info.setPEmail(object.optString("pEmail"));
                info.setCEmail(object.optString("cEmail"));
                info.setStatus(object.optString("status"));
                info.setToken(object.optString("token"));
                info.setTicket(object.optString("ticket"));
                info.setAuditDesc(object.optString("auditDesc"));
                info.setPrivateVal(object.isNull("privateVal") ? null : object.optString("privateVal"));
                info.setPrivateNum(object.isNull("privateNum") ? null : object.optString("privateNum"));
                info.setAccType(object.optString("accType"));
                info.setAttendanceNumber(object.optString("attendanceNumber"));

                List<RetLogin.ProjectInfo> projects = new ArrayList<RetLogin.ProjectInfo>();
                JSONArray array = object.optJSONArray("project");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    RetLogin.ProjectInfo project = new RetLogin.ProjectInfo();
                    project.setId(o.optString("id"));
                    project.setProjectCode(o.optString("projectCode"));
                    project.setProjectName(o.optString("projectName"));
                    projects.add(project);
                }
                info.setProject(projects);

                List<RetLogin.IdentityInfo> identities = new ArrayList<RetLogin.IdentityInfo>();
                array = object.optJSONArray("identity");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    RetLogin.IdentityInfo identity = new RetLogin.IdentityInfo();
                    identity.setCustIdentity(o.optString("custIdentity"));
                    identity.setAuditStatus(o.optString("auditStatus"));
                    identities.add(identity);
                }
                info.setIdentity(identities);

                List<String> otherIds = new ArrayList<String>();
                array = object.optJSONArray("otherIds");
                for (int i = 0; array != null && i < array.length(); i++) {
                    otherIds.add(array.getString(i));
                }
                info.setOtherIds(otherIds);
            }

            mRetLogin.print();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAction() {
        return mAction + getId();
    }

}
