/*
 * Reports whether the active network is connected or connecting; a missing connectivity service or
 * no active network counts as offline.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = (cm != null) ? cm.getActiveNetworkInfo() : null;
		return (network != null && network.isConnectedOrConnecting());
	}

}
