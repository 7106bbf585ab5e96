/*
 * Submits the share dialog's edited text and saved image through a_2. A progress dialog stays up
 * until ShareResultListener gets a result.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class ShareConfirmClickListener implements View.OnClickListener   {
	private final Button button;
	private final Dialog dialog;
	final WeiboAuthListener owner;
	private final EditText text;

	ShareConfirmClickListener(WeiboAuthListener arg1, Button arg2, EditText arg3, Dialog arg4) {
		super();
		this.owner = arg1;
		this.button = arg2;
		this.text = arg3;
		this.dialog = arg4;
	}

	public final void onClick(View arg5) {
		// Kept on Taxi_more so ShareResultListener can close it on either outcome.
		this.owner.taxiMore.progressDialog = ProgressDialog.show(this.owner.taxiMore, "", "分享中...");
		// Blocks repeated taps; nothing in this listener enables it again.
		this.button.setEnabled(false);
		com.weibo.sdk.android.a.a_2 weiboAPI = new com.weibo.sdk.android.a.a_2(this.owner.taxiMore.weiboAuth);
		// The path must match the file WeiboAuthListener writes with openFileOutput.
		weiboAPI.a(this.text.getText().toString(), "/data/data/com.telvidex.taxi.call/files/weibo_share.png", "0°", "0°", new ShareResultListener(this, this.dialog));
	}
}
