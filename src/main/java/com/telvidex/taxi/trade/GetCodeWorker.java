/*
 * Runs the store sync as a background job. It posts the search-button disable to the handler, runs
 * the store sync on this thread, and then sends the refresh message.
 */
package com.telvidex.taxi.trade;

final class GetCodeWorker implements Runnable {
    final GetCodeRefreshListener listener;

    GetCodeWorker(GetCodeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.handler.post(new DisableSearchButtonRunnable(this));
        // Blocks this thread until syncStores returns, so the refresh message is sent only after
        // the sync has finished.
        this.listener.activity.applyService.syncStores();
        this.listener.activity.handler.sendEmptyMessage(this.listener.activity.refreshWhat);
    }
}
