// Stand-in for the Baidu Location SDK (com.baidu.location): the SDK is not served by any Maven
// registry and runs on a native library, so the app gets this small Java version instead.
package com.baidu.location;

/**
 * The request settings handed to {@link LocationClient#setLocOption}. There is no positioning
 * engine behind the stand-in, so the values are only kept with the client.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
