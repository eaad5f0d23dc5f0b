/*
 * Shows the message list page by page with pull-to-refresh and load-more, all through one
 * MessageElement request carrying the login token. A status 5 sends the request with mType still 0
 * the first time; onRefreshing sets mType 1 and page 1, onLoading sets mType 2 and moves to the
 * next page. onDownloadFinished then uses mType to replace or append the results. A failed request
 * ends the list's pending refresh or load and, for load-more, steps mPageNo back, and statuses
 * given while the fragment is hidden are kept in mViewStatus and replayed by showView.
 */
package com.evritor.workform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evritor.workform.MsgAftermarketActivity;
import com.evritor.workform.adapter.MessageListAdapter;
import com.evritor.workform.data.RetMessage;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.MessageElement;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.StatUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.evritor.workform.view.RefreshListView;
import com.module.workform.R;

import java.util.List;

public class MessageFragment extends BaseFragment implements HttpDownload.OnDownloadFinishedListener, ErrorView.OnErrorClickListener, RefreshListView.OnListViewRefreshListener, AdapterView.OnItemClickListener {

    private MessageElement mMessageElement;
    private LoadingDialog mLoadingDialog;
    /**
     * The list held by the adapter; a load-more appends to it in place, and a refresh clears it
     * and swaps in the new one.
     */
    private List<RetMessage.MessageInfo> mList;
    private MessageListAdapter mMessageListAdapter;
    private RefreshListView mListViewMessage;
    private HttpDownload mHttpDownload;
    private int mViewStatus = 0;
    /**
     * Page number sent with the next request; starts at 1 and is stepped back by
     * finishFailedRequest when a load-more fails.
     */
    private int mPageNo = 1;
    /**
     * Expected page length: a response with fewer items than this turns load-more off.
     */
    private int mPageSize = 10;
    private int mType = 0;//0：第一次申请；1：刷新；2：加载更多

    private ErrorView mErrorView;
    private LoadingView mLoadingView;

    public MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView() {
        mListViewMessage = (RefreshListView) getView().findViewById(R.id.list_message);
        mErrorView = (ErrorView) getView().findViewById(R.id.id_error);
        mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);

        mMessageListAdapter = new MessageListAdapter(getActivity());
        mListViewMessage.setAdapter(mMessageListAdapter);
        mListViewMessage.setOnRefreshListener(this);

        mListViewMessage.setOnItemClickListener(this);

        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mHttpDownload = new HttpDownload(this);
        mMessageElement = new MessageElement();

        // The token is read from the cached login info once here, so CacheUtils.getLoginInfo()
        // must return a login when the view is built.
        mMessageElement.setFixedParams(CacheUtils.getLoginInfo().getToken());
        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(getResources().getString(R.string.info_no_message), null);

