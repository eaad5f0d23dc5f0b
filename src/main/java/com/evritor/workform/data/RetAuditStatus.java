package com.evritor.workform.data;

public class RetAuditStatus extends RetBase {
    private String identity = "";

    public RetAuditStatus() {
        super("AuditStatus");
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
