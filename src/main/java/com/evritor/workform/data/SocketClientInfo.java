package com.evritor.workform.data;

/**
 * Message of the pass-code websocket.
 */
public class SocketClientInfo {
    private String act, code, qrVal, qrNum, describe, qrType, objectType, loseTime, activeTime, privateVal,
            privateNum, passType;

    public void setAct(String act) { this.act = act; }
    public void setCode(String code) { this.code = code; }
    public String getCode() { return code; }
    public void setQrVal(String qrVal) { this.qrVal = qrVal; }
    public String getQrVal() { return qrVal; }
    public void setQrNum(String qrNum) { this.qrNum = qrNum; }
    public void setDescribe(String describe) { this.describe = describe; }
    public String getDescribe() { return describe; }
    public void setQrType(String qrType) { this.qrType = qrType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public void setLoseTime(String loseTime) { this.loseTime = loseTime; }
    public String getLoseTime() { return loseTime; }
    public void setActiveTime(String activeTime) { this.activeTime = activeTime; }
    public void setPrivateVal(String privateVal) { this.privateVal = privateVal; }
    public String getPrivateVal() { return privateVal; }
    public void setPrivateNum(String privateNum) { this.privateNum = privateNum; }
    public String getPrivateNum() { return privateNum; }
    public void setPassType(String passType) { this.passType = passType; }
}
