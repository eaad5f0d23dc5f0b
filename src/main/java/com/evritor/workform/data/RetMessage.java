package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class RetMessage extends RetBase {
    private static final String TAG = "Message";

    public static class MetaInfo {
        private String busType = "";
        private String subId;

        public String getBusType() { return busType; }
        public String getSubId() { return subId; }
    }

    public static class MessageInfo {
        private String title, content, time;
        private MetaInfo metaInfo;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getTime() { return time; }
        public MetaInfo getMetaInfo() { return metaInfo; }
    }

    private List<MessageInfo> list = new ArrayList<MessageInfo>();

    public RetMessage() {
        super(TAG);
    }

    public void setList(List<MessageInfo> list) {
        this.list = list;
    }

    public List<MessageInfo> getList() {
        return list;
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:size=" + list.size());
    }
}
