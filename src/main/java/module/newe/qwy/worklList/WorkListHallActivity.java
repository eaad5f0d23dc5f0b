/*
 * Routed activity that shows one HallNewFragment in a frame container, passing it a registration
 * flag in its arguments and a fixed view status of 5; it loads no data and sets no listeners of
 * its own.
 */
package module.newe.qwy.worklList;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;
import com.evritor.workform.fragment.HallNewFragment;

import module.newe.qwy.R;

@Route(path = "/moduleNewOplus/WorkList/WorkListHallActivity")
public class WorkListHallActivity extends BaseQuickWorkActivity {
    @Override
    protected int getLayouRes() {
        return R.layout.activity_only_frame_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addFragment(R.id.fl_container, getFragment());
    }

    @NonNull
    public HallNewFragment getFragment() {
        HallNewFragment hallNewFragment = new HallNewFragment();
        Bundle bundle = new Bundle();
        // Arguments are attached here, before addFragment adds the fragment to the activity.
        bundle.putBoolean("key_code_is_register", true);
        hallNewFragment.setArguments(bundle);
        hallNewFragment.setViewByStatus(5);
        return hallNewFragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
