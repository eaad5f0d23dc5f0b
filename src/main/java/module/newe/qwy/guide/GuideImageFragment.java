/*
 * Single guide page fragment that inflates the guide image layout; its view, data and listener
 * hooks are empty.
 */
package module.newe.qwy.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;

import module.newe.qwy.R;

/**
 * Describe: GuideImageFragment
 */
@SuppressLint("ValidFragment")
public class GuideImageFragment extends BaseWorkFragment {
    int mImageRes;

    public GuideImageFragment() {
    }

    /**
     * Stores the resource id passed by the pager adapter. A fragment the system rebuilds goes
     * through the no-argument constructor instead, so mImageRes is then 0.
     */
    @SuppressLint("ValidFragment")
    public GuideImageFragment(int ImageRes) {
        this.mImageRes = ImageRes;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_guide_image;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }
}
