package com.evritor.workform.data;

import java.util.List;

/**
 * Reply of the reward list, parsed whole with Gson: data{size, list[]}.
 */
public class RedFlowerBean {
    private String code;
    private String describe;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int size;
        private List<PersonBean> list;

        public int getSize() { return size; }
        public List<PersonBean> getList() { return list; }

        public static class PersonBean {
            private String headPhoto, giveBy, recordNum, message, giveTime;

            public String getHeadPhoto() { return headPhoto; }
            public String getGiveBy() { return giveBy; }
            public String getRecordNum() { return recordNum; }
            public String getMessage() { return message; }
            public String getGiveTime() { return giveTime; }
        }
    }

    @Override
    public String toString() {
        return "RedFlowerBean{code=" + code + ",describe=" + describe + ",size=" + (data == null ? null : data.size) + "}";
    }
}
