package com.evritor.workform.data;

/**
 * Group header of the hall: 1 transfers, 2 not accepted, 3 in progress.
 */
public class HallGroupInfo {
    private int type;
    private String title;
    private int size;

    public HallGroupInfo(int type, String title, int size) {
        this.type = type;
        this.title = title;
        this.size = size;
    }

    public int getType() { return type; }
    public String getTitle() { return title; }
    public int getSize() { return size; }
}
