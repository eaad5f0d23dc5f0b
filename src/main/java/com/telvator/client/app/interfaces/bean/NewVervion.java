package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

/** Answer of /uc/mobile/getNewVersion. */
public class NewVervion extends BaseData {
    private Record record;

    public Record getRecord() {
        return record;
    }

    public static class Record {
        private String versionId;
        private String apkurl;

        public String getVersionId() {
            return versionId;
        }

        public String getApkurl() {
            return apkurl;
        }
    }
}
