// Stands in for the location SDK's BDLocation (com.baidu.location); a plain stand-in: a fix taken from Android's Location
// (degrees as the device reports them, no conversion), with the address if one was looked up.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float speed;
    private final String address;

    BDLocation(Location location, String address) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        speed = location.getSpeed() * 3.6f;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    /** The address, or null when none was asked for (address type other than "all") or found. */
    public String getAddrStr() {
        return address;
    }
}
