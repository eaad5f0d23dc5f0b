package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

/**
 * Pass-code certificate (the QR info of the pass page).
 */
public class RetCertificate extends RetBase {
    private static final String TAG = "Certificate";

    public static class CertificateInfo {
        private String id, objectType, objectId, qrType, qrNum, qrVal, effTime, loseTime, validTims, useTimes,
                surTimes, preUseTime, goUrl, goType, goPara, status, timeStamp, createBy, createTime, modifyBy,
                modifyTime, auditDesc;

        public void setId(String id) { this.id = id; }
        public void setObjectType(String objectType) { this.objectType = objectType; }
        public void setObjectId(String objectId) { this.objectId = objectId; }
        public void setQrType(String qrType) { this.qrType = qrType; }
        public String getQrType() { return qrType; }
        public void setQrNum(String qrNum) { this.qrNum = qrNum; }
        public void setQrVal(String qrVal) { this.qrVal = qrVal; }
        public void setEffTime(String effTime) { this.effTime = effTime; }
        public void setLoseTime(String loseTime) { this.loseTime = loseTime; }
        public void setValidTims(String validTims) { this.validTims = validTims; }
        public void setUseTimes(String useTimes) { this.useTimes = useTimes; }
        public void setSurTimes(String surTimes) { this.surTimes = surTimes; }
        public void setPreUseTime(String preUseTime) { this.preUseTime = preUseTime; }
        public void setGoUrl(String goUrl) { this.goUrl = goUrl; }
        public void setgoType(String goType) { this.goType = goType; }
        public void setGoPara(String goPara) { this.goPara = goPara; }
        public void setStatus(String status) { this.status = status; }
        public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
        public void setCreateBy(String createBy) { this.createBy = createBy; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setModifyBy(String modifyBy) { this.modifyBy = modifyBy; }
        public void setModifyTime(String modifyTime) { this.modifyTime = modifyTime; }
        public void setAuditDesc(String auditDesc) { this.auditDesc = auditDesc; }
        public String getAuditDesc() { return auditDesc; }

        public void print() {
            LogUtils.d(TAG, "info:id=" + id + ",qrType=" + qrType + ",qrNum=" + qrNum + ",status=" + status
                    + ",effTime=" + effTime + ",loseTime=" + loseTime + ",auditDesc=" + auditDesc);
        }
    }

    private CertificateInfo certificateInfo;

    public RetCertificate() {
        super(TAG);
    }

    public void setCertificateInfo(CertificateInfo info) {
        certificateInfo = info;
    }

    public CertificateInfo getCertificateInfo() {
        return certificateInfo;
    }

    @Override
    public void print() {
        super.print();
        if (certificateInfo != null) {
            certificateInfo.print();
        }
    }
}
