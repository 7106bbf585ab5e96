/*
 * Plain mutable holder for one list row, with a getter and a setter per field and no checks, so
 * any value, null included, is stored as given.
 */
package com.telvidex.taxi.bean;

/** A row of the store list: a store or a type header. */
public class CardInfo {
	private String title;
	private int templateId;
	private String logoUrl;
	private byte[] imageData;
	/**
	 * Kept as a String here, while GalleryItem and StoreRecord hold storeId as an int.
	 */
	private String storeId;
	private String type;
	/**
	 * Defaults to false, so a row is a store row until setHeader(true) is called.
	 */
	private boolean header;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}
}
