/*
 * Base for screens locked to portrait that always show a top bar with a back button and a title.
 * It plugs into BaseActivity2018's onCreate: the no-title window feature is requested before the
 * layout is set, the top bar layout is added, and then the toolbar becomes the action bar with its
 * navigation click finishing the activity. Subclasses supply only the title text and the hooks
 * that remain.
 */
package com.evritor.workform.wallet.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.module.workform.R;

public abstract class BasePortraitActivity extends BaseActivity2018 {

    /**
     * BaseActivity2018.onCreate calls this before setContentView.
     */
    @Override
    public void setBeforSetContentView() {
        super.setBeforSetContentView();
        //requestFeature()必须放在加载布局文件之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public boolean getDisableTopbarCreate() {
        return false;
    }

    @Override
    protected int getTopbarView() {
        return R.layout.layout_top_bar_2018;
    }

    @Override
    protected void initTopBarView(View view) {
        // Lookups go through the activity rather than view, which works because the top bar is
        // already added to ll_root when this runs.
        TextView mTvHeader = (TextView) findViewById(R.id.tv_header);
        final AppBarLayout mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override

            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }

        }); // 设置监听
        // The toolbar must be the support action bar before getSupportActionBar() is used two
        // lines below, or that call returns null.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.button_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false); // 隐藏ActionBar本身的文字
        // Called during super.onCreate, so getTitleString must not depend on fields that
        // subclasses set later in their own onCreate.
        mTvHeader.setText(getTitleString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only after the base class has built the layout.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected abstract String getTitleString();

}
