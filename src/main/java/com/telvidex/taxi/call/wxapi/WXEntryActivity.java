/*
 * Receives results from the WeChat SDK. onCreate registers the app ID and hands the launching
 * intent to the API, which calls onResp with this activity as the event handler. onResp maps the
 * error code to a string resource, finishes the activity and shows the text in a long toast.
 */
package com.telvidex.taxi.call.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.telvidex.util.ShareHelper;
import com.telvidex.taxi.call.R;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public WXEntryActivity() {
		registered = false;
		handler = new WXEntryHandler(this);
	}

	@Override
	public void onResp(BaseResp resp) {
		int textId;
		textId = R.string.errcode_unknown;
		// 0 maps to success, -4 to deny and -2 to cancel; any other code keeps the unknown text.
		switch ((resp).errCode) {
		default:
			break;

		case 0: 
			textId = R.string.errcode_success;
			break;

		case -4: 
			textId = R.string.errcode_deny;
			break;

		case -2: 
			textId = R.string.errcode_cancel;
			break;
		}
		finish();
		Toast.makeText(this, textId, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The helper shares the handler created in the constructor.
		helper = new ShareHelper(this, handler);
		String appId = "YOUR_WECHAT_APP_ID";
		api = WXAPIFactory.createWXAPI(this, appId);
		registered = api.registerApp(appId);
		api.handleIntent(getIntent(), this);
	}

	private Handler handler;
	private ShareHelper helper;
	private IWXAPI api;
	private boolean registered;

}
