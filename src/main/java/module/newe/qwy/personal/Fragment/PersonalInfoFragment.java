/*
 * Fragment that PersonalInfoActivity places in its fl_container. It supplies
 * fragment_personal_info as its layout, and its view, data and listener hooks add nothing more.
 */
package module.newe.qwy.personal.Fragment;

import android.os.Bundle;
import android.view.View;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;

import module.newe.qwy.R;

public class PersonalInfoFragment extends BaseWorkFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_info;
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
