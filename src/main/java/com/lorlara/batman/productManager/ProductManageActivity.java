/*
 * Shows a quality-control screen (品控管理): a white top bar whose back arrow closes the activity,
 * above a ViewPager of four ProductManageFragment pages driven by a SlidingTabLayout. onCreate
 * inflates the layout, binds the annotated view fields, and then runs init, which builds the pages
 * and connects the tabs. The pages differ only in the title_type string passed in each fragment's
 * arguments.
 */
package com.lorlara.batman.productManager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.HashMap;

import module.newe.qwy.R;

public class ProductManageActivity extends BaseMethodActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; reading any of these fields before that call gives
     * null.
     */
    @BindView(com.jph.takephoto.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(module.newe.qwy.R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(com.telvator.client.app.R.id.tv_header)
    TextView mTvHeader;
    @BindView(module.newe.qwy.R.id.iv_image_right)
    ImageView mIvImageRight;
    @BindView(module.newe.qwy.R.id.tv_right)
    TextView mTvRight;
    @BindView(com.shimaowy.maoguanjia.R.id.tab)
    SlidingTabLayout mTab;
    @BindView(com.shimaowy.maoguanjia.R.id.view_page)
    ViewPager mViewPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.shimaowy.maoguanjia.R.layout.activity_smwy_product_manage);
        // Binding must follow setContentView, because the binder looks the ids up under the
        // window's decor view. It must also come before init, which reads the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initTopBar();
        // The keys are page positions 0 to 3, and they line up with the indexes of the titles
        // array below.
        HashMap<Integer, Fragment> fragmetMap = new HashMap<>();
        Bundle bundle = new Bundle();
        // The "全部" tab gets an empty title_type; the others the type ids of RealEstateElement.
        bundle.putString("title_type","");
        ProductManageFragment productManageFragment0 = new ProductManageFragment();
        productManageFragment0.setArguments(bundle);

        fragmetMap.put(0, productManageFragment0);

         // Each fragment gets a fresh Bundle because setArguments keeps the Bundle it is given.
         // Reusing one Bundle would leave every page with the last title_type put into it.
         bundle = new Bundle();
        bundle.putString("title_type","1");
        ProductManageFragment productManageFragment1 = new ProductManageFragment();
        productManageFragment1.setArguments(bundle);
        fragmetMap.put(1,productManageFragment1 );

        bundle = new Bundle();
        bundle.putString("title_type","3");
        ProductManageFragment productManageFragment2 = new ProductManageFragment();
        productManageFragment2.setArguments(bundle);
        fragmetMap.put(2,productManageFragment2);
        // Types are not in numeric order by position: position 2 (维修) gets type 3, and position 3
        // (保洁) gets type 2.
        bundle = new Bundle();
        bundle.putString("title_type","2");
        ProductManageFragment productManageFragment3 = new ProductManageFragment();
        productManageFragment3.setArguments(bundle);
        fragmetMap.put(3,productManageFragment3 );

        // One array labels both the pages and the tabs. It needs an entry for every key in
        // fragmetMap, because getPageTitle indexes it by position.
        String titles[] = new String[]{"全部", "安全", "维修", "保洁"};
        PagerAdapter productPageAdapter = new ProductManagePageAdapter(getSupportFragmentManager(), fragmetMap, titles);
        mViewPage.setAdapter(productPageAdapter);
        // The tab strip takes its labels from titles and follows the page selected in mViewPage.
        mTab.setViewPager(mViewPage, titles);
    }

    private void initTopBar() {
        mAppBar.setBackgroundResource(R.color.theme_white);
        mToolbar.setNavigationIcon(com.shimaowy.maoguanjia.R.drawable.btn_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this activity.
                finish();
            }
        });
        mTvHeader.setText("品控管理");
        mTvHeader.setTextColor(getResources().getColor(module.newe.qwy.R.color.reverse_three));

    }

    private void initData() {

    }

    private void initListener() {

    }


}
