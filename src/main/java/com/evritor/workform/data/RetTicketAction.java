package com.evritor.workform.data;

public class RetTicketAction extends RetBase {
    public RetTicketAction() {
        super("TicketAction");
    }
}
