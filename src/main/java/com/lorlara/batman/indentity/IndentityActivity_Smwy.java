/*
 * Shows an identity screen: a toolbar with a back button and a right-hand action that opens a web
 * page in a routed web view, above a RecyclerView of mixed topic and list rows. onCreate inflates
 * the layout, binds the views, then runs the init steps in a fixed order, since the listener setup
 * reads the adapter and the empty view that initView creates. The list starts empty, so the
 * adapter's empty view shows first, and a button in that empty view fills the list with
 * placeholder rows.
 */
package com.lorlara.batman.indentity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.test.module_commonconstrution.Base.activity.BaseAttributeActivity;
import com.example.test.module_commonconstrution.arouter.Arouter_Old_Qwy_Module_Path;
import com.evritor.workform.utils.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import module.newe.qwy.R;

public class IndentityActivity_Smwy extends BaseAttributeActivity {

    @BindView(com.jph.takephoto.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(com.telvator.client.app.R.id.tv_header)
    TextView mTvHeader;
    @BindView(R.id.iv_image_right)
    ImageView mIvImageRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(com.shimaowy.maoguanjia.R.id.list_view)
    RecyclerView mListView;


    /**
     * Backing list handed to the adapter; rows are appended to it directly and the adapter is then
     * told to refresh.
     */
    private List<IndentityListBean> mIndentityList;
    private BaseMultiItemQuickAdapter mIndentityListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.shimaowy.maoguanjia.R.layout.activity_smwy_indentity);
        // Must follow setContentView, since binding looks the views up in the inflated layout and
        // fails when a required view is missing.
        ButterKnife.bind(this);
        init();
    }


    /**
     * initListener must run after initView, because it reads the adapter and the empty view that
     * initView sets up.
     */
    private void init() {
        initTopBar();
        initView();
        initData();
        initListener();
    }

    private void initTopBar() {
        mAppBar.setBackgroundResource(R.color.theme_white);
        mToolbar.setNavigationIcon(com.shimaowy.maoguanjia.R.drawable.btn_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvHeader.setText("身份认证");
        mTvHeader.setTextColor(getResources().getColor(R.color.reverse_three));
        mTvRight.setText("认证");
        mTvRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(Arouter_Old_Qwy_Module_Path.Property.PropertyServiceActivity).withString("key_html_title", "认证");
                // The address carries the logged-in user's phone number and the current token as
                // path segments, both read from CacheUtils at click time rather than at startup.
                String url="https://idcard.example:8443/html5/www/idCard.html#/authEntication/"+ CacheUtils.getLoginInfo().getTel()+"/"+CacheUtils.getToken();
                // Hands the address to the web view activity through the router under the key url.
                ARouter.getInstance().build("/ModuleCordovaPlugs/webView/CordovaWebActivity").withString("url", url).navigation();
            }
        });
    }



    private void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mIndentityList = new ArrayList<>();
        mIndentityListAdapter = new IndentityListAdapter(mIndentityList);
        // The adapter is bound to the RecyclerView before setEmptyView, which builds the empty
        // layout for that RecyclerView.
        mIndentityListAdapter.bindToRecyclerView(mListView);
        mIndentityListAdapter.setEmptyView(com.shimaowy.maoguanjia.R.layout.layout_identity_empty_view);
        mListView.setAdapter(mIndentityListAdapter);

    }

    private void initData() {

    }

    private void initListener() {
        // Fires only for child views the adapter registered with addOnClickListener; of those,
        // only tv_add, which topic rows register, is handled here.
        mListView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case com.shimaowy.maoguanjia.R.id.tv_add:
                        Toast.makeText(IndentityActivity_Smwy.this,"添加了团队",0).show();
                        break;
                }
            }
        });


        // Looks up the button inside the empty view set in initView, so this depends on that call
        // having run first.
        TextView mGotoIdentity = mIndentityListAdapter.getEmptyView().findViewById(com.shimaowy.maoguanjia.R.id.tv_go_to_identity);
        mGotoIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //更新布局
                for (int i = 0; i < 12; i++) {
                    // Every fourth index is a topic row: for i from 0 to 11, indices 0, 4 and 8
                    // give three topic rows and the other nine give list rows. Each click appends
                    // another twelve rows and never clears the list.
                    if(i%4==0)
                    {
                        IndentityListBean entity = new IndentityListBean();
                        entity.setItemType(IndentityListAdapter.TOPICT_TYPE);
                        mIndentityList.add(entity);
                    }else
                    {
                        IndentityListBean entity = new IndentityListBean();
                        entity.setItemType(IndentityListAdapter.LIST_TYPE);
                        mIndentityList.add(entity);

                    }
                }

                // Once the list is non-empty, the adapter draws the rows in place of the empty
                // view.
                mIndentityListAdapter.notifyDataSetChanged();

            }
        });


    }




}
