/*
 * Posts the user's profile fields as a form to the server's upload.php and reports the outcome to
 * the activity's UI handler. An avatar file is attached only when the avatar has changed. All
 * input comes from fields on UserCenterActivity, and the server's errorNo decides between success
 * and failure. UserCenterHandler consumes the messages this task sends.
 */
package com.telvidex.taxi.partner;

import android.os.Bundle;
import android.os.Message;

import com.telvidex.util.ShareHelper;
import com.telvidex.util.UploadFile;
import com.telvidex.taxi.database.StreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class AvatarUploadTask implements Runnable {
    final UserCenterActivity activity;
    AvatarUploadTask(UserCenterActivity activity){
    	this.activity = activity;
    }
	@Override
	public final void run() {
		String deviceId = activity.syncManager.getDeviceId();
		// The bitmap is first written as <phone>temp.jpg, then reloaded and saved again as
		// <phone>upload.jpg with the last flag true. The upload entry always names the upload.jpg
		// path, so that file must exist whenever avatarChanged is true.
		if (activity.avatarChanged) {
			String tempFilePath = activity.cacheDirPath + "/" + activity.userPhone
					+ "temp.jpg";
			StreamUtils.saveImage(tempFilePath, activity.avatarBitmap, false);
			tempFilePath = activity.cacheDirPath + "/" + activity.userPhone
					+ "temp.jpg";
			String uploadFilePath = activity.cacheDirPath + "/" + activity.userPhone
					+ "upload.jpg";
			StreamUtils.saveImage(uploadFilePath, StreamUtils.loadImage(tempFilePath), true);
		}
		Map params = new HashMap();
		params.put("phone", activity.userPhone);
		params.put("name", activity.userNickname);
		params.put("taxiID", activity.userTaxiId);
		params.put("recommend", activity.userRecommend);
		params.put("city", activity.userCityName);
		params.put("id", deviceId);
		UploadFile uploadFile = new UploadFile();
		uploadFile.setName("uploadedfile");
		uploadFile.setPath(activity.cacheDirPath + "/"
				+ activity.userPhone + "upload.jpg");
		List<UploadFile> fileList = new ArrayList<UploadFile>();
		fileList.add(uploadFile);
		String urlPath = "http://" + activity.appSettings.getServerHost() + ":"
				+ activity.appSettings.getServerPort() + "/server/upload.php";
		try {
			// When the avatar is unchanged, the file list is dropped so that only the text fields
			// are posted.
			if (!activity.avatarChanged) {
				fileList = null;
			}
			String result = ShareHelper.postForm(params, fileList, urlPath);
			JSONObject json = new JSONObject(result);
			String errorNo = json.getString("errorNo");
			String errorMsg = json.getString("errorMsg");
			Message message = new Message();
			Bundle bundle = message.getData();
			// errorNo "0" means success. Only the city is saved here; the handler saves the other
			// fields when it receives the success code.
			if ("0".equals(errorNo)) {
				message.what = 53432;
				activity.appSettings.setCity(activity.userCityName);
			} else {
				// errorNo "4" still saves the name, phone, taxi id and recommend code locally, but
				// it goes to the failure message like every other non-zero code.
				if ("4".equals(errorNo)) {
					activity.appSettings.setName(activity.userNickname);
					activity.appSettings.setPhone(activity.userPhone);
					activity.appSettings.setTaxiId(activity.userTaxiId);
					activity.appSettings.setRecommend(activity.userRecommend);
				}
				message.what = 53433;
			}
			// The server's errorMsg is passed on in both branches, and the handler shows it as a
			// toast.
			bundle.putString("errormsg", errorMsg);
			activity.uiHandler
					.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 53433;
			message.getData().putString("errormsg", "无法连接服务器");
			activity.uiHandler.sendMessage(message);
		}
	}
}
