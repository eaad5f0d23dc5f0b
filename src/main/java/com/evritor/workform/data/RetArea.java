package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.List;

/**
 * Flat area list; type OBT002 province, OBT003 city, OBT005 project, OBT006 building.
 */
public class RetArea extends RetBase {
    private static final String TAG = "Area";

    public static class AreaInfo {
        private String id;
        private String pid;
        private String type;
        private String buildName;

        public String getId() { return id; }
        public String getPid() { return pid; }
        public String getType() { return type; }
        public String getBuildName() { return buildName; }
    }

    private List<AreaInfo> list;

    public RetArea() {
        super(TAG);
    }

    public void setList(List<AreaInfo> list) {
        this.list = list;
    }

    public List<AreaInfo> getList() {
        return list;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:size=" + (list == null ? 0 : list.size()));
    }
}
