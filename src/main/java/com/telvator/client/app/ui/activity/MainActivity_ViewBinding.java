/*
 * Connects MainActivity's view fields to the views in its layout and routes clicks on nine of
 * those views to the activity's single onViewClicked method. The constructor searches a root view
 * and casts each found view to its field's type. Each clickable view is also kept in a private
 * field of this class. unbind() later uses those fields to detach the click listeners and clears
 * every bound field on the activity. A second unbind() is refused because target is cleared on the
 * first call.
 */
package com.telvator.client.app.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.MyListView;
import com.telvator.client.app.ui.views.wedgets.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. It is null after unbind(), which is how a repeated unbind()
   * is detected.
   */
  private MainActivity target;

  /**
   * Clickable views are held here as well as on the target because three of them (tv_sign,
   * tv_post_it, ll_bi) have no field on the activity, and unbind() still needs them to remove
   * their listeners.
   */
  private View view2131755185;

  private View view2131755626;

  private View view2131755632;

  private View view2131755635;

  private View view2131755639;

  private View view2131755193;

  private View view2131755638;

  private View view2131755640;

  private View view2131755629;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it is first found as a plain View so the same reference can
    // be stored, cast and given a listener.
    View view;
    // The description string is only used in the error message Butter Knife raises when the id is
    // missing or the view has the wrong type.
    target.refreshScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'refreshScrollView'", PullToRefreshScrollView.class);
    target.mainLoadingFailed = Utils.findRequiredViewAsType(source, R.id.main_loading_failed, "field 'mainLoadingFailed'", TextView.class);
    target.tvMainUploadImage = Utils.findRequiredViewAsType(source, R.id.tv_main_upload_image, "field 'tvMainUploadImage'", TextView.class);
    target.llMainUploadImage = Utils.findRequiredViewAsType(source, R.id.ll_main_upload_image, "field 'llMainUploadImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.head_icon, "field 'headIcon' and method 'onViewClicked'");
    target.headIcon = Utils.castView(view, R.id.head_icon, "field 'headIcon'", CircleImageView.class);
    view2131755185 = view;
    // Every listener forwards to the same onViewClicked, so that method must tell the sources
    // apart by the clicked view's id. The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWorkCenter = Utils.findRequiredViewAsType(source, R.id.tv_work_center, "field 'tvWorkCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work_center, "field 'llWorkCenter' and method 'onViewClicked'");
    target.llWorkCenter = Utils.castView(view, R.id.ll_work_center, "field 'llWorkCenter'", LinearLayout.class);
    view2131755626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWorkCenter = Utils.findRequiredViewAsType(source, R.id.iv_work_center, "field 'ivWorkCenter'", ImageView.class);
    target.tvRepository = Utils.findRequiredViewAsType(source, R.id.tv_repository, "field 'tvRepository'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_repository, "field 'llRepository' and method 'onViewClicked'");
    target.llRepository = Utils.castView(view, R.id.ll_repository, "field 'llRepository'", LinearLayout.class);
    view2131755632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRepository = Utils.findRequiredViewAsType(source, R.id.iv_repository, "field 'ivRepository'", ImageView.class);
    target.tvMailList = Utils.findRequiredViewAsType(source, R.id.tv_mail_list, "field 'tvMailList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mail_list, "field 'llMailList' and method 'onViewClicked'");
    target.llMailList = Utils.castView(view, R.id.ll_mail_list, "field 'llMailList'", LinearLayout.class);
    view2131755635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMailList = Utils.findRequiredViewAsType(source, R.id.iv_mail_list, "field 'ivMailList'", ImageView.class);
    target.tvTaskNumber = Utils.findRequiredViewAsType(source, R.id.tv_task_number, "field 'tvTaskNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view2131755639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoTask = Utils.findRequiredViewAsType(source, R.id.tv_go_task, "field 'tvGoTask'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // ll_task is stored without a cast, so it is bound as whatever View the layout supplies.
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'll_task' and method 'onViewClicked'");
    target.ll_task = view;
    view2131755193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_moudle = Utils.findRequiredViewAsType(source, R.id.rl_moudle, "field 'rl_moudle'", RelativeLayout.class);
    target.gvLoading = Utils.findRequiredViewAsType(source, R.id.gv_loading, "field 'gvLoading'", GifImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListView.class);
    // Bound only for the click. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'onViewClicked'");
    view2131755638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post_it, "method 'onViewClicked'");
    view2131755640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bi, "method 'onViewClicked'");
    view2131755629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second call: after the first, target is null and the bindings are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after its layout is torn down.
    target.refreshScrollView = null;
    target.mainLoadingFailed = null;
    target.tvMainUploadImage = null;
    target.llMainUploadImage = null;
    target.headIcon = null;
    target.tvWorkCenter = null;
    target.llWorkCenter = null;
    target.ivWorkCenter = null;
    target.tvRepository = null;
    target.llRepository = null;
    target.ivRepository = null;
    target.tvMailList = null;
    target.llMailList = null;
    target.ivMailList = null;
    target.tvTaskNumber = null;
    target.tvScan = null;
    target.tvGoTask = null;
    target.tvTitleName = null;
    target.ll_task = null;
    target.rl_moudle = null;
    target.gvLoading = null;
    target.listview = null;

    // Each listener captured the activity through target, so clearing it stops the view from
    // keeping the activity reachable.
    view2131755185.setOnClickListener(null);
    view2131755185 = null;
    view2131755626.setOnClickListener(null);
    view2131755626 = null;
    view2131755632.setOnClickListener(null);
    view2131755632 = null;
    view2131755635.setOnClickListener(null);
    view2131755635 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;
    view2131755193.setOnClickListener(null);
    view2131755193 = null;
    view2131755638.setOnClickListener(null);
    view2131755638 = null;
    view2131755640.setOnClickListener(null);
    view2131755640 = null;
    view2131755629.setOnClickListener(null);
    view2131755629 = null;
  }
}
