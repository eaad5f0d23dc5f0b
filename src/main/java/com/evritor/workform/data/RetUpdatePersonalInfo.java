package com.evritor.workform.data;

/**
 * Reply of the profile update: the stored profile (imgId, regId, docCode are read).
 */
public class RetUpdatePersonalInfo extends RetBase {
    private RetPersonalInfo.PersonalInfo personalInfo;

    public RetUpdatePersonalInfo() {
        super("UpdatePersonalInfo");
    }

    public void setPersonalInfo(RetPersonalInfo.PersonalInfo info) {
        personalInfo = info;
    }

    public RetPersonalInfo.PersonalInfo getPersonalInfo() {
        return personalInfo;
    }
}
