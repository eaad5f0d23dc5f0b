/*
 * Callback pair marking the start and end of a wheel scroll.
 */
package com.evritor.workform.wallet.view.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
