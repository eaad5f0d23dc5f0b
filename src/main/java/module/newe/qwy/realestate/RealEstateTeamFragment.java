/*
 * Shows a paged list of person records and reloads it on pull-to-refresh, on scrolling to the end,
 * and after returning from the red flower page. onCreateView builds the RecyclerView and adapter,
 * then onViewCreated reads the type code from the arguments, wires the listeners and requests page
 * 1. initView must run first because initEvent uses the adapter and refresh view it creates. Every
 * request goes through getTopLineNewsContent, whose callback reads the shared isRefresh flag to
 * either replace the list or append to it. onDestroyView unbinds ButterKnife and releases the
 * presenter.
 */
package module.newe.qwy.realestate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.workform.utils.HtmlUtils;
import com.evritor.workform.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import module.newe.qwy.R;
import module.newe.qwy.base.Fragment.BaseShowDialogFragment;
import module.newe.qwy.realestate.present.RealestatePresent;
import module.newe.qwy.view.recyclerview.CustomVerticalItemDecoration;

/**
 * 通过Bundle数据控制展示的内容。
 */
public class RealEstateTeamFragment extends BaseShowDialogFragment {

    public static final String TAG = "RealEstateTeamFragment";
    public final static String TITLE_TYPE = "title_type";
    private RecyclerView mRecyclerView;
    private String mNewsCode;
    /**
     * Page numbers start at 1; refresh resets to 1 and each load-more adds one before the request.
     */
    private int mPageNo = 1;
    /**
     * Rows per page, also the threshold below which a loaded page counts as the last one.
     */
    private int mPageSize = 10;
    private List<RealEstateBean.DataBean.PersonalBean> mRecordList = new ArrayList<>();
    private RealEstateAdapter mAdapter;
    private SwipeRefreshLayout mRefreshView;
    private Unbinder mUnBinder;
    /**
     * True for a replacing load and false for an appending one; it is set before each request and
     * read in that request's callback.
     */
    private boolean isRefresh = true;
    private RealestatePresent mRealestatePresent;

    private RealEstateElement realEstateElement;


    public RealEstateTeamFragment() {
        // Requires empty public constructor
    }

