/*
 * Marker data for one store: showPromotionList draws its own logo bytes, downloads logImageUrl, or
 * falls back to the type's logo.
 */
package com.telvidex.taxi.bean;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A store marker of the map. */
public class MapBusiness {
	/**
	 * Non-null bytes count as the store's own logo even when logImageUrl is empty.
	 */
	private byte[] imageData;
	private int storeId;
	/**
	 * Baidu GeoPoint used as the marker position.
	 */
	private GeoPoint geoPoint;
	private String logImageUrl;

	public byte[] getImageData() {
		return imageData;
	}

	public int getStoreId() {
		return storeId;
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public String getLogImageUrl() {
		return logImageUrl;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public void setGeoPoint(GeoPoint geoPoint) {
		this.geoPoint = geoPoint;
	}

	public void setLogImageUrl(String logImageUrl) {
		this.logImageUrl = logImageUrl;
	}
}
