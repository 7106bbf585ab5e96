/*
 * Reloads nearby business info during a waiting taxi request. It does so only when no blocking
 * dialog is open, a location fix exists and the user's saved phone is non-blank.
 */
package com.telvidex.taxi.call;

import com.telvidex.taxi.database.StatusListener;

final class PollStatusListener implements StatusListener {
	final CallTaxiActivity activity;
	
	PollStatusListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void checkStatus() {
		// Every listed dialog must be null or hidden. exitDialog is not in this list because it is
		// dismissed below rather than blocking the reload.
		if ((activity.cancelDialog == null || !activity.cancelDialog.isShowing())
				&& (activity.qrDetailDialog == null || !activity.qrDetailDialog.isShowing())
				&& activity.waitingForTaxi
				&& (activity.enterPhoneDialog == null || !activity.enterPhoneDialog.isShowing())
				&& activity.myLocationOverlay.getMyLocation() != null
				&& (activity.progressDialog == null || !activity.progressDialog.isShowing())
				&& (activity.inputDestinationDialog == null || !activity.inputDestinationDialog
						.isShowing())
				&& (activity.warningDialog == null || !activity.warningDialog.isShowing())
				&& (activity.noticeDialog == null || !activity.noticeDialog.isShowing())
				&& (activity.secondaryDialog == null || !activity.secondaryDialog.isShowing())
				&& (activity.confirmDialog == null || !activity.confirmDialog.isShowing())
				&& !"".equals(activity.userSettings.getPhone().trim())) {
			if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
				activity.exitDialog.dismiss();
			}
			// taxiList is emptied before message 2055 goes to the handler and loadBusinessInfo
			// runs.
			activity.taxiList.clear();
			activity.handler.sendEmptyMessage(2055);
			activity.loadBusinessInfo();
		}
	}
}
