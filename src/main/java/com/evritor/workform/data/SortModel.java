package com.evritor.workform.data;

/**
 * Name with its index letter (A-Z or #) for the letter-indexed list.
 */
public class SortModel {
    private String sortName;
    private String sortLetter;

    public String getSortName() { return sortName; }
    public void setSortLetter(String sortLetter) { this.sortLetter = sortLetter; }
    public String getSortLetter() { return sortLetter; }
}
