/*
 * Binds a SlidingTabLayout to a ViewPager whose pages come from WorkListPageAdapter. The titles
 * array is handed to the adapter, and the tab strip takes its tabs from that pager, so the array's
 * length and order define the tabs.
 */
package module.newe.qwy.worklList.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.test.module_commonconstrution.Base.fragment.BaseWorkFragment;
import com.flyco.tablayout.SlidingTabLayout;

import module.newe.qwy.R;
import module.newe.qwy.worklList.adapter.WorkListPageAdapter;

public class WorkListPageFragment extends BaseWorkFragment {
    /**
     * Tab labels, in order: all, pending, in progress, handled.
     */
    String[] titles = {"全部", "待处理", "处理中", "已处理"};



    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_work_list_page;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        SlidingTabLayout tab = (SlidingTabLayout) rootView.findViewById(R.id.tab);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_page);
        // Pages are managed by this fragment's child manager, not the activity's fragment manager.
        WorkListPageAdapter workListPageAdapter = new WorkListPageAdapter(getChildFragmentManager(),titles);
        viewPager.setAdapter(workListPageAdapter);
        // Must follow setAdapter, because the tab strip builds its tabs from the pager's adapter.
        tab.setViewPager(viewPager);

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener(View rootView, Bundle savedInstanceState) {

    }
}
