/*
 * Extends ListView with pull-to-refresh at the top and load-more at the bottom. Both use a header
 * or footer that is hidden by a negative top padding equal to its own measured height.
 * onTouchEvent follows a drag from the first item through three header states and calls the
 * listener's onRefreshing when the user releases past full height. onScroll records the first
 * visible position and whether the last row is visible, and onScrollStateChanged uses these to
 * show the footer and call onLoading. The owner must call refreshFinish or loadFinish afterward to
 * clear isRefreshing or isLoadingMore, because while either is set no new refresh or load starts.
 */
package com.evritor.workform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.workform.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 自定义可下拉刷新的 ListView
 */

public class RefreshListView extends ListView implements AbsListView.OnScrollListener{
    private static  final String TAG = "RefreshListView";
    /**
     * The three header states; currentState holds one of them, and refreshHeaderView maps each one
     * to the arrow, the spinner and the label.
     */
    private final int DOWN_PULL_REFRESH = 0;// 下拉刷新
    private final int RELEASE_REFRESH = 1;// 释放刷新
    private final int REFRESHING = 2;// 正在刷新

    private View headerView; // 头布局对象
    private int headerViewHeight; // 头布局高度
    /**
     * Raw y of the last ACTION_DOWN; ACTION_MOVE measures the drag distance from here.
     */
    private int startY; // down 动作在 y 轴的初始位置
    private int currentState = DOWN_PULL_REFRESH; // 当前头布局状态(默认为下拉刷新)
    private boolean isLoadingMore = false; //是否正在加载更多
    /**
     * Updated by onScroll; the header only follows the finger while this is 0.
     */
    private int firstVisibleItemPosition; // 显示在手机屏幕中第一个 item 的下标位置

    private Animation upAnimation; // 向上旋转的动画
    private Animation downAnimation; // 向下旋转的动画

    private ImageView ivArrow; // 箭头 ImageView
    private ProgressBar mProgressBar; // 圆形进度条
    private TextView tvState; // 状态 TextView
    private TextView tvLastUpdateTime;

    private View footerView; // 底部布局对象
    private int footerViewHeight; // 底部布局的高度
    private ProgressBar footerPB;  //底部加载更多的进度条
    private TextView footerTV; //底部加载更多的文本信息
    /**
     * Off by default, so onScrollStateChanged never starts a load-more until setLoadEnable(true)
     * is called.
     */
    private boolean  mLoadEnable = false; //是否开启加载更多功能
    /**
     * Set on entering REFRESHING and cleared only by hideHeaderView; while true, header dragging
     * and load-more are skipped.
     */
    private boolean isRefreshing = false;
    private boolean  isScrollToBottom; //是否滑动到了底部

    private OnListViewRefreshListener mOnRefershListener;


    public void setOnRefreshListener(OnListViewRefreshListener mOnRefershListener) {
        this.mOnRefershListener = mOnRefershListener;
    }

