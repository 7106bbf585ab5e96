/*
 * Waits three seconds on its own thread after a TTS status event, then posts a
 * PlaybackAdvanceRunnable to the activity's handler. If the wait is interrupted, nothing is
 * posted.
 */
package com.telvidex.taxi.partner;

final class DelayedPostRunnable implements Runnable {
	final TtsStatusReceiver receiver;

	DelayedPostRunnable(TtsStatusReceiver ttsstatusreceiver) {
		receiver = ttsstatusreceiver;
	}

	public final void run() {
		try {
			Thread.sleep(3000);
			receiver.activity.handler.post(new PlaybackAdvanceRunnable(this));
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
	}
}
