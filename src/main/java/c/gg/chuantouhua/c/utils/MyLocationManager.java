/*
 * Keeps one process-wide holder for the AMap location proxy. startLocation gets the proxy and asks
 * it to send location updates to the given listener, and deactivate removes that listener and
 * destroys the proxy, so both calls should pass the same listener.
 */
package c.gg.chuantouhua.c.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class MyLocationManager{

    private LocationManagerProxy mLocationManagerProxy;


    private static MyLocationManager mInstance = null;
    public static synchronized MyLocationManager getInstance(){
        if(mInstance == null){
            mInstance  = new MyLocationManager();
        }
        return mInstance;
    }
    private MyLocationManager(){
    }

    public void startLocation(Context context,AMapLocationListener Listener) {
		try {
			mLocationManagerProxy = LocationManagerProxy.getInstance(context);
			mLocationManagerProxy.requestLocationData("lbs", -1, 15, Listener);
			mLocationManagerProxy.setGpsEnable(false);
		} catch (Exception e) {
			// A failure is only printed, and the caller gets no signal that location did not
			// start.
			e.printStackTrace();
		}
    }




    /**
     * 停止定位
     */
    public void deactivate(AMapLocationListener Listener) {
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(Listener);
            mLocationManagerProxy.destroy();
        }
        // Clearing the field means a later startLocation fetches a new proxy instead of reusing
        // the destroyed one.
        mLocationManagerProxy = null;
    }


}
