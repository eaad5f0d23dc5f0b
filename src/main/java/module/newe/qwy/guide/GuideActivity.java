/*
 * Routed guide screen that shows a view pager filled by the guide pager adapter. initData and
 * initListener do nothing.
 */
package module.newe.qwy.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.test.module_commonconstrution.Base.activity.BaseQuickWorkActivity;

import java.util.ArrayList;
import java.util.List;

import module.newe.qwy.R;

@Route(path = "/moduleNewOplus/Gudie/GuideActivity")
public class GuideActivity extends BaseQuickWorkActivity {
    @Override
    protected int getLayouRes() {
        return R.layout.activity_guide_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_page);
        // The adapter makes one page per entry in this list, and its page count is the list size.
        // The list is created empty here, so the pager starts with no pages.
        List<Integer> stringList = new ArrayList<>();
        PagerAdapter pageAdapter = new GuideViewpageAdapter(getSupportFragmentManager(),stringList);
        viewPager.setAdapter(pageAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
