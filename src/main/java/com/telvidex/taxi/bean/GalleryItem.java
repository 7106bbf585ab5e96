/*
 * Mutable holder for one coupon with nine plain fields and no checks. CouponGalleryAdapter reads
 * imageData and imageUrl to choose between decoding and downloading, and CouponImageUpdateTask
 * writes imageData back after a download.
 */
package com.telvidex.taxi.bean;

/** A coupon (usedState = uses left). */
public class GalleryItem {
	private String storeName;
	private int storeId;
	/**
	 * The key CouponImageUpdateTask passes to the DAO when it caches a downloaded image.
	 */
	private int couponId;
	private String name;
	/**
	 * Free text; no date parsing happens here.
	 */
	private String validity;
	private int status;
	private int usedState;
	private String imageUrl;
	/**
	 * Null or empty makes CouponGalleryAdapter show its default image and download from imageUrl.
	 */
	private byte[] imageData;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getUsedState() {
		return usedState;
	}

	public void setUsedState(int usedState) {
		this.usedState = usedState;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
