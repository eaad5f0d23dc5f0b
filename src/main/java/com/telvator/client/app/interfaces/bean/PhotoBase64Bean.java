package com.telvator.client.app.interfaces.bean;

import java.util.List;

/** Photo kept on the device, handed to the H5 page as JSON with its base64 thumbnail. */
public class PhotoBase64Bean {
    private String code;
    private String msg;
    private String type;
    private List<DataBean> data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        private String size;
        private String id;

        public void setContent(String content) {
            this.content = content;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
