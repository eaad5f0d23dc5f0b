package com.evritor.workform.data;

public class RetGetAuth extends RetBase {
    public RetGetAuth() {
        super("GetAuth");
    }
}
