package com.evritor.workform.data;

import com.evritor.workform.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The hall: tickets transferred to the user, tickets nobody has accepted, tickets in progress.
 */
public class RetHall extends RetBase {
    private static final String TAG = "Hall";

    public static class HallItem extends HallChildInfo {
    }

    private List<HallChildInfo> turnList = new ArrayList<HallChildInfo>();
    private List<HallChildInfo> notAcceptList = new ArrayList<HallChildInfo>();
    private List<HallChildInfo> handlingList = new ArrayList<HallChildInfo>();

    public RetHall() {
        super(TAG);
    }

    public void setLists(List<HallChildInfo> turn, List<HallChildInfo> notAccept, List<HallChildInfo> handling) {
        turnList = turn;
        notAcceptList = notAccept;
        handlingList = handling;
    }

    public List<HallChildInfo> getTurnList() { return turnList; }
    public List<HallChildInfo> getNotAcceptList() { return notAcceptList; }
    public List<HallChildInfo> getHandlingList() { return handlingList; }

    @Override
    public void print() {
        super.print();
        LogUtils.d(TAG, "turn=" + turnList.size() + ",notAccept=" + notAcceptList.size() + ",handling=" + handlingList.size());
    }
}
