/*
 * Sends content to wx through Taxi_more's shareHelper after the user picks one of the two targets
 * offered by ShareOptionClickListener.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvidex.taxi.call.R;

final class ShareTargetClickListener implements DialogInterface.OnClickListener {
	final ShareOptionClickListener option;

	ShareTargetClickListener(ShareOptionClickListener option) {
		this.option = option;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String shareText = this.option.taxiMore.appSettings.getShareText();
		// The static promoText is refreshed before the branch, even though item 1 shares only an
		// image.
		if ((shareText != null) && (!"".equals(shareText.trim()))) {
			TaxiPartnerActivity.promoText = shareText;
		}

		if (which == 0) {
			this.option.taxiMore.shareHelper.shareText(this.option.taxiMore.wxApi, TaxiPartnerActivity.promoText);
		} else if (which == 1) {
			// Item 1 decodes the bundled default image on each tap and passes it to shareImage
			// without any text.
			Bitmap defaultImage = BitmapFactory.decodeResource(this.option.taxiMore.getResources(), R.drawable.share_defalut);
			this.option.taxiMore.shareHelper.shareImage(this.option.taxiMore.wxApi, defaultImage);
		}
	}
}
