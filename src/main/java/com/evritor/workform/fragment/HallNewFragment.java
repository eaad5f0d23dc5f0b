/*
 * Shows the work-order hall as an expandable list and sends the actions taken on its items.
 * initView builds the dialogs, the HttpDownload client and the three request elements, then hides
 * the list until data arrives. A status passed to setViewByStatus while the fragment is not shown
 * is kept in mViewStatus and replayed later by showView. Status 5, refresh and onActivityResult
 * all send mHallElement, and onDownloadFinished turns its response into parallel group and child
 * lists for the adapter. Item clicks either open a details screen or send a grab, accept or
 * turn-deal request; each response is matched by action name in onDownloadFinished and, on code
 * "000", followed by a new hall request.
 */
package com.evritor.workform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.evritor.workform.TicketDetailsActivity;
import com.evritor.workform.TicketDetailsNewActivity;
import com.evritor.workform.adapter.HallExpandableListAdapter;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.data.HallChildInfo;
import com.evritor.workform.data.HallGroupInfo;
import com.evritor.workform.dialog.LoadingDialog;
import com.evritor.workform.dialog.RejectDialog;
import com.evritor.workform.download.DealTicketElement;
import com.evritor.workform.download.HallNewElement;
import com.evritor.workform.download.HttpDownload;
import com.evritor.workform.download.TurnDealElement;
import com.evritor.workform.utils.ErrorUtils;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.utils.StatUtils;
import com.evritor.workform.utils.Utils;
import com.evritor.workform.view.ErrorView;
import com.evritor.workform.view.LoadingView;
import com.module.workform.R;

import java.util.ArrayList;
import java.util.List;

public class HallNewFragment extends BaseFragment implements RejectDialog.OnRejectClickListener, HttpDownload.OnDownloadFinishedListener, ErrorView.OnErrorClickListener, HallExpandableListAdapter.OnItemClickListener {

    private static final String TAG = "HallNewFragment";
    /**
     * Group headers for the adapter, rebuilt by getHallList; entry i describes the child list at
     * index i of mChildren.
     */
    private List<HallGroupInfo> mGroup;
    /**
     * Child lists parallel to mGroup, holding the lists returned by the hall response getters as
     * they are.
     */
    private List<List<HallChildInfo>> mChildren;
    private HallNewElement mHallElement;
    /**
     * Shared by the grab and accept requests: its action is set just before each send, and its
     * result is read back for both responses.
     */
    private DealTicketElement mDealTicketElement;
    /**
     * Turn-deal request; its type is "1" to accept and "2" to reject, as set in onItemClick and
     * read back for the response toasts.
     */
    private TurnDealElement mTurnDealElement;
    private RejectDialog mRejectDialog;
    private LoadingDialog mLoadingDialog;
    private ExpandableListView mListViewHall;
    private HallExpandableListAdapter mHallListAdapter;
    private HttpDownload mHttpDownload;
    /**
     * Status deferred while the fragment is not shown; 0 matches no branch of showViewByStatus, so
     * replaying it does nothing.
     */
    private int mViewStatus = 0;
    /**
     * Position of the last clicked item, set by onItemClick and read by removeHallItem.
     */
    private int mGroupPosition;
    private int mChildPosition;
    private ErrorView mErrorView;
    private LoadingView mLoadingView;
    private Toolbar toolbar;
    private ImageView btn_back;
    private TextView tv_title_action_bar_top;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public HallNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall_new, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hint is set before the base class's onActivityCreated runs, so it is already true
        // during that call.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView() {
        // HomeActivity gives no arguments: that reads as false, and then the toolbar fields stay
        // null.
        boolean isSmwyHall = getArguments() != null && getArguments().getBoolean("key_code_is_register");
        mListViewHall = (ExpandableListView) getView().findViewById(R.id.list_hall);

        mLoadingView = (LoadingView) getView().findViewById(R.id.id_loading);
        mErrorView = (ErrorView) getView().findViewById(R.id.id_error);

        if (isSmwyHall) {
            toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
            btn_back = (ImageView) getView().findViewById(R.id.btn_back);
            // The back button finishes the whole host activity, not just this fragment.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            tv_title_action_bar_top = (TextView) getView().findViewById(R.id.tv_title_action_bar_top);
            tv_title_action_bar_top.setText("服务工单查询");

        }

        mErrorView.setOnErrorClickListener(this);
        mErrorView.setHint(getResources().getString(R.string.info_no_hall), null);

