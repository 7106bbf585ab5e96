/*
 * Lazily created process-wide singleton holding one DisplayMetrics. updateMetrics fills it in
 * place from an activity's default display, and until then it keeps its default values.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    private static ScreenMetrics instance = null;
    private DisplayMetrics metrics = new DisplayMetrics();

    public static ScreenMetrics getInstance() {
        if (instance == null) {
            instance = new ScreenMetrics();
        }
        return instance;
    }

    public final void updateMetrics(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
}
