/*
 * Shows the user's tickets in four status tabs, with pull-to-refresh and paging of ten per page.
 * initView must run first: it wires the tabs, the refreshable list, the downloader and the request
 * elements carrying the login id and token. Choosing a tab, refreshing, loading more, and
 * returning from a details screen with result 1 all set mStatus, mPageNo and mType, then send
 * mTicketElement. onDownloadFinished uses mType to replace or append to mList and to close the
 * list's refresh or load indicator. Status codes arrive through setViewByStatus and wait in
 * mViewStatus until the fragment is shown.
 */
package com.evritor.workform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evritor.workform.TicketDetailsActivity;
import com.evritor.workform.TicketDetailsNewActivity;
import com.evritor.workform.adapter.TicketListAdapter;
import com.evritor.workform.data.RetTicket;
import com.evritor.workform.data.RetTicketDetails;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TicketDetailsElement;
import com.evritor.workform.download.TicketElement;
import com.evritor.workform.fragment.bean.TicketTabBean;
import com.evritor.workform.home.HomeActivity;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.StatUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.evritor.workform.view.RefreshListView;
import com.evritor.workform.view.TitcketListTabView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.workform.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketListFragment extends BaseFragment
		implements TitcketListTabView.OnTabChoseListener, AdapterView.OnItemClickListener,
        HttpDownload.OnDownloadFinishedListener, ErrorView.OnErrorClickListener,
        RefreshListView.OnListViewRefreshListener
{
    private CommonTabLayout mTab;

    /**
     * This and the other public fields let code outside the class read or change the list, request
     * and paging state.
     */
    public RefreshListView mListViewTicket;

    public ErrorView mErrorView;

    public LoadingView mLoadingView;

    public HttpDownload mHttpDownload;

    public TicketElement mTicketElement;

    private TicketDetailsElement mTicketDetailsElement;

    private LoadingDialog mLoadingDialog;

    private TicketListAdapter mTicketListAdapter;

    /**
     * Page last requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails, so the same page is asked for next time.
     */
    public int mPageNo = 1;

    /**
     * A page shorter than this means no further page exists.
     */
    private final int mPageSize = 10;

    /**
     * Status code of the selected tab, reused by refresh, load-more and the reload after a details
     * screen.
     */
    public String mStatus;

    private List<RetTicket.TicketItem> mList;

    /**
     * Raw list position of the last click, counting the header row.
     */
    private int mPosition;

    private int mViewStatus = 0;

    /**
     * Kind of request in flight: 0 is a fresh load from a tab or a details result, 1 a
     * pull-to-refresh, 2 a load of the next page.
     */
    public int mType = 0;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        LogUtils.d("LIVE", "List onAttach...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.d("LIVE", "List onCreate...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        LogUtils.d("LIVE", "List onCreateView...");
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    /**
     * A subclass can override this to inflate another layout, which must still contain the ids
     * looked up in initView.
     */
    public int getFragmentLayoutId()
    {
        return R.layout.fragment_ticket_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Marks the fragment as visible to the user once its activity exists.
        setUserVisibleHint(true);
        LogUtils.d("LIVE", "List onActivityCreated...");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        LogUtils.d("LIVE", "List onDestroyView...");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtils.d("LIVE", "List onDestroy...");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        LogUtils.d("LIVE", "List onDetach...");
    }

    /**
     * Requires a cached login, since both request elements take the login id and token. The error
     * view also serves as the empty state, with a hint offering to go to the hall; tapping it
     * leads to onEmpty.
     */
    @Override
    public void initView()
    {
        mTab = (CommonTabLayout) getView().findViewById(R.id.id_tab);
        mListViewTicket = (RefreshListView) getView()
                .findViewById(R.id.list_ticket);
        initTab();
        mHttpDownload = new HttpDownload(this);
        mTicketElement = new TicketElement();
        mTicketDetailsElement = new TicketDetailsElement();
        mTicketElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
                CacheUtils.getLoginInfo().getToken());
        mTicketDetailsElement.setFixedParams(CacheUtils.getLoginInfo().getId(),
                CacheUtils.getLoginInfo().getToken());
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);
        mErrorView = (ErrorView) getView().findViewById(R.id.id_error);
        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(getResources().getString(R.string.info_no_ticket),
                getResources().getString(R.string.info_goto_hall));
        mTab.setOnTabSelectListener(mOnTabSelectListener);
        mListViewTicket.setOnItemClickListener(this);
        mTicketListAdapter = getTicketListAdapter();
        mListViewTicket.setAdapter(mTicketListAdapter);
        mListViewTicket.setOnRefreshListener(this);
        // Tabs and list stay hidden until status 2 or 5, or a download result, shows them.
        mTab.setVisibility(View.GONE);
        mListViewTicket.setVisibility(View.GONE);
    }

    /**
     * A subclass can override this to supply its own adapter.
     */
    @NonNull
    public TicketListAdapter getTicketListAdapter()
    {
        return new TicketListAdapter(getActivity());
    }

    public void initTab()
    {
        ArrayList<CustomTabEntity> mTabEntities;
        mTabEntities = new ArrayList<>();
        String[] mTitles;
        mTitles = getStringTitles();
        // One tab is created per title, in order; OnTabChose maps each tab index to a status code.
        for (int i = 0; i < mTitles.length; i++)
        {
            mTabEntities.add(new TicketTabBean(mTitles[i]));
        }
        mTab.setTabData(mTabEntities);
        mTab.setOnTabSelectListener(mOnTabSelectListener);
    }

    /**
     * The labels read accepted, in progress, paused and completed, for tabs 0 to 3. Their order
     * must match the codes chosen in OnTabChose: 0 is "03", 1 is "04", 2 is "05", 3 is "06".
     */
    @NonNull
    public String[] getStringTitles()
    {
        return new String[]
        { "已接受", "处理中", "已暂停", "已完成" };
    }

    @Override
    public void showView()
    {
        // Reads and clears the pending status before applying it, so a stored status is replayed
        // only once.
        int status = mViewStatus;
        mViewStatus = 0;
        showViewByStatus(status);
    }

    @Override
    public void resetView()
    {
        mTab.setVisibility(View.GONE);
        mListViewTicket.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
    }

    @Override
    public void setViewByStatus(int status)
    {
        // While isShow() reports false, only the latest status is kept; an earlier pending one is
        // overwritten.
        if (isShow())
        {
            mViewStatus = 0;
            showViewByStatus(status);
        }
        else
        {
            mViewStatus = status;
        }
    }

    public void showViewByStatus(int status)
    {
        // Status 2 shows the tabs and the error view in its empty state, 3 and 4 show error
        // messages, and 5 reloads tab 0. Any other value does nothing.
        if (status == 1)
        {
            mLoadingView.show();
        }
        else if (status == 2)
        {
            mLoadingView.hide();
            mTab.setVisibility(View.VISIBLE);
            mErrorView.show();
        }
        else if (status == 3)
        {
            mLoadingView.hide();
            mErrorView.showError(getResources().getString(
                    R.string.error_failed));
        }
        else if (status == 4)
        {
            mLoadingView.hide();
            mErrorView.showError(getResources().getString(
                    R.string.error_checking));
        }
        else if (status == 5)
        {
            mTab.setVisibility(View.VISIBLE);
            // Selects and loads tab 0, whichever tab was selected before.
            mTab.setCurrentTab(0);
            mOnTabSelectListener.onTabSelect(0);
        }
    }

    /**
     * Passes a tab selection to OnTabChose; reselecting the current tab does not reload.
     */
    OnTabSelectListener mOnTabSelectListener = new OnTabSelectListener()
    {
        @Override
        public void onTabSelect(int position)
        {
            OnTabChose(position);
        }

        @Override
        public void onTabReselect(int position)
        {
        }
    };

    @Override
    public void OnTabChose(int index)

    {
        // A tab change always restarts at page 1 as a fresh load. An index outside 0 to 3 keeps
        // the previous params and mStatus, but the request is still sent.
        mPageNo = 1;
        mType = 0;
        if (index == 1)
        {
            mTicketElement.setParams("04", Integer.toString(mPageNo));
            mStatus = "04";
        }
        else if (index == 0)
        {
            mTicketElement.setParams("03", Integer.toString(mPageNo));
            mStatus = "03";
        }
        else if (index == 2)
        {
            mTicketElement.setParams("05", Integer.toString(mPageNo));
            mStatus = "05";
        }
        else if (index == 3)
        {
            mTicketElement.setParams("06", Integer.toString(mPageNo));
            mStatus = "06";
        }
        mListViewTicket.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
        mHttpDownload.downloadTask(mTicketElement);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // position 0 is the list header
        if (position < 1 || position > mList.size())
        {
            return;
        }

        // mPosition keeps the raw position, while the ticket is at position - 1. Example: the
        // first ticket is at position 1 and mList index 0.
        mPosition = position;
        RetTicket.TicketItem item = mList.get(position - 1);
        if (item != null)
        {
            // Tickets whose getIsNewCreate is "1" open the newer details screen. Both screens get
            // the same WOID extra and request code 3.
            if ("1".equals(item.getIsNewCreate()))
            {
                Intent intent = new Intent(getActivity(),
                        TicketDetailsNewActivity.class);
                intent.putExtra("WOID", item.getId());
                startActivityForResult(intent, 3);
            }
            else
            {
                Intent intent = new Intent(getActivity(),
                        TicketDetailsActivity.class);
                intent.putExtra("WOID", item.getId());
                startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void onDownloadFinished(String action, int ret, String describe)
    {
        LogUtils.d("Download", "finished:" + action + "," + ret + ","
                + describe);
        // Response to the list request; the action string tells it apart from a details response.
        if (mTicketElement.getAction().equals(action))
        {
            mLoadingView.hide();
            // On transport failure the error view is shown and any refresh or load indicator is
            // closed; for a load-more, mPageNo is also stepped back.
            if (ret != 0)
            {
                mErrorView.show();
                finishFailedLoad();
            }
            else
            {
                RetTicket retTicket = mTicketElement.getRet();
                if (retTicket.getCode().equals("000"))
                {
                    // A fresh load or refresh replaces mList with the server's list; a load-more
                    // appends to it and skips a null page.
                    if (mType == 0)
                    {
                        mList = retTicket.getList();
                        mTicketListAdapter.setList(mList);
                        mTicketListAdapter.notifyDataSetChanged();
                    }
                    else if (mType == 1)
                    {
                        if (mList != null)
                        {
                            mList.clear();
                        }
                        mList = retTicket.getList();
                        mTicketListAdapter.setList(mList);
                        mTicketListAdapter.notifyDataSetChanged();
                        mListViewTicket.refreshFinish();
                    }
                    else if (mType == 2)
                    {
                        if (retTicket.getList() != null)
                        {
                            mList.addAll(retTicket.getList());
                        }
                        mTicketListAdapter.setList(mList);
                        mTicketListAdapter.notifyDataSetChanged();
                        mListViewTicket.loadFinish();
                    }
                    // Load-more stays on only when a full page came back. Example: a page of 10
                    // items keeps it on; a page of 7 turns it off.
                    if (retTicket.getListSize() < mPageSize)
                    {
                        mListViewTicket.setLoadEnable(false);
                    }
                    else
                    {
                        mListViewTicket.setLoadEnable(true);
                    }
                    mListViewTicket.setVisibility(View.VISIBLE);
                }
                else if (retTicket.getCode().equals("10000"))
                {
                    ErrorUtils.showToastLong(getActivity(),
                            R.string.error_login_timeout, retTicket.getCode());
                    Utils.loginTimeout(getActivity());
                }
                else if (Utils.checkVersionUpdate(getActivity(), retTicket))
                {
                }
                // Any code other than "000", including the timeout and version-update cases,
                // closes the pending refresh or load and steps back a load-more page.
                if (!retTicket.getCode().equals("000"))
                {
                    finishFailedLoad();
                }
                // The empty state follows the adapter's row count, so a failed refresh that leaves
                // earlier rows in place keeps the error view hidden.
                if (mTicketListAdapter.getCount() == 0)
                {
                    mErrorView.show();
                }
                else
                {
                    mErrorView.hide();
                }
            }
        }
        else if (mTicketDetailsElement.getAction().equals(action))
        {
            // The details reply is handled as in the list path: ret and then the server code
            // decide, and a success opens TicketDetailsActivity with the details as serializable
            // extras under request code 3.
            mLoadingDialog.dismiss();
            if (ret != 0)
            {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed,
                        describe);
            }
            else
            {
                RetTicketDetails retTicketDetails = mTicketDetailsElement
                        .getRet();
                if (retTicketDetails.getCode().equals("000"))
                {
                    Intent intent = new Intent(getActivity(),
                            TicketDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DETAIL",
                            retTicketDetails.getDetail());
                    bundle.putSerializable("STEPS", retTicketDetails.getSteps());
                    bundle.putSerializable("ACTIONS",
                            (Serializable) retTicketDetails.getActions());
                    bundle.putSerializable("APPRAISAL",
                            retTicketDetails.getAppraisal());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                else if (retTicketDetails.getCode().equals("10000"))
                {
                    ErrorUtils.showToastLong(getActivity(),
                            R.string.error_login_timeout, retTicketDetails.getCode());
                    Utils.loginTimeout(getActivity());
                }
                else if (!Utils.checkVersionUpdate(getActivity(),
                        retTicketDetails))
                {
                    ErrorUtils.showToastLong(getActivity(),
                            R.string.error_ticket_details,
                            retTicketDetails.getCode());
                }
            }
        }
    }

    /**
     * Closes the indicator that matches mType and does nothing for mType 0. A failed load-more
     * also lowers mPageNo. Example: page 3 fails, mPageNo goes back to 2, and the next onLoading
     * asks for page 3 again.
     */
    private void finishFailedLoad()
    {
        if (mType == 1)
        {
            mListViewTicket.refreshFinish();
        }
        else if (mType == 2)
        {
            mPageNo--;
            mListViewTicket.loadFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("Ticket", "result:" + requestCode + "," + resultCode);
        // Result code 1 reloads page 1 of the tab in mStatus as a fresh load, whichever row was
        // clicked.
        if (resultCode == 1)
        {
            mListViewTicket.setVisibility(View.GONE);
            mPageNo = 1;
            mType = 0;
            mTicketElement.setParams(mStatus, Integer.toString(mPageNo));
            mLoadingView.show();
            mHttpDownload.downloadTask(mTicketElement);
        }
    }

    @Override
    public void onEmpty()
    {
        // The cast requires the host activity to be HomeActivity.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.gotoHall();
    }

    @Override
    public void onNetworkError()
    {
        // Retrying after a network error reloads tab 0, not the tab that was showing.
        showViewByStatus(5);
    }

    @Override
    public void onRefreshing()
    {
        // A refresh restarts at page 1 with the current tab's status; the loading view is not
        // shown here.
        mType = 1;
        mPageNo = 1;
        mTicketElement.setParams(mStatus, Integer.toString(mPageNo));
        mHttpDownload.downloadTask(mTicketElement);
    }

    @Override
    public void onLoading()
    {
        // The page number is raised before the request is sent, and finishFailedLoad lowers it
        // again if the request fails.
        mType = 2;
        mPageNo++;
        mTicketElement.setParams(mStatus, Integer.toString(mPageNo));
        mHttpDownload.downloadTask(mTicketElement);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with onPageEnd in onPause, so page statistics cover the time this fragment is
        // resumed.
        StatUtils.onPageStart(getActivity(), "TicketListFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        StatUtils.onPageEnd(getActivity(), "TicketListFragment");
    }
}
