/*
 * Mutable holder for one store as the server sends it: id, deletion count, name and pinyin name,
 * type, city, address, coordinates, phone, template, last change time, thumbnail URL and level.
 * There is one getter per field and setters for all but count, and no value is checked.
 */
package com.telvidex.taxi.bean;

/** A store from the server (count 1 = deleted). */
public class StoreRecord {
	/**
	 * An int, as in MapBusiness and GalleryItem, while CardInfo keeps the store id as a String.
	 */
	private int storeId;
	private int count;
	private String name;
	private String pinyinName;
	private String type;
	private String city;
	private String address;
	/**
	 * Both coordinates are doubles defaulting to 0.0, and nothing here fixes their datum;
	 * CallTaxiActivity asks its location client for bd09ll.
	 */
	private double longitude;
	private double latitude;
	private String phone;
	/**
	 * An int here but a long in MemberCardRecord.
	 */
	private int templateId;
	/**
	 * Stored as a plain long; nothing here turns it into a date.
	 */
	private long lastModifyDate;
	private String thumbnailUrl;
	private int level;

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyinName() {
		return pinyinName;
	}

	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public long getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(long lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
