package com.telvidex.taxi;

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
        fetcher.activity.loadProgress.setVisibility(8);
        fetcher.activity.loadText.setText("");
    }

    final MessageFetchTask fetcher;
}
