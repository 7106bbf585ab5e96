package com.telvidex.taxi.partner;

import android.app.Dialog;
import android.net.TrafficStats;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.R;

import java.util.Date;

/**
 * Shows a dialog with bytes received since the stored start value and today's online time.
 */
final class TrafficStatsClickListener implements View.OnClickListener  {
	final Taxi_more taxiMore;

	TrafficStatsClickListener(Taxi_more arg1) {
		super();
		this.taxiMore = arg1;
	}

	public final void onClick(View arg10) {
		try {
			int uid  = this.taxiMore.getPackageManager().getApplicationInfo("com.telvidex.taxi.call", 1).uid;
			long traffic  = TrafficStats.getUidRxBytes(uid);
			// -1 means per-UID stats are unsupported. A value not above the start value is treated
			// the same way.
			if (traffic != -1 && traffic > this.taxiMore.appSettings.getStartRxBytes()) {
				Dialog v1 = new Dialog(this.taxiMore, R.style.dialog);
				View v2 = this.taxiMore.inflater.inflate(R.layout.gprs, null);
				v2.getBackground().setAlpha(200);
				TextView v3 = (TextView)v2.findViewById(R.id.gprs_code);
				// On network type 1, shown as wifi, the byte delta is not reported.
				if (AppInitializer.getNetworkType(this.taxiMore.getApplicationContext()) == 1) {
					v3.setText("wifi不支持统计");
				} else {
					// Bytes to KB by integer division, e.g. 5,000 bytes becomes 4 kb.
					long v6 = (traffic - this.taxiMore.appSettings.getStartRxBytes()) / 1024;
					v3.setText(new StringBuilder("本次使用流量").append(":").append(v6).append("kb").toString());
				}

				TextView v0 = (TextView)v2.findViewById(R.id.line_time);
				// online time today in seconds
				long v4 = new Date().getTime() - this.taxiMore.appSettings.getOnlineStartTime();
				long v6_1 = this.taxiMore.appSettings.getOnlineDuration();
				// Stored duration plus the current session, in seconds. For example, 3,725 s shows
				// 1 h 2 min 5 s.
				v4 = (v4 + v6_1)  / 1000;
				v0.setText(("今日在线时长:" + (((int)v4)  / 3600) + "小时" + ((int)(v4 % 3600)) / 60 + "分钟" + ((int)(v4 % 3600)) % 60 + "秒"));
				// Width is 3/5 of the screen; height wraps content (-2).
				ViewGroup.LayoutParams v5 = new ViewGroup.LayoutParams(this.taxiMore.displayMetrics.widthPixels * 3 / 5, -2);
				v1.setContentView(v2, v5);
				v1.show();
				((Button)v2.findViewById(R.id.gprs_confirm)).setOnClickListener(new DialogDismissClickListener(this, v1));
			} else {
				Toast.makeText(this.taxiMore.getApplicationContext(), "该设备不支持流量统计!", 0).show();
			}
		} catch (Exception v6_2) {
			v6_2.printStackTrace();
		}
	}
}
