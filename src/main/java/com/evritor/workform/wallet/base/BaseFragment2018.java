/*
 * Fragment base that inflates a subclass-chosen layout and then, once the host activity is
 * created, runs the view, data and listener hooks on it in that order. It also keeps the attached
 * activity for later use.
 */
package com.evritor.workform.wallet.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment2018 extends Fragment {

    /**
     * Per instance, so it holds the activity this fragment is attached to.
     */
    Activity mActivity;
    /**
     * Set by onCreateView and read in onActivityCreated to run the init hooks.
     */
    private View mRootView;

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    protected abstract void initListener(View rootView);

    protected abstract void initData(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutRes(), container, false);

        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the hooks when no view was created.
        if (mRootView != null) {
            initView(mRootView);
            initData(mRootView);
            initListener(mRootView);
        }
    }

    /**
     * Returns the activity this fragment was last attached to.
     */
    public Activity getSafeActivity() {
        return mActivity;
    }

}
