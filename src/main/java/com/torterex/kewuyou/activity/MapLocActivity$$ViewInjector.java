package com.torterex.kewuyou.activity;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.torterex.kewuyou.R;

/**
 * Binds MapLocActivity's view fields to layout ids. findRequiredView throws if any id is missing
 * from the inflated layout, so every id here must exist there.
 */
public class MapLocActivity$$ViewInjector {

    // 注入findViewById
    public static void inject(final ButterKnife.Finder finder, MapLocActivity target, Object source) {
        target.locationLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_loc, "field 'rl_loc'");
        target.mapView = (MapView) finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.distanceText = (TextView) finder.findRequiredView(source, R.id.distance, "field 'distance'");
        target.naviButton = (Button) finder.findRequiredView(source, R.id.btn_mapNavi, "field 'btn_mapNavi'");
        target.backLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
        target.addressText = (TextView) finder.findRequiredView(source, R.id.address, "field 'address'");
        target.routePlanButton = (Button) finder.findRequiredView(source, R.id.btn_route_plan, "field 'btn_route_plan'");
    }

    // 取消注入
    public static void reset(MapLocActivity target) {
        target.locationLayout = null;
        target.mapView = null;
        target.distanceText = null;
        target.naviButton = null;
        target.backLayout = null;
        target.addressText = null;
        target.routePlanButton = null;
    }
}
