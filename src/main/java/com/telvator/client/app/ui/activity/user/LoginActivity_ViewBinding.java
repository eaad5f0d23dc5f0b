/*
 * Binds LoginActivity's view fields to views in its layout and clears them again on unbind. Each
 * lookup uses findRequiredViewAsType, so binding fails as soon as any view is missing or of the
 * wrong type. unbind nulls every bound field and forbids a second call.
 */
package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.LoginFrameStyleColorButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every field is required; a missing id or a mismatched view class stops binding with an
    // exception that names the field.
    target.username_view = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'username_view'", EditText.class);
    target.password_view = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password_view'", EditText.class);
    target.login_btn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login_btn'", LoginFrameStyleColorButton.class);
    target.changeconnect_view = Utils.findRequiredViewAsType(source, R.id.login_changeconnect, "field 'changeconnect_view'", TextView.class);
    target.ivDeleteUsername = Utils.findRequiredViewAsType(source, R.id.iv_delete_username, "field 'ivDeleteUsername'", ImageView.class);
    target.ivDeletePassword = Utils.findRequiredViewAsType(source, R.id.iv_delete_password, "field 'ivDeletePassword'", ImageView.class);
    target.rlBj = Utils.findRequiredViewAsType(source, R.id.rl_bj, "field 'rlBj'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username_view = null;
    target.password_view = null;
    target.login_btn = null;
    target.changeconnect_view = null;
    target.ivDeleteUsername = null;
    target.ivDeletePassword = null;
    target.rlBj = null;
  }
}
