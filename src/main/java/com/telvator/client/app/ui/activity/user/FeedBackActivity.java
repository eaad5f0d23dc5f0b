/*
 * Collects free-text feedback and hands it to FeedBackPresenter when the submit button is tapped.
 * The presenter reports back through the FeedBackView callback, which closes the screen.
 */
package com.telvator.client.app.ui.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvator.client.app.R;
import com.telvator.client.app.base.BaseActivity;
import com.telvator.client.app.interfaces.FeedBackView;
import com.telvator.client.app.presenter.FeedBackPresenter;
import com.telvator.client.app.ui.views.wedgets.FrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity<FeedBackView, FeedBackPresenter> implements FeedBackView {
    @BindView(R.id.ll)
    TitleBar titlebar;
    @BindView(R.id.tv_finish)
    EditText text;
    @BindView(R.id.id_company_name)
    FrameStyleColorButton submit;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
          titlebar.setTitle(getString(R.string.feed_back));
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    /**
     * The entered text is passed to the presenter as is. Nothing in this method checks for empty
     * input.
     */
    @OnClick(R.id.id_company_name)
    public void onViewClicked() {
     presenter.submit(getText(text));
    }

    /**
     * FeedBackView callback; it ends the activity once the presenter reports that the submission
     * succeeded.
     */
    @Override
    public void submitSuccess() {
         finish();
    }
}
