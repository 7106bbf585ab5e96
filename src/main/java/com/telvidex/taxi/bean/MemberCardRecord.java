/*
 * Holds a card as the server describes it: template, level, number, barcode type, image URL, the
 * holder's real name, phone and description, with no checks.
 */
package com.telvidex.taxi.bean;

/** A member card from the server (level 1 = deleted). */
public class MemberCardRecord {
	/**
	 * A long here but an int in GalleryBean and StoreRecord, so copying it over narrows the value.
	 */
	private long templateId;
	private int level;
	private String cardNumber;
	private String barcodeType;
	/**
	 * Only the URL is kept; image bytes live in holders such as GalleryBean.imgData.
	 */
	private String imageUrl;
	/**
	 * Matches the name field of GalleryBean and MemberCardDetail.
	 */
	private String realName;
	private String phone;
	private String description;

	public long getTemplateId() {
		return templateId;
	}

	public void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public int getLevel() {
		return level;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
