/*
 * Binds ImageEditActivity's titlebar field to the view with id titlebar, found in the window's
 * decor view or a given root. unbind() clears that field and refuses a second call.
 */
package com.telvator.client.app.ui.activity.basis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class ImageEditActivity_ViewBinding implements Unbinder {
  private ImageEditActivity target;

  @UiThread
  public ImageEditActivity_ViewBinding(ImageEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageEditActivity target = this.target;
    // target is cleared on the first call, so any later unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
