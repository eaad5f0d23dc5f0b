// Stand-in for the Baidu location SDK (com.baidu.location): how a LocationClient asks for fixes.
// Coordinate and address types are not used: fixes come in the host's own coordinates.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {Battery_Saving}

    LocationMode locationMode;
    boolean openGps;
    int scanSpan;
    boolean isNeedLocationDescribe;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }
}
