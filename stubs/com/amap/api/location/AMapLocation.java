// Stand-in for the AMap location SDK 1.x (com.amap.api.location.AMapLocation): a platform
// Location plus the SDK's error holder.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

    private AMapLocException exception = new AMapLocException();

    public AMapLocation(Location l) {
        super(l);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public void setAMapException(AMapLocException e) {
        exception = e;
    }
}
