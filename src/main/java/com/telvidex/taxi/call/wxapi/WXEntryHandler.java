/*
 * Handler that holds its WeChat entry activity; it overrides no message handling.
 */
package com.telvidex.taxi.call.wxapi;

import android.os.Handler;

final class WXEntryHandler extends Handler {

	WXEntryHandler(WXEntryActivity weixinentryactivity) {
		activity = weixinentryactivity;
	}

	final WXEntryActivity activity;
}
