/*
 * Gets a one-shot position from Baidu's LocationClient. The constructor configures GPS, bd09ll
 * coordinates, high accuracy and a 2000 ms scan interval. startLocation() starts the client and
 * registers a listener. The first location received is stored in MyApp and passed to the callback,
 * then the client is stopped and the listener removed. A failed or unusable result is reported as
 * (0, 0).
 */
package com.zallaro.student.utils.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zallaro.student.MyApp;

public class LocationHelper {

    public LocationClient locationClient = null;
    private LocationCallback callback;
    private LocationListener listener = new LocationListener();

    public LocationHelper() {
        locationClient = MyApp.getInstance().getLocationClient();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(2000);
        locationClient.setLocOption(option);
    }

    public void startLocation() {
        // When the client is missing or already started, the callback gets (0, 0) at once instead
        // of waiting, so a second start while one is running returns no real position.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
            locationClient.registerLocationListener(listener);
        } else {
            if (callback != null) {
                callback.onLocationResult(0, 0);
            }
        }
    }

    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        unregisterListener();
    }

    public void unregisterListener() {
        if (locationClient != null && listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    private void stopAndUnregister() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(listener);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public  interface LocationCallback {
        void onLocationResult(double latitude, double longitude);
    }

    private class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only these location types count as a fix. Any other type, or a null location,
                // yields (0, 0) and leaves the position stored in MyApp unchanged.
                switch (location.getLocType()) {
                    case 61:// GPS定位结果
                    case 65:
                    case 66:// 离线定位结果
                    case 68:
                    case 161:// 网络定位结果
                        MyApp.setLatitude(location.getLatitude());
                        MyApp.setLongitude(location.getLongitude());
                        // The callback must be set before a location arrives, because it is called
                        // here without a null check.
                        callback.onLocationResult(location.getLatitude(), location.getLongitude());
                        break;
                    default:
                        callback.onLocationResult(0, 0);
                        break;
                }
            } else {
                callback.onLocationResult(0, 0);
            }
            // Stopping after the first delivery means the 2000 ms scan interval yields just one
            // result per start.
            stopAndUnregister();
        }
    }
}
