package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;

public class ConnectSettingActivity_ViewBinding implements Unbinder {
  private ConnectSettingActivity target;

  @UiThread
  public ConnectSettingActivity_ViewBinding(ConnectSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectSettingActivity_ViewBinding(ConnectSettingActivity target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.ok_btn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'ok_btn'", LoginFrameStyleColorButton.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.ok_btn = null;
    target.ivBack = null;
    target.tv_title = null;
  }
}
