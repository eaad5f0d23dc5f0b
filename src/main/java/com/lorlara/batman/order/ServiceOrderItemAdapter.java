/*
 * Row adapter for service order tickets that keeps TicketListAdapter's behavior and only supplies
 * item_smwy_list_ticket as the layout of each row.
 */
package com.lorlara.batman.order;

import android.content.Context;

import com.evritor.workform.adapter.TicketListAdapter;
import com.shimaowy.maoguanjia.R;

class ServiceOrderItemAdapter extends TicketListAdapter {
    public ServiceOrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_smwy_list_ticket;
    }
}
