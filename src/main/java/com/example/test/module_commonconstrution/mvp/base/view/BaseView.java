/*
 * Marker interface placing concrete views in the shared MVP view role.
 */
package com.example.test.module_commonconstrution.mvp.base.view;

import com.example.test.module_commonconstrution.mvp.base.BaseMvp;

public interface BaseView extends BaseMvp.View {
}
