/*
 * Binds the activity's view fields by looking up each id under a root view and casting the result
 * to the field's type, and clears those fields again on unbind. The constructors assign the
 * target's fields directly, so those fields must stay non-private.
 */
package com.lorlara.batman.indentity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jph.takephoto.R;

public class IndentityActivity_Smwy_ViewBinding implements Unbinder {



    private IndentityActivity_Smwy target;

    @UiThread
    public IndentityActivity_Smwy_ViewBinding(IndentityActivity_Smwy target) {
        // Uses the window's decor view as the root, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndentityActivity_Smwy_ViewBinding(IndentityActivity_Smwy target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the string names the field in
        // that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mTvHeader = Utils.findRequiredViewAsType(source, com.telvator.client.app.R.id.tv_header, "field 'mTvHeader'", TextView.class);
        target.mIvImageRight = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.iv_image_right, "field 'mIvImageRight'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, module.newe.qwy.R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, com.shimaowy.maoguanjia.R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndentityActivity_Smwy target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAppBar = null;
        target.mTvHeader = null;
        target.mIvImageRight = null;
        target.mTvRight = null;
        target.mListView = null;

    }
}
