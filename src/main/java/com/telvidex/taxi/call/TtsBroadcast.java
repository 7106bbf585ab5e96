/*
 * Flips the text-to-speech setting stored in AppSettings on every broadcast it receives, whatever
 * the intent. Turning speech off also puts the audio manager back into normal mode.
 */
package com.telvidex.taxi.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.telvidex.taxi.database.AppSettings;

/**
 * 广播接收者
 * 声音的开启与关闭
 */

public class TtsBroadcast extends BroadcastReceiver {
	AppSettings settings;

	@Override
	public void onReceive(Context context, Intent intent) {
		settings = AppSettings.getInstance(context);
		if (!settings.isTtsEnabled()) {
			settings.setTtsEnabled(true);
		} else {
			settings.setTtsEnabled(false);
			// 恢复为普通音频模式
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}

	}
}
