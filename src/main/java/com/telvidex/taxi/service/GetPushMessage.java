/*
 * Push broadcast receiver that re-reads settings, creates a new TaxiSyncManager and looks up the
 * notification manager on every broadcast before branching on the action string, so no state
 * carries over between broadcasts.
 */
package com.telvidex.taxi.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.partner.NotificationMsgActivity;
import com.telvidex.taxi.partner.TaxiSyncManager;

import java.util.Random;

import org.json.JSONObject;

/**
 * Push receiver: ignores notification clicks, shows MESSAGE payloads as a notification, and passes
 * push ids from RECEIVE responses to updateDevice when they change.
 */
public class GetPushMessage extends BroadcastReceiver {
	private Notification notification;
	private NotificationManager notificationManager;
	private static final Random random = new Random(System.currentTimeMillis());

	private TaxiSyncManager serviceNotifier;

	private AppSettings settings;

	@Override
	public void onReceive(Context context, Intent intent) {
		settings = AppSettings.getInstance(context);
			
		serviceNotifier = new TaxiSyncManager(
				context);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if ("com.baidu.android.pushservice.action.notification.CLICK".equals(intent.getAction())) {
			// 点击通知时不做处理
		} else if ("com.baidu.android.pushservice.action.MESSAGE".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			String message = bundle
					.getString("message_string");
			notification = new Notification();
			notification.icon = R.drawable.icon;
			// 通知使用默认声音
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.tickerText = message;
			Intent intentmms = new Intent(context,
					NotificationMsgActivity.class);
			intentmms.putExtra("msg", message);
			// The random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT
			// does not rewrite the msg extra of one made for an earlier message.
			PendingIntent intentToFire = PendingIntent.getActivity(context,
					random.nextInt(), intentmms,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);// FLAG_UPDATE_CURRENT表示如果该intentToFire已存在那么替换掉从而更新intentToFire的“extra”数据
			// Creating a channel whose id already exists is allowed, so this runs on every
			// message; the id "push" must match the setChannelId call below.
			notificationManager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
			// The bare Notification above is turned into a builder so that the channel, title,
			// message text and tap intent can be added before it is rebuilt.
			notification = Notification.Builder.recoverBuilder(context, notification).setChannelId("push").setContentTitle("出租通").setContentText(message)
					.setContentIntent(intentToFire).build();// 设置下拉消息显示的标题和描述,并且关联intentToFire
			// The fixed id 1 means each new message replaces the previous notification instead of
			// stacking beside it.
			notificationManager.notify(1, notification);
		}  else if ("com.baidu.android.pushservice.action.RECEIVE".equals(intent.getAction())) {

			try {
				// RECEIVE carries a JSON reply in the content extra, decoded with the platform
				// default charset; the reply must hold response_params with user_id and
				// channel_id.
				byte[] b_message = intent.getByteArrayExtra("content");

				String s_message = new String(b_message);
				JSONObject objectResponese = new JSONObject(s_message);
				JSONObject params = objectResponese
						.getJSONObject("response_params");
				//得到推送用户id
				String push_user_id=params.getString("user_id");
				//得到推送的 channel id
				String pushchanel =params.getString("channel_id");
				//当推送的用户id和channel不等于保存的用户id和channel时执行
				if(!pushchanel.equals(settings.getPushChannelId()) || !push_user_id.equals(settings.getPushUserId())) {
					// Either value differing from the stored one triggers the update; for example,
					// the same channel with a new user id still calls updateDevice, while two
					// equal values skip the call.
					serviceNotifier.updateDevice(push_user_id,pushchanel);
				}

			} catch (Exception e) {
				// Missing content, bad JSON or missing keys are printed, and the broadcast is
				// otherwise ignored.
				e.printStackTrace();
			}
		}
	}

}
