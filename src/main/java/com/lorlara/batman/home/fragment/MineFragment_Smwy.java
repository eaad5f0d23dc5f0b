/*
 * Shows the personal page as one RecyclerView list: a profile header row, then menu entries from
 * the server, then a final settings row. initView sets up the list. initData puts an empty profile
 * bean at index 0, attaches the adapter and requests the menu, and onStart requests the profile
 * each time the fragment starts. Both requests go through PersonalInfoPresent and parse the body
 * with Gson. Each one edits mMenuList and then calls notifyDataSetChanged, and on error each
 * retries itself after 500 ms with its own counter.
 */
package com.lorlara.batman.home.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.test.module_commonconstrution.http.okgo.BaseOkGoCallBack;
import com.evritor.models.LoginCacheUtil;
import com.evritor.workform.utils.LogUtils;
import com.evritor.workform.view.LoadingView;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;
import com.shimaowy.maoguanjia.R;
import com.lorlara.batman.home.adapter.MinefragmentListAdapter_Smwy;
import com.lorlara.batman.home.bean.MineFragmentListInterface;
import com.lorlara.batman.home.bean.MinefragmentListBean;
import com.lorlara.batman.home.bean.RetFunctionModuleNavigate;
import com.lorlara.batman.person.bean.PerosonalInfoBean;
import com.lorlara.batman.person.mvp.PersonalInfoPresent;

import java.util.ArrayList;
import java.util.List;

import module.newe.qwy.home.fragment.PersonalFragment;

import okhttp3.Response;

/**
 * 个人页面
 */

public class MineFragment_Smwy extends PersonalFragment {
    /**
     * Created in initData, and both getPersonalInfo and initPersonalMenu call it, so initData must
     * have run before onStart triggers the profile request.
     */
    private PersonalInfoPresent mPresent;
    private static final String TAG = "MineFragment_Smwy";
    private RecyclerView mListView;
    private MinefragmentListAdapter_Smwy mMineMenuListAdapter;
    private PerosonalInfoBean mPerosonalInfoBean;
  /**
   * Index 0 holds the profile bean with item type 2. The profile request replaces that slot, the
   * menu request inserts M0506 at index 1 and appends other entries, and each change is followed
   * by notifyDataSetChanged on the adapter built from this list.
   */
  private List<MineFragmentListInterface> mMenuList;

