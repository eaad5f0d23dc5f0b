package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

public class MyTaskNum extends BaseData {
    private String record;

    public String getRecord() {
        return record;
    }
}
