/*
 * Wires MapLocActivity's seven view fields (the location row, map, distance text, navigation
 * button, back row, address text and route-plan button) to their layout ids in bind, and drops
 * every one of them in unbind.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds MapLocActivity's view fields to layout ids. findRequiredView throws if any id is missing
 * from the inflated layout, so every id here must exist there.
 */
public class MapLocActivity$$ViewBinder<T extends com.torterex.kewuyou.activity.MapLocActivity> implements ButterKnife.ViewBinder<T> {

    // 注入findViewById
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_loc, "field 'rl_loc'");
        // castView casts to the field's declared type, so the view under rl_loc must be assignable
        // to locationLayout's type or binding fails at this line.
        target.locationLayout = finder.castView(view, R.id.rl_loc, "field 'rl_loc'");
        view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
        // The id is distance while the field is distanceText; the quoted label names the id, so an
        // error message points at the layout, not the field.
        target.distanceText = finder.castView(view, R.id.distance, "field 'distance'");
        view = finder.findRequiredView(source, R.id.btn_mapNavi, "field 'btn_mapNavi'");
        target.naviButton = finder.castView(view, R.id.btn_mapNavi, "field 'btn_mapNavi'");
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
        target.backLayout = finder.castView(view, R.id.rl_back, "field 'rl_back'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.addressText = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.btn_route_plan, "field 'btn_route_plan'");
        target.routePlanButton = finder.castView(view, R.id.btn_route_plan, "field 'btn_route_plan'");
    }

    // 取消注入
    @Override public void unbind(T target) {
        // Clears the same seven fields that bind set, so the target keeps no reference to the
        // views once it is unbound; a field added to bind belongs here too.
        target.locationLayout = null;
        target.mapView = null;
        target.distanceText = null;
        target.naviButton = null;
        target.backLayout = null;
        target.addressText = null;
        target.routePlanButton = null;
    }
}
