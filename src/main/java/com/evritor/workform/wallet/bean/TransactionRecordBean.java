package com.evritor.workform.wallet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the bill list: item type 1 month header, 0 record; dataString is its text.
 */
public class TransactionRecordBean implements MultiItemEntity {
    private int itemType;
    private String dataString;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getDataString() {
        return dataString;
    }
}
