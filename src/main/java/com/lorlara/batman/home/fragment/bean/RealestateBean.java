package com.lorlara.batman.home.fragment.bean;

/**
 * Reply of the /uc task counters: the count is in record.
 */
public class RealestateBean {
    private String record;

    public String getRecord() {
        return record;
    }
}
