package com.evritor.workform.data;

import java.util.List;

/**
 * Reply of the withdrawal records, parsed whole with Gson: data[].
 */
public class DepositBean {
    private String code;
    private String describe;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createTime, recordTime, recordCost, platformCommision, actualIncome, recordNum;

        public String getCreateTime() { return createTime; }
        public String getRecordTime() { return recordTime; }
        public String getRecordCost() { return recordCost; }
        public String getPlatformCommision() { return platformCommision; }
        public String getActualIncome() { return actualIncome; }
        public String getRecordNum() { return recordNum; }
    }

    @Override
    public String toString() {
        return "DepositBean{code=" + code + ",describe=" + describe + ",size=" + (data == null ? null : data.size()) + "}";
    }
}
