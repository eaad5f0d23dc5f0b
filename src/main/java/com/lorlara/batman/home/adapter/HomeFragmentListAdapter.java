/*
 * Binds home-page list rows of three view types, registered in the constructor and dispatched in
 * convert by item type. Title rows show only text. Service rows show text and a remote image, and
 * their root view carries the bean as its tag. Blank rows are inflated but get no data.
 */
package com.lorlara.batman.home.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shimaowy.maoguanjia.R;
import com.lorlara.batman.home.bean.HomeListBean;

import java.util.List;

public class HomeFragmentListAdapter extends BaseMultiItemQuickAdapter<HomeListBean, BaseViewHolder> {

    public Activity mActivity;

    public HomeFragmentListAdapter(List<HomeListBean> data,Activity context) {
        super(data);
        mActivity=context;
        // Types 10, 11 and 12 must match the item types HomeListBean reports. A bean with any
        // other type has no registered layout.
        addItemType(10, R.layout.layout_smwy_home_list_title);
        addItemType(11, R.layout.layout_smwy_service_item);
        addItemType(12, R.layout.layout_smwy_blank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListBean item) {
        switch (item.getItemType()) {
            case 10:
                initTitleViiew(helper,item);
                break;
            case 11:
                initItemListView(helper,item);
                // Puts the bean on the row's root view so code holding only the view can read it
                // back with getTag.
                helper.getConvertView().setTag(item);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题view
     */
    private void initTitleViiew(BaseViewHolder helper, HomeListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
    }

    /**
     * 初始化服务view
     */
    private void initItemListView(BaseViewHolder helper, HomeListBean item) {
        helper.setText(R.id.tv_service_item, item.getTitle());
        // mContext is the context the adapter base class keeps, not mActivity. The same
        // placeholder shows while the image loads and when loading fails.
        Glide.with(mContext).load(item.getImageUrl()).crossFade().placeholder(R.drawable.pic_smallpicplaceholder)
                .error(R.drawable.pic_smallpicplaceholder)
                .into((ImageView) helper.getView(R.id.iv_service_item));
    }


}
