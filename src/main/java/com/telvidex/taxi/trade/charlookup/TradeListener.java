/*
 * Receives downloaded bytes with the tag, GeoPoint and flag from ImageLoadTask.
 */
package com.telvidex.taxi.trade.charlookup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface TradeListener
{

    public abstract void onGeoFetched(byte abyte0[], int i, GeoPoint geopoint, boolean flag);
}
