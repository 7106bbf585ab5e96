package com.telvidex.taxi.trade;

final class GetCodeWorker implements Runnable {
    final GetCodeClickListener listener;

    GetCodeWorker(GetCodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.handler.post(new DisableGetCodeButtonRunnable(this));
        this.listener.activity.applyService.requestCode();
        this.listener.activity.handler.sendEmptyMessage(this.listener.activity.refreshWhat);
    }
}
