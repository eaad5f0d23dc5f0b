/*
 * Base activity that builds each screen as a vertical root layout with a top bar added as its
 * first child. onCreate sets the shared content view, inflates the top bar, attaches it and then
 * wires the title view and back navigation. Subclasses append their own content to the root layout
 * afterward and set the title through setTitleString.
 */
package module.newe.qwy.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.test.module_commonconstrution.Base.activity.BaseMethodActivity;

import module.newe.qwy.R;

/**
 * Describe: 封装统一的topbar
 */

public class BaseTopBarActvitiy extends BaseMethodActivity {
    /**
     * Public and filled in onCreate, so subclasses can add content below the top bar.
     */
    public LinearLayout mRootLinearLayout;
    private View mTopView;
    private TextView mTvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBeforSetContentView();
        setContentView(R.layout.activity_only_linear_layout);
        // Inflated with no parent; addView below makes it the first child of the root.
        mTopView = View.inflate(this, getTopBarLayout(), null);
        mRootLinearLayout = (LinearLayout) findViewById(R.id.ll_root);
        mRootLinearLayout.addView(mTopView);
        initTopBar();
    }

    /**
     * 初始化标题和返回按钮
     */
    private void initTopBar() {
        // 默认的topbar 为 layout_top_bar_2018 控件的id 为 tv_header
        if (getTopBarLayout() == R.layout.layout_top_bar_2018) {
            mTvTitle = (TextView) mTopView.findViewById(R.id.tv_header);
            Toolbar toolbar = (Toolbar) mTopView.findViewById(R.id.toolbar);
            // Only this layout gets a back icon, but both branches finish the activity when
            // navigation is clicked.
            toolbar.setNavigationIcon(R.drawable.button_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (getTopBarLayout() == R.layout.layout_top_bar_bg_white_2018) {
            mTvTitle = (TextView) mTopView.findViewById(R.id.tv_header);
            Toolbar toolbar = (Toolbar) mTopView.findViewById(R.id.toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * 设置标题字符串
     */
    public void setTitleString(String titleString) {
        // mTvTitle stays null when the top bar layout matches neither branch in initTopBar, and
        // the title is then ignored.
        if (mTvTitle != null) {
            mTvTitle.setText(titleString);
        }

    }

    /**
     * @return topBar 的布局资源
     */
    private int getTopBarLayout() {
        // Private and fixed, so initTopBar always takes its first branch.
        return R.layout.layout_top_bar_2018;
    }

    /**
     * 在setContentView之前调用
     */
    private void setBeforSetContentView() {

    }

    /**
     * 获取topBar
     */
    public View getTopView() {
        return mTopView;
    }

    /**
     * 获取根布局 LinearLayout
     */
    public LinearLayout getRootLinearLayout() {
        return mRootLinearLayout;
    }
}
