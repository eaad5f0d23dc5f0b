/*
 * Binds a two-type list in which type 1 rows are month headers and type 0 rows are transaction
 * records, each showing its bean's date string. The row type comes from each bean's getItemType(),
 * and the constructor maps each type to its own layout. Binding a record row also installs the
 * adapter's item click handler, which opens the transaction detail screen.
 */
package com.evritor.workform.wallet.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.wallet.TransactionRecordDetailActivity;
import com.evritor.workform.wallet.bean.TransactionRecordBean;
import com.module.workform.R;

import java.util.List;

public class TransactionRecordListAdapter extends BaseMultiItemQuickAdapter<TransactionRecordBean, BaseViewHolder> {
    private static final String TAG = "TransactionRecordListAd";

    /**
     * The list is passed straight to the base adapter, so getItem(position) reads from that same
     * list.
     */
    public TransactionRecordListAdapter(List data) {
        super(data);

        // item type 1: month header, item type 0: transaction record
        addItemType(1, R.layout.item_transaction_record_date);

        // Both layouts must contain a tv_date view, because both cases in convert write to that
        // id.
        addItemType(0, R.layout.item_transaction_record_detail);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TransactionRecordBean transactionRecordBean) {
        // Types other than 0 and 1 fall to default and are left unbound.
        switch (transactionRecordBean.getItemType()) {
            case 0:
                LogUtils.d(TAG,"convert TYPE_ACCOUNT");
                baseViewHolder.setText(R.id.tv_date,transactionRecordBean.getDataString());
                // The adapter holds one click listener, so binding each record row replaces it
                // with an equivalent one; it exists once at least one record row has been bound.
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Header rows share the same listener, so clicks on them are ignored here.
                        if (TransactionRecordListAdapter.this.getItem(position).getItemType() != 0) {
                            return;
                        }
                        Intent itent = new Intent(mContext,TransactionRecordDetailActivity.class);
                        mContext.startActivity(itent);
                    }
                });
                break;
            case 1:
                LogUtils.d(TAG,"convert TYPE_DATE");
                baseViewHolder.setText(R.id.tv_date,transactionRecordBean.getDataString());
                break;
            default:
                break;

        }
    }
}
