// Stand-in for the Baidu Location SDK (com.baidu.location): the SDK is not served by any Maven
// registry and runs on a native library, so the app gets this small Java version instead.
package com.baidu.location;

/**
 * One location result: a type code plus latitude and longitude. Whoever produces the result sets
 * the values; a fresh object has type 0 and 4.9E-324 (Double.MIN_VALUE) for both coordinates,
 * which means "no position".
 */
public class BDLocation {

    private int locType;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
