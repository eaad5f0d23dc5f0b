/*
 * List item whose multi-type view type is a mutable field, 0 until setItemType changes it.
 */
package module.newe.qwy.worklList.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WorkListBean implements MultiItemEntity {
    static final int ITEM_TYPE_ = 1;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    int itemType = 0;
    @Override
    public int getItemType() {
        return itemType;
    }
}
