// Stand-in for the Baidu Map SDK (com.baidu.mapapi): the SDK is not served by any Maven registry
// and renders through a native library, so the app gets this small Java version, which draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The map view, inflatable from XML. It holds one {@link BaiduMap}; it draws no map, only the
 * info window view the app shows through the map.
 */
public class MapView extends FrameLayout {

    private BaiduMap map;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
    }

    /**
     * Null once {@link #onDestroy()} has run.
     */
    public BaiduMap getMap() {
        return map;
    }

    /**
     * Nothing is rendered, so there is no drawing to resume or pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
            map = null;
        }
    }
}
