/*
 * Runnable that resets the fetch activity's loading UI without a message: it dismisses a showing
 * progress dialog, completes an active list refresh, hides the progress row and clears its text.
 */
package com.telvidex.taxi;

import android.view.View;

final class HideLoadingTask implements Runnable
{

    HideLoadingTask(MessageFetchTask fetchtask)
    {
        fetcher = fetchtask;
    }

    @Override
    public final void run()
    {
        if(fetcher.activity.progressDialog != null && fetcher.activity.progressDialog.isShowing())
            fetcher.activity.progressDialog.dismiss();
        if(fetcher.activity.listView.isRefreshing())
            fetcher.activity.listView.onRefreshComplete();
        fetcher.activity.loadProgress.setVisibility(View.GONE);
        fetcher.activity.loadText.setText("");
    }

    final MessageFetchTask fetcher;
}
