/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and whose
 * location servers are not reachable here: it locates with the platform's
 * android.location.LocationManager instead. Each fix is the newest last known position of the
 * allowed providers (GPS only with setOpenGps(true)), with the street looked up by
 * android.location.Geocoder where one is present, delivered to the listeners on the main thread:
 * once after start(), then every scan span (1000 ms or more) until stop(). With no last known
 * position the listeners get a fix of the failure type 62.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** The type code of a fix that could not be made. */
    private static final int TYPE_NO_FIX = 62;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            List<String> providers = new ArrayList<>();
            if (option.openGps) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.PASSIVE_PROVIDER);
            for (String provider : providers) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    location = null;
                }
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best == null) {
            return new BDLocation(TYPE_NO_FIX, Double.MIN_VALUE, Double.MIN_VALUE, 0f, new Address(null, null));
        }
        int type = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeCacheLocation;
        return new BDLocation(type, best.getLatitude(), best.getLongitude(), best.getAccuracy(),
                lookUpAddress(best.getLatitude(), best.getLongitude()));
    }

    @SuppressWarnings("deprecation")
    private Address lookUpAddress(double latitude, double longitude) {
        if (Geocoder.isPresent()) {
            try {
                List<android.location.Address> found =
                        new Geocoder(context).getFromLocation(latitude, longitude, 1);
                if (found != null && !found.isEmpty()) {
                    return new Address(found.get(0).getThoroughfare(), found.get(0).getSubThoroughfare());
                }
            } catch (Exception e) {
                // No address: the fix keeps its coordinates.
            }
        }
        return new Address(null, null);
    }
}
