package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.MarqueeTextView;
import com.telvator.client.app.ui.views.wedgets.CircleImageView;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class PresionInfoActivity_ViewBinding implements Unbinder {
  private PresionInfoActivity target;

  private View viewRlDepartmentFlag;

  private View viewRlPostFlag;

  private View viewRlName;

  private View viewRlPhone;

  private View viewTvPhone;

  private View viewRlEmail;

  private View viewRlModifyPassword;

  private View viewRlIcon;

  private View viewTestUrl;

  private View viewTvLogout;

  @UiThread
  public PresionInfoActivity_ViewBinding(PresionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresionInfoActivity_ViewBinding(final PresionInfoActivity target, View source) {
    this.target = target;

    View view;
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatar'", CircleImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvFullname = Utils.findRequiredViewAsType(source, R.id.tv_fullname, "field 'tvFullname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    viewTvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneFlag = Utils.findRequiredViewAsType(source, R.id.tv_phone_flag, "field 'tvPhoneFlag'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvEmailFlag = Utils.findRequiredViewAsType(source, R.id.tv_email_flag, "field 'tvEmailFlag'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_email, "field 'rlEmail' and method 'onViewClicked'");
    target.rlEmail = Utils.castView(view, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    viewRlEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPhoneArrow = Utils.findRequiredViewAsType(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    viewRlModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", MarqueeTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_department_flag, "field 'rlDepartmentFlag' and method 'onViewClicked'");
    target.rlDepartmentFlag = Utils.castView(view, R.id.rl_department_flag, "field 'rlDepartmentFlag'", RelativeLayout.class);
    viewRlDepartmentFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_url, "field 'testUrl' and method 'onViewClicked'");
    target.testUrl = Utils.castView(view, R.id.test_url, "field 'testUrl'", RelativeLayout.class);
    viewTestUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.rl_post_flag, "method 'onViewClicked'");
    viewRlPostFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    viewRlName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon, "method 'onViewClicked'");
    viewRlIcon = view;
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
    PresionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAvatar = null;
    target.tvAccount = null;
    target.tvFullname = null;
    target.tvPhone = null;
    target.tvPhoneFlag = null;
    target.tvEmail = null;
    target.tvEmailFlag = null;
    target.tvPost = null;
    target.rlEmail = null;
    target.ivPhoneArrow = null;
    target.rlModifyPassword = null;
    target.rlPhone = null;
    target.tvDepartment = null;
    target.rlDepartmentFlag = null;
    target.testUrl = null;
    target.tvLogout = null;
    target.titlebar = null;

    viewRlDepartmentFlag.setOnClickListener(null);
    viewRlDepartmentFlag = null;
    viewRlPostFlag.setOnClickListener(null);
    viewRlPostFlag = null;
    viewRlName.setOnClickListener(null);
    viewRlName = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewTvPhone.setOnClickListener(null);
    viewTvPhone = null;
    viewRlEmail.setOnClickListener(null);
    viewRlEmail = null;
    viewRlModifyPassword.setOnClickListener(null);
    viewRlModifyPassword = null;
    viewRlIcon.setOnClickListener(null);
    viewRlIcon = null;
    viewTestUrl.setOnClickListener(null);
    viewTestUrl = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
  }
}