        // One loading dialog covers every item action; touching outside does not close it, and
        // each action branch of onDownloadFinished dismisses it.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mRejectDialog = new RejectDialog(getActivity());
        mRejectDialog.setOnRejectClickListener(this);
        // Every request sent through this client reports back to onDownloadFinished, which tells
        // the responses apart by action name.
        mHttpDownload = new HttpDownload(this);

        mHallElement = new HallNewElement();
        mDealTicketElement = new DealTicketElement();
        mTurnDealElement = new TurnDealElement();

        // Built through the overridable factory below; the list then stays GONE until the first
        // hall response arrives.
        mHallListAdapter = getHallExpandableListAdapter();
        mHallListAdapter.setOnItemClickListener(this);
        mListViewHall.setAdapter(mHallListAdapter);
        mListViewHall.setGroupIndicator(null);
        mListViewHall.setVisibility(View.GONE);
    }

    /**
     * Public and non-final, so a subclass can supply another adapter; initView calls it once and
     * wires the click listener itself.
     */
    @NonNull
    public HallExpandableListAdapter getHallExpandableListAdapter() {
        return new HallExpandableListAdapter(getActivity());
    }

    @Override
    public void showView() {
        // The pending status is cleared before it is replayed, so a second showView does nothing
        // until setViewByStatus defers another.
        int status = mViewStatus;
        mViewStatus = 0;
        showViewByStatus(status);
    }

    @Override
    public void resetView() {
        mListViewHall.setVisibility(View.GONE);
        mErrorView.hide();
        mLoadingView.show();
    }

    @Override
    public void setViewByStatus(int showStatus) {
        // When shown, the status is applied at once; otherwise it overwrites any earlier deferred
        // status, so only the latest one survives.
        if (isShow()) {
            mViewStatus = 0;
            showViewByStatus(showStatus);
        } else {
            mViewStatus = showStatus;
        }
    }

    // 1: loading, 2: error, 3: failed, 4: checking, 5: reload
    private void showViewByStatus(int showStatus) {
        // Statuses 1 to 4 only swap the loading and error views and leave the list's visibility as
        // it is.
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
            mListViewHall.setVisibility(View.GONE);
            mErrorView.hide();
            mLoadingView.show();
            // Status 5 is the only status that sends a request, the same hall request that refresh
            // sends.
            mHttpDownload.downloadTask(mHallElement);
        }
    }

    @Override
    public void onDownloadFinished(String action, int status, String result) {
        LogUtils.d("Download", "finished:" + action + "," + status + "," + result);
        // The hall response is matched against mHallElement's own action name, the others by the
        // literal names set in onItemClick or by mTurnDealElement's action.
        if (mHallElement.getAction().equals(action)) {
            mLoadingView.hide();
            // A non-zero download status shows the error view and skips the result-code checks.
            if (status != 0) {
                mErrorView.show();
            } else {
                String code = mHallElement.getRet().getCode();
                if (code.equals("000")) {
                    mListViewHall.setVisibility(View.VISIBLE);
                    // getHallList must run before setList so the adapter receives the freshly
                    // rebuilt group and child lists.
                    getHallList();
                    mHallListAdapter.setList(mGroup, mChildren);
                    mHallListAdapter.notifyDataSetChanged();
                    // Every group is opened after each load, so all items are visible without
                    // tapping a header.
                    mHallListAdapter.expandAll(mListViewHall);
                } else if (code.equals("10000"))//登陆超时
                {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                    Utils.loginTimeout(getActivity());
                } else if (Utils.checkVersionUpdate(getActivity(), mHallElement.getRet())) {
                    //do nothing
                }

                // Runs for every result code: for a code other than "000" the adapter still holds
                // the previous lists, so a hall that had items stays visible and only an empty one
                // shows the error view.
                if (mHallListAdapter.getGroupCount() == 0) {
                    mErrorView.show();
                } else {
                    mListViewHall.setVisibility(View.VISIBLE);
                    mErrorView.hide();
                }
            }
        } else if ("Action.GrabTicket".equals(action)) {
            // Grab and accept share mDealTicketElement, so this result is the one from the last
            // request sent through it.
            mLoadingDialog.dismiss();
            if (status != 0) {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed, result);
            } else {
                String code = mDealTicketElement.getRet().getCode();
                // On "000" the hall is reloaded, so the grabbed item's new place comes from the
                // server rather than from local edits.
                if (code.equals("000")) {
                    ErrorUtils.showToastLong(getActivity(), "已抢到单", null);
                    refresh();
                } else if (code.equals("002")) {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_grab_002, code);
                } else if (code.equals("10000"))//登陆超时
                {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                    Utils.loginTimeout(getActivity());
                } else if (Utils.checkVersionUpdate(getActivity(), mDealTicketElement.getRet())) {
                    //do nothing
                } else {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_grab, code);
                }
            }
        } else if ("Action.RejectTicket".equals(action)) {
            mLoadingDialog.dismiss();
            if (status != 0) {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed, result);
            } else {
                String code = mDealTicketElement.getRet().getCode();

                if (code.equals("000")) {
                    ErrorUtils.showToastLong(getActivity(), R.string.info_hall_reject_ok, null);
                    refresh();
                } else if (code.equals("002")) {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_reject_002, code);
                } else if (code.equals("10000"))//登陆超时
                {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                    Utils.loginTimeout(getActivity());
                } else if (Utils.checkVersionUpdate(getActivity(), mDealTicketElement.getRet())) {
                    //do nothing
                } else {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_reject, code);
                }
            }
        } else if ("Action.AcceptTicket".equals(action)) {
            mLoadingDialog.dismiss();
            if (status != 0) {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed, result);
            } else {
                String code = mDealTicketElement.getRet().getCode();

                if (code.equals("000")) {
                    ErrorUtils.showToastLong(getActivity(), "已接单", null);
                    refresh();
                } else if (code.equals("002")) {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_accept_002, code);
                } else if (code.equals("10000"))//登陆超时
                {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                    Utils.loginTimeout(getActivity());
                } else if (Utils.checkVersionUpdate(getActivity(), mDealTicketElement.getRet())) {
                    //do nothing
                } else {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_hall_accept, code);
                }
            }
        } else if (mTurnDealElement.getAction().equals(action)) {
            mLoadingDialog.dismiss();
            if (status != 0) {
                ErrorUtils.showToastLong(getActivity(), R.string.error_failed, result);
            } else {
                String code = mTurnDealElement.getRet().getCode();

                if (code.equals("000")) {
                    // The type set in onItemClick picks the toast; the hall is refreshed after
                    // either one.
                    if ("1".equals(mTurnDealElement.getType()))//接受
                    {
                        ErrorUtils.showToastLong(getActivity(), "已接受", null);
                    } else if ("2".equals(mTurnDealElement.getType()))//拒绝
                    {
                        ErrorUtils.showToastLong(getActivity(), "已拒绝", null);
                    }
                    refresh();
                } else if (code.equals("10000"))//登陆超时
                {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_login_timeout, code);
                    Utils.loginTimeout(getActivity());
                } else if (Utils.checkVersionUpdate(getActivity(), mTurnDealElement.getRet())) {
                    //do nothing
                } else {
                    ErrorUtils.showToastLong(getActivity(), R.string.error_common, code);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("HALL", "result:" + requestCode + "," + resultCode);
        // The request code is not checked: a result code of 1 from either details screen, both
        // started with request code 2, reloads the hall.
        if (resultCode == 1) {
            refresh();
        }
    }

    @Override
    public void onRejectClick(int opType, String opInfo) {
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetworkError() {
        // Goes straight to status 5, which shows the loading view and sends the hall request again
        // at once, bypassing the deferral in setViewByStatus.
        showViewByStatus(5);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reported under the name "HallFragment"; onPause ends the same name, so the
        // two must stay equal.
        StatUtils.onPageStart(getActivity(), "HallFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.onPageEnd(getActivity(), "HallFragment");
    }

    @Override
    public void onItemClick(int groupPosition, int childPosition, int action, HallChildInfo hall) {
        // Positions are stored before any null check, so they change even when the click sends
        // nothing.
        mGroupPosition = groupPosition;
        mChildPosition = childPosition;

        // An action outside these five sends nothing, and a null item is ignored for every action.
        if (action == HallExpandableListAdapter.ACTION_CLICK) {
            if (hall != null) {
                // Items flagged "1" by getIsNewCreate open the newer details screen; both screens
                // get the item id as "WOID" and request code 2, whose result onActivityResult
                // handles.
                if ("1".equals(hall.getIsNewCreate())) {
                    Intent infoIntent = new Intent(getActivity(), TicketDetailsNewActivity.class);
                    infoIntent.putExtra("WOID", hall.getId());
                    startActivityForResult(infoIntent, 2);
                } else {
                    Intent infoIntent = new Intent(getActivity(), TicketDetailsActivity.class);
                    infoIntent.putExtra("WOID", hall.getId());
                    startActivityForResult(infoIntent, 2);
                }
            }
        } else if (action == HallExpandableListAdapter.ACTION_REJECT) {
            if (hall != null) {
                mLoadingDialog.show();
                // Reject and accept send the same turn-deal request and differ only in the type
                // argument, "2" or "1".
                mTurnDealElement.setParams(hall.getId(), "2");
                mHttpDownload.downloadTask(mTurnDealElement);
            }
        } else if (action == HallExpandableListAdapter.ACTION_ACCEPT) {
            if (hall != null) {
                mLoadingDialog.show();
                mTurnDealElement.setParams(hall.getId(), "1");
                mHttpDownload.downloadTask(mTurnDealElement);
            }
        } else if (action == HallExpandableListAdapter.ACTION_GRAB) {
            //抢
            if (hall != null) {
                mLoadingDialog.show();
                // The action name must be set before sending, because onDownloadFinished picks the
                // grab branch from it and a later accept overwrites it.
                mDealTicketElement.setAction("Action.GrabTicket");
                mDealTicketElement.setParams(hall.getId());

                mHttpDownload.downloadTask(mDealTicketElement);
            }
        } else if (action == HallExpandableListAdapter.ACTION_TAKE) {
            //接单
            if (hall != null) {
                mLoadingDialog.show();
                mDealTicketElement.setAction("Action.AcceptTicket");
                mDealTicketElement.setParams(hall.getId());

                mHttpDownload.downloadTask(mDealTicketElement);
            }
        }
        // This event is recorded for every click on a non-null item, whatever the action, when
        // statistics are enabled.
        if(hall!=null && ConfigUtils.STAT_ENABLE) {
            // Items whose image flag is "1" log the with-image event id; all others log the
            // without-image one.
            if("1".equals(hall.getImgFlag())){
                StatService.onEvent(getContext(), "AN-dt-001-0001", "列表内点击有图工单", 1);
            }else {
                StatService.onEvent(getContext(), "AN-dt-001-0002", "列表内点击无图工单", 1);
            }
        }

    }

    /**
     * Rebuilds mGroup and mChildren from the latest hall response in a fixed order: turned, not
     * accepted, handling. A null or empty list adds no group, so indices shift: with 0 turned, 3
     * not-accepted and 2 handling items there are two groups, index 0 for the 3 not-accepted items
     * and index 1 for the 2 handling ones.
     */
    private void getHallList() {
        List<HallChildInfo> turn = mHallElement.getRet().getTurnList();
        List<HallChildInfo> notAccpte = mHallElement.getRet().getNotAcceptList();
        List<HallChildInfo> handling = mHallElement.getRet().getHandlingList();

        if (mGroup == null) {
            mGroup = new ArrayList<>();
        } else {
            mGroup.clear();
        }

        if (mChildren == null) {
            mChildren = new ArrayList<>();
        } else {
            // The old child lists are emptied before the outer list is cleared; these are the
            // lists the adapter was given on the previous load.
            for (int i = 0; i < mChildren.size(); i++) {
                if (mChildren.get(i) != null) {
                    mChildren.get(i).clear();
                }
            }
            mChildren.clear();
        }

        if (turn != null && turn.size() > 0) {
            // The group's first argument, 1 to 3, and its count follow the list it heads;
            // mChildren gets that same list at the same index.
            mGroup.add(new HallGroupInfo(1, "转单", turn.size()));
            mChildren.add(turn);
        }

        if (notAccpte != null && notAccpte.size() > 0) {
            mGroup.add(new HallGroupInfo(2, "未接工单", notAccpte.size()));
            mChildren.add(notAccpte);
        }

        if (handling != null && handling.size() > 0) {
            mGroup.add(new HallGroupInfo(3, "处理中", handling.size()));
            mChildren.add(handling);
        }
    }

    /**
     * Removes the last clicked item by the positions stored in onItemClick; positions outside the
     * current lists make it do nothing, and a child list left empty also loses its group header.
     */
    private void removeHallItem() {
        if (mChildren != null && mChildren.size() > mGroupPosition) {
            List<HallChildInfo> child = mChildren.get(mGroupPosition);

            if (child != null && child.size() > mChildPosition) {
                child.remove(mChildPosition);

                if (child.size() == 0 && mGroup != null && mGroup.size() > mGroupPosition) {
                    mGroup.remove(mGroupPosition);
                }
            }
        }
    }

    /**
     * Takes the same steps as status 5 in showViewByStatus: hides the list and error view, shows
     * the loading view and sends the hall request again.
     */
    private void refresh() {
        mListViewHall.setVisibility(View.GONE);

        mErrorView.hide();

        mLoadingView.show();
        mHttpDownload.downloadTask(mHallElement);
    }
}
