/*
 * Starts the share upload when the dialog's confirm button is tapped. It passes the edited text,
 * the stored picture and a CouponShareRequestListener to an API client built from TotalCoupon's
 * weiboToken.
 */
package com.telvidex.taxi.call;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class CouponShareConfirmListener implements android.view.View.OnClickListener {
    final ShareAuthListener parent;
    private final Button confirmBtn;
    private final EditText shareContent;
    
    CouponShareConfirmListener(final ShareAuthListener authListener,
            final Button confirmBtn, final EditText shareContent) {
        super();
        this.parent = authListener;
        this.confirmBtn = confirmBtn;
        this.shareContent = shareContent;
    }

    @Override
	public final void onClick(final View arg0) {
		// Stored on TotalCoupon so that CouponShareRequestListener can dismiss it when either of
		// its callbacks runs.
		parent.coupon.waitDialog = ProgressDialog.show(parent.coupon, "",
				"分享中...");
		// Disabled so that repeated taps can't start more uploads; nothing here enables it again.
		confirmBtn.setEnabled(false);
		com.weibo.sdk.android.a.a_2 weiboAPI = new com.weibo.sdk.android.a.a_2(parent.coupon.weiboToken);
		// This is the file ShareAuthListener writes with openFileOutput into the app's private
		// files directory.
		String picturePath = "/data/data/com.telvidex.taxi.call/files/weibo_share.png";
		weiboAPI.a(shareContent.getText().toString(), picturePath, "0°",
				"0°", new CouponShareRequestListener(this));
	}
}
