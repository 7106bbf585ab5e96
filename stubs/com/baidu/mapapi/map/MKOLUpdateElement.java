// Stands in for the map SDK's MKOLUpdateElement (com.baidu.mapapi.map), the state of a city's offline map; a plain stand-in.
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    /** Downloaded share in percent. */
    public int ratio;
    /** Whether a newer map than the downloaded one is available. */
    public boolean update;
}
