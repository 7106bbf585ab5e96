// Stands in for the location SDK's LocationClient (com.baidu.location); a plain stand-in: it hands on to Android's
// LocationManager (the GPS provider, or the network provider when GPS is not asked for), asking for a fix every scan span,
// and passes each position the device reports to its listeners on the main thread. With address type "all" the address
// comes from Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    private String provider() {
        return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    public void start() {
        started = true;
        try {
            manager.requestLocationUpdates(provider(), option.scanSpan, 0, deviceListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        requestLocation();
    }

    public boolean isStarted() {
        return started;
    }

    /** Passes on the device's last known position, if it has one. */
    public void requestLocation() {
        try {
            final Location last = manager.getLastKnownLocation(provider());
            if (last != null) {
                handler.post(new Runnable() {
                    public void run() {
                        deliver(last);
                    }
                });
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(deviceListener);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        String address = null;
        if ("all".equals(option.addrType) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The position stays as Android reports it; the SDK would give it in the option's
        // coordinate type.
        BDLocation fix = new BDLocation(location, address);
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
