/*
 * Fragment on the BaseWorkFragment lifecycle that returns 0 as its layout id and does no work in
 * its view, data or listener hooks.
 */
package module.newe.qwy.home.fragment;

import android.os.Bundle;
import android.view.View;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;

public class PersonalFragment extends BaseWorkFragment{
    @Override
    protected int getLayoutRes() {
        // Returns 0 rather than a layout resource; whatever happens with 0 is decided in the base
        // class.
        return 0;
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
