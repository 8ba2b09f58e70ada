/*
 * Shows one destination, passed in through intent extras, as a marker with an info window on a map
 * SDK view, and offers navigation in an external map app when that app is installed. onCreate
 * reads the coordinates and calls initMap only when both are nonzero. initMap takes the user's
 * current position either from values stored in MyApp or from a LocationHelper callback, and only
 * then adds the marker and the window. The current position stays in two fields that
 * openNavigation later reads to choose between a route from the user's position and a search at
 * the destination. The lifecycle overrides forward resume, pause and destroy to the MapView and
 * stop any location request.
 */
package com.zallaro.student.ui.events.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.baidu.mapapi.model.LatLng;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.ui.events.widget.NavigationDialog;
import com.zallaro.student.utils.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图的使用
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bmapView)
    MapView mMapView;
    private BaiduMap baiduMap;
    private double latitude;//纬度
    private double longitude;//经度
    /**
     * These stay 0.0 until a current position is known, and openNavigation treats 0 in either one
     * as no known position.
     */
    private double currentLatitude = 0.0;//当前纬度
    private double currentLongitude = 0.0;//当前经度
    private NavigationDialog navigationDialog;
    private String addressName;//地点名称
    private LocationHelper locationHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());

        // The SDK setup above has to come before this call because the layout inflated here
        // contains the MapView.
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        setToolBar(toolbar, R.string.map_title);

        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        addressName = getIntent().getStringExtra("adressname");
        // A missing extra reads as 0, so without both coordinates baiduMap stays null and no
        // marker or info window is ever added.
        if (longitude != 0 && latitude != 0) {
            initMap();
        }
    }

    private void initMap() {
        // In the fallback branch the marker is added only inside the location callback, so if no
        // result arrives the destination is never marked.
        baiduMap = mMapView.getMap();
        //不使用定位
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            currentLatitude = MyApp.getLatitude();
            currentLongitude = MyApp.getLongitude();
            if (baiduMap != null) {
                addMarker(longitude, latitude);
                showInfoWindow();
            }
        } else {
            locationHelper = new LocationHelper();
            locationHelper.setCallback(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationResult(double latitude, double longitude) {
                    // The callback parameters shadow the fields, which is why the destination is
                    // read through MapActivity.this below.
                    currentLatitude = latitude;
                    currentLongitude = longitude;
                    if (baiduMap != null) {
                        addMarker(MapActivity.this.longitude, MapActivity.this.latitude);
                        showInfoWindow();
                    }
                }
            });
            locationHelper.startLocation();
        }

    }

    /**
     * 弹出窗体以及地址名称
     */
    private void showInfoWindow() {
        View view = getLayoutInflater().inflate(R.layout.baidumap_pop, null);
        TextView map_addressName = (TextView) view.findViewById(R.id.map_addressName);
        ImageView dh = (ImageView) view.findViewById(R.id.daoh);

        if (!TextUtils.isEmpty(addressName)) {
            map_addressName.setText(addressName);
        }

        // When the external app's package is not found, the navigation icon is hidden and the
        // popup gets no click handler, so tapping it does nothing.
        if (!isAppInstalled(this, "com.baidu.BaiduMap")) {
            dh.setVisibility(View.GONE);
        } else {
            dh.setVisibility(View.VISIBLE);
            //跳转导航界面
            view.setOnClickListener(view1 -> {
                openNavigation();
            });
        }
        // The window is anchored at the destination, not at the user's position.
        LatLng ll = new LatLng(latitude, longitude);
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -40);
        baiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * 根据经度和纬度添加标注
     */
    private void addMarker(Double longitude, Double latitude) {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 构造marker对象
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(R.drawable.map_ico);
        // 定义Marker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // point was built as (latitude, longitude) from parameters that arrive longitude first,
        // matching the callers' (longitude, latitude) argument order; the marker uses z-index 9
        // and can be dragged.
        MarkerOptions option = new MarkerOptions().position(point).icon(icon)
                .zIndex(9).draggable(true);
        baiduMap.addOverlay(option);

        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(point)
                .zoom(17)
                .build());
        // Animates the camera to centre on the new marker at zoom level 17.
        baiduMap.animateMapStatus(status);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog's window from outliving the destroyed activity.
        if (navigationDialog != null && navigationDialog.isShowing()) {
            navigationDialog.dismiss();
            navigationDialog = null;
        }
        if (locationHelper != null) {
            // Stops location updates so the callback no longer reaches this activity after it is
            // destroyed.
            locationHelper.stopLocation();
        }
        if (mMapView != null) {
            // The MapView is told of each lifecycle step; onResume and onPause below do the same
            // and run even when initMap was skipped.
            mMapView.onDestroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 显示导航提示选择对话框
     */
    private void openNavigation() {
        // The dialog is built once and reused, so later taps only show it again.
        if (navigationDialog == null) {
            navigationDialog = new NavigationDialog(this, new NavigationDialog.OnNavigationSelectListener() {
                @Override
                public void onNavigationSelect(View view) {
                    switch (view.getId()) {
                        case R.id.baidumap:
                            // With a known position this opens a driving route, for example
                            // origin=30.5,114.3&destination=31.2,121.4; otherwise it searches for
                            // the encoded address name at the destination coordinates.
                            if (currentLatitude != 0 && currentLongitude != 0) {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("baidumap://map/direction?" +
                                        "origin=" + currentLatitude + "," + currentLongitude +
                                        "&destination=" + latitude + "," + longitude +
                                        "&mode=driving"));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("baidumap://map/navi?query=" + Uri.encode(addressName) + "&location=" + latitude + "," + longitude));
                                startActivity(intent);
                            }
                            break;
                    }
                    // The dialog closes after any selection, including ids the switch does not
                    // handle.
                    if (navigationDialog != null && navigationDialog.isShowing()) {
                        navigationDialog.dismiss();
                    }
                }
            }, true);
        }
        navigationDialog.show();
    }

    private boolean isAppInstalled(Context context, String packagename) {
        // Lists every installed package and checks for an exact name match; a null list yields
        // false.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

}
