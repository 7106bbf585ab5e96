package com.telvidex.taxi.trade;

final class DisableGetCodeButtonRunnable implements Runnable {
    final GetCodeWorker worker;

    DisableGetCodeButtonRunnable(GetCodeWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        this.worker.listener.activity.searchButton.setEnabled(false);
    }
}
