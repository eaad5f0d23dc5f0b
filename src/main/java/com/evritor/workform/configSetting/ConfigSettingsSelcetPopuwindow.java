/*
 * Shows a popup list of environment names, one row per ConfigUtilsBean, and reports the tapped row
 * through OnListIntemClickListener before dismissing itself. initView creates the RecyclerView,
 * its backing list and the StringAdapter. setListData then copies entries into that same backing
 * list and refreshes, so it only works after initView has run. Clicks reach the caller's listener
 * with the adapter and the position, which lets the caller read the bean from the adapter data.
 */
package com.evritor.workform.configSetting;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.test.module_commonconstrution.popupwindow.BasePopupWindow;
import com.evritor.workform.configSetting.bean.ConfigUtilsBean;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境选择弹窗
 */

public class ConfigSettingsSelcetPopuwindow extends BasePopupWindow {
    private RecyclerView mList;
    private StringAdapter mAdapter;
    private List<ConfigUtilsBean> mListData;
    OnListIntemClickListener mOnListIntemClickListener;

    public ConfigSettingsSelcetPopuwindow(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected int getLayoutResID() {
        // Clears the inherited isEnbleOutsideColse flag when the layout id is requested.
        isEnbleOutsideColse = false;
        return R.layout.popupwindow_config_settings_select;
    }

    @Override
    protected void preSetContentView(Activity mActivity, View contentView) {

    }

    @Override
    protected void initView(View contentView) {
        mList = (RecyclerView) contentView.findViewById(R.id.rv_list);
        // The adapter keeps this list object, so later updates must change it in place, as
        // setListData does.
        mListData = new ArrayList<>();
        mList.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new StringAdapter(mListData);
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View contentView) {
        mList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnListIntemClickListener != null) {
                    mOnListIntemClickListener.onItemClick(adapter, view, position);
                }
                // Dismisses after any row tap, whether or not a listener is set.
                dismiss();
            }
        });

    }

    public void setListData(List<ConfigUtilsBean> configUtilsBeans) {
        // Replaces the contents rather than the list reference, so the adapter still sees them.
        mListData.clear();
        mListData.addAll(configUtilsBeans);
        mAdapter.notifyDataSetChanged();
    }


    public class StringAdapter extends BaseQuickAdapter<ConfigUtilsBean, BaseViewHolder> {

        public StringAdapter(@Nullable List<ConfigUtilsBean> data) {
            super(R.layout.itemt_onley_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConfigUtilsBean item) {
            // Each row shows only the bean's PROJECT_NAME.
            helper.setText(R.id.tv_name, item.PROJECT_NAME);
        }
    }

    public interface OnListIntemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnListIntemClickListener(OnListIntemClickListener onListIntemClickListener) {
        mOnListIntemClickListener = onListIntemClickListener;
    }
}
