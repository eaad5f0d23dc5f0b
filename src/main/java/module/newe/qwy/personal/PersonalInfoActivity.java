/*
 * Routed personal information screen that uses the single-frame layout, sets its top-bar title,
 * and hosts PersonalInfoFragment, which carries the content.
 */
package module.newe.qwy.personal;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import module.newe.qwy.R;
import module.newe.qwy.base.activity.BaseTopbarWorkActivity;
import module.newe.qwy.personal.Fragment.PersonalInfoFragment;

@Route(path = "/moduleNewOplus/personal/PersonalInfoActivity")
public class PersonalInfoActivity extends BaseTopbarWorkActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_only_frame_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        setTitleString("个人信息");
        // A new PersonalInfoFragment goes into fl_container, which activity_only_frame_layout must
        // define.
        addFragment(R.id.fl_container, new PersonalInfoFragment());
    }
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }

}
