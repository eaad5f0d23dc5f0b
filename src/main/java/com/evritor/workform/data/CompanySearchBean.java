package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

/**
 * Company found by search (Gson target).
 */
public class CompanySearchBean {
    private String custId;
    private String enterpriseName;

    public String getCustId() {
        return custId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void print() {
        LogUtils.d("CompanySearch", "custId=" + custId + ",enterpriseName=" + enterpriseName);
    }
}
