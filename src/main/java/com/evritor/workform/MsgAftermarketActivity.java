package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evritor.workform.data.RetSubscribePayItems;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.SubscribePayItemsElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.LoadingView;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * After-sales (refund) message: the pay items of subscription SUBID.
 */
public class MsgAftermarketActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener {

    private ListView mListView;
    private LoadingView mLoadingView;
    private SubscribePayItemsElement mElement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_aftermarket);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_aftermarket);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.list_pay_items);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
        mLoadingView = (LoadingView) findViewById(R.id.id_loading);

        mElement = new SubscribePayItemsElement();
        mElement.setParams(getIntent().getStringExtra("SUBID"));
        mLoadingView.show();
        new HttpDownload(this).downloadTask(mElement);
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        mLoadingView.hide();
        if (ret != 0) {
            ErrorUtils.showToastLong(this, R.string.error_failed, describe);
            return;
        }
        RetSubscribePayItems items = mElement.getRet();
        if (items.getCode().equals("000")) {
            List<String> rows = new ArrayList<>();
            if (items.getList() != null) {
                for (RetSubscribePayItems.PayItmeInfo info : items.getList()) {
                    rows.add(info.getPayDesc() + "  ￥" + info.getPrice());
                }
            }
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } else if (items.getCode().equals("10000")) {
            ErrorUtils.showToastLong(this, R.string.error_login_timeout, items.getCode());
            Utils.loginTimeout(this);
        } else if (!Utils.checkVersionUpdate(this, items)) {
            ErrorUtils.showToastLong(this, R.string.error_common, items.getCode());
        }
    }
}
