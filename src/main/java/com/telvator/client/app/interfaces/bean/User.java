package com.telvator.client.app.interfaces.bean;

import com.telvator.client.app.base.BaseData;

/** Answer of /uc/user/getUserInfo; the app adds the token and password before saving it. */
public class User extends BaseData {
    private Record record;

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public static class Record {
        private String accessToken;
        private String password;
        private String userId;
        private String loginId;
        private String userName;
        private String phone;
        private String email;
        private String employeeType;
        private String department;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUserId() {
            return userId;
        }

        public String getLoginId() {
            return loginId;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmployeeType() {
            return employeeType;
        }

        public String getDepartment() {
            return department;
        }
    }
}
