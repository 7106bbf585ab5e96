/*
 * Shows the help layout and wires its buttons: help_close to HelpCloseListener and help_feedback
 * to HelpFeedbackListener, which opens the feedback screen.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help text for passengers and drivers; HelpCloseListener closes it.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        findViewById(R.id.help_close).setOnClickListener(new HelpCloseListener(this));
        findViewById(R.id.help_feedback).setOnClickListener(new HelpFeedbackListener(this));
    }
}
