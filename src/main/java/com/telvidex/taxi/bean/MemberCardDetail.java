/*
 * Four-field mutable holder for a card's number, holder name, phone and description; every field
 * is null until set.
 */
package com.telvidex.taxi.bean;

/** The details of an applied member card. */
public class MemberCardDetail {
	/**
	 * Kept as text, so leading zeros survive.
	 */
	private String cardNumber;
	private String name;
	private String phone;
	private String description;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
