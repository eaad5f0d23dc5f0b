package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

/** Answer of /uc/login. */
public class LoginInfo extends BaseData {
    private Record record;

    public Record getRecord() {
        return record;
    }

    public static class Record {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
