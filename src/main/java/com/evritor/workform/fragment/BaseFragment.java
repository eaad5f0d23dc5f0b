package com.evritor.workform.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A home page: initView runs once the activity is created, showView whenever the page becomes
 * visible, resetView when it is hidden. setViewByStatus is the status the home screen pushes.
 */
public class BaseFragment extends Fragment {

    private boolean mCreated;

    public void initView() {
    }

    public void showView() {
    }

    public void resetView() {
    }

    public void setViewByStatus(int status) {
    }

    /** True once the view is set up and the page is the visible one. */
    public boolean isShow() {
        return mCreated && getUserVisibleHint();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        mCreated = true;
        if (getUserVisibleHint()) {
            showView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (mCreated && changed) {
            if (isVisibleToUser) {
                showView();
            } else {
                resetView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        mCreated = false;
        super.onDestroyView();
    }
}