        // The list stays hidden until a successful response fills the adapter.
        mListViewMessage.setVisibility(View.GONE);
    }

    @Override
    public void showView() {
        // Replays a status deferred by setViewByStatus and clears it, so each deferred status is
        // applied once.
        int status = mViewStatus;
        mViewStatus = 0;
        showViewByStatus(status);
    }

    @Override
    public void resetView() {
        mListViewMessage.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
    }

    @Override
    public void setViewByStatus(int showStatus) {
        // When the fragment is hidden, only the latest deferred status is kept.
        if (isShow()) {
            mViewStatus = 0;
            showViewByStatus(showStatus);
        } else {
            mViewStatus = showStatus;
        }
    }

    // 1: loading, 2: error, 3: failed, 4: checking, 5: reload
    private void showViewByStatus(int showStatus) {
        if (showStatus == 1) {
            mLoadingView.show();
        } else if (showStatus == 2) {
            mLoadingView.hide();
            mErrorView.show();
        } else if (showStatus == 3) {
            mLoadingView.hide();
            mErrorView.showError(getResources().getString(R.string.error_failed));
        } else if (showStatus == 4) {
            mLoadingView.hide();
            mErrorView.showError(getResources().getString(R.string.error_checking));
        } else if (showStatus == 5) {
            mListViewMessage.setVisibility(View.GONE);
            mErrorView.hide();
            // A reload repeats the last operation and keeps mType, so its response is handled
            // like it. After a load-more that is the page after mPageNo.
            if (mType == 2) {
                mPageNo++;
            }
            // For the first load and after a refresh this resends the current mPageNo, which after
            // a refresh is 1.
            mMessageElement.setParams(Integer.toString(mPageNo));
            mLoadingView.show();
            mHttpDownload.downloadTask(mMessageElement);
        }
    }

    @Override
    public void onDownloadFinished(String action, int status, String result) {
        LogUtils.d("Download", "finished:" + action + "," + status + "," + result);
        // The loading view is hidden for every response, whatever its status or action.
        mLoadingView.hide();
        // A failed request shows the error view and ends the pending refresh or load-more.
        if (status != 0) {
            mErrorView.show();
            finishFailedRequest();
        } else if (mMessageElement.getAction().equals(action)) {
            RetMessage ret = mMessageElement.getRet();

            String code = ret.getCode();

            if (code.equals("000")) {
                if (mType == 0) {
                    mList = ret.getList();
                    mMessageListAdapter.setList(mList);
                    mMessageListAdapter.notifyDataSetChanged();
                } else if (mType == 1) {
                    // The old list is emptied before the new one replaces it; the adapter is then
                    // given the new list.
                    if (mList != null) {
                        mList.clear();
                    }
                    mList = ret.getList();
                    mMessageListAdapter.setList(mList);
                    mMessageListAdapter.notifyDataSetChanged();

                    mListViewMessage.refreshFinish();
                } else if (mType == 2) {
                    // Appends in place to the list the adapter already holds; a null page adds
                    // nothing but still ends the load.
                    if (ret.getList() != null) {
                        mList.addAll(ret.getList());
                    }
                    mMessageListAdapter.setList(mList);
                    mMessageListAdapter.notifyDataSetChanged();

                    mListViewMessage.loadFinish();
                }

                // With mPageSize 10, a page of 7 items turns load-more off and a page of 10 keeps
                // it on even if no more exist; the next load then returns fewer and turns it off.
                if (ret.getListSize() < mPageSize) {
                    mListViewMessage.setLoadEnable(false);
                } else {
                    mListViewMessage.setLoadEnable(true);
                }

                // The list is made visible only when there is something to show; it is never
                // hidden here.
                if (mMessageListAdapter.getCount() > 0) {
                    mListViewMessage.setVisibility(View.VISIBLE);
                }
            } else if (code.equals("10000"))//登陆超时
            {
                ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                Utils.loginTimeout(getActivity());
            } else if (Utils.checkVersionUpdate(getActivity(), ret)) {
                //do nothing
            }

            // Any code other than "000", a login timeout included, counts as a failed request for
            // refresh and load-more.
            if (!code.equals("000")) {
                finishFailedRequest();
            }

            if (mMessageListAdapter.getCount() == 0) {
                mErrorView.show();
            } else {
                mErrorView.hide();
            }
        }
    }


    /**
     * Example: page 1 is shown, load-more sends page 2 and fails, so mPageNo drops back to 1; a
     * reload through status 5 with mType still 2 raises it to 2 and sends page 2 again.
     */
    private void finishFailedRequest() {
        if (mType == 1) {
            mListViewMessage.refreshFinish();
        } else if (mType == 2) {
            mListViewMessage.loadFinish();
            mPageNo--;
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetworkError() {
        // Retries at once through status 5, keeping mType so the response is handled like the
        // failed one.
        showViewByStatus(5);
    }

    @Override
    public void onRefreshing() {
        //刷新
        {
            mType = 1;
            // A refresh always restarts from page 1, and its response replaces the whole list.
            mPageNo = 1;
            mMessageElement.setParams(Integer.toString(mPageNo));
            mHttpDownload.downloadTask(mMessageElement);
        }
    }

    @Override
    public void onLoading() {
        //更多
        mType = 2;
        // The page is raised before sending; finishFailedRequest lowers it again if the request or
        // its result code fails.
        mPageNo++;
        mMessageElement.setParams(Integer.toString(mPageNo));
        mHttpDownload.downloadTask(mMessageElement);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported as "MessageFragment"; onPause ends the same page name.
        StatUtils.onPageStart(getActivity(), "MessageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.onPageEnd(getActivity(), "MessageFragment");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RetMessage.MessageInfo message = (RetMessage.MessageInfo) mMessageListAdapter.getItem(position);

        // Only messages whose meta info has bus type "Refund_Notice_C" open a screen, which
        // receives the sub id as "SUBID"; other items do nothing.
        if (message != null && message.getMetaInfo() != null && message.getMetaInfo().getBusType().equals("Refund_Notice_C")) {
            Intent infoIntent = new Intent(getActivity(), MsgAftermarketActivity.class);
            infoIntent.putExtra("SUBID", message.getMetaInfo().getSubId());
            startActivity(infoIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
