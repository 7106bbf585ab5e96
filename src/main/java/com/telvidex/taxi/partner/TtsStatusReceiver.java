/*
 * Receives status broadcasts from the text-to-speech service. It acts only when the action equals
 * the activity's ttsStatusAction and the type extra equals com.snda.tts.service.d.b; in that case
 * it starts a DelayedPostRunnable thread that later advances the speech queue. Every other type or
 * action ends in an empty branch.
 */
package com.telvidex.taxi.partner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class TtsStatusReceiver extends BroadcastReceiver {
	final TaxiPartnerActivity activity;

	TtsStatusReceiver(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(activity.ttsStatusAction)) {
			Bundle bundle = intent.getExtras();
			String command = bundle.getString("type");
			bundle.getLong("id");
			if (command.equals(com.snda.tts.service.d.d)) {
				;
			} else if (command.equals(com.snda.tts.service.d.c)) {
				;
			} else if (command.equals(com.snda.tts.service.d.a)) {
				;
			} else if (command.equals(com.snda.tts.service.d.b)) {
				(new Thread(new DelayedPostRunnable(this))).start();
			}
		} else if (intent.getAction().equals(com.snda.tts.service.d.e)) {
			;
		} else if (intent.getAction().equals(com.snda.tts.service.d.f)) {
			;
		}
	}
}
