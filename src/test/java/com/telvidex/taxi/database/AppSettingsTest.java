package com.telvidex.taxi.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	@Test
	public void settingsSurviveANewInstanceAndSharedNamesReadOneValue() {
		AppSettings first = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("http://127.0.0.1:18080/server", first.getServerUrl());
		first.t("13800138000");
		first.setUserId("push-1");
		first.setCity("上海");

		AppSettings second = AppSettings.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("13800138000", second.getPhone());
		assertEquals("13800138000", second.getPhoneNumber());
		assertEquals("13800138000", second.z());
		assertEquals("13800138000", second.getOrderId());
		assertEquals("push-1", second.getPushUserId());
		assertEquals("上海", second.getCity());
	}
}
