package com.telvidex.taxi.partner;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telvidex.taxi.call.R;

/**
 * Second-level WeChat menu. Index 0 shares text, index 1 shares the bundled default image.
 */
final class ShareTargetClickListener implements DialogInterface.OnClickListener {
	final ShareOptionClickListener option;

	ShareTargetClickListener(ShareOptionClickListener arg1) {
		this.option = arg1;
	}

	public final void onClick(DialogInterface arg5, int arg6) {
		String v1 = this.option.taxiMore.appSettings.getShareText();
		// Same rule as the share menu: only non-blank configured text replaces promoText.
		if ((v1 != null) && (!"".equals(v1.trim()))) {
			TaxiPartnerActivity.promoText = v1;
		}

		if (arg6 == 0) {
			this.option.taxiMore.shareHelper.shareText(this.option.taxiMore.wxApi, TaxiPartnerActivity.promoText);
		} else if (arg6 == 1) {
			Bitmap defaultImage = BitmapFactory.decodeResource(this.option.taxiMore.getResources(), R.drawable.share_defalut);
			this.option.taxiMore.shareHelper.shareImage(this.option.taxiMore.wxApi, defaultImage);
		}
	}
}
