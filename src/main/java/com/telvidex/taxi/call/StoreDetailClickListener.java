/*
 * Opens the detail screen for the store currently selected on the map. It then clears the
 * selection and removes the whole overlay from the map.
 */
package com.telvidex.taxi.call;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.trade.ClickBuinessDetailActivity;

final class StoreDetailClickListener implements View.OnClickListener {
	final CallTaxiActivity activity;

	StoreDetailClickListener(CallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A value of -1 means no store is selected, so the click does nothing.
		if (activity.selectedStoreId != -1) {
			Intent intent = new Intent(activity, ClickBuinessDetailActivity.class);
			intent.putExtra("storeID", activity.selectedStoreId);
			intent.putExtra("isMap", true);
			// Request code 10099 identifies this result when it comes back to the activity.
			activity.startActivityForResult(intent, 10099);
			activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
			activity.clearStoreSelection();
			if (activity.mapView != null && activity.taxiOverlay != null) {
				activity.mapView.getOverlays().remove(activity.taxiOverlay);
				// Setting the field to null makes MarkerUpdateTask build and register a fresh
				// overlay for the next marker.
				activity.taxiOverlay = null;
				activity.mapView.refresh();
			}
		}
	}
}
