package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class UploadLogActivity_ViewBinding implements Unbinder {
  private UploadLogActivity target;

  @UiThread
  public UploadLogActivity_ViewBinding(UploadLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLogActivity_ViewBinding(final UploadLogActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.ok_btn = Utils.findRequiredViewAsType(source, R.id.floating, "field 'ok_btn'", LoginFrameStyleColorButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.listview = null;
    target.ok_btn = null;
  }
}
