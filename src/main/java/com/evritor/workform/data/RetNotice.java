package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.List;

public class RetNotice extends RetBase {
    private static final String TAG = "Notice";

    public static class NoticeInfo {
        private String id, title, images, text, createTime, reader, announcementType, importantDegree, announcementName;

        public void setId(String id) { this.id = id; }
        public void setTitle(String title) { this.title = title; }
        public void setImages(String images) { this.images = images; }
        public void setText(String text) { this.text = text; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setReader(String reader) { this.reader = reader; }
        public void setAnnouncementType(String announcementType) { this.announcementType = announcementType; }
        public void setImportantDegree(String importantDegree) { this.importantDegree = importantDegree; }
        public void setAnnouncementName(String announcementName) { this.announcementName = announcementName; }

        @Override
        public String toString() {
            return id + "," + title + "," + createTime + "," + announcementType + "," + importantDegree + ","
                    + announcementName + "," + reader + "," + images + "," + text;
        }
    }

    private List<NoticeInfo> list;

    public RetNotice() {
        super(TAG);
    }

    public void setList(List<NoticeInfo> list) {
        this.list = list;
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:" + list);
    }
}
