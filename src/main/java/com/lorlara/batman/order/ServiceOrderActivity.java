/*
 * Screen with a white app bar, a back arrow that closes it and the header "服务工单", whose body is a
 * single ServiceOrderFragment placed in fl_container. onCreate sets the layout, binds views with
 * ButterKnife and then runs initView, initData and initListener in that order; the last two are
 * empty.
 */
package com.lorlara.batman.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;

import java.util.HashMap;

import module.newe.qwy.R;

public class ServiceOrderActivity extends BaseMethodActivity {

    @BindView(com.jph.takephoto.R.id.toolbar)
    Toolbar mToolbar;

    @BindView(com.telvator.client.app.R.id.tv_header)
    TextView mTvHeader;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.shimaowy.maoguanjia.R.layout.activity_smwy_order_service);
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // inflated layout, and initTopBar then uses mAppBar, mToolbar and mTvHeader.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initTopBar();
        HashMap<Integer, Fragment> fragmetMap = new HashMap<>();
        ServiceOrderFragment serviceOrderFragment = new ServiceOrderFragment();
        // The fragment gets status 5 before it is attached, and its network-error handler calls
        // showViewByStatus with the same value.
        serviceOrderFragment.setViewByStatus(5);
        fragmetMap.put(0, serviceOrderFragment);
        FrameLayout layout = (FrameLayout) findViewById(com.telvator.client.app.R.id.fl_container);
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fl_container, so the container only ever holds
        // this one.
        ts.replace(com.telvator.client.app.R.id.fl_container, serviceOrderFragment);
        ts.commit();

    }

    private void initTopBar(){
        mAppBar.setBackgroundResource(R.color.theme_white);
        mToolbar.setNavigationIcon(com.shimaowy.maoguanjia.R.drawable.btn_back);
        // 标题栏返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvHeader.setText("服务工单");
        mTvHeader.setTextColor(getResources().getColor(R.color.reverse_three));

    }

    private void initData() {

    }


    private void initListener() {

    }


}
