package com.evritor.workform.utils;

import com.evritor.workform.data.SortModel;

import java.util.Comparator;

/**
 * By index letter, "#" last.
 */
public class SortComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetter().equals(o2.getSortLetter())) {
            return 0;
        }
        if (o1.getSortLetter().equals("#")) {
            return 1;
        }
        if (o2.getSortLetter().equals("#")) {
            return -1;
        }
        return o1.getSortLetter().compareTo(o2.getSortLetter());
    }
}
