package com.telvidex.taxi.partner;

final class PlaybackAdvanceRunnable implements Runnable {
	final DelayedPostRunnable task;

	PlaybackAdvanceRunnable(DelayedPostRunnable delayedpostrunnable) {
		task = delayedpostrunnable;
	}

	public final void run() {
		task.receiver.activity.errorCount++;
		if (task.receiver.activity.pendingList != null
				&& task.receiver.activity.pendingList.size() > task.receiver.activity.errorCount) {
			task.receiver.activity.session.speakText(
					(String) task.receiver.activity.pendingList.get(task.receiver.activity.errorCount), task.receiver.activity.ttsEngine,
					task.receiver.activity.merchantPackage);
		} else {
			task.receiver.activity.pendingList.removeAll(task.receiver.activity.pendingList);
			task.receiver.activity.errorCount = 0;
			task.receiver.activity.cityLoaded = false;
		}
	}
}
