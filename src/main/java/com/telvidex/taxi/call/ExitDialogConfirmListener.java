/*
 * Runs when the user confirms leaving while a taxi request is pending. It closes the screen the
 * same way BackClickListener's direct path does: it returns RESULT_OK with isFinish set to false
 * and plays the exit animation.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
	final BackClickListener listener;

	ExitDialogConfirmListener(BackClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		Intent intent = new Intent();
		intent.putExtra("isFinish", false);
		listener.activity.setResult(Activity.RESULT_OK, intent);
		listener.activity.finish();
		listener.activity.overridePendingTransition(R.anim.end_out_anim,
				R.anim.end_pass_anim);
	}
}
