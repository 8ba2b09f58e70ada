// Stand-in for the Baidu Location SDK (com.baidu.location): the SDK is not served by any Maven
// registry and runs on a native library, so the app gets this small Java version instead.
package com.baidu.location;

/**
 * Receives the locations a {@link LocationClient} delivers while it is started.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
