/*
 * Supplies the page shown in each tab. It reuses RealEstateTeamFragment and swaps in
 * ProductMangeListAdapter, so records are drawn with that adapter's item layout.
 */
package com.lorlara.batman.productManager;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import module.newe.qwy.realestate.RealEstateAdapter;
import module.newe.qwy.realestate.RealEstateBean;
import module.newe.qwy.realestate.RealEstateTeamFragment;

/**
 * Description: 品控管理
 */

public class ProductManageFragment extends RealEstateTeamFragment {

    @NonNull
    @Override
    public RealEstateAdapter getRealEstateAdapter(List<RealEstateBean.DataBean.PersonalBean> recordList) {
        // Passes the caller's record list straight to the new adapter.
        return new ProductMangeListAdapter(recordList);
    }

    @Override
    public void handlerItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
