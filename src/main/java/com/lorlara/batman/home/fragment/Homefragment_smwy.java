/*
 * Fragment for the home screen that shows work-order counts, shortcut entries and a four-column
 * grid of module tiles. initView binds the views and attaches an adapter backed by mHomeBeanList.
 * initListener uses those views, so initView has to run first; it wires taps to H5 pages, a
 * scanner, the service-order screen and an attendance web view. initData shows a loading dialog
 * and builds the grid from cached Auth data. Each onResume sends three count requests whose
 * callbacks fill the count views and dismiss the dialog. onDestroyView raises isCancelRequest and
 * cancels requests tagged with this fragment, which stops the retry loop in initRealestateNum.
 */
package com.lorlara.batman.home.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.example.test.module_commonconstrution.arouter.Arouter_New_Qwy_Module_Path;
import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.workform.configSetting.ConfigUtils;
import com.evritor.workform.utils.CacheUtils;
import com.evritor.workform.utils.LogUtils;
import com.telvator.client.app.interfaces.bean.Auth;
import com.telvator.client.app.utils.PreferencesHelper;
import com.telvator.client.app.utils.UserHelper;
import com.telvator.client.app.utils.Utility;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.shimaowy.maoguanjia.R;
import com.lorlara.batman.dialog.LoadingDialogFragment;
import com.lorlara.batman.home.QrCodeScanActivity_Smqy;
import com.lorlara.batman.home.adapter.HomeFragmentListAdapter;
import com.lorlara.batman.home.bean.HomeListBean;
import com.lorlara.batman.home.element.HomeFragemnt_SmwyElement;
import com.lorlara.batman.home.fragment.bean.RealestateBean;
import com.lorlara.batman.home.fragment.bean.ServiceItemBean;
import com.lorlara.batman.order.ServiceOrderActivity;

import java.util.ArrayList;
import java.util.List;