    public static RealEstateTeamFragment newInstance() {
        return new RealEstateTeamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_subscribe, container, false);
        mUnBinder = ButterKnife.bind(this, root);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initEvent();
        getTopLineNewsContent();
    }

    private void initData() {
        realEstateElement = new RealEstateElement();
        // Requires an arguments bundle; its TITLE_TYPE string is sent as the type code of every
        // request.
        mNewsCode = getArguments().getString(TITLE_TYPE);
        mRealestatePresent = new RealestatePresent();
        LogUtils.i(TAG,"initData:" + mNewsCode);
    }

    private void initView(View root) {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.list_view);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new CustomVerticalItemDecoration(getActivity(), 1));
        mAdapter = getRealEstateAdapter(mRecordList);
        // Binding comes before setEmptyView, which inflates its layout id against the bound
        // RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_empty_list);
        // Add and remove animations run for 500 ms each.
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
        mRefreshView = (SwipeRefreshLayout) root.findViewById(R.id.refresh_view);
    }

    @NonNull
    public RealEstateAdapter getRealEstateAdapter(List<RealEstateBean.DataBean.PersonalBean> recordList) {
        return new RealEstateAdapter(recordList);
    }

    private void initEvent() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                handlerItemChildClick(adapter, view, position);
            }
        });
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and replaces the list.
                isRefresh = true;
                mPageNo = 1;
                getTopLineNewsContent();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page and appends it; onError steps the page back if
                // the request fails.
                isRefresh = false;
                mPageNo++;
                getTopLineNewsContent();
            }
        }, mRecyclerView);
    }

    /**
     * 处理点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    public void handlerItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The record comes from the tag the adapter set on this same view when it bound the row.
        RealEstateBean.DataBean.PersonalBean personalBean = (RealEstateBean.DataBean.PersonalBean) view.getTag();
        int id = view.getId();
        //红花
        if (id == R.id.ll_red_flower) {
            String sendRedFlowerUrl = HtmlUtils.getSendRedFlower(personalBean.getUserId(), "1");
            // Started from this fragment so its onActivityResult gets request code 1 and refreshes
            // the list on return.
            Postcard postcard = ARouter.getInstance().build("/ModuleCordovaPlugs/webView/CordovaWebActivity").withString("url",
                    sendRedFlowerUrl);
            // Resolves the route path to its destination class and extras, which the explicit
            // Intent below needs.
            LogisticsCenter.completion(postcard);
            startActivityForResult(new Intent(getActivity(), postcard.getDestination()).putExtras(postcard.getExtras()), 1);
        //铁锤
        } else if (id == R.id.ll_hammer) {

        }
    }


    /**
     * 获取内容
     */
    private void getTopLineNewsContent() {
        // The spinner shows for load-more as well as refresh and is hidden in both callbacks.
        mRefreshView.setRefreshing(true);
        mRealestatePresent.requestList(Integer.toString(mPageNo), Integer.toString(mPageSize), mNewsCode, new BaseOkGoCallBack<RealEstateBean>() {
            @Override
            public RealEstateBean convertResponse(okhttp3.Response response) throws Throwable {
                Gson gson = new Gson();
                // Reads the whole body as a string and maps it onto RealEstateBean with Gson.
                RealEstateBean bean = gson.fromJson(response.body().string(), RealEstateBean.class);
                return bean;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RealEstateBean> response) {
                mRefreshView.setRefreshing(false);
                RealEstateBean realEstateBean = response.body();
                // A missing body, data or personal list leaves the shown list untouched.
                if (realEstateBean != null && realEstateBean.getData() != null && realEstateBean.getData().getPersonal() != null) {
                    List<RealEstateBean.DataBean.PersonalBean> list = realEstateBean.getData().getPersonal();
                    if (isRefresh) {
                        if (!mRecordList.isEmpty()) {
                            mRecordList.clear();
                        }
                        // The response list itself becomes mRecordList, so later load-more pages
                        // are appended to it.
                        mRecordList = list;
                        mAdapter.setNewData(mRecordList);

                    } else {
                        // Example with page size 10: a page of 4 rows is appended and loadMoreEnd
                        // stops further requests, while a full page of 10 is appended and
                        // loadMoreComplete allows the next one.
                        mRecordList.addAll(list);
                        // a page shorter than the page size means there is nothing more to load
                        if (list.size() < mPageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.setNewData(mRecordList);
                            mAdapter.loadMoreComplete();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    LogUtils.i(TAG, "数据" + realEstateBean.toString());
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<RealEstateBean> response) {
                mRefreshView.setRefreshing(false);
                // A failed load-more steps the page back so the retry asks for the same page.
                if (!isRefresh) {
                    mPageNo--;
                }
                // Called for refresh errors too, switching the adapter's load-more footer to its
                // failed state.
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Pushes mRecordList to the adapter, then lets loadComplete decide on a footer using the
     * list's current size.
     */
    private void initRclData() {
        mAdapter.setNewData(mRecordList);
        mAdapter.notifyDataSetChanged();
        loadComplete(true, mRecordList.size());
    }

    private void loadComplete(boolean success, int loadCount) {
        // append a footer item (view type 1) when fewer than a page was loaded
        if (success && mRecordList != null && !mRecordList.isEmpty() && loadCount < mPageSize) {
            // Example: with 4 records and page size 10, one bean built with 1 is appended, making
            // 5; an empty list gets none, so the empty view can show.
            RealEstateBean.DataBean.PersonalBean recordListBean = new RealEstateBean.DataBean.PersonalBean(1);
            mRecordList.add(recordListBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(TAG,"onActivityResult");
        // Request code 1 is the one used when opening the red flower page; only result code 1 from
        // it triggers a reload.
        if (requestCode == 1 && resultCode == 1) {
            onRefreshing();
        }
    }

    private void onRefreshing() {
        // Same reset as pull-to-refresh, but run in code, so the spinner is turned on here rather
        // than by a swipe.
        mRefreshView.setRefreshing(true);
        isRefresh = true;
        mPageNo = 1;
        getTopLineNewsContent();
        LogUtils.i(TAG, "返回后,刷新了列表");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // Releases the presenter along with the view, after the ButterKnife bindings are dropped.
        mRealestatePresent.onDestory();
    }
}
