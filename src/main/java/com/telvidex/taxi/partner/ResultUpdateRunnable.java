/*
 * Applies one taxi query result to the activity: first the main list is refreshed from the
 * result's taxis, then the backup list from its backup taxis.
 */
package com.telvidex.taxi.partner;

import com.telvidex.taxi.TaxiInfoGroup;

final class ResultUpdateRunnable implements Runnable {
	final TaxiPartnerActivity activity;
	private final TaxiInfoGroup result;

	ResultUpdateRunnable(TaxiPartnerActivity taxiPartnerActivity, TaxiInfoGroup taxiinfogroup) {
		activity = taxiPartnerActivity;
		result = taxiinfogroup;
	}

	public final void run() {
		activity.updateMainList(result.getTaxisList());
		activity.updateBackupList(result.getBackupTaxisList());
	}
}
