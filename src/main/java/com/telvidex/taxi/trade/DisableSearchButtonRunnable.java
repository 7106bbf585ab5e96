/*
 * Posted to the handler by the code-sync worker to disable the search button while the store sync
 * runs.
 */
package com.telvidex.taxi.trade;

final class DisableSearchButtonRunnable implements Runnable {
    final GetCodeWorker worker;

    DisableSearchButtonRunnable(GetCodeWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        this.worker.listener.activity.searchButton.setEnabled(false);
    }
}
