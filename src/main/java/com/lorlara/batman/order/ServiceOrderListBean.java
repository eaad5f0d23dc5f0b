package com.lorlara.batman.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * List entry for a multi-type adapter. Its type starts as TPYE_ITEM_CONTENT, and getItemType
 * returns whatever setItemType stored last.
 */
class ServiceOrderListBean implements MultiItemEntity {
    public static final int TPYE_ITEM_CONTENT = 0x27b;
    int itemType = TPYE_ITEM_CONTENT;


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
