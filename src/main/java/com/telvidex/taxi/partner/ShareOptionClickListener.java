/*
 * Acts on the share-menu choice in Taxi_more. Item 0 opens the SMS composer with the promo text,
 * item 1 calls Taxi_more.openMoreOptions, and item 2 offers two wx share targets.
 */
package com.telvidex.taxi.partner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class ShareOptionClickListener implements DialogInterface.OnClickListener {
	final Taxi_more taxiMore;

	ShareOptionClickListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("sms:"));
			String shareText = this.taxiMore.appSettings.getShareText();
			// A non-blank stored share text replaces the static TaxiPartnerActivity.promoText. The
			// change outlives this click and is seen by every later reader of promoText.
			if ((shareText != null) && (!"".equals(shareText.trim()))) {
				TaxiPartnerActivity.promoText = shareText;
			}

			smsIntent.putExtra("sms_body", TaxiPartnerActivity.promoText);
			this.taxiMore.startActivity(smsIntent);
			this.taxiMore.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
		} else if (which == 1) {
			Taxi_more.openMoreOptions(this.taxiMore);
		} else if (which == 2) {
			if (this.taxiMore.wxRegistered) {
				AlertDialog.Builder shareType = new AlertDialog.Builder(this.taxiMore);
				// ShareTargetClickListener receives 0 for the first item and 1 for the second.
				shareType = shareType.setItems(new String[]{"分享给好友", "分享到朋友圈"}, new ShareTargetClickListener(this));
				shareType.show();
			} else {
				// Shown only when wxRegistered is false.
				Toast.makeText(this.taxiMore, "亲,没有安装微信,不能分享", Toast.LENGTH_LONG).show();
			}
		}

		// Reached for every which value, including values that match no branch above.
		dialog.dismiss();
	}
}
