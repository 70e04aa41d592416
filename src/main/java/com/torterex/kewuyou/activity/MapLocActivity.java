/*
 * Shows a delivery destination, taken from intent extras, as a marker on a Baidu map while
 * tracking the device's own position, and hands navigation and route planning off to the external
 * Baidu Map app. initViews starts a location client that reports roughly every second, reads the
 * destination and drops its marker. The first fix stores myLocation, centers the camera on the
 * destination and shows the straight-line distance; later fixes only move the location dot. Clicks
 * either recenter, go back, or open a mode-picker dialog that calls one of the navigation or route
 * methods. Lifecycle callbacks are forwarded to the MapView, and onDestroy shuts down location
 * updates before it tears the map down.
 */
package com.torterex.kewuyou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.utils.CommonUtils;

public class MapLocActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout locationLayout;
    MapView mapView;
    TextView distanceText;
    Button naviButton;
    RelativeLayout backLayout;
    TextView addressText;
    Button routePlanButton;
    BaiduMap baiduMap;
    /**
     * Created and started in initViews and stopped in onDestroy; while it runs, it keeps
     * delivering fixes to locationListener.
     */
    private LocationClient locationClient;
    /**
     * Stays null until the first location fix arrives, and the two navigation methods return early
     * while it is null.
     */
    LatLng myLocation;
    private LatLng destination;
    /**
     * Built when the activity is constructed, used for the destination marker, and recycled in
     * onDestroy.
     */
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);
    public MyLocationListenner locationListener = new MyLocationListenner(this);
    /**
     * Makes sure the camera move and the distance calculation happen only on the first fix of this
     * activity instance, so the distance text is not updated as the user moves.
     */
    boolean firstLocate = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_map_loc;
    }

    @Override
    public void initViews() {
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        // The my-location layer has to be enabled, or the data passed to setMyLocationData in the
        // listener is not drawn.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);//registquest location results
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//Whether a gps
        // bd09ll asks for Baidu latitude/longitude, which is the system the map's LatLng values
        // use, so each fix can be placed on the map without conversion.
        option.setCoorType("bd09ll");//Set the returned position coordinates
        // With a 1000 ms span the client keeps returning a fix about once per second until stop()
        // is called.
        option.setScanSpan(1000);//The set frequency of positioning requests
        locationClient.setLocOption(option);
        locationClient.start();

        Intent intent = getIntent();
        addressText.setText(intent.getStringExtra("intent_data_order_customer_address"));
        // Both coordinate extras must be present and must be decimal strings, because
        // Double.valueOf throws on null or on text that is not a number.
        Double lat = Double.valueOf(intent.getStringExtra("intent_data_order_lat"));
        Double lng = Double.valueOf(intent.getStringExtra("intent_data_order_lng"));
        destination = new LatLng(lat, lng);

        // This has to run after destination is assigned, because the marker is placed at that
        // position.
        addDestinationMarker();
        locationLayout.setOnClickListener(this);
        naviButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        routePlanButton.setOnClickListener(this);
    }

    /**
     * This is an inner class, so besides the activity it stores, it reads and writes the outer
     * instance's baiduMap, firstLocate and myLocation directly.
     */
    public class MyLocationListenner implements BDLocationListener {
        final MapLocActivity activity;

        public MyLocationListenner(MapLocActivity mapLocActivity) {
            this.activity = mapLocActivity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy sets mapView to null, so any fix that arrives after teardown is dropped
            // here and never reaches the destroyed map.
            if (location == null || activity.mapView == null) {
                return;
            }
            // The accuracy circle takes the fix radius, but the heading is fixed at 100 no matter
            // which way the device points.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // Here you can set the direction of the custom Gets
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            if (firstLocate) {
                firstLocate = false;
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                moveToDestination();
                showDistance();
            }
        }
    }

    private void addDestinationMarker() {
        MarkerOptions options = new MarkerOptions().position(destination).icon(markerIcon).zIndex(9).draggable(true);
        options.animateType(MarkerOptions.MarkerAnimateType.drop);
        baiduMap.addOverlay(options);
    }

    final void moveToDestination() {
        // Centers on the destination, not on the user, at zoom 16.2, and animates there; the
        // recenter button reuses this same view.
        MapStatusUpdate newMapStatus = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(destination).zoom(16.2f).build());
        baiduMap.animateMapStatus(newMapStatus);
    }

    final void showDistance() {
        // The cast to int drops the fraction, so a distance of 1234.9 m is shown as 1234.
        // myLocation must be non-null, which holds because this is only called right after the
        // first fix sets it.
        int distance = (int) DistanceUtil.getDistance(myLocation, destination);
        distanceText.setText("距离" + distance + "米");
    }

    @Override
    protected boolean needsActionBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_loc) {
            moveToDestination();
        } else if (view.getId() == R.id.btn_mapNavi) {
            // getLaunchIntentForPackage returns null when the map app is not installed; in that
            // case the user is offered an install prompt instead of the mode picker.
            if (getPackageManager().getLaunchIntentForPackage("com.baidu.BaiduMap") != null) {
                DialogUtil.showConfirmDialog(this, R.array.modes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes follow the order of entries in R.array.modes: 0 is bike and 1 is
                        // walking. Any other index does nothing.
                        switch (which) {
                            case 0:
                                startBikeNavi();
                                break;
                            case 1:
                                startWalkNavi();
                                break;
                        }
                    }
                });
            } else {
                showInstallMapDialog();
            }
        } else if (view.getId() == R.id.rl_back) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_route_plan) {
            if (getPackageManager().getLaunchIntentForPackage("com.baidu.BaiduMap") != null) {
                DialogUtil.showConfirmDialog(this, R.array.modes_for_route_plan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes follow R.array.modes_for_route_plan: 0 is transit, 1 is driving
                        // and 2 is walking.
                        switch (which) {
                            case 0:
                                openTransitRoute();
                                break;
                            case 1:
                                openDrivingRoute();
                                break;
                            case 2:
                                openWalkingRoute();
                                break;
                        }
                    }
                });
            } else {
                showInstallMapDialog();
            }
        }
    }

    final void startBikeNavi() {
        // Before the first fix there is no start point, so the tap is silently ignored.
        if (myLocation == null) {
            return;
        }
        NaviParaOption para = new NaviParaOption()
                .startPoint(myLocation).endPoint(destination)
                .startName("我的位置").endName(addressText.getText().toString());
        try {
            BaiduMapNavigation.openBaiduMapBikeNavi(para, MapLocActivity.this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showUpdateMapDialog();
        }
    }

    final void startWalkNavi() {
        if (myLocation == null) {
            return;
        }
        NaviParaOption para = new NaviParaOption()
                .startPoint(myLocation).endPoint(destination)
                .startName("我的位置").endName(addressText.getText().toString());
        try {
            BaiduMapNavigation.openBaiduMapWalkNavi(para, MapLocActivity.this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showUpdateMapDialog();
        }
    }

    final void openTransitRoute() {
        RouteParaOption option = new RouteParaOption().startPoint(myLocation).endPoint(destination);
        try {
            BaiduMapRoutePlan.openBaiduMapTransitRoute(option, this);
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateMapDialog();
        }
    }

    final void openWalkingRoute() {
        RouteParaOption option = new RouteParaOption().startPoint(myLocation).endPoint(destination);
        try {
            BaiduMapRoutePlan.openBaiduMapWalkingRoute(option, this);
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateMapDialog();
        }
    }

    final void openDrivingRoute() {
        RouteParaOption option = new RouteParaOption().startPoint(myLocation).endPoint(destination);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, this);
        } catch (Exception e) {
            e.printStackTrace();
            showUpdateMapDialog();
        }
    }

    private void showUpdateMapDialog() {
        DialogUtil.showHtmlConfirmDialog(this, "百度地图版本太低了，现在就去更新？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the map app's store listing, and only after the user confirms the dialog.
                CommonUtils.openAppInMarket(MapLocActivity.this, "com.baidu.BaiduMap");
            }
        });
    }

    private void showInstallMapDialog() {
        DialogUtil.showHtmlConfirmDialog(this, "该功能需要安装百度地图APP，现在就去下载安装？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.openAppInMarket(MapLocActivity.this, "com.baidu.BaiduMap");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the client first halts new fixes. Setting mapView to null afterwards makes any
        // callback that is still pending return early, and markerIcon is recycled only once the
        // map that uses it is destroyed.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        markerIcon.recycle();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The MapView needs to be paired with the activity's pause and resume so it can suspend
        // and restore its rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }
}
