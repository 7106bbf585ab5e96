/*
 * Mutable holder of nine member-card fields with one getter and one setter each and no validation.
 * The byte array is stored by reference, so a caller that changes imgData after setImgData also
 * changes this bean's image.
 */
package com.telvidex.taxi.bean;

/** A member card of the code bag. */
public class GalleryBean {
	/**
	 * barcodeType and cardNumber are plain text; nothing here checks that the number fits the
	 * type.
	 */
	private String barcodeType;
	private String cardNumber;
	private byte[] imgData;
	private String name;
	private String phone;
	/**
	 * An int here, while MemberCardRecord holds templateId as a long, so copying a value across
	 * needs a narrowing cast.
	 */
	private int templateId;
	/**
	 * imgUrl and imgData are independent: setting one neither fills nor clears the other.
	 */
	private String imgUrl;
	private String description;
	private String storeName;

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public byte[] getImgData() {
		return imgData;
	}

	public void setImgData(byte[] imgData) {
		this.imgData = imgData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
}
