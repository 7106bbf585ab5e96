/*
 * Moves the activity's speech queue on by one after an item is spoken. It speaks the next entry of
 * pendingList or, when none is left, empties the list, resets the index to 0 and clears the
 * speaking flag so that TaxiPartnerHandler can start a new round.
 */
package com.telvidex.taxi.partner;

final class PlaybackAdvanceRunnable implements Runnable {
	final DelayedPostRunnable task;

	PlaybackAdvanceRunnable(DelayedPostRunnable delayedpostrunnable) {
		task = delayedpostrunnable;
	}

	public final void run() {
		task.receiver.activity.speechIndex++;
		// With three entries and index 2, the increment gives 3, which is not below the size, so
		// the queue is reset.
		if (task.receiver.activity.pendingList != null
				&& task.receiver.activity.pendingList.size() > task.receiver.activity.speechIndex) {
			task.receiver.activity.session.speakText(
					(String) task.receiver.activity.pendingList.get(task.receiver.activity.speechIndex), task.receiver.activity.ttsEngine,
					task.receiver.activity.ttsStatusAction);
		} else {
			task.receiver.activity.pendingList.removeAll(task.receiver.activity.pendingList);
			task.receiver.activity.speechIndex = 0;
			task.receiver.activity.speaking = false;
		}
	}
}
