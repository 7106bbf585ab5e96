package com.telvidex.taxi.partner;

import android.widget.Toast;

/**
 * Shows the server's reason for refusing a member card.
 */
final class MemberCardErrorToast implements Runnable {
	final MemberCardApplyTask task;
	private final String errorMsg;

	MemberCardErrorToast(MemberCardApplyTask task, String errorMsg) {
		this.task = task;
		this.errorMsg = errorMsg;
	}

	public final void run() {
		// Posted to replyHandler, so the toast is made on that handler's thread.
		Toast.makeText(task.service.context, errorMsg, Toast.LENGTH_SHORT).show();
	}
}
