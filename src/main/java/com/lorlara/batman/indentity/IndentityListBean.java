package com.lorlara.batman.indentity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the identity list; its type picks the row layout (IndentityListAdapter's types).
 */
class IndentityListBean implements MultiItemEntity {
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
