/*
 * Handles the two result codes that AvatarUploadTask sends. On success it stores the name, phone,
 * taxi id and recommend code, refreshes the profile, shows the message, dismisses the progress
 * dialog, frees the avatar bitmap and closes the activity. On failure it resets the profile, shows
 * the message and closes the activity. Other codes are ignored.
 */
package com.telvidex.taxi.partner;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class UserCenterHandler extends Handler{
    final UserCenterActivity activity;
	UserCenterHandler(UserCenterActivity activity){
    	this.activity = activity;
    }
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 53432) {
			activity.appSettings.setName(activity.userNickname);
			activity.appSettings.setPhone(activity.userPhone);
			activity.appSettings.setTaxiId(activity.userTaxiId);
			activity.appSettings.setRecommend(activity.userRecommend);
			UserCenterActivity.refreshProfile(activity);
			String errorMsg = msg.getData().getString("errormsg");
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The bitmap is recycled just before finish, so nothing may draw it afterwards.
			if(activity.avatarBitmap != null){
				activity.avatarBitmap.recycle();
				
			}
			activity.finish();
			activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
		} else if (msg.what == 53433) {
			UserCenterActivity.resetProfile(activity);
			// errormsg holds either the server's message or the fixed connection message from the
			// upload's exception path.
			String errorMsg = msg.getData().getString("errormsg");
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			activity.finish();
			activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
		}
	}
}
