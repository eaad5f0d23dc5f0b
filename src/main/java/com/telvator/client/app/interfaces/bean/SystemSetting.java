/*
 * Holds a settings response: the BaseData fields plus one nested record of ten string values
 * covering login time, colours, start and about page images, an organisation name, a GPS flag and
 * a trajectory cycle. Every value stays a String, so converting the GPS flag, the cycle or the
 * colours to other types falls to the caller.
 */
package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

public class SystemSetting extends BaseData {

    /**
     * Null until setRecord runs, so callers must check it before reading record values.
     */
    private RecordBean record;

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    /**
     * Static nested, so instances exist without an enclosing SystemSetting and can be built or
     * passed on their own.
     */
    public static class RecordBean {

        /**
         * Each field is null until its setter runs; getters return it unchanged, with no parsing
         * or defaulting.
         */
        private String loginTime;
        private String MOBILE_BUTTON_COLOR;
        /**
         * Stored as text, so turning it into a number, and handling a malformed value, is left to
         * the reader.
         */
        private String TRAJECTORY_CYCLE;
        private String APP_START_PAGE_IMG;
        private String MOBILE_INDEX_ORG_NAME;
        /**
         * Kept as text rather than a boolean, so which strings mean on or off is decided wherever
         * it is read.
         */
        private String IS_GPS;
        private String MOBILE_FONT_COLOR;
        private String MOBILE_TITLE_RIGHT_COLOR;
        private String MOBILE_TITLE_LEFT_COLOR;
        private String ABOUT_PAGE_IMG;

        public String getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(String loginTime) {
            this.loginTime = loginTime;
        }

        public String getMOBILE_TITLE_LEFT_COLOR() {
            return MOBILE_TITLE_LEFT_COLOR;
        }

        public void setMOBILE_TITLE_LEFT_COLOR(String MOBILE_TITLE_LEFT_COLOR) {
            this.MOBILE_TITLE_LEFT_COLOR = MOBILE_TITLE_LEFT_COLOR;
        }

        public String getMOBILE_BUTTON_COLOR() {
            return MOBILE_BUTTON_COLOR;
        }

        public void setMOBILE_BUTTON_COLOR(String MOBILE_BUTTON_COLOR) {
            this.MOBILE_BUTTON_COLOR = MOBILE_BUTTON_COLOR;
        }

        public String getTRAJECTORY_CYCLE() {
            return TRAJECTORY_CYCLE;
        }

        public void setTRAJECTORY_CYCLE(String TRAJECTORY_CYCLE) {
            this.TRAJECTORY_CYCLE = TRAJECTORY_CYCLE;
        }

        public String getAPP_START_PAGE_IMG() {
            return APP_START_PAGE_IMG;
        }

        public void setAPP_START_PAGE_IMG(String APP_START_PAGE_IMG) {
            this.APP_START_PAGE_IMG = APP_START_PAGE_IMG;
        }

        public String getMOBILE_INDEX_ORG_NAME() {
            return MOBILE_INDEX_ORG_NAME;
        }

        public void setMOBILE_INDEX_ORG_NAME(String MOBILE_INDEX_ORG_NAME) {
            this.MOBILE_INDEX_ORG_NAME = MOBILE_INDEX_ORG_NAME;
        }

        public String getIS_GPS() {
            return IS_GPS;
        }

        public void setIS_GPS(String IS_GPS) {
            this.IS_GPS = IS_GPS;
        }

        public String getMOBILE_FONT_COLOR() {
            return MOBILE_FONT_COLOR;
        }

        public void setMOBILE_FONT_COLOR(String MOBILE_FONT_COLOR) {
            this.MOBILE_FONT_COLOR = MOBILE_FONT_COLOR;
        }

        public String getMOBILE_TITLE_RIGHT_COLOR() {
            return MOBILE_TITLE_RIGHT_COLOR;
        }

        public void setMOBILE_TITLE_RIGHT_COLOR(String MOBILE_TITLE_RIGHT_COLOR) {
            this.MOBILE_TITLE_RIGHT_COLOR = MOBILE_TITLE_RIGHT_COLOR;
        }

        public String getABOUT_PAGE_IMG() {
            return ABOUT_PAGE_IMG;
        }

        public void setABOUT_PAGE_IMG(String ABOUT_PAGE_IMG) {
            this.ABOUT_PAGE_IMG = ABOUT_PAGE_IMG;
        }
    }
}
