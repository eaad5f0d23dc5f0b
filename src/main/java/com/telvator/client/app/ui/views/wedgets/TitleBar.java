/*
 * Title bar that inflates view_title into itself, binds the child views with ButterKnife, and
 * exposes setters for the title, a right-hand text and two right-hand images with their click
 * listeners. Each text and image setter also makes its view visible, so other views keep the
 * visibility view_title gives them until set. The back image is shown at construction, and
 * clicking it finishes the host, which requires the view's Context to be an Activity.
 */
package com.telvator.client.app.ui.views.wedgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvator.client.app.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    /**
     * Kept from the constructor for the string lookup in setTitle.
     */
    private Context context;

    @BindView(R.id.list_building)
    ImageView ivBack;
    @BindView(R.id.list_city)
    TextView tvTitle;
    @BindView(R.id.tv_skill_range)
    TextView tvRight;
    @BindView(R.id.tv_ticket_end)
    ImageView ivRight;
    @BindView(R.id.tv_end_date)
    ImageView ivRightTwo;
    @BindView(R.id.list_area_details)
    RelativeLayout rlTitlebar;

    private int[] colors;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Passing this as root attaches view_title's root as a child of this FrameLayout;
        // ButterKnife.bind must come after, since it finds the ids in those inflated views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title, this);
        ButterKnife.bind(this, this);
        // Back is visible by default; callers use hideBack to remove it.
        showBack();
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        if (title.equals(context.getString(R.string.address_setting))) {
        }
    }


    public void showBack() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
    }


    public void hideBack() {
        ivBack.setVisibility(View.GONE);
    }

    /**
     * Only ivBack registers this listener, so every click here is a back click; the cast throws
     * ClassCastException if the Context is not an Activity.
     */
    @Override
    public void onClick(View v) {
        ((Activity) getContext()).finish();
    }

    /**
     * 列表页右上的文字
     *
     * @param title      文本内容
     * @param resourceId 颜色
     */
    public void setRightContent(String title, int resourceId) {
        tvRight.setVisibility(View.VISIBLE);
        // setTextColor takes a color value, so the argument must be a resolved ARGB color int
        // rather than an R.color id.
        tvRight.setTextColor(resourceId);
        tvRight.setText(title);
    }

    public void setRightContent(String title) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(title);
    }

    public String getRightContent() {
        // Reads the TextView itself, so the result reflects text from the layout or from either
        // setRightContent.
        return tvRight.getText().toString();
    }

    /**
     * 列表页右上的文字的点击事件
     */
    public void setRightOnClick(OnClickListener onClick) {
        tvRight.setOnClickListener(onClick);
    }

    /**
     * 顶部导航右边的图片
     */
    public void setRightImage() {
        // Reveals whatever image the layout already gives ivRight.
        ivRight.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int resourceId) {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(resourceId);
    }

    public void setRightImgOnClick(OnClickListener onClick) {
        ivRight.setOnClickListener(onClick);
    }

    public void setTransparentColor() {
        // Changes the background of the inner RelativeLayout, not of this FrameLayout.
        rlTitlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
    }
    public void setRightImageTwo() {
        ivRightTwo.setVisibility(View.VISIBLE);
    }
    public void setRightImageTwo(int resourceId) {
        ivRightTwo.setVisibility(View.VISIBLE);
        ivRightTwo.setImageResource(resourceId);
    }
    public void setRightImgOnClickTwo(OnClickListener onClick) {
        ivRightTwo.setOnClickListener(onClick);
    }
}
