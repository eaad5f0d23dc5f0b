/*
 * Callback a wheel invokes with its old and new item indexes.
 */
package com.evritor.workform.wallet.view.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
