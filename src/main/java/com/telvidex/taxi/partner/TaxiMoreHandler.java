/*
 * Updates Taxi_more's network-check panel from incoming messages. msg.what decides which status
 * icon, button, spinner or toast changes, and other what values are ignored.
 */
package com.telvidex.taxi.partner;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telvidex.taxi.call.R;

final class TaxiMoreHandler extends Handler {
	final Taxi_more taxiMore;

	TaxiMoreHandler(Taxi_more taxiMore) {
		// The no-argument Handler binds to the constructing thread's Looper. It must therefore be
		// built on the UI thread for the view calls to be valid.
		super();
		this.taxiMore = taxiMore;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 11013) {
			this.taxiMore.showNetCheckDialog(this.taxiMore);
		} else if (msg.what == 1109) {
			// Tag "java" also reveals the auto-repair button. "php" and any other tag get only the
			// shared icon and toast below.
			String tag = msg.getData().getString("Tag");
			if ("java".equals(tag)) {
				this.taxiMore.autoRepairButton.setVisibility(View.VISIBLE);
			} else if ("php".equals(tag)) {
			}

			this.taxiMore.serverStatusIcon.setImageResource(R.drawable.no_net);
			Toast.makeText(this.taxiMore, "服务器维护中，请稍后重试!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 11010) {
			this.taxiMore.isNetAbleIcon.setImageResource(R.drawable.no_net);
			Toast.makeText(this.taxiMore, "无法访问网络数据，请检查网络是否可用!", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1108) {
			this.taxiMore.isNetAbleIcon.setImageResource(R.drawable.yes_net);
			// The next step runs on its own thread so handleMessage returns at once.
			new Thread(new SendRequestTask(this.taxiMore.syncManager)).start();
		} else if (msg.what == 11011) {
			String tag = msg.getData().getString("Tag");
			// Only tag "taxi" marks the server as up and ends the check by hiding the spinner. Any
			// other tag changes nothing.
			if ("taxi".equals(tag)) {
				this.taxiMore.serverStatusIcon.setImageResource(R.drawable.yes_net);
				this.taxiMore.netProgressBar.setVisibility(View.GONE);
				this.taxiMore.autoExitButton.setVisibility(View.VISIBLE);
			} else if ("passenger".equals(tag)) {
			}
		} else if (msg.what == 11012) {
			if ((this.taxiMore.netCheckDialog != null) && (this.taxiMore.netCheckDialog.isShowing())) {
				this.taxiMore.netCheckDialog.dismiss();
			}

			Toast.makeText(this.taxiMore, "自动修复失败，请手动设置接入点apn类型后重试!", Toast.LENGTH_SHORT).show();
			return;
		} 
	}
}