public class Homefragment_smwy extends BaseWorkFragment {
    private static final String TAG = "Homefragment_smwy";
    private TextView tv_wy_list_wait_num;
    private LinearLayout mLlQrScan;
    private LinearLayout mLlReport;
    private LinearLayout mLlCheckWork;
    private LinearLayout mLlWorklistOnWait;//代办列表
    private LinearLayout mLlWorklistOnHandle;//已办列表
    /**
     * Bound to the same view id as mTvWyListWaitNum; initRealestateNum writes the pending count
     * through this reference.
     */
    private TextView mTv_wy_list_wait_num;
    /**
     * Bound to the same view id as mTvWyListHandleNum; initHandlerWuyeWorklist writes the
     * processed count through this reference.
     */
    private TextView mTvMyListHandleNum;
    private HomeFragemnt_SmwyElement mHomeFragemnt_smwyElement;
    /**
     * Holds the pending count from initServiceNum.
     */
    TextView mTvServiceWaitNum;
    /**
     * Holds the processing count from initServiceNum.
     */
    TextView mTvServiceHandleNum;
    //工单办理
    TextView mTvWyListWaitNum;
    TextView mTvWyListHandleNum;
    private HomeFragmentListAdapter mAdapter;
    /**
     * The same list instance is passed to the adapter, to setNewData and to the span lookup, so
     * the list must match the adapter's data position by position.
     */
    private List<HomeListBean> mHomeBeanList = new ArrayList<>();
    RecyclerView mRvList;
    /**
     * Created in initView; until then it is null and show and dismiss do nothing.
     */
    protected LoadingDialogFragment loadingDialog;
    public void showLoadingDialog(){
        // The isAdded check keeps a second call from adding the dialog again under the same tag.
        if (loadingDialog!=null&&!loadingDialog.isAdded()){
            loadingDialog.show(getFragmentManager(),"loading");
        }
    }
    public void dissmissLoadingDialog(){
        // Each of the three count callbacks calls this on finish or failure, so the dialog closes
        // when the first response arrives, not the last one. dismissAllowingStateLoss allows this
        // even when a callback arrives after the fragment's state is saved.
        if (loadingDialog!=null&&loadingDialog.isAdded()){
            loadingDialog.dismissAllowingStateLoss();
        }
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_smwy_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialogFragment();
        // Reset on every view creation because onDestroyView sets it to true; without the reset, a
        // recreated view would never retry the pending-count request.
        isCancelRequest = false;
        mLlQrScan = (LinearLayout) rootView.findViewById(R.id.ll_scan);
        mLlReport = (LinearLayout) rootView.findViewById(R.id.ll_report);
        mLlCheckWork = (LinearLayout) rootView.findViewById(R.id.ll_check_work);
        mLlWorklistOnWait = (LinearLayout) rootView.findViewById(R.id.ll_worklist_on_wait);

        mTv_wy_list_wait_num = (TextView) rootView.findViewById(R.id.tv_wy_list_wait_num);
        mLlWorklistOnHandle = (LinearLayout) rootView.findViewById(R.id.ll_worklist_on_handle);
        mTvMyListHandleNum = (TextView) rootView.findViewById(R.id.tv_wy_list_handle_num);
        mTvServiceWaitNum = (TextView) rootView.findViewById(R.id.tv_service_wait_num);
        mTvServiceHandleNum = (TextView) rootView.findViewById(R.id.tv_service_handle_num);
        mTvWyListWaitNum = (TextView) rootView.findViewById(R.id.tv_wy_list_wait_num);
        mTvWyListHandleNum = (TextView) rootView.findViewById(R.id.tv_wy_list_handle_num);
        // The id comes from the R class of the module.newe.qwy package, not the app's own R.
        mRvList = (RecyclerView)rootView.findViewById(module.newe.qwy.R.id.rv_list);
        // The grid has four columns; full-width items use span 4 and tiles use span 1, so four
        // tiles fit in a row.
        mRvList.setLayoutManager(new GridLayoutManager(getSafeActivity(),4));
        // Replaces the list from the field initializer, so the adapter and the click and span
        // logic all share this new instance.
        mHomeBeanList = new ArrayList<>();
        mAdapter = new HomeFragmentListAdapter(mHomeBeanList, getSafeActivity());
        mRvList.setAdapter(mAdapter);
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {
        mLlQrScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSafeActivity().startActivity(new Intent(getSafeActivity(), QrCodeScanActivity_Smqy.class));
            }
        });
        // A tap anywhere on the container opens the service-order screen.
        FrameLayout flWorklistContainer = (FrameLayout) rootView.findViewById(R.id.fl_worklist_container);
        flWorklistContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ServiceOrderActivity.class);
                startActivity(intent);
            }
        });

        //otherIds为空时不显示任务工单模块
        LinearLayout fram_task = (LinearLayout) rootView.findViewById(R.id.fram_task);
        // The task section is shown only when the login info has a non-null, non-empty otherIds;
        // the report tap below checks the same condition.
        fram_task.setVisibility(CacheUtils.getLoginInfo().getOtherIds()!=null&&!CacheUtils.getLoginInfo().getOtherIds().isEmpty()?View.VISIBLE:View.GONE);

        // An empty listener still makes the view clickable, so taps on it are consumed and do
        // nothing.
        fram_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mLlWorklistOnWait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getContext());
                // The base address comes from the "address" key in the default preferences; if the
                // key is missing, the empty default yields a URL that starts at /h5/mytask.
                String address =prefs.getString("address","");
                // Gives <address>/h5/mytask/?accessToken=<token>, with the token read at tap time.
                String taskUrl = address+"/h5/mytask/?accessToken="+UserHelper.getToken();
                Utility.startH5Activity("待办任务",taskUrl, getActivity());
            }
        });
        mLlWorklistOnHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getContext());
                String address =prefs.getString("address","");
                // Builds the same page URL as the pending list, with #/finishToday appended after
                // the token.
                String taskUrl =address+"/h5/mytask/?accessToken="+UserHelper.getToken()+"#/finishToday";
                Utility.startH5Activity("已处理任务",taskUrl, getActivity());
            }
        });

        mLlCheckWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires login info and a non-empty attendance number; otherwise only a short
                // toast is shown.
                if (CacheUtils.getLoginInfo() != null && !TextUtils.isEmpty(CacheUtils.getLoginInfo().getAttendanceNumber())) {
                    // Built from the local H5 base, the CacheUtils token and the attendance
                    // number; the task pages use UserHelper's token instead.
                    String url = ConfigUtils.SERVER_LOACAL_H5+"idCard.html#/attence/" + CacheUtils.getToken() + "/" + CacheUtils.getLoginInfo().getAttendanceNumber();

                    // Opens the route path with the url as a string extra.
                    ARouter.getInstance()
                            .build("/ModuleCordovaPlugs/webView/CordovaWebActivity")
                            .withString("url", url)
                            .navigation();

                }else {
                    Toast.makeText(getContext(), "无考勤工号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG,"loginInfo:"+CacheUtils.getLoginInfo().toString());
                // Uses the same otherIds check as the task section's visibility; users without
                // otherIds get a toast instead of the page.
                if (CacheUtils.getLoginInfo().getOtherIds() != null && !CacheUtils.getLoginInfo().getOtherIds().isEmpty()) {
                    SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getContext());
                    String address =prefs.getString("address","");
                    // Same base page as the task lists, with #/srtask/repair appended.
                    String taskUrl = address+"/h5/mytask/?accessToken="+UserHelper.getToken()+"#/srtask/repair";
                    Utility.startH5Activity("报事",taskUrl, getActivity());
                }else {
                    Toast.makeText(getContext(), "无该功能使用权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Not used elsewhere in this fragment.
        mHomeFragemnt_smwyElement = new HomeFragemnt_SmwyElement();
        // Shown before the grid is built; it is dismissed only by a callback from the requests
        // started in onResume.
        showLoadingDialog();
        initHttpConstant();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three counts are re-requested on every resume, so they refresh after the user
        // returns from a page opened here.
        initRealestateNum();
        initHandlerWuyeWorklist();
        initServiceNum();
    }

    /**
     * Grows by 500 on each retry of initRealestateNum and is never reset, so the retry budget is
     * spent once for the life of the fragment. Later resumes still send the request, but failures
     * no longer retry once the budget is used up.
     */
    private int sleepTime = 0;
    /**
     * False from initView and true after onDestroyView; checked on the UI thread before each
     * delayed retry.
     */
    private boolean isCancelRequest;

    /**
     * 物业工单代办
     */
    private void initRealestateNum() {
        SharedPreferences prefs= PreferenceManager.getDefaultSharedPreferences(getContext());
        String address =prefs.getString("address","");
        // Gives <address>/uc/mobile/getTodoTaskNumber.
        String mUrl =  address+"/uc/mobile/getTodoTaskNumber";




        // Tagged with this fragment, so cancelTag in onDestroyView aborts it if it is still in
        // flight.
        GetRequest<RealestateBean> request = OkGo.<RealestateBean>get(mUrl).tag(this);
        request.params("accessToken",UserHelper.getToken());
        // Sent as GET query parameters, matching the parameters in HomeFragemnt_SmwyElement.
        request.params("clientType","1");
        request.execute(new BaseOkGoCallBack<RealestateBean>() {
            @Override
            public void onSuccess(Response<RealestateBean> response) {
                dissmissLoadingDialog();
                RealestateBean body = response.body();
                LogUtils.i(TAG,"获取待处理物业工单数量成功："+body.getRecord());
                // The pending-list entry is made visible only after a count has arrived.
                mLlWorklistOnWait.setVisibility(View.VISIBLE);
                mTv_wy_list_wait_num.setText(String.valueOf(body.getRecord()));
            }

            @Override
            public void onError(Response<RealestateBean> response) {
                dissmissLoadingDialog();
                LogUtils.i(TAG,"获取待处理物业工单数量失败：");
                //超过2秒就不请求了
                if (sleepTime <= 2000) {
                    // Retries run while sleepTime is at most 2000: it is 0, 500, 1000, 1500 and
                    // 2000 before each retry, so at most five retries follow the first attempt.
                    // The next failure sees 2500 and stops.
                    new Thread() {
                        public void run() {
                            super.run();
                            // The sleep runs on a background thread so the 500 ms delay does not
                            // block the UI thread; the retry itself is posted back to the UI
                            // thread.
                            SystemClock.sleep(500);
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the retry if the view was destroyed during the delay.
                                    if (!isCancelRequest) {
                                        initRealestateNum();
                                        sleepTime += 500;
                                    }
                                }
                            });
                        }
                    }.start();
                }
            }
            @Override
            public RealestateBean convertResponse(okhttp3.Response response) throws Throwable {
                // string() consumes the OkHttp body, so the body can be read only once here; Gson
                // then maps the raw JSON onto RealestateBean.
                String bodyString = response.body().string();
                Gson gson = new Gson();
                RealestateBean realestateBean = gson.fromJson(bodyString,RealestateBean.class);
                return realestateBean;
            }
        });
    }
    /**
     * 物业工单已办
     */
    private void initHandlerWuyeWorklist() {
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getContext());
        String address =prefs.getString("address","");
        String mUrl = address+"/uc/wf/task/processed/count";
        // Not tagged, so cancelTag in onDestroyView does not cancel this request.
        GetRequest<RealestateBean> request = OkGo.get(mUrl);
        // The token and client type go in headers here, whereas initRealestateNum sends them as
        // query parameters.
        request.headers("accessToken",UserHelper.getToken());
        request.headers("clientType","1");
        request.execute(new BaseOkGoCallBack<RealestateBean>() {
            @Override
            public void onSuccess(Response<RealestateBean> response) {
                dissmissLoadingDialog();
                RealestateBean body = response.body();
                LogUtils.i(TAG,"获取已完成物业工单数量成功："+body.getRecord());
                // The processed-list entry becomes visible only after its count arrives.
                mLlWorklistOnHandle.setVisibility(View.VISIBLE);
                mTvMyListHandleNum.setText(String.valueOf(body.getRecord()));
            }

            @Override
            public void onError(Response<RealestateBean> response) {
                // Unlike the pending count, a failure here is not retried.
                dissmissLoadingDialog();
                LogUtils.i(TAG,"获取已完成物业工单数量失败：");

            }
            @Override
            public RealestateBean convertResponse(okhttp3.Response response) throws Throwable {
                String bodyString = response.body().string();
                Gson gson = new Gson();
                RealestateBean realestateBean = gson.fromJson(bodyString,RealestateBean.class);
                return realestateBean;
            }
        });
    }
    /**
     * 我的工单查询
     */
    private void initServiceNum() {
       // Uses the SERVER_PERSONAL base from ConfigUtils rather than the saved "address"
       // preference.
       String mUrl = ConfigUtils.SERVER_PERSONAL + "/wo/getWoPendingAndProcessing";
        PostRequest<ServiceItemBean> request = OkGo.<ServiceItemBean>post(mUrl).tag(this);
        request.params("token",CacheUtils.getToken());
        // A POST with form fields for the CacheUtils token and the user id as owner.
        request.params("owner",CacheUtils.getUserId());
        request.execute(new BaseOkGoCallBack<ServiceItemBean>() {
            @Override
            public void onSuccess(Response<ServiceItemBean> response) {
                dissmissLoadingDialog();
                ServiceItemBean body = response.body();
                ServiceItemBean.DataBean data = body.getData();
                // If the response has no data, both service counts keep their previous text.
                if (data!=null){
                    mTvServiceWaitNum.setText(data.getPendingWo());
                    mTvServiceHandleNum.setText(data.getProcessingWo());
                }
            }

            @Override
            public void onError(Response<ServiceItemBean> response) {
                dissmissLoadingDialog();
            }
            @Override
            public ServiceItemBean convertResponse(okhttp3.Response response) throws Throwable {
                String bodyString = response.body().string();
                Gson gson = new Gson();
                ServiceItemBean serviceItemBean = gson.fromJson(bodyString,ServiceItemBean.class);
                return serviceItemBean;
            }
        });


    }
    /**
     * 添加数据
     */
    private void initHttpConstant()
    {
        // Null when no Auth has been stored, which selects the fallback grid in the else branch.
        Auth data = PreferencesHelper.getData(Auth.class);
        if (data!=null){
            List<Auth.RecordsBean> records = data.getRecords();
            LogUtils.i(TAG,"列表集合："+records.toString());
            for (int i = 0; i < records.size(); i++) {
                // Each record first contributes a full-width header (type 10, span 4) titled with
                // its desc.
                HomeListBean homeListBean = new HomeListBean();
                homeListBean.setTitle(records.get(i).getDesc());
                homeListBean.setItemType(10);
                homeListBean.setSpanSize(4);
                mHomeBeanList.add(homeListBean);
                List<Auth.RecordsBean.AppsBean> apps = records.get(i).getApps();
                // The record whose desc equals "查询" gets an extra fixed "服务单查询" tile ahead of its
                // own apps. The apps loops in both branches are otherwise identical.
                if ("查询".equals(records.get(i).getDesc())){
                    HomeListBean homeListBean1 = new HomeListBean();
                    homeListBean1.setItemType(11);
                    homeListBean1.setSpanSize(1);
                    homeListBean1.setTitle("服务单查询");
                    homeListBean1.setImageUrl("https://oss.example/S_PLUS/FORMAL/MODULE/ZY0002/20180927/%E6%9C%8D%E5%8A%A1%E5%8D%95%E6%9F%A5%E8%AF%A2@3x.png");
                    mHomeBeanList.add(homeListBean1);
                    for (int j = 0; j < apps.size(); j++) {
                        // Each app becomes a one-column tile (type 11) with its desc, icon and
                        // jump URL.
                        HomeListBean homeListBean2 = new HomeListBean();
                        homeListBean2.setTitle(apps.get(j).getDesc());
                        homeListBean2.setImageUrl(apps.get(j).getIcon());
                        homeListBean2.setJumpUrl(apps.get(j).getUrl());
                        homeListBean2.setItemType(11);
                        homeListBean2.setSpanSize(1);
                        mHomeBeanList.add(homeListBean2);
                    }

                }else {
                    for (int j = 0; j < apps.size(); j++) {
                        HomeListBean homeListBean3 = new HomeListBean();
                        homeListBean3.setTitle(apps.get(j).getDesc());
                        homeListBean3.setImageUrl(apps.get(j).getIcon());
                        homeListBean3.setJumpUrl(apps.get(j).getUrl());
                        homeListBean3.setItemType(11);
                        homeListBean3.setSpanSize(1);
                        mHomeBeanList.add(homeListBean3);
                    }
                }
        }
            // A full-width type 12 item closes the list. Example: a record with 2 apps and a "查询"
            // record with 1 app give header, 2 tiles, header, fixed tile, 1 tile, footer: 7 items
            // laid out in 5 grid rows.
            HomeListBean homeListBean4 = new HomeListBean();
            homeListBean4.setItemType(12);
            homeListBean4.setSpanSize(4);
            mHomeBeanList.add(homeListBean4);
            // Spans are read by position from mHomeBeanList, so every item's span must lie between
            // 1 and 4 for the four-column grid.
            mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return mHomeBeanList.get(position).getSpanSize();
                }
            });
            mAdapter.setNewData(mHomeBeanList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item comes from the tapped view's tag, not from the adapter position; a
                    // view with no tag ignores the tap.
                    HomeListBean homeListBean = (HomeListBean) view.getTag();
                    if (homeListBean != null) {
                        // The fixed tile has no jump URL, so it is matched by title and routed
                        // natively; every other tile opens its jump URL in the H5 container.
                        if ("服务单查询".equals(homeListBean.getTitle())){
                            jumpToServiceOrder();
                        }else {
                            Utility.moudlesToH5Activity(homeListBean.getTitle(),homeListBean.getJumpUrl(),getContext());
                        }
                    }
                }
                });
        }else {
            //没有权限数据时只显示"服务单查询"
            HomeListBean homeListBean = new HomeListBean();
            homeListBean.setItemType(10);
            homeListBean.setSpanSize(4);
            homeListBean.setTitle("查询");
            mHomeBeanList.add(homeListBean);

            HomeListBean homeListBean1 = new HomeListBean();
            homeListBean1.setItemType(11);
            homeListBean1.setSpanSize(1);
            homeListBean1.setTitle("服务单查询");
            homeListBean1.setImageUrl("https://oss.example/S_PLUS/FORMAL/MODULE/ZY0002/20180927/%E6%9C%8D%E5%8A%A1%E5%8D%95%E6%9F%A5%E8%AF%A2@3x.png");
            mHomeBeanList.add(homeListBean1);

            // The span lookup and click handling match the branch above.
            mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    return mHomeBeanList.get(position).getSpanSize();
                }
            });
            mAdapter.setNewData(mHomeBeanList);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeListBean homeListBean = (HomeListBean) view.getTag();
                    if (homeListBean != null) {

                        if ("服务单查询".equals(homeListBean.getTitle())){
                            jumpToServiceOrder();
                        }else {
                            Utility.moudlesToH5Activity(homeListBean.getTitle(),homeListBean.getJumpUrl(),getContext());
                        }

                    }
                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag stops any retry still waiting in its sleep thread; cancelTag aborts the tagged
        // in-flight requests, which are the pending and service counts.
        isCancelRequest = true;
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Opens the work-list hall through its ARouter path constant.
     */
    private void jumpToServiceOrder() {
        ARouter.getInstance()
                .build(Arouter_New_Qwy_Module_Path.WorkList.WorkListHallActivity)
                .navigation();
    }
}
