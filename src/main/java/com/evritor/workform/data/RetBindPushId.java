package com.evritor.workform.data;

public class RetBindPushId extends RetBase {
    public RetBindPushId() {
        super("BindPushId");
    }
}
