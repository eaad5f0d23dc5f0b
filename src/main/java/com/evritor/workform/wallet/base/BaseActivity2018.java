/*
 * Builds every screen from a shared shell layout whose LinearLayout ll_root gets an optional top
 * bar and then the subclass's content layout. Subclasses supply the layouts and the view, listener
 * and top bar hooks, which onCreate calls in a fixed order. The activity is registered with
 * ActivityUtils on create and removed on destroy, and StatUtils is told of each resume and pause.
 */
package com.evritor.workform.wallet.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.test.module_commonconstrution.Base.utils.ActivityUtils;
import com.evritor.workform.utils.StatUtils;
import com.module.workform.R;

/**
 * Base抽象类
 *
 */
public abstract class BaseActivity2018 extends AppCompatActivity {

    protected abstract int getLayoutRes();

    protected abstract void initView(ViewGroup rootView);

    protected abstract void initListener(ViewGroup rootView);

    protected abstract boolean getDisableTopbarCreate();

    protected abstract int getTopbarView();

    protected abstract void initTopBarView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityUtils.getInstance().addActivity(this);
        // The theme is set before any layout is inflated so that the shell and content views use
        // it.
        setTheme(R.style.AppBaseTheme);
        // Hook for work that must run before setContentView, such as window feature requests; it
        // does nothing by default.
        setBeforSetContentView();
        setContentView(R.layout.activity_only_linear_layout);

        // rootView is the window's content frame, and the subclass hooks receive it, so they can
        // find views in both the top bar and the content.
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

        LinearLayout llRoot = (LinearLayout) rootView.findViewById(R.id.ll_root);

        // Adding the top bar before the content places it first in the vertical LinearLayout, so
        // it sits above the content.
        if (!getDisableTopbarCreate()) {
            View TopBarView = View.inflate(this, getTopbarView(), null);
            llRoot.addView(TopBarView);
            initTopBarView(TopBarView);
        }
        View contentView = View.inflate(this, getLayoutRes(), null);
        llRoot.addView(contentView);

        // Views are looked up first, then data is loaded, then listeners are attached, so
        // listeners can rely on the views already being set up.
        initView(rootView);
        initData(rootView);
        initListener(rootView);

    }

    public void setBeforSetContentView() {

    }

    private void initData(ViewGroup rootView) {


    }

    @Override
    protected void onDestroy() {
        ActivityUtils.getInstance().removeActivity(this);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.onPause(this);
    }

    /**
     * Each call resets the shared Resources to a default Configuration, so resources resolve with
     * default settings such as a font scale of 1 instead of the device's.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    /**
     * Only the class of the given object is used; a fresh instance of that class is started.
     */
    public void startActivity(Activity activity) {
        startActivity(new Intent(this, activity.getClass()));
    }
}
