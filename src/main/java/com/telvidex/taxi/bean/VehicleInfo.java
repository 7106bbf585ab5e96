package com.telvidex.taxi.bean;

/**
 * A row of the message centre as its adapter reads it (plateNumber = text, model = time,
 * color = points, brand = the linked coupon id). model.MessageItem fills it.
 */
public class VehicleInfo {
	protected String plateNumber;
	protected String model;
	protected String color;
	protected String brand;

	public String getPlateNumber() {
		return plateNumber;
	}

	public String getModel() {
		return model;
	}

	public String getColor() {
		return color;
	}

	public String getBrand() {
		return brand;
	}
}
