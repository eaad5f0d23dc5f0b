package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

public class RetEnterprise extends RetBase {
    private static final String TAG = "Enterprise";

    public static class EnterpriseInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String enterpriseName;

        public void setId(String id) { this.id = id; }
        public String getId() { return id; }
        public void setEnterpriseName(String enterpriseName) { this.enterpriseName = enterpriseName; }
        public String getEnterpriseName() { return enterpriseName; }
    }

    private List<EnterpriseInfo> list;

    public RetEnterprise() {
        super(TAG);
    }

    public void setList(List<EnterpriseInfo> list) {
        this.list = list;
    }

    public List<EnterpriseInfo> getList() {
        return list;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:size=" + (list == null ? 0 : list.size()));
    }
}
