package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

public class RetRegistger extends RetBase {
    private static final String TAG = "Register";
    private String userid;

    public RetRegistger() {
        super(TAG);
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "data:userid=" + userid);
    }
}
