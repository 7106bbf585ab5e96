/*
 * Builds the share dialog after authorization data arrives in a(Bundle). It stores the token on
 * TotalCoupon, writes the default share picture to a private file, sizes a dialog to four-fifths
 * of the screen, fills in the share text and wires the cancel and confirm buttons. The confirm
 * path later uploads the file written here. The other three a overloads have empty bodies. Any
 * exception during setup is printed, and no dialog appears.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileOutputStream;

final class ShareAuthListener implements com.weibo.sdk.android.g {
    final TotalCoupon coupon;

    ShareAuthListener(final TotalCoupon totalCoupon) {
        super();
        this.coupon = totalCoupon;
    }

    @Override
	public final void a() {

	}

	@Override
	public final void a(final Bundle values) {
	    try {
	        // A missing key gives null, and both values are passed as they are into the token
	        // object.
	        final String token = values.getString("access_token");
	        final String expires_in = values.getString("expires_in");
	        // Kept on the activity because CouponShareConfirmListener builds its API client from
	        // coupon.weiboToken. Nothing is shown unless a() on the new token returns true.
	        this.coupon.weiboToken = new com.weibo.sdk.android.a_2(token, expires_in);
	        if (this.coupon.weiboToken.a()) {
	            final Bitmap bitmap = BitmapFactory.decodeResource(
	                    this.coupon.getResources(), R.drawable.share_defalut);
	            // Mode 0 is Context.MODE_PRIVATE. The file name must match the path
	            // CouponShareConfirmListener uploads from.
	            FileOutputStream fos = this.coupon.openFileOutput(
	                    "weibo_share.png", Context.MODE_PRIVATE);
	            // Quality 100 is ignored for PNG, which is lossless. The stream is closed before
	            // the dialog is built, so the file is complete when confirm reads it.
	            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            fos.close();

	            final LayoutInflater inflater = this.coupon.getLayoutInflater();
	            final View diaView = inflater.inflate(R.layout.shareweibo, null);

	            // The settings text replaces coupon.shareText only when it is non-blank; otherwise
	            // the existing shareText is kept.
	            final String contentFromServer = this.coupon.settings.getShareText();
	            if (contentFromServer != null
	                    && !"".equals(contentFromServer.trim())) {
	                this.coupon.shareText = contentFromServer;
	            }
	            this.coupon.dialog = new Dialog(this.coupon, R.style.dialog);
	            // Uses integer arithmetic, so a 720x1280 display gives a 576x1024 dialog.
	            this.coupon.dialog.setContentView(diaView,
	                    new ViewGroup.LayoutParams(this.coupon.display.getWidth() * 4 / 5,
	                            this.coupon.display.getHeight() * 4 / 5));

	            Button cancleshareBtn = (Button) diaView
	                    .findViewById(R.id.cancle_share);
	            final Button confirmBtn = (Button) diaView
	                    .findViewById(R.id.confirm_share);

	            ImageView shareImg = (ImageView) diaView
	                    .findViewById(R.id.share_img);
	            final EditText shareContent = (EditText) diaView
	                    .findViewById(R.id.share_content);
	            shareContent.setText(this.coupon.shareText);

	            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) shareImg
	                    .getLayoutParams();
	            // Width takes 4/5 and height 4/15 of the screen, computed in double and then
	            // truncated. For 720x1280 the image is 576 by 341, since 1280*4/15 is 341.33.
	            imageParams.width = (int) (4 * this.coupon.display.getWidth() / 5.0);
	            imageParams.height = (int) (4 * this.coupon.display.getHeight() / 15.0);
	            shareImg.setLayoutParams(imageParams);
	            shareImg.setImageBitmap(bitmap);

	            cancleshareBtn.setOnClickListener(new CouponShareCancelListener(this));
	            confirmBtn.setOnClickListener(new CouponShareConfirmListener(this, confirmBtn, shareContent));

	            this.coupon.dialog.show();
	        }
	    } catch (Exception e) {
	        // Reached for any failure from token creation through dialog setup, including file
	        // errors; the user sees nothing.
	        e.printStackTrace();
	    }
	}

	@Override
	public final void a(final com.weibo.sdk.android.k e) {
	}

	@Override
	public final void a(final com.weibo.sdk.android.l e) {
	}
    
}
