// Stand-in for the AMap location SDK 1.x (com.amap.api.location.LocationManagerProxy): hands the
// request on to Android's LocationManager, so the position comes from the host.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    public static final String NETWORK_PROVIDER = "lbs";

    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Only the host's network position is used. */
    public void setGpsEnable(boolean enable) {
    }

    /** provider "lbs" = network position; minTime -1 = one fix only. */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        final String p = NETWORK_PROVIDER.equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        final boolean once = minTime < 0;
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (once) {
                    removeUpdates(listener);
                }
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        listeners.put(listener, bridge);
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            Location last = manager.getLastKnownLocation(p);
            manager.requestLocationUpdates(p, Math.max(minTime, 0), minDistance, bridge, Looper.getMainLooper());
            if (last != null) {
                final Location fix = last;
                handler.post(() -> {
                    if (listeners.get(listener) != null) {
                        listeners.get(listener).onLocationChanged(fix);
                    }
                });
            }
        } catch (RuntimeException e) {
            listeners.remove(listener);
            final AMapLocation failed = new AMapLocation(p);
            failed.setAMapException(new AMapLocException(AMapLocException.ERROR_CODE_UNKNOWN, String.valueOf(e.getMessage())));
            handler.post(() -> listener.onLocationChanged(failed));
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null) {
            manager.removeUpdates(bridge);
        }
    }

    public void destroy() {
        for (LocationListener bridge : listeners.values()) {
            manager.removeUpdates(bridge);
        }
        listeners.clear();
    }
}
