/*
 * Supplies a wheel's item count, the text for each index, and a maximum length value.
 */
package com.evritor.workform.wallet.view.wheelview;

public interface WheelAdapter {
    int getItemsCount();
    String getItem(int index);
    int getMaximumLength();
}
