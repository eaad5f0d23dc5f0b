package com.evritor.workform.data;

/**
 * Row of the ticket calendar: a day (parent row, with its weather) or a ticket under it.
 */
public class CalendarTicket {
    private String date;
    private String week;
    private boolean isParent;
    private String weather;
    private String time;
    private RetTicket.TicketItem ticketItem;

    public void setDate(String date) { this.date = date; }
    public String getDate() { return date; }
    public void setWeek(String week) { this.week = week; }
    public String getWeek() { return week; }
    public void setIsParent(boolean isParent) { this.isParent = isParent; }
    public boolean isParent() { return isParent; }
    public void setWeather(String weather) { this.weather = weather; }
    public String getWeather() { return weather; }
    public void setTime(String time) { this.time = time; }
    public String getTime() { return time; }
    public void setTicketItem(RetTicket.TicketItem ticketItem) { this.ticketItem = ticketItem; }
    public RetTicket.TicketItem getTicketItem() { return ticketItem; }
}