    /**
     * The list registers itself as its own scroll listener; a later setOnScrollListener from
     * outside would replace it, and firstVisibleItemPosition and isScrollToBottom would then stop
     * updating.
     */
    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderView();
        initFooterView();
        initAnimation();
        setOnScrollListener(this);
    }


    private void initFooterView() {
        // measure(0, 0) passes UNSPECIFIED specs, so the footer reports its natural height before
        // any layout pass; a top padding of minus that height then collapses it out of sight while
        // it stays in the list.
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);

        footerPB = (ProgressBar) footerView.findViewById(R.id.id_pb);
        footerTV = (TextView) footerView.findViewById(R.id.tv_info);

        // 提前手动测量尺寸
        footerView.measure(0, 0);

        // 获取测量后的高度
        footerViewHeight = footerView.getMeasuredHeight();

        // 将 footerViewHeight 高度隐藏起来
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        addFooterView(footerView);
    }


    /**
     * 初始化头布局
     */
    private void initHeaderView() {
        // The header uses the same measure-then-negative-padding approach as the footer;
        // headerViewHeight is also the distance, at half the finger speed, that the user must pull
        // to reveal it fully.
        headerView = View.inflate(getContext(), R.layout.listview_header, null);
        ivArrow = (ImageView) headerView
                .findViewById(R.id.iv_listview_header_arrow);
        mProgressBar = (ProgressBar) headerView
                .findViewById(R.id.pb_listview_header);
        tvState = (TextView) headerView
                .findViewById(R.id.tv_listview_header_state);
        tvLastUpdateTime = (TextView) headerView
                .findViewById(R.id.tv_listview_header_last_update_time);

        // Shows the time at construction; hideHeaderView rewrites it after each finished refresh.
        tvLastUpdateTime.setText("更新于：" + getLastUpdateTime());

        // 提前测量尺寸:将头布局隐藏
        headerView.measure(0, 0);
        // 测量后的高度
        headerViewHeight = headerView.getMeasuredHeight();

        // 将 headerViewHeight 高度隐藏起来
        headerView.setPadding(0, -headerViewHeight, 0, 0);

        addHeaderView(headerView);
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Both rotations pivot on the arrow's center and keep their end angle. Up turns the arrow
        // from 0 to -180 degrees, and down continues from -180 to -360, so alternating them flips
        // the arrow back and forth without a jump.
        upAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(500);
        upAnimation.setFillAfter(true);

        downAnimation = new RotateAnimation(-180, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(500);
        downAnimation.setFillAfter(true);

    }

    /**
     * 获取系统时间
     */
    private String getLastUpdateTime() {
        // Builds a new formatter on each call; the pattern gives month-day and 24-hour time with
        // no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * 刷新头布局
     */
    private void refreshHeaderView() {
        switch (currentState) {
            case DOWN_PULL_REFRESH:// 下拉刷新
                tvState.setText("下拉刷新");
                // Runs only when a state changes, not on every move, so each animation starts once
                // per transition.
                ivArrow.startAnimation(downAnimation);
                break;
            case RELEASE_REFRESH:// 释放刷新
                tvState.setText("释放刷新");
                ivArrow.startAnimation(upAnimation);
                break;
            case REFRESHING:
                ivArrow.clearAnimation();// 清除动画,必须要执行,否则无法隐藏
                ivArrow.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                tvState.setText("加载中...");
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //正在加载更多或者刷新中的时候不处理touch事件
        if (isLoadingMore || isRefreshing)
            return super.onTouchEvent(event);

        // Only the raw action code is compared, so multi-touch pointer actions fall through to
        // default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Releasing in RELEASE_REFRESH pins the header fully open (padding 0), switches to
                // REFRESHING and notifies the listener; isRefreshing then blocks further header
                // dragging until refreshFinish.
                if(currentState == RELEASE_REFRESH) {
                    Log.i(TAG, "\u52a0\u8f7d\u4e2d...");
                    headerView.setPadding(0, 0, 0, 0);
                    currentState = REFRESHING;
                    refreshHeaderView();
                    isRefreshing = true;

                    if (mOnRefershListener != null) {
                        mOnRefershListener.onRefreshing();
                    }

                }else if(currentState == DOWN_PULL_REFRESH){//松手弹回DOWN_PULL_REFRESH初始状态
                    // On a partial pull, the header snaps back to hidden.
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int endY = (int) event.getY();
                // The header padding follows half the drag distance. Example: with a 120 px
                // header, a 300 px pull gives -120 + 150 = 30, which is past 0 and switches to
                // RELEASE_REFRESH. Easing back to 200 px gives -20 and returns to
                // DOWN_PULL_REFRESH. An upward drag gives less than -120 and is ignored.
                int move = endY - startY;

                //仅仅下滑隐藏headerView的时候才会继续拖动隐藏的效果
                int paddingTop = -headerViewHeight + move / 2;
                // The header only moves when the first item is at the top; the padding is applied
                // even when the state does not change.
                if (firstVisibleItemPosition == 0 && -headerViewHeight < paddingTop) {
                    if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
                        // 刚好完全显示 HeaderView,切换为 RELEASE_REFRESH
                        Log.i(TAG, "\u91ca\u653e\u5237\u65b0");
                        currentState = RELEASE_REFRESH;
                        refreshHeaderView();

                    } else if (paddingTop < 0 && currentState == RELEASE_REFRESH) {
                        // 显示尚未完全,切换为 DOWN_PULL_REFRESH
                        Log.i(TAG, "\u4e0b\u62c9\u5237\u65b0");
                        currentState = DOWN_PULL_REFRESH;
                        refreshHeaderView();
                    }
                    headerView.setPadding(0, paddingTop, 0, 0);

                }
                break;
            // A cancelled gesture drops back to the pull state and hides the header, so no refresh
            // starts.
            case MotionEvent.ACTION_CANCEL:
                if (currentState == RELEASE_REFRESH) {
                    currentState = DOWN_PULL_REFRESH;
                    refreshHeaderView();
                }
                headerView.setPadding(0, -headerViewHeight, 0, 0);
                break;
            default:
                break;
        }
        // Each path still hands the event to ListView, so normal scrolling continues alongside the
        // header drag.
        return super.onTouchEvent(event);// 能够让 ListView 正常的滚动
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        //SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL(手指滚动), SCROLL_STATE_FLING(惯性滚动)
        if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING)
                && mLoadEnable && isScrollToBottom && !isLoadingMore && !isRefreshing){

            // isLoadingMore is set before the listener is called, so repeated scroll-state
            // callbacks cannot fire onLoading again before loadFinish.
            isLoadingMore = true;
            Log.i(TAG, "\u52a0\u8f7d\u66f4\u591a\u6570\u636e");
            footerView.setPadding(0, 0, 0, 0);
            // Scrolls toward the end of the list so the newly unhidden footer comes into view.
            setSelection(getCount()); //显示加载更多的视图

             if (mOnRefershListener != null) {
                mOnRefershListener.onLoading();
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisibleItemPosition = firstVisibleItem;
        // totalItemCount includes the header and footer rows, so this is true when the footer row
        // is the last one visible.
        if (getLastVisiblePosition() == totalItemCount - 1) { //加载更多
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }
    }

    /**
     * 隐藏header
     */
    private void hideHeaderView(){
        // Undoes everything REFRESHING changed: padding, arrow, spinner, label, timestamp and
        // state; it then clears isRefreshing so header dragging resumes.
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        ivArrow.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        tvState.setText("下拉刷新");
        tvLastUpdateTime.setText("更新于：" + getLastUpdateTime());
        currentState = DOWN_PULL_REFRESH;
        isRefreshing = false; //恢复原始状态 刷新完成
    }

    /**
     * 隐藏footer
     */
    private void hideFooterView(){
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        isLoadingMore = false;
    }

    /**
     * 设置加载更多功能是否可用
     * @param loadEnable
     */
    public void setLoadEnable(boolean loadEnable){

        // When enabled, the footer stays hidden with its spinner ready for the next load; when
        // disabled, the footer stays visible with an end-of-list message and no spinner.
        mLoadEnable = loadEnable;
        if(mLoadEnable) {
            // 将 footerViewHeight 高度隐藏起来
            footerView.setPadding(0, -footerViewHeight, 0, 0);
            footerPB.setVisibility(View.VISIBLE);
            footerTV.setText("加载中...");
        }
        else{
            // 显示 footerViewHeight 高度
            footerView.setPadding(0, 0, 0, 0);
            footerPB.setVisibility(View.GONE);
            footerTV.setText("已显示全部内容");
        }
    }


    /**
     * 刷新完成
     */
    public void refreshFinish(){
        // The owner must call this once the work started by onRefreshing completes; otherwise the
        // list stays in REFRESHING and ignores pulls.
        hideHeaderView();
    }

    /**
     * 加载更多完成
     */
    public void loadFinish(){
        // Counterpart for onLoading; it hides the footer and lets the next load-more start.
        hideFooterView();
    }

    /**
     * onRefreshing fires when the user releases past the header height, and onLoading fires when
     * scrolling settles at the bottom; both are called from the touch or scroll callbacks on the
     * UI thread.
     */
    public interface  OnListViewRefreshListener{

        void onRefreshing();
        void onLoading();
    }



}
