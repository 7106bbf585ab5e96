/*
 * Runs once for each broadcast the receiver posts: it reloads the startup screen through
 * loadStartup, then closes the wait dialog if it is showing.
 */
package com.telvidex.taxi.call;

final class StartupReceiverTask implements Runnable {
    final StartupReceiver parent;

    StartupReceiverTask(StartupReceiver startupReceiver) {
        parent = startupReceiver;
    }

    @Override
    public final void run() {
        parent.activity.loadStartup();
        if(parent.activity.waitDialog != null && parent.activity.waitDialog.isShowing()){
            parent.activity.waitDialog.dismiss();
        }
    }
}
