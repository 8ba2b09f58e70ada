// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the SDK is not served by any Maven registry
// and renders through a native library, so the app gets this small Java version, which draws no map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A view shown at a point, yOffset pixels from it on the vertical axis.
 */
public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
