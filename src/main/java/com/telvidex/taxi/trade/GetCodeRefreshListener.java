/*
 * On each pull-to-refresh, starts a new background thread running the sync worker, which keeps the
 * network sync off the UI thread.
 */
package com.telvidex.taxi.trade;

import com.telvidex.taxi.view.OnRefreshListener;

final class GetCodeRefreshListener implements OnRefreshListener {
    final AddCodeActivity activity;

    GetCodeRefreshListener(AddCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        Thread thread = new Thread(new GetCodeWorker(this));
        thread.start();
    }
}
