/*
 * Shows a scrolling list of transaction records grouped under month headers, plus a label that
 * follows the current month while scrolling and a button that opens a month picker. initView
 * builds 30 sample rows and the adapter; initListener, called after it by the base fragment, reads
 * that adapter and layout manager. While scrolling, the label takes the text of the nearest header
 * at or above the first visible row. The picker's chosen year and month are parsed to numbers and
 * logged.
 */
package com.evritor.workform.wallet.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.wallet.adapter.TransactionRecordListAdapter;
import com.evritor.workform.wallet.base.BaseShowLoadFragment;
import com.evritor.workform.wallet.bean.TransactionRecordBean;
import com.evritor.workform.wallet.view.dateSelect.MonthDateWheelSelector;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordFragment extends BaseShowLoadFragment {


    private static final  String TAG = "TransactionRecordFragme";

    private RecyclerView mList;
    private TextView mTvDate;
    private ImageView mIvDateSelect;
    private TransactionRecordListAdapter mTransactionRecordListAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_transaction_record;
    }

    @Override
    protected void initView(View rootView) {
        mList = (RecyclerView)rootView.findViewById(R.id.rv_list);
        mTvDate = (TextView) rootView.findViewById(R.id.tv_date);
        mIvDateSelect = (ImageView) rootView.findViewById(R.id.iv_date);
        // initListener casts the layout manager back to LinearLayoutManager, so this type must
        // stay.
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<TransactionRecordBean> beanList = new ArrayList<TransactionRecordBean>();
        // Rows where i % 5 == 1 become headers, giving headers at positions 1, 6, 11, 16, 21 and
        // 26; the label is "2018" followed by i, so position 6 reads "20186月".
        for (int i = 0; i< 30 ; i++){

            TransactionRecordBean bean = new TransactionRecordBean();
            // item type 1: month header, item type 0: transaction record
            if (i%5 == 1){
                bean.setItemType(1);
                bean.setDataString("2018"+i +"月");
            } else {
                bean.setItemType(0);
                bean.setDataString("2018"+i+"月");
            }
            beanList.add(bean);
        }

        mTransactionRecordListAdapter = new TransactionRecordListAdapter(beanList);

        mList.setAdapter(mTransactionRecordListAdapter);




    }

    @Override
    protected void initListener(View rootView) {
        // Fetched once and captured by the scroll listener.
        final LinearLayoutManager manager = (LinearLayoutManager) mList.getLayoutManager();
        // The dialog is created once and reused by every click of the date icon.
        final MonthDateWheelSelector DateSelectDailog = new MonthDateWheelSelector(getSafeActivity());
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, first visible row 8 checks rows 8, 7 and 6 and shows the header at
                // 6; with no rows the position is -1 and the loop does not run.
                int firstPosision = manager.findFirstVisibleItemPosition();
                // The label shows the nearest header at or above the first visible row; with no
                // header above, it keeps the last header shown.
                for (int i = firstPosision; i >= 0; i--) {
                    if (mTransactionRecordListAdapter.getItem(i).getItemType() == 1) {
                        mTvDate.setText(mTransactionRecordListAdapter.getItem(i).getDataString());
                        break;
                    }
                }
                Log.d(TAG, "onScrollStateChanged: firstPosision==========="+firstPosision);
       }
        });
        mIvDateSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the picker created above; its result arrives in onDateSelectResult below.
                DateSelectDailog.show();
            }
        });
        DateSelectDailog.setOnDateSelectListener(new MonthDateWheelSelector.OnDateSeclectListener() {
            @Override
            public void onDateSelectResult(CharSequence yearSelect, CharSequence monthSelect) {
                // The year is its four leading digits, the month all digits before "月".
                int year = Integer.parseInt(yearSelect.subSequence(0,4).toString());
                // For "12月", length 3 gives subSequence(0, 2) = "12"; text that is not digits
                // makes parseInt throw NumberFormatException.
                int month = Integer.parseInt(monthSelect.subSequence(0,monthSelect.length()-1).toString());
                // The parsed year and month are only logged and do not change the list.
                LogUtils.d(TAG,"选择了" + year +"年 ："+"选择了" + month +"月");
            }
        });
    }

    @Override
    protected void initData(View rootView) {

    }

    private void initListener() {


    }
}
