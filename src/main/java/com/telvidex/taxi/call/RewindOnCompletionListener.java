/*
 * On playback completion, seeks the player back to position 0 so that a later start() plays from
 * the beginning; it does not restart playback by itself.
 */
package com.telvidex.taxi.call;

import android.media.MediaPlayer;

final class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    RewindOnCompletionListener(CaptureActivity captureActivity) {
        activity = captureActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
