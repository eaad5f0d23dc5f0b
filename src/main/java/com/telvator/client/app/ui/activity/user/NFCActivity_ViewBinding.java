/*
 * Binds NFCActivity's views and wires the scan image's click to onViewClicked. The bound click
 * view is kept in its own field so unbind can detach the listener. unbind then clears all
 * references and rejects a second call.
 */
package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class NFCActivity_ViewBinding implements Unbinder {
  private NFCActivity target;

  /**
   * Holds the clicked view separately from target.ivScan, so the listener can still be removed
   * after the target's fields are nulled.
   */
  private View ivScanView;

  @UiThread
  public NFCActivity_ViewBinding(NFCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NFCActivity_ViewBinding(final NFCActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvNfcMessage = Utils.findRequiredViewAsType(source, R.id.tv_nfc_message, "field 'tvNfcMessage'", TextView.class);
    View view;
    // One lookup serves both the ivScan field and the click handler, and castView checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so onViewClicked
    // runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvScanContent = Utils.findRequiredViewAsType(source, R.id.tv_scan_content, "field 'tvScanContent'", TextView.class);
    target.tvWrite = Utils.findRequiredViewAsType(source, R.id.tv_write, "field 'tvWrite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NFCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvNfcMessage = null;
    target.ivScan = null;
    target.tvScanContent = null;
    target.tvWrite = null;

    // Detaching the listener drops its reference to the activity held through the final target.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
