/*
 * Shows one of two paged lists, chosen by two header tabs: red flower records or deposit records.
 * Each load builds a fresh request element holding the page number and page size, sends it through
 * HttpDownload, and onDownloadFinished reads the reply back from that same element. The fields
 * isRedFlower, mType and mPageNo are shared state: tab clicks, retry callbacks and the list's pull
 * and scroll callbacks set them before calling initData, and the result handler reads them to
 * decide whether to build a new adapter, replace the rows or append a page. A missing or empty
 * reply hides the list and shows the error view with a retry hint.
 */
package com.evritor.workform;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evritor.workform.adapter.DepositListAdapter;
import com.evritor.workform.adapter.RedFlowerListAdapter;
import com.evritor.workform.data.DepositBean;
import com.evritor.workform.data.RedFlowerBean;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.DepositElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.RedFlowerElement;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.RefreshListView;
import com.module.workform.R;

import java.util.List;

/**
 * [我的小红花]
 */
@Route(path = "/moduleOldOplus/Workform/MyRedFlowerActivity")
public class MyRedFlowerActivity extends SwipeBackActivity implements HttpDownload.OnDownloadFinishedListener, ErrorView.OnErrorClickListener, RefreshListView.OnListViewRefreshListener {

    private static final String TAG = "MyRedFlowerActivity";

