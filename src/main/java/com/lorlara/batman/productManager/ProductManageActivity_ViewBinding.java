/*
 * Binds ProductManageActivity's seven view fields to views found by id, and clears them on unbind.
 * The one-argument constructor searches the activity's decor view, so setContentView must already
 * have run. Every lookup is required, so a missing view or one of the wrong type fails at
 * construction. unbind may be called only once.
 */
package com.lorlara.batman.productManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.jph.takephoto.R;

public class ProductManageActivity_ViewBinding implements Unbinder {
  private ProductManageActivity target;

  @UiThread
  public ProductManageActivity_ViewBinding(ProductManageActivity target) {
    // Delegates to the two-argument constructor, using the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductManageActivity_ViewBinding(ProductManageActivity target, View source) {
    this.target = target;

    // Each lookup throws instead of returning null, and its message names the field. A layout that
    // lacks one of these ids therefore fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mTvHeader = Utils.findRequiredViewAsType(source, com.telvator.client.app.R.id.tv_header, "field 'mTvHeader'", TextView.class);
    target.mIvImageRight = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.iv_image_right, "field 'mIvImageRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTab = Utils.findRequiredViewAsType(source, com.shimaowy.maoguanjia.R.id.tab, "field 'mTab'", SlidingTabLayout.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, com.shimaowy.maoguanjia.R.id.view_page, "field 'mViewPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductManageActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views while the activity object
    // itself lives on.
    target.mToolbar = null;
    target.mAppBar = null;
    target.mTvHeader = null;
    target.mIvImageRight = null;
    target.mTvRight = null;
    target.mTab = null;
    target.mViewPage = null;
  }
}
