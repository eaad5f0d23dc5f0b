package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.List;

public class RetSearchCompany extends RetBase {
    private static final String TAG = "SearchCompany";
    private List<CompanySearchBean> list;

    public RetSearchCompany() {
        super(TAG);
    }

    public void setList(List<CompanySearchBean> list) {
        this.list = list;
    }

    public List<CompanySearchBean> getList() {
        return list;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:size=" + (list == null ? 0 : list.size()));
    }
}
