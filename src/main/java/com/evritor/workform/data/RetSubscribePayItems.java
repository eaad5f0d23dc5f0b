package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.List;

public class RetSubscribePayItems extends RetBase {
    private static final String TAG = "SubscribePayItems";

    public static class PayItmeInfo {
        private String id, subId, payType, payId, payDesc, price, isAccount, status, timeStamp, createBy, createTime;

        public void setId(String id) { this.id = id; }
        public void setSubId(String subId) { this.subId = subId; }
        public void setPayType(String payType) { this.payType = payType; }
        public void setPayId(String payId) { this.payId = payId; }
        public void setPayDesc(String payDesc) { this.payDesc = payDesc; }
        public String getPayDesc() { return payDesc; }
        public void setPrice(String price) { this.price = price; }
        public String getPrice() { return price; }
        public void setIsAccount(String isAccount) { this.isAccount = isAccount; }
        public void setStatus(String status) { this.status = status; }
        public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
        public void setCreateBy(String createBy) { this.createBy = createBy; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }

        @Override
        public String toString() {
            return id + "," + subId + "," + payType + "," + payId + "," + payDesc + "," + price + "," + isAccount
                    + "," + status + "," + timeStamp + "," + createBy + "," + createTime;
        }
    }

    private List<PayItmeInfo> list;

    public RetSubscribePayItems() {
        super(TAG);
    }

    public void setList(List<PayItmeInfo> list) {
        this.list = list;
    }

    public List<PayItmeInfo> getList() {
        return list;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:" + list);
    }
}
