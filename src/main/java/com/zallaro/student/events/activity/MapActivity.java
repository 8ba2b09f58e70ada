/*
 * Shows a Baidu map for the coordinates and address name passed in the "latitude", "longitude" and
 * "adressname" extras. onCreate initializes the SDK, registers a listener on the app-wide location
 * client with a one-second scan span and hides the zoom controls. It then starts locating and
 * shows a loading dialog only when both coordinates are non-zero. showMarker and showInfoWindow
 * draw the point and an info window, and tapping the window opens a map-choice dialog only when
 * the Baidu Map app is installed. onDestroy unregisters the listener and stops the shared client.
 */
package com.zallaro.student.events.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.util.LoadingDialog;
import com.zallaro.student.activity.TopBaseNoBackActivity;
import com.zallaro.student.events.widget.MapDialog;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends TopBaseNoBackActivity {
	private MapView mapView = null;
	private BaiduMap baiduMap;
	double longitude;//经度
	double latitude;//纬度
	String addressName; //地址名字
	LoadingDialog loadingDialog;
	double lastLatitude = 0.0;
	double lastLongitude = 0.0;
	MapDialog mapDialog;//地图

	/**
	 * Constructed with this activity; registered in initMap and unregistered in onDestroy.
	 */
	public LocationListener locationListener = new LocationListener(this);

	LocationClient locationClient;

	/**
	 * Parameters come as longitude then latitude, but LatLng takes latitude first; the camera then
	 * animates to the point at zoom level 17.
	 */
	private void showMarker(Double longitude, Double latitude) {
		baiduMap.setMyLocationEnabled(true);
		BitmapDescriptor locationMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_3x);
		LatLng latLng = new LatLng(latitude, longitude);
		OverlayOptions markerOption = new MarkerOptions()
				.position(latLng)
				.icon(locationMarker)
				.zIndex(9)
				.draggable(true);
		baiduMap.addOverlay(markerOption);
		MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(17).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		baiduMap.animateMapStatus(mMapStatusUpdate);
	}

	/**
	 * 判断APP是否安装
	 *
	 * @param context the context
	 * @param appName the app name
	 * @return the boolean
	 */
	private boolean isAppInstalled(Context context, String appName) {
		// Lists every installed package and checks for an exact package-name match; a null package
		// list yields false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(appName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	}

	private void initView() {
		// Starting only when not already running avoids restarting the client shared through
		// MyApp.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		// The loading dialog is created and shown at most once; onDestroy dismisses it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, false);
			loadingDialog.show();
		}
	}

	/**
	 * The client comes from MyApp and is shared app-wide, so onDestroy unregisters this listener
	 * and stops the client instead of discarding it.
	 */
	private void initMap() {
		/**
		 * 初始化百度地图
		 */
		locationClient = MyApp.getInstance().getLocationClient();
		//注册监听函数
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms makes the client report locations repeatedly, about once a
		// second, instead of once.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		mapView = (MapView) findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		// 隐藏缩放控件
		int childCount = mapView.getChildCount();
		// MapView adds its ZoomControls as a direct child; the first one found is hidden, and
		// nothing happens if there is none.
		View zoomControls = null;
		for (int i = 0; i < childCount; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoomControls = child;
				break;
			}
		}
		if (zoomControls != null) {
			zoomControls.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示infoWindow
	 */
	final void showInfoWindow() {
		View view = getLayoutInflater().inflate(R.layout.map_layout, null);
		TextView addressTextView = (TextView) view.findViewById(R.id.address);
		ImageView mapIcon = (ImageView) view.findViewById(R.id.map_icon);
		if (addressName != null) {
			addressTextView.setText(addressName);
		}
		// Without the Baidu Map app the icon is hidden and the window gets no click listener.
		if (!isAppInstalled(this, "com.baidu.BaiduMap")) {
			mapIcon.setVisibility(View.GONE);
		} else {
			mapIcon.setVisibility(View.VISIBLE);
			view.setOnClickListener(v -> {
				showMapDialog();
			});
		}
		LatLng ll = new LatLng(latitude, longitude);
		// The -40 offset shifts the window 40 px up from the coordinate so it sits above the
		// point.
		InfoWindow mInfoWindow = new InfoWindow(view, ll, -40);
		baiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * 底层地图选择
	 */
	final void showMapDialog() {
		// Built once, so the installed flag it receives reflects the first time it was opened.
		if (mapDialog == null) {
			mapDialog = new MapDialog(MapActivity.this, new MapNavigationListener(this), isAppInstalled(this, "com.baidu.BaiduMap"));
		}
		mapDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialized before setContentView inflates the MapView in the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		setBackOn();
		setTopTitle("地图");
		// Missing extras default to 0, and if either coordinate is 0 locating and the loading
		// dialog are skipped.
		longitude = getIntent().getDoubleExtra("longitude", 0);
		latitude = getIntent().getDoubleExtra("latitude", 0);
		addressName = getIntent().getStringExtra("adressname");
		initMap();
		if (longitude != 0 && latitude != 0) {
			initView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		if (mapDialog != null) {
			mapDialog.dismiss();
		}
		mapDialog = null;
		// If unregistering or stopping throws, the exception is logged and mapView.onDestroy still
		// runs in the catch.
		try {
			locationClient.unRegisterLocationListener(locationListener);
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			mapView.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
			mapView.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView needs onPause and onResume forwarded from the activity lifecycle.
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
