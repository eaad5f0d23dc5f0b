package com.evritor.workform.data;

/**
 * Account bindings (phone, personal and company mail); AccountInfo goes to the profile screen
 * as extra ACCOUNTINFO.
 */
public class RetAccountInfo extends RetBase {
    private RetPersonalInfo.PersonalInfo accountInfo;

    public RetAccountInfo() {
        super("AccountInfo");
    }

    public void setAccountInfo(RetPersonalInfo.PersonalInfo info) {
        accountInfo = info;
    }

    public RetPersonalInfo.PersonalInfo getAccountInfo() {
        return accountInfo;
    }
}
