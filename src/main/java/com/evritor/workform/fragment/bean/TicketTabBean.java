package com.evritor.workform.fragment.bean;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Tab of the ticket list (title only).
 */
public class TicketTabBean implements CustomTabEntity {
    private String title;

    public TicketTabBean(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
