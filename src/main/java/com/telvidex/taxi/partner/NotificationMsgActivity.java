/*
 * Displays the text carried in the launching intent's "msg" extra in notify_content; notify_open
 * gets a NotificationBackClickListener and notify_close a FinishClickListener, both built with
 * this activity so they can act on it.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telvidex.taxi.call.R;

/**
 * Shows a pushed message opened from its notification; opens the app or closes.
 */
public class NotificationMsgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_msg);
		((TextView) findViewById(R.id.notify_content)).setText(getIntent().getStringExtra("msg"));
		findViewById(R.id.notify_open).setOnClickListener(new NotificationBackClickListener(this));
		findViewById(R.id.notify_close).setOnClickListener(new FinishClickListener(this));
	}
}
