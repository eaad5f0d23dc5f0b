/*
 * Bill detail screen that builds four label-value rows from a shared row layout and stacks them in
 * ll_container. The values are fixed strings set here, not read from an Intent.
 */
package com.evritor.workform.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritor.workform.wallet.base.BasePortraitActivity;
import com.module.workform.R;

public class TransactionRecordDetailActivity extends BasePortraitActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_transaction_record_detail;
    }

    @Override
    protected String getTitleString() {
        return "账单详情";
    }

    @Override
    protected void initView(ViewGroup rootView) {

        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);

        View statusRow = generateDetailView("当前状态", "sdfasdfas");
        View timeRow = generateDetailView("收款时间", "sdfasdfas");
        View serialNoRow = generateDetailView("交易单号", "sdfasdfas");
        View remarkRow = generateDetailView("备注", "sdfasdfas");

        // The order of the addView calls is the display order from top to bottom: status, time,
        // serial number, remark.
        ll_container.addView(statusRow);
        ll_container.addView(timeRow);
        ll_container.addView(serialNoRow);
        ll_container.addView(remarkRow);
    }

    @Override
    protected void initListener(ViewGroup rootView) {

    }

    /**
     * Inflates a new row with no parent, so each call returns a separate view that the caller must
     * add; itemTile fills tv_title and itemInfo fills tv_info.
     */
    private View generateDetailView(String itemTile, String itemInfo){
        View item = View.inflate(this, R.layout.layout_transaction_info_detail,null);

        TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
        TextView tvInfo = (TextView) item.findViewById(R.id.tv_info);

        tvTitle.setText(itemTile);
        tvInfo.setText(itemInfo);
        return item;
    }
}
