/*
 * Shows a dialog with the bytes the app has received since the start count in appSettings, plus
 * today's online time. A toast is shown instead when no usable count exists.
 */
package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.R;

import java.util.Date;

final class TrafficStatsClickListener implements View.OnClickListener  {
	final Taxi_more taxiMore;

	TrafficStatsClickListener(Taxi_more taxiMore) {
		super();
		this.taxiMore = taxiMore;
	}

	public final void onClick(View v) {
		try {
			// Throws if no package has this name. The catch below then only prints the trace.
			int uid  = this.taxiMore.getPackageManager().getApplicationInfo("com.telvidex.taxi.call", 1).uid;
			long traffic  = TrafficStats.getUidRxBytes(uid);
			// UNSUPPORTED and a count not above the stored start both lead to the "not supported"
			// toast. This check comes before the wifi check, so it applies on wifi too.
			if (traffic != TrafficStats.UNSUPPORTED && traffic > this.taxiMore.appSettings.getStartRxBytes()) {
				Dialog dialog = new Dialog(this.taxiMore, R.style.dialog);
				View gprsView = this.taxiMore.inflater.inflate(R.layout.gprs, null);
				gprsView.getBackground().setAlpha(200);
				TextView trafficText = (TextView)gprsView.findViewById(R.id.gprs_code);
				if (AppInitializer.getNetworkType(this.taxiMore.getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {
					trafficText.setText("wifi不支持统计");
				} else {
					// For example, 3,145,728 received with a start of 1,048,576 gives 2,097,152 /
					// 1024 = 2048 kb. Integer division drops any remainder.
					long usedKb = (traffic - this.taxiMore.appSettings.getStartRxBytes()) / 1024;
					trafficText.setText(new StringBuilder("本次使用流量").append(":").append(usedKb).append("kb").toString());
				}

				TextView timeText = (TextView)gprsView.findViewById(R.id.line_time);
				// online time today in seconds
				long onlineTime = new Date().getTime() - this.taxiMore.appSettings.getOnlineStartTime();
				long duration = this.taxiMore.appSettings.getOnlineDuration();
				// Adds the stored duration to the milliseconds since the online start time, then
				// divides by 1000.
				onlineTime = (onlineTime + duration)  / 1000;
				// For example, 3725 seconds shows as 1 hour, 2 minutes and 5 seconds.
				timeText.setText(("今日在线时长:" + (((int)onlineTime)  / 3600) + "小时" + ((int)(onlineTime % 3600)) / 60 + "分钟" + ((int)(onlineTime % 3600)) % 60 + "秒"));
				// The width is three fifths of the screen, for example 648 px on a 1080 px
				// display.
				dialog.setContentView(gprsView, new ViewGroup.LayoutParams(this.taxiMore.displayMetrics.widthPixels * 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
				dialog.show();
				((Button)gprsView.findViewById(R.id.gprs_confirm)).setOnClickListener(new DialogDismissClickListener(this, dialog));
			} else {
				Toast.makeText(this.taxiMore.getApplicationContext(), "该设备不支持流量统计!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
