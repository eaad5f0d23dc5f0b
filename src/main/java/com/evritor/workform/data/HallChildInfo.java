package com.evritor.workform.data;

/**
 * Ticket in one of the hall's lists (Gson target).
 */
public class HallChildInfo {
    private String id, isNewCreate, imgFlag, subject, address, planStartTime, lable, handleBy, woType, money,
            woStatusStr;

    public String getId() { return id; }
    public String getIsNewCreate() { return isNewCreate; }
    public String getImgFlag() { return imgFlag; }
    public String getSubject() { return subject; }
    public String getAddress() { return address; }
    public String getPlanStartTime() { return planStartTime; }
    public String getLable() { return lable; }
    public String getHandleBy() { return handleBy; }
    public String getWoType() { return woType; }
    public String getMoney() { return money; }
    public String getWoStatusStr() { return woStatusStr; }
}
