/*
 * Implements the weibo SDK's g callbacks for Taxi_more; only a(Bundle) acts. It builds an a_2 from
 * the bundle's token and expiry, saves the default image, and opens the share dialog that
 * ShareCancelClickListener and ShareConfirmClickListener drive.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvidex.taxi.call.R;

import java.io.FileOutputStream;

final class WeiboAuthListener implements com.weibo.sdk.android.g {
	final Taxi_more taxiMore;

	WeiboAuthListener(Taxi_more taxiMore) {
		this.taxiMore = taxiMore;
	}

	public final void a() {
	}

	public final void a(Bundle values) {
		try {
			String token = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			// Kept on Taxi_more because ShareConfirmClickListener passes it into the request
			// object it builds.
			this.taxiMore.weiboAuth = new com.weibo.sdk.android.a_2(token, expiresIn);
			// When a() returns false, nothing is shown and no error is reported.
			if (this.taxiMore.weiboAuth.a()) {
				Bitmap defaultImg = BitmapFactory.decodeResource(this.taxiMore.getResources(), R.drawable.share_defalut);
				// Written before the dialog opens because ShareConfirmClickListener reads this
				// file by its absolute path.
				FileOutputStream outputstream = this.taxiMore.openFileOutput("weibo_share.png", Context.MODE_PRIVATE);
				defaultImg.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
				outputstream.close();
				String content = this.taxiMore.appSettings.getShareText();
				// Only a non-blank stored text replaces the static promoText, as in the other
				// share paths.
				if ((content != null) && (!"".equals(content.trim()))) {
					TaxiPartnerActivity.promoText = content;
				}

				View shareLayout = this.taxiMore.inflater.inflate(R.layout.shareweibo, null);
				Dialog shareDialog = new Dialog(this.taxiMore, R.style.dialog);
				// The dialog takes four fifths of each screen dimension, for example 864×1536 on a
				// 1080×1920 display.
				shareDialog.setContentView(shareLayout, new ViewGroup.LayoutParams(this.taxiMore.displayMetrics.widthPixels * 4 / 5, this.taxiMore.displayMetrics.heightPixels * 4 / 5));
				Button cancelShare = (Button)shareLayout.findViewById(R.id.cancle_share);
				Button subShare = (Button)shareLayout.findViewById(R.id.confirm_share);
				ImageView shareImage = (ImageView)shareLayout.findViewById(R.id.share_img);
				EditText shareText = (EditText)shareLayout.findViewById(R.id.share_content);
				shareText.setText(TaxiPartnerActivity.promoText);
				RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams)shareImage.getLayoutParams();
				shareLayoutParams.width = this.taxiMore.displayMetrics.widthPixels * 4 / 5;
				// The image height is 4/15 of the screen, one third of the dialog height: 512 px
				// in that example.
				shareLayoutParams.height = this.taxiMore.displayMetrics.heightPixels * 4 / 15;
				shareImage.setLayoutParams(shareLayoutParams);
				shareImage.setImageBitmap(defaultImg);
				cancelShare.setOnClickListener(new ShareCancelClickListener(this, shareDialog));
				subShare.setOnClickListener(new ShareConfirmClickListener(this, subShare, shareText, shareDialog));
				shareDialog.show();
			}
		} catch (Exception e) {
			// Any exception, such as one from the file write, is only printed, and no dialog
			// appears.
			e.printStackTrace();
		}
	}

	public final void a(com.weibo.sdk.android.k arg1) {
	}

	public final void a(com.weibo.sdk.android.l arg1) {
	}
}
