package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.FrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  private NotifySettingActivity target;

  private View viewTvSetting;

  private View viewTvHuawei;

  private View viewTvXiaomi;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_huawei, "field 'tvHuawei' and method 'onViewClicked'");
    target.tvHuawei = Utils.castView(view, R.id.tv_huawei, "field 'tvHuawei'", TextView.class);
    viewTvHuawei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", FrameStyleColorButton.class);
    viewTvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaomi, "field 'tvXiaomi' and method 'onViewClicked'");
    target.tvXiaomi = Utils.castView(view, R.id.tv_xiaomi, "field 'tvXiaomi'", TextView.class);
    viewTvXiaomi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager.class);
    target.huaweiIndicator = Utils.findRequiredViewAsType(source, R.id.view1, "field 'huaweiIndicator'", View.class);
    target.xiaomiIndicator = Utils.findRequiredViewAsType(source, R.id.view2, "field 'xiaomiIndicator'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvHuawei = null;
    target.tvSetting = null;
    target.tvXiaomi = null;
    target.llCategory = null;
    target.vPager = null;
    target.huaweiIndicator = null;
    target.xiaomiIndicator = null;

    viewTvSetting.setOnClickListener(null);
    viewTvSetting = null;
    viewTvHuawei.setOnClickListener(null);
    viewTvHuawei = null;
    viewTvXiaomi.setOnClickListener(null);
    viewTvXiaomi = null;
  }
}
