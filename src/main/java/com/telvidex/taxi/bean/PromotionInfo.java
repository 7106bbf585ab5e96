/*
 * Four-field holder: address and name have getters and setters, phone and imageData only setters,
 * and nothing is validated.
 */
package com.telvidex.taxi.bean;

/** A store of the map: address, name, phone and logo. */
public class PromotionInfo {
	private String address;
	private String name;
	private String phone;
	private byte[] imageData;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
