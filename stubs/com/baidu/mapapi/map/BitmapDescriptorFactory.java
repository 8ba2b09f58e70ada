// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the SDK is not served by any Maven registry
// and renders through a native library, so the app gets this small Java version, which draws no map.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
