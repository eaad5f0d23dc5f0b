package com.evritor.workform.data;

public class RetVerifyAuth extends RetBase {
    public RetVerifyAuth() {
        super("VerifyAuth");
    }
}
