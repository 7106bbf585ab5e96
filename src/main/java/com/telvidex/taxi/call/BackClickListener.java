/*
 * Handles the back button on the taxi-call screen. While a request is pending, it asks for
 * confirmation in a dialog; otherwise it closes the screen at once. Both paths return RESULT_OK
 * with isFinish set to false and play the same exit animation.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	BackClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The "confirm" action is on the negative button and "cancel" is on the positive one.
		// Cancel passes a null listener, so it only closes the dialog.
		if (activity.waitingForTaxi) {
			new AlertDialog.Builder(activity)
					.setTitle("警告!")
					.setMessage("退出当前页面后，出租车司机将不再看到你的打车请求，确定退出吗？")
					.setNegativeButton("确定", new ExitDialogConfirmListener(this))
					.setPositiveButton("取消", null).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("isFinish", false);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
		}
	}
}
