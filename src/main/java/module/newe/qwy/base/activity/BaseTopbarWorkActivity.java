/*
 * Base for top-bar screens. After the parent has built the root and the top bar, it inflates the
 * subclass layout into the root. It then calls initView, initData and initListener in that order,
 * passing each the same root view.
 */
package module.newe.qwy.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Describe: 所有带topbar 的页面需要继承该类
 */

public abstract class BaseTopbarWorkActivity extends BaseTopBarActvitiy {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating against the root with attach set to false gives the view the root's
        // LinearLayout params before it is added.
        View rootView = getLayoutInflater().inflate(getLayoutRes(), mRootLinearLayout, false);
        mRootLinearLayout.addView(rootView);
        initView(rootView, savedInstanceState);
        initData(rootView, savedInstanceState);
        initListener(rootView, savedInstanceState);
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initData(View rootView, Bundle savedInstanceState);

    protected abstract void initListener(View rootView, Bundle savedInstanceState);


}
