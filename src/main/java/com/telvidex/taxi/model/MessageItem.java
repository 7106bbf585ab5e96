package com.telvidex.taxi.model;

import com.telvidex.taxi.bean.VehicleInfo;

/** One message of the message centre, as the loader fills it; the adapter reads it as a VehicleInfo. */
public class MessageItem extends VehicleInfo {

	public void setContent(String content) {
		plateNumber = content;
	}

	public void setCreateTime(String createTime) {
		model = createTime;
	}

	public void setScore(String score) {
		color = score;
	}

	public void setDriver(String driver) {
		brand = driver;
	}
}
