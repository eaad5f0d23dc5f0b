package com.lorlara.batman.home.bean;

import java.util.List;

/**
 * Reply of dataSync/getModules: the pages (code "M05" is the mine tab) and their menu modules.
 */
public class RetFunctionModuleNavigate {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private List<ModulesBean> modules;

        public String getCode() {
            return code;
        }

        public List<ModulesBean> getModules() {
            return modules;
        }

        /**
         * A menu row of the mine tab.
         */
        public static class ModulesBean implements MinefragmentListBean {
            private String code;
            private String content;

            @Override
            public String getCode() {
                return code;
            }

            @Override
            public void setCode(String code) {
                this.code = code;
            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public int getItemType() {
                return ITEM_TYPE_MENU_ITEM;
            }
        }
    }
}
