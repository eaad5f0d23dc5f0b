package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

import java.util.List;

/** Answer of /uc/user/getAuthModuleAndApps: app groups and their apps. */
public class Auth extends BaseData {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String desc;
        private List<AppsBean> apps;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<AppsBean> getApps() {
            return apps;
        }

        public void setApps(List<AppsBean> apps) {
            this.apps = apps;
        }

        public static class AppsBean {
            private String desc;
            private String icon;
            private String url;
            private String actions;
            private int urlImage;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getUrl() {
                return url;
            }

            public String getActions() {
                return actions;
            }

            public void setUrlImage(int urlImage) {
                this.urlImage = urlImage;
            }
        }
    }
}
