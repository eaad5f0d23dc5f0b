/*
 * Ticket list fragment with four tabs that loads tickets filtered by a status string, using its
 * own layout and row adapter. Picking a tab resets paging, stores the filter in both
 * mTicketElement and mStatus, hides the list and the error view, shows loading and starts a
 * download.
 */
package com.lorlara.batman.order;

import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evritor.workform.adapter.TicketListAdapter;
import com.evritor.workform.fragment.TicketListFragment;
import com.evritor.workform.view.ErrorView;
import com.shimaowy.maoguanjia.R;

/**
 * 服务工单列表
 */
public class ServiceOrderFragment extends TicketListFragment {

    /**
     * 空时，错误点击回掉函数
     */
    ErrorView.OnErrorClickListener mOnErrorClickListener = new ErrorView.OnErrorClickListener() {
        @Override
        public void onEmpty() {
            // When the list is empty, tapping the error view opens the work list hall screen
            // through ARouter.
            ARouter.getInstance().build("/appSmwy/WorkList/WorkListHallActivity_Smwy").navigation();
        }

        @Override
        public void onNetworkError() {
            // A tap on the network error view calls showViewByStatus(5), the same status that
            // ServiceOrderActivity sets.
            showViewByStatus(5);
        }
    };

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_smwy_ticket_list;
    }

    @Override
    public void initView() {
        super.initView();
        mErrorView.setOnErrorClickListener(mOnErrorClickListener );
    }

    @Override
    @NonNull
    public TicketListAdapter getTicketListAdapter() {
        return new ServiceOrderItemAdapter(getActivity());
    }

    /**
     * 全部的标题
     */
    @Override
    @NonNull
    public String[] getStringTitles() {
        return new String[]{"全部", "待处理", "处理中", "已处理"};
    }

    /**
     * Tab切换
     */
    @Override
    public void OnTabChose(int index) {

        // Every tab switch starts again from page 1 and sets mType to 0.
        mPageNo = 1;
        mType = 0;

        // 全部工单
        if (index == 0) {
            // Index 0 sends an empty filter. For example, index 2 sends "04" and stores it in
            // mStatus. Any index above 3 keeps the previous filter but still reloads.
            mTicketElement.setParams("", Integer.toString(mPageNo));
            mStatus = "";
        } else if (index == 1) {
            // 设置参数
            mTicketElement.setParams("03,05", Integer.toString(mPageNo));
            mStatus = "03,05";
        } else if (index == 2) {
            // 设置参数
            mTicketElement.setParams("04", Integer.toString(mPageNo));
            mStatus = "04";
        } else if (index == 3) {
            // 设置参数
            mTicketElement.setParams("06", Integer.toString(mPageNo));
            mStatus = "06";
        }
        // 隐藏列表
        mListViewTicket.setVisibility(View.GONE);
        // 隐藏Error
        mErrorView.hide();
        // 显示Loading
        mLoadingView.show();
        // 下载数据
        mHttpDownload.downloadTask(mTicketElement);

    }


}
