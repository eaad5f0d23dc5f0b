/*
 * Callback receiving the wheel and the index of a clicked item.
 */
package com.evritor.workform.wallet.view.wheelview;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
