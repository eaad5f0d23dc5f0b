/*
 * List item that reports a view type through MultiItemEntity. The type is TPYE_ITEM_CONTENT (635)
 * until setItemType changes it.
 */
package com.lorlara.batman.productManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

class ProductMangeListBean implements MultiItemEntity {
    public static final int TPYE_ITEM_CONTENT=635;

    public ProductMangeListBean() {
    }
    /**
     * The field initializer runs on every construction, so each new bean starts with type 635.
     */
    int itemType = TPYE_ITEM_CONTENT;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