    /**
     * 设置默认页面控件
     */
    public LoadingView mLoadingView;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_smwy_mine;
    }

    /**
     * Finds the loading view and the list by ids from module.newe.qwy.R, and gives the list a
     * LinearLayoutManager so rows are laid out vertically.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //设置默认页面控件
        mLoadingView = (LoadingView) rootView.findViewById(module.newe.qwy.R.id.id_loading);
        mListView = (RecyclerView) rootView.findViewById(module.newe.qwy.R.id.rv_list);
        mListView.setLayoutManager(new LinearLayoutManager(getSafeActivity()));

    }

    /**
     * Requests the profile on every start, so returning to the page refreshes the header row.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPersonalInfo();
    }

    /**
     * 请求用户信息
     */

    private int profileRetryTotalMs = 0;
    private void getPersonalInfo() {
        // All six arguments are null; the callback parses the body itself and swaps the header row
        // on success.
        mPresent.requestPersonalInfo(null, null, null, null, null, null, new BaseOkGoCallBack <PerosonalInfoBean>() {

            @Override
            public PerosonalInfoBean convertResponse(Response response) throws Throwable {
                // Reads the whole body as a string and maps it to PerosonalInfoBean with a new
                // Gson instance; an OkHttp response body can be read only once.
                String dataString = response.body().string();
                Gson gson = new Gson();
                PerosonalInfoBean personalInfo = gson.fromJson(dataString, PerosonalInfoBean.class);
                return personalInfo;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response <PerosonalInfoBean> response) {
                Log.d(TAG, "onSuccess: ");
                mPerosonalInfoBean = response.body();
                // Only a bean with non-null data replaces the header. With the list [placeholder,
                // M0506, M0501], remove(0) and add(0, bean) give [bean, M0506, M0501], so the menu
                // rows keep their places. Item type 2 is set again because the parsed bean is a
                // new object.
                if (null != mPerosonalInfoBean && null != mPerosonalInfoBean.getData()) {
                    mPerosonalInfoBean.setItemType(2);
                    mMenuList.remove(0);
                    mMenuList.add(0,mPerosonalInfoBean);
                    mMineMenuListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response <PerosonalInfoBean> response) {
                // Retries every 500 ms while profileRetryTotalMs is at most 2000, so there are at
                // most five retries (at profileRetryTotalMs 0, 500, 1000, 1500 and 2000). The
                // counter is never reset, so this limit covers all onStart calls of this instance
                // together.
                if (profileRetryTotalMs<=2000)
                {
                    // The 500 ms sleep runs on a new thread so the UI thread is not blocked. The
                    // request and the counter update are then posted back to the UI thread, so the
                    // counter is changed only there.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            SystemClock.sleep(500);
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPersonalInfo();
                                    profileRetryTotalMs = profileRetryTotalMs+500;
                                }
                            });


                        }
                    }.start();

                }
            }
        });
    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The placeholder bean at index 0 gives the header row a slot before any profile arrives,
        // so the profile request's onSuccess always has an item 0 to remove.
        mMenuList = new ArrayList<>();
        mPerosonalInfoBean = new PerosonalInfoBean();
        mPresent = new PersonalInfoPresent(getSafeActivity());
        mPerosonalInfoBean.setItemType(2);
        mMenuList.add(0,mPerosonalInfoBean);
        mMineMenuListAdapter = new MinefragmentListAdapter_Smwy(mMenuList, getSafeActivity());
        mListView.setAdapter(mMineMenuListAdapter);

       // The menu is requested only here and from its own retries, so each successful menu
       // response appends to the list built above.
       initPersonalMenu();
    }

    private int menuRetryTotalMs = 0;

    /**
     * 设置个人菜单
     */

    private void initPersonalMenu() {
        mPresent.requestMineMenu(new BaseOkGoCallBack <RetFunctionModuleNavigate>() {
            @Override
            public RetFunctionModuleNavigate convertResponse(Response response) throws Throwable {
                String dataString = response.body().string();
                LogUtils.d(TAG, dataString);
                Gson gson = new Gson();
                RetFunctionModuleNavigate retFunctionModuleNavigate = gson.fromJson(dataString, RetFunctionModuleNavigate.class);
                return retFunctionModuleNavigate;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response <RetFunctionModuleNavigate> response) {
                RetFunctionModuleNavigate retFunctionModuleNavigate = response.body();
                if (null != retFunctionModuleNavigate && null != retFunctionModuleNavigate.getData()) {
                    List <RetFunctionModuleNavigate.DataBean> pageList = retFunctionModuleNavigate.getData();

                    // Only pages whose code is M05 contribute entries; modules of other pages are
                    // ignored.
                    for (int i = 0; i < pageList.size(); i++) {
                        if (pageList.get(i).getCode().equals("M05")) //过滤部分编号
                        {
                            List<RetFunctionModuleNavigate.DataBean.ModulesBean> menuList = pageList.get(i).getModules();

                            for (int j = 0; j < menuList.size(); j++) {
                                RetFunctionModuleNavigate.DataBean.ModulesBean menuBean = menuList.get(j);

                                // M0506 is inserted at index 1, right under the header, wherever
                                // it appears among the modules; all other added modules are
                                // appended in server order.
                                if ("M0506".equals(menuBean.getCode()))
                                {
                                    mMenuList.add(1,menuBean);
                                }
                                else {
                                    switch (menuBean.getCode()) {
                                        // M0502 and M0503 are added only when the cached login
                                        // info has a non-null, non-empty otherIds; otherwise they
                                        // are skipped.
                                        case "M0502":
                                            if (LoginCacheUtil.getLoginInfo().getOtherIds() == null || LoginCacheUtil.getLoginInfo().getOtherIds().isEmpty()) {
                                            } else {
                                                mMenuList.add(menuBean);
                                            }
                                            break;

                                        case "M0503":
                                            if (LoginCacheUtil.getLoginInfo().getOtherIds() == null || LoginCacheUtil.getLoginInfo().getOtherIds().isEmpty()) {
                                            } else {
                                                mMenuList.add(menuBean);
                                            }
                                            break;
                                        default:
                                            mMenuList.add(menuBean);
                                            break;
                                    }
                                }


                            }
                        }
                    }
                }

                // The settings row is appended on every successful response, even when the body or
                // its data is null, so it ends the list. Example: modules M0501, M0506, M0502 with
                // empty otherIds give [header, M0501], then [header, M0506, M0501]; M0502 is
                // skipped, and the result is [header, M0506, M0501, 设置].
                MinefragmentListBean settingBean = new RetFunctionModuleNavigate.DataBean.ModulesBean();
                settingBean.setContent("设置");
                mMenuList.add(settingBean);
                mMineMenuListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response <RetFunctionModuleNavigate> response) {
                // Uses the same retry rule as the profile request, with its own counter
                // menuRetryTotalMs: at most five retries, 500 ms apart, never reset.
                if (menuRetryTotalMs<=2000)
                {
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            SystemClock.sleep(500);
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initPersonalMenu();
                                    menuRetryTotalMs = menuRetryTotalMs+500;
                                }
                            });


                        }
                    }.start();

                }
            }
        });
    }

    private void setPersonalInfo(PerosonalInfoBean perosonalInfoBean) {

    }
}
