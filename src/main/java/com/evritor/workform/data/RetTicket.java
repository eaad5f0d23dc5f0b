package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's tickets.
 */
public class RetTicket extends RetBase {
    private static final String TAG = "Ticket";

    public static class TicketItem {
        private String id, isNewCreate, subject, address, modify, planStartTime;

        public String getId() { return id; }
        public String getIsNewCreate() { return isNewCreate; }
        public String getSubject() { return subject; }
        public String getAddress() { return address; }
        public String getModify() { return modify; }
        public String getPlanStartTime() { return planStartTime; }
    }

    private List<TicketItem> list = new ArrayList<TicketItem>();

    public RetTicket() {
        super(TAG);
    }

    public void setList(List<TicketItem> list) {
        this.list = list;
    }

    public List<TicketItem> getList() {
        return list;
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "list:size=" + list.size());
    }
}
