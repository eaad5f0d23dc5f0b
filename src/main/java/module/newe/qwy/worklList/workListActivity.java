/*
 * Routed activity with a top toolbar headed "service work orders" whose back icon finishes the
 * activity, hosting a WorkListPageFragment in its container. The top bar is set up before the
 * fragment is added. ButterKnife binding runs in onCreate, after the superclass call.
 */
package module.newe.qwy.worklList;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;

import module.newe.qwy.R;
import module.newe.qwy.worklList.fragment.WorkListPageFragment;

@Route(path = "/moduleNewOplus/workList/workListActivity")
public class workListActivity extends BaseQuickWorkActivity {
    @Override
    protected int getLayouRes() {
        return R.layout.activity_fragment_container_with_top;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopBar();
        addFragment(R.id.fl_container , new WorkListPageFragment());
    }

    private void initTopBar() {
        TextView tvheader = ((TextView) findViewById(R.id.tv_header));
        tvheader.setText("服务工单");
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.button_back);
        // Back navigation only finishes this activity and does nothing else.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


}
