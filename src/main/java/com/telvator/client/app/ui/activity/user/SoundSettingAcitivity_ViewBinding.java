/*
 * Connects SoundSettingAcitivity's annotated fields and its onViewClicked handler to views found
 * by id in a source view, which is the window's decor view when only the activity is given. The
 * default-sound row and the confirm button each get a debouncing click listener that forwards the
 * clicked view to onViewClicked, which tells them apart by id. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.telvator.client.app.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvator.client.app.R;
import com.telvator.client.app.ui.views.wedgets.FrameStyleColorButton;
import com.telvator.client.app.ui.views.wedgets.TitleBar;

public class SoundSettingAcitivity_ViewBinding implements Unbinder {
  private SoundSettingAcitivity target;

  private View soundItemRlView;

  private View soundSureButtonView;

  @UiThread
  public SoundSettingAcitivity_ViewBinding(SoundSettingAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundSettingAcitivity_ViewBinding(final SoundSettingAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so layout ids and field types must agree.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.soundItemSelectImageview = Utils.findRequiredViewAsType(source, R.id.sound_item_select_imageview, "field 'soundItemSelectImageview'", ImageView.class);
    target.soundRingtoneListview = Utils.findRequiredViewAsType(source, R.id.sound_ringtone_listview, "field 'soundRingtoneListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.sound_item_rl, "field 'soundItemRl' and method 'onViewClicked'");
    target.soundItemRl = Utils.castView(view, R.id.sound_item_rl, "field 'soundItemRl'", LinearLayout.class);
    // The view is kept so unbind can detach its click listener later.
    soundItemRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_sure_button, "field 'soundSureButton' and method 'onViewClicked'");
    target.soundSureButton = Utils.castView(view, R.id.sound_sure_button, "field 'soundSureButton'", FrameStyleColorButton.class);
    soundSureButtonView = view;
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
    SoundSettingAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.titlebar = null;
    target.soundItemSelectImageview = null;
    target.soundRingtoneListview = null;
    target.soundItemRl = null;
    target.soundSureButton = null;

    soundItemRlView.setOnClickListener(null);
    soundItemRlView = null;
    soundSureButtonView.setOnClickListener(null);
    soundSureButtonView = null;
  }
}
