package com.telvidex.taxi.bean;

/** A coupon (barcodeType = store name, cardNumber = store id, templateId = coupon id, phone = validity text, usedState = uses left). */
public class GalleryItem {
	private String barcodeType;
	private int cardNumber;
	private int templateId;
	private String name;
	private String phone;
	private int status;
	private int usedState;
	private String imageUrl;
	private byte[] imageData;

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public int getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(int cardNumber) {
		this.cardNumber = cardNumber;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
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
