/*
 * Checks the map screen that shows an order's destination. The test gives the device a last known
 * network position, then starts the screen with the order's address and coordinates as string
 * extras. It reads back the address label, the distance label, and the map's marker, camera target
 * and my-location data.
 */
package com.torterex.kewuyou.activity;

import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.torterex.kewuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapLocActivityTest {

    /** The order's address on the map, the device's position and the distance between them. */
    @Test
    public void showsTheDestinationAndTheDistanceFromHere() {
        Application app = RuntimeEnvironment.getApplication();
        // The coarse-location grant and the last known fix are set before the screen is built, so
        // the position is already there when the screen asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.915);
        here.setLongitude(116.404);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        // started as the older order detail starts it (UIHelper.openMapLoc): address, lat, lng
        Intent intent = new Intent(app, MapLocActivity.class);
        intent.putExtra("intent_data_order_customer_address", "幸福路8号");
        // Latitude and longitude go in as strings, not doubles; the destination shares the
        // device's longitude and lies only north of it.
        intent.putExtra("intent_data_order_lat", "39.924");
        intent.putExtra("intent_data_order_lng", "116.404");
        MapLocActivity screen = Robolectric.buildActivity(MapLocActivity.class, intent).setup().get();
        TextView distance = screen.findViewById(R.id.distance);
        // The distance label fills in some time after setup, so the checks wait until it has text.
        waitFor(() -> distance.getText().length() > 0);

        // At about 111 km per degree of latitude, the 0.009° gap works out to roughly 1000 m,
        // which is the distance the label must give.
        assertEquals("幸福路8号", ((TextView) screen.findViewById(R.id.address)).getText().toString());
        // 0.009° of latitude apart
        assertEquals("距离1000米", distance.getText().toString());
        BaiduMap map = ((MapView) screen.findViewById(R.id.mapView)).getMap();
        // The only marker and the camera target sit on the destination, while the my-location
        // layer holds the device's own latitude.
        assertEquals(1, map.getMarkers().size());
        assertEquals(39.924, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(39.924, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(39.915, map.getMyLocationData().latitude, 1e-9);
    }
}
