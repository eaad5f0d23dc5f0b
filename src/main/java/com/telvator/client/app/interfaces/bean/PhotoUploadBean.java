package com.telvator.client.app.interfaces.bean;

import java.util.List;

/** Photo upload result handed to the H5 page as JSON. */
public class PhotoUploadBean {
    private int type;
    private int code;
    private String msg;
    private List<RecordBean> record;

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    public static class RecordBean {
        private String type;
        private String id;
        private String suffix;
        private String thumburl;
        private String url;

        public void setType(String type) {
            this.type = type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
