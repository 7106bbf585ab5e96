// Stands in for the map SDK's LocationData (com.baidu.mapapi.map); a plain stand-in: a position in degrees.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
}
