/*
 * Marker view contract adding no methods beyond BaseView.
 */
package com.telvator.client.app.interfaces;

import com.telvator.client.app.base.BaseView;

public interface WelcomeView extends BaseView {
}