    private RefreshListView mListView;
    private RelativeLayout mRedFlowerTotal;
    private RelativeLayout mDepositRecord;
    private TextView mTvIntroduce;
    private TextView mTvComment;
    private View mIntroduceLine;
    private View mCommentLine;
    private HttpDownload mHttpDownload;
    private RedFlowerElement mRedFlowerElement;
    private RedFlowerListAdapter mRedFlowerListAdapter;
    private List<RedFlowerBean.DataBean.PersonBean> mPersonList;
    private List<DepositBean.DataBean> mDataBeanList;
    private TextView mTv_title;
    private LoadingDialog mLoadingDialog;
    private ErrorView mErrorView;
    private DepositElement mDepositElement;
    private DepositListAdapter mDepositListAdapter;
    private int mType = 0;//加载类型 0初始化  1下拉刷新 2上拉加载更多
    /**
     * One-based page index: onLoading increments it, and reloads and refreshes reset it to 1; in
     * deposit mode it is stepped back when an extra page comes back empty.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Picks which request initData sends and which element onDownloadFinished reads; only the tab
     * clicks change it.
     */
    private boolean isRedFlower = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title must be requested before the content is set. setFeatureInt then
        // installs the title bar layout, so tv_title and btn_back exist when inintTitleBar looks
        // them up.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_normal);
        inintTitleBar();
        initView();
        initData();
        initEvent();
    }

    public int getLayoutRes() {
        return R.layout.activity_red_flower;
    }

    public void inintTitleBar() {
        mTv_title = (TextView) this.findViewById(R.id.tv_title);
        Button btn_back = (Button) this.findViewById(R.id.btn_back);
        setFlowerTitle(getResources().getString(R.string.personal_my_red_flower));
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void setFlowerTitle(String title) {
        mTv_title.setText(title);
    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        mErrorView = (ErrorView) findViewById(R.id.id_error);
        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(getResources().getString(R.string.info_no_area_list), null);
        mListView = (RefreshListView) findViewById(R.id.list_ticket);
        mRedFlowerTotal = (RelativeLayout) findViewById(R.id.rl_introduce);
        mDepositRecord = (RelativeLayout) findViewById(R.id.rl_comment);
        mTvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        mTvComment = (TextView) findViewById(R.id.tv_service_comment);
        mIntroduceLine = findViewById(R.id.view_introduce_line);
        mCommentLine = findViewById(R.id.view_comment_line);
        // The activity is passed as the listener, so every finished request of either mode comes
        // back to onDownloadFinished.
        mHttpDownload = new HttpDownload(this);

    }

    private void initData() {
        // A new element is created on each call, so the result handler always reads the reply of
        // the latest request; the loading dialog is shown for refreshes and load-more requests as
        // well.
        if (isRedFlower) {
            mRedFlowerElement = new RedFlowerElement();
            mRedFlowerElement.setParams(String.valueOf(mPageNo), String.valueOf(mPageSize));
            mHttpDownload.downloadTask(mRedFlowerElement);
            mLoadingDialog.show();
        } else {
            mDepositElement = new DepositElement();
            mDepositElement.setParams(String.valueOf(mPageNo), String.valueOf(mPageSize));
            mHttpDownload.downloadTask(mDepositElement);
            mLoadingDialog.show();

        }
    }

    private void initEvent() {
        mListView.setOnRefreshListener(this);

        mRedFlowerTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 and 8 are View.VISIBLE and View.GONE: the underline under the red flower tab
                // is shown and the deposit underline is hidden.
                clickMyRedFlower(mTvIntroduce, mTvComment, 0, 8, true);
            }
        });

        mDepositRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same values in reverse order: the deposit underline is shown and the red flower
                // underline is hidden.
                clickChargRecord(mTvComment, mTvIntroduce, 8, 0, false);
            }
        });
    }

    /**
     * Darkens the chosen tab's text, dims the other tab's text, swaps the underlines, sets the
     * mode from b and reloads from page 1.
     */
    public void clickChargRecord(TextView tvComment, TextView tvIntroduce, int gone, int visible, boolean b) {
        tvComment.setTextColor(0xFF000000);
        tvIntroduce.setTextColor(0x88888888);
        mIntroduceLine.setVisibility(gone);
        mCommentLine.setVisibility(visible);
        isRedFlower = b;
        mType = 0;
        loadingData();
    }

    public void clickMyRedFlower(TextView tvIntroduce, TextView tvComment, int visible, int gone, boolean b) {
        tvIntroduce.setTextColor(0xFF000000);
        tvComment.setTextColor(0x88888888);
        mIntroduceLine.setVisibility(visible);
        mCommentLine.setVisibility(gone);
        isRedFlower = b;
        mType = 0;
        loadingData();
    }

    /**
     * Retry from the error view reloads page 1 of whichever mode is active.
     */
    @Override
    public void onEmpty() {
        loadingData();
    }

    /**
     * Puts the screen back into an initial load: the list is hidden until a reply arrives, and
     * mType 0 makes that reply install a new adapter instead of merging into the old rows.
     */
    private void loadingData() {
        mErrorView.hide();
        mListView.setVisibility(View.GONE);
        mType = 0;
        mPageNo = 1;
        initData();
    }

    /**
     * Stops whichever list indicator the current request started; an initial load (mType 0) has no
     * indicator to stop.
     */
    private void finishListState() {
        if (mType == 1) {
            mListView.refreshFinish();
        } else if (mType == 2) {
            mListView.loadFinish();
        }
    }

    /**
     * A network error is retried with a full reload of page 1.
     */
    @Override
    public void onNetworkError() {
        loadingData();

    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe) {
        LogUtils.d(TAG, "finished:" + action + "," + ret + "," + describe);
        mLoadingDialog.dismiss();
        if (isRedFlower) {
            RedFlowerBean redFlowerRet = mRedFlowerElement.getRet();
            // A missing reply or missing data body is handled like an empty list.
            if (redFlowerRet == null || redFlowerRet.getData() == null) {
                finishListState();
                mListView.setVisibility(View.GONE);
                mErrorView.setHint("没有" + getString(R.string.small_red_flower) + "信息", "重新试试");
                mErrorView.show();
            } else {
                mErrorView.hide();
                mListView.setVisibility(View.VISIBLE);
                // The tab label shows the total from getSize, which can be larger than the number
                // of rows on this page.
                mTvIntroduce.setText(getString(R.string.small_red_flower) + redFlowerRet.getData().getSize() + "个");
                if (redFlowerRet.getData().getList() == null) {
                    finishListState();
                    mListView.setVisibility(View.GONE);
                    mErrorView.setHint("没有" + getString(R.string.small_red_flower) + "信息", "重新试试");
                    mErrorView.show();
                } else {
                    // mType 0 installs a new adapter, 1 replaces the rows after a pull-down
                    // refresh, and 2 appends the new page to the rows already kept in mPersonList.
                    if (mType == 0) {
                        mPersonList = redFlowerRet.getData().getList();
                        mRedFlowerListAdapter = new RedFlowerListAdapter(this);
                        mRedFlowerListAdapter.setList(mPersonList);
                        mListView.setAdapter(mRedFlowerListAdapter);
                    } else if (mType == 1) {
                        if (mPersonList != null) {
                            mPersonList.clear();
                        }
                        mPersonList = redFlowerRet.getData().getList();
                        mRedFlowerListAdapter.setList(mPersonList);
                        mRedFlowerListAdapter.notifyDataSetChanged();
                        mListView.refreshFinish();
                    } else if (mType == 2) {
                        List<RedFlowerBean.DataBean.PersonBean> list = redFlowerRet.getData().getList();
                        if (list != null) {
                            mPersonList.addAll(redFlowerRet.getData().getList());
                        }
                        mRedFlowerListAdapter.setList(mPersonList);
                        mRedFlowerListAdapter.notifyDataSetChanged();
                        mListView.loadFinish();
                    }


                    // A page shorter than mPageSize is taken as the last page. With mPageSize 10,
                    // a reply of 7 rows turns load-more off, while 10 rows keeps it on.
                    if (redFlowerRet.getData().getList().size() < mPageSize) {
                        mListView.setLoadEnable(false);
                    } else {
                        mListView.setLoadEnable(true);
                    }
                }

            }

        } else {
            DepositBean depositRet = mDepositElement.getRet();
            // An empty deposit list is shown the same way as a missing reply; an empty further page
            // only ends loading more.
            if (mType == 2 && depositRet != null && depositRet.getData() != null && depositRet.getData().isEmpty()) {
                // The page number is stepped back so that a later load-more asks for the same page
                // again; for example, an empty page 3 leaves mPageNo at 2.
                mPageNo--;
                mListView.loadFinish();
                mListView.setLoadEnable(false);
            } else if (depositRet == null || depositRet.getData() == null || depositRet.getData().isEmpty()) {
                finishListState();
                mListView.setVisibility(View.GONE);
                mErrorView.setHint("没有提现信息", "重新试试");
                mErrorView.show();
            } else {
                mErrorView.hide();
                mListView.setVisibility(View.VISIBLE);
                // The deposit branch uses the same three modes as the red flower list, with
                // mDataBeanList as the kept rows.
                if (mType == 0) {
                    mDataBeanList = depositRet.getData();
                    mDepositListAdapter = new DepositListAdapter(this);
                    mDepositListAdapter.setList(mDataBeanList);
                    mListView.setAdapter(mDepositListAdapter);
                } else if (mType == 1) {
                    if (mDataBeanList != null) {
                        mDataBeanList.clear();
                    }
                    mDataBeanList = depositRet.getData();
                    mDepositListAdapter.setList(mDataBeanList);
                    mDepositListAdapter.notifyDataSetChanged();
                    mListView.refreshFinish();
                } else if (mType == 2) {
                    if (depositRet.getData() != null) {
                        mDataBeanList.addAll(depositRet.getData());
                    }
                    mDepositListAdapter.setList(mDataBeanList);
                    mDepositListAdapter.notifyDataSetChanged();
                    mListView.loadFinish();
                }


                // The same short-page rule as the red flower list decides whether more deposit
                // pages can be loaded.
                if (depositRet.getData().size() < mPageSize) {
                    mListView.setLoadEnable(false);
                } else {
                    mListView.setLoadEnable(true);
                }
            }
        }
    }

    /**
     * A pull-down refresh asks again for page 1 with mType 1, so the reply replaces the current
     * rows and ends the refresh indicator.
     */
    @Override
    public void onRefreshing() {
        mType = 1;
        mPageNo = 1;
        initData();
        LogUtils.i(TAG, "下拉刷新");
    }

    /**
     * A scroll to the bottom asks for the next page; for example, after page 1 it requests page 2,
     * and mType 2 appends those rows.
     */
    @Override
    public void onLoading() {
        mType = 2;
        mPageNo++;
        initData();
        LogUtils.i(TAG, "上拉加载");
    }
}
