/*
 * Logs the user out: it clears the logged-in flag in settings, clears the startup helper and
 * resets the startup screen, then calls AppInitializer.finishAll().
 */
package com.telvidex.taxi.call;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final StartupActivity activity;

    LogoutClickListener(StartupActivity startupActivity) {
        activity = startupActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.settings.setLoggedIn(false);
        activity.startupHelper.clear();
        activity.resetStartup();
        AppInitializer.finishAll();
    }
}
