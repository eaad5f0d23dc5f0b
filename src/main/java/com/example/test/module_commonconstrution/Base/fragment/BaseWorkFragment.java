/*
 * Gives subclasses a fixed setup sequence. onCreateView inflates getLayoutRes without attaching
 * it, and onViewCreated stores the root view. onActivityCreated then passes that view to initView,
 * initData and initListener, in that order.
 */
package com.example.test.module_commonconstrution.Base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 *
 * fragment
 *
 *
 */

public abstract class BaseWorkFragment extends BaseMethodFragment {

    View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Passes false because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutRes(), container, false);

    }

    protected abstract int getLayoutRes();


    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // Stored here so the init calls in onActivityCreated, which run later in the lifecycle,
        // receive this view.
        mRootView = rootView;
        super.onViewCreated(rootView, savedInstanceState);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        initView(mRootView, savedInstanceState);

        initData(mRootView, savedInstanceState);

        initListener(mRootView, savedInstanceState);

    }

    protected abstract void initView(View mRootView, @Nullable Bundle savedInstanceState);

    protected abstract void initData(View mRootView, @Nullable Bundle savedInstanceState);

    protected abstract void initListener(View mRootView, @Nullable Bundle savedInstanceState);
}
