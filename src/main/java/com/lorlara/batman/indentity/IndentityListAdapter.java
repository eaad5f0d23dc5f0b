/*
 * Picks a row layout from each item's type, and sets up topic rows so that their add button
 * reports clicks to item child click listeners.
 */
package com.lorlara.batman.indentity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shimaowy.maoguanjia.R;

import java.util.List;

class IndentityListAdapter extends BaseMultiItemQuickAdapter<IndentityListBean, BaseViewHolder> {

    /**
     * Distinct ids, each mapped to a layout in the constructor; their values matter only in being
     * unequal.
     */
    public static final int LIST_TYPE =652;
    public static final int TOPICT_TYPE =517;
    public static final int  EMPTY_TYPE=695;


    public IndentityListAdapter(List<IndentityListBean> data) {
        super(data);

        addItemType(LIST_TYPE, R.layout.item_identity_list);
        addItemType(TOPICT_TYPE, R.layout.item_identity_list_topic);
        addItemType(EMPTY_TYPE, R.layout.item_identity_empty);


    }

    @Override
    protected void convert(BaseViewHolder helper, IndentityListBean item) {

        // Items of EMPTY_TYPE, or of any unregistered type, are drawn from their layout with no
        // binding.
        switch (item.getItemType())
        {
            case LIST_TYPE:
                initItem(helper,item);
                break;
            case TOPICT_TYPE:
                initTopic(helper,item);
                break;

        }
    }

    private void initItem(BaseViewHolder helper, IndentityListBean item) {
    }

    private void initTopic(BaseViewHolder helper, IndentityListBean item) {

        // Makes taps on tv_add reach the activity's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_add);


    }
}
