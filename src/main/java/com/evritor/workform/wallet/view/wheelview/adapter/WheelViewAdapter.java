package com.evritor.workform.wallet.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface of adapter container
 *
 */

public interface WheelViewAdapter {

    /**
     * @return Number of items to be displayed on wheelview
     */
    int getItemsCount();

    /**
     * @param index       Item index
     * @param convertView Recycling item
     * @param parent      View parent
     * @return Created item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * @param convertView Recycling item
     * @param parent      View parent
     * @return Created empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register DataSetObserver
     *
     * @param observer observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister DataSetObserver
     *
     * @param observer observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
