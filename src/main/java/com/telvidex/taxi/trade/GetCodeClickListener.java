package com.telvidex.taxi.trade;

import com.telvidex.taxi.view.OnGetCodeListener;

final class GetCodeClickListener implements OnGetCodeListener {
    final AddCodeActivity activity;

    GetCodeClickListener(AddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        Thread thread = new Thread(new GetCodeWorker(this));
        thread.start();
    }
}
