/*
 * Runnable that clears the fetch activity's loading indicators and then shows a short toast with
 * the given message, reaching the activity through the MessageFetchTask it was given.
 */
package com.telvidex.taxi;

import android.view.View;
import android.widget.Toast;

final class ErrorToastTask implements Runnable
{

    ErrorToastTask(MessageFetchTask fetchtask, String s)
    {
        fetcher = fetchtask;
        message = s;
    }

    @Override
    public final void run()
    {
        // The dialog, the progress row and the pull-to-refresh state are each reset only if
        // present or active, so this can run whatever state loading is in.
        if(fetcher.activity.progressDialog != null && fetcher.activity.progressDialog.isShowing())
            fetcher.activity.progressDialog.dismiss();
        if(fetcher.activity.loadProgress != null && fetcher.activity.loadText != null)
        {
            fetcher.activity.loadProgress.setVisibility(View.GONE);
            fetcher.activity.loadText.setText("");
        }
        if(fetcher.activity.listView.isRefreshing())
            fetcher.activity.listView.onRefreshComplete();
        Toast.makeText(fetcher.activity, message, Toast.LENGTH_SHORT).show();
    }

    final MessageFetchTask fetcher;
    private final String message;
}
