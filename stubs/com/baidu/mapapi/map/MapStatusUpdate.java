// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the SDK is not served by any Maven registry
// and renders through a native library, so the app gets this small Java version, which draws no map.
package com.baidu.mapapi.map;

/**
 * A camera change, applied by {@link BaiduMap#animateMapStatus}.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
