package com.telvidex.taxi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code exchange as the app and the server combine encode, decode and hash. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

	private static boolean accepts(String validateCode, String entered) {
		return validateCode.equalsIgnoreCase(StreamUtils.hash((entered + "-" + entered).getBytes()));
	}

	@Test
	public void codeCheckAcceptsTheSentCodeAndRefusesAnother() throws Exception {
		String encrypt = StreamUtils.encode("13800138000-13800138000".getBytes());
		assertEquals("13800138000-13800138000", StreamUtils.decode(encrypt));

		String reply = StreamUtils.encode(new JSONObject().put("errorNo", "0")
				.put("validateCode", StreamUtils.hash("4821-4821".getBytes()).toUpperCase())
				.toString().getBytes("UTF-8"));
		String validateCode = new JSONObject(StreamUtils.decode(reply + "\n")).getString("validateCode");
		assertTrue(accepts(validateCode, "4821"));
		assertFalse(accepts(validateCode, "4822"));
	}
}
