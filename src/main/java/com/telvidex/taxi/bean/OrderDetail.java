package com.telvidex.taxi.bean;

/** A store from the server (createTime = storeID, orderNo = name, customerName = pinyin name, phone = type, address = city, startPlace = address, endPlace/remark = longitude/latitude, driverName = phone, startTime = templateID, endTime = lastModifyDate, payMethod = logo URL, status = level; count 1 = deleted). */
public class OrderDetail {
	private int createTime;
	private int count;
	private String orderNo;
	private String customerName;
	private String phone;
	private String address;
	private String startPlace;
	private double endPlace;
	private double remark;
	private String driverName;
	private int startTime;
	private long endTime;
	private String payMethod;
	private int status;

	public int getCreateTime() {
		return createTime;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public int getCount() {
		return count;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public double getEndPlace() {
		return endPlace;
	}

	public void setEndPlace(double endPlace) {
		this.endPlace = endPlace;
	}

	public double getRemark() {
		return remark;
	}

	public void setRemark(double remark) {
		this.remark = remark;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
