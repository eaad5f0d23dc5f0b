package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

import java.util.List;

/** Answer of /file/upload/uploadArray: the stored files. */
public class UploadImage extends BaseData {
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private String id;
        private String type;
        private String suffix;
        private String thumburl;
        private String url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getThumburl() {
            return thumburl;
        }

        public String getUrl() {
            return url;
        }
    }
}
