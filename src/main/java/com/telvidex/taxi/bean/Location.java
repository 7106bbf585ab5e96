/*
 * Mutable holder of six String fields, each with a getter and a setter and no checks; all start as
 * null.
 */
package com.telvidex.taxi.bean;

/** An area (city = caption, district = storeID; street, building, room, contact = the corners). */
public class Location {
	private String city;
	private String district;
	private String street;
	private String building;
	private String room;
	private String contact;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
