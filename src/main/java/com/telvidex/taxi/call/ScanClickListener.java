/*
 * Starts the QR scanner only when the saved phone number is exactly 11 characters and not blank.
 * Otherwise a toast asks the user to send a taxi request and board before scanning. The scan
 * result comes back to the activity under request code 2045.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 二维码扫描按钮监听器
 */
final class ScanClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	ScanClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String phone = activity.userSettings.getPhone();
		if (phone != null && !"".equals(phone.trim()) && phone.length() == 11) {
			Intent intent = new Intent(activity, CaptureActivity.class);
			activity.startActivityForResult(intent, 2045);
			activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
		} else {
			Toast.makeText(activity, "请先发出打车请求，上车后再扫描司机二维码!", Toast.LENGTH_SHORT)
					.show();
		}

	}
}
