/*
 * Binds six views of PersonalInfoFragment_Smwy from an inflated layout into the fragment's fields,
 * and releases them again on unbind. The constructor must run on the UI thread with the root view
 * before the fragment reads those fields. After unbind the fields are null and the binding cannot
 * be reused.
 */
package com.lorlara.batman.person.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import module.newe.qwy.R;

public class PersonalInfoFragment_Smwy_ViewBinding implements Unbinder {
    private PersonalInfoFragment_Smwy target;

    /**
     * Each lookup is required, so a missing id or a view of another class fails here, and the
     * quoted field name appears in the error.
     */
    @UiThread
    public PersonalInfoFragment_Smwy_ViewBinding(PersonalInfoFragment_Smwy target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        target.mTvServiceDeclear = Utils.findRequiredViewAsType(source, R.id.tv_service_declear, "field 'mTvServiceDeclear'", TextView.class);
        target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
        target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", CircleImageView.class);
        // This id is read from a different generated R class than the other five.
        target.mFlHeadIconContainer = Utils.findRequiredViewAsType(source, com.shimaowy.maoguanjia.R.id.fl_head_icon_container, "field 'mFlHeadIconContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoFragment_Smwy target = this.target;
        // A second unbind call throws rather than silently doing nothing, so each binding is
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so even a partly finished
        // unbind counts as done.
        this.target = null;

        target.mTvName = null;
        target.mTvPhoneNum = null;
        target.mTvServiceDeclear = null;
        target.mTvLogout = null;
        target.mIvHeadIcon = null;
        target.mFlHeadIconContainer = null;
    }
}
