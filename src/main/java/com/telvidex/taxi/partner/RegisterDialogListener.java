/*
 * Positive-button handler for the registration prompt shown by TaxiPartnerHandler. With a network
 * connection it opens UserCenterActivity; otherwise it shows a short toast with a fixed message.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.R;

final class RegisterDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerHandler handler;

	RegisterDialogListener(TaxiPartnerHandler taxiPartnerHandler) {
		handler = taxiPartnerHandler;
	}

	public final void onClick(DialogInterface dialog, int i) {
		if (AppInitializer.isNetworkConnected(handler.activity)) {
			Intent intent = new Intent(handler.activity, UserCenterActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP reuses UserCenterActivity when it is already on top instead
			// of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			handler.activity.startActivity(intent);
			handler.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
		} else {
			Toast.makeText(handler.activity, "\u7f51\u7edc\u4e0d\u901a\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
		}
	}
}
