/*
 * List adapter for quality-control records. It keeps RealEstateAdapter's handling of the record
 * list and only supplies its own row layout.
 */
package com.lorlara.batman.productManager;

import com.shimaowy.maoguanjia.R;

import java.util.List;

import module.newe.qwy.realestate.RealEstateAdapter;
import module.newe.qwy.realestate.RealEstateBean;

class ProductMangeListAdapter extends RealEstateAdapter{
    public ProductMangeListAdapter(List<RealEstateBean.DataBean.PersonalBean> data) {
        super(data);
    }

    @Override
    public int getContentLayoutRes() {
        // Each record row is inflated from this layout.
        return R.layout.item_smwy_product_manage;
    }
}
