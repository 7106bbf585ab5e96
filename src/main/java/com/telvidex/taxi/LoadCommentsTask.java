/*
 * Turns a page of JSON message entries into MessageItem objects, appends them to the activity list
 * for the current tab, and then updates paging and loading state on the activity. The constructor
 * records the JSON array, a refresh flag passed on to MsgCenterActivity.updateListCount, and a
 * list type that selects which no-more flag to set. A page counts as full only when it holds
 * exactly 10 entries. A full page adds the load-more footer, while any other size or an empty
 * array removes it and marks that list exhausted. Any exception while parsing is printed and a
 * HideLoadingTask is posted to the activity handler to clear the loading UI.
 */
package com.telvidex.taxi;

import android.view.View;

import com.telvidex.taxi.model.MessageItem;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadCommentsTask implements Runnable
{

    LoadCommentsTask(MessageFetchTask fetchtask, JSONArray jsonarray, boolean flag, int i)
    {
        fetcher = fetchtask;
        comments = jsonarray;
        refresh = flag;
        listType = i;
    }

    @Override
    public final void run()
    {
        try
        {
            // Null and empty arrays share the else branch, which marks the list exhausted without
            // calling updateListCount.
            if(comments != null && comments.length() > 0)
            {
                // The count is reported before any items are appended, using the raw array length.
                MsgCenterActivity.updateListCount(fetcher.activity, refresh, comments.length());
                for(int i = 0; i < comments.length(); i++)
                {
                    JSONObject jsonobject = comments.getJSONObject(i);
                    MessageItem item = new MessageItem();
                    // getString throws if a key is absent, which jumps to the catch block and
                    // abandons the rest of the page; items already added stay in their list.
                    String content = jsonobject.getString("content");
                    String createTime = jsonobject.getString("createTime");
                    String driver = jsonobject.getString("driver");
                    String score = jsonobject.getString("score");
                    // A score is kept only when it is non-empty and not the literal text null, so
                    // a missing score leaves the item's score unset.
                    if(score != null && !"".equals(score) && !"null".equals(score))
                        item.setScore(score);
                    if(driver != null && !"".equals(driver))
                        item.setDriver(driver);
                    item.setCreateTime(createTime);
                    item.setContent(content);
                    // Items are routed by currentTab while the no-more flag below is chosen by
                    // listType, so the two must agree for both to land on the same list; a tab
                    // other than 0, 1, 2 or -1 drops the item.
                    if(fetcher.activity.currentTab == 0)
                        fetcher.activity.systemMessages.add(item);
                    else
                    if(fetcher.activity.currentTab == 1)
                        fetcher.activity.integralMessages.add(item);
                    else
                    if(fetcher.activity.currentTab == 2)
                        fetcher.activity.privilegeMessages.add(item);
                    else
                    if(fetcher.activity.currentTab == -1)
                        fetcher.activity.callTaxiMessages.add(item);
                }

                // On the tab 1 list, a header with the activity's totalScore is shown after every
                // non-empty page.
                if(fetcher.activity.currentTab == 1)
                {
                    fetcher.activity.allRecordText.setText((new StringBuilder("\u4F60\u7684\u603B\u79EF\u5206\u4E3A:")).append(fetcher.activity.totalScore).toString());
                    fetcher.activity.allRecordText.setVisibility(View.VISIBLE);
                }
                // The footer count is read once; a full page adds loadMoreView only when no footer
                // exists yet, so repeated full pages do not stack footers.
                int j = fetcher.activity.listView.getFooterViewsCount();
                // a full page of 10 entries means more may be available
                if(comments.length() == 10)
                {
                    if(j == 0)
                        fetcher.activity.listView.addFooterView(fetcher.activity.loadMoreView);
                } else
                {
                    // With 7 entries, for example, the footer is removed and the flag matching
                    // listType is set, while a page of 10 leaves every flag untouched.
                    if(j > 0)
                        fetcher.activity.listView.removeFooterView(fetcher.activity.loadMoreView);
                    if(listType == 0)
                        fetcher.activity.systemNoMore = true;
                    else
                    if(listType == 1)
                        fetcher.activity.integralNoMore = true;
                    else
                    if(listType == 2)
                        fetcher.activity.privilegeNoMore = true;
                    else
                    if(listType == -1)
                        fetcher.activity.callTaxiNoMore = true;
                }
                if(fetcher.activity.progressDialog != null && fetcher.activity.progressDialog.isShowing())
                    fetcher.activity.progressDialog.dismiss();
                // The adapter is notified only after the lists are filled, so it redraws with the
                // new items; the call is skipped while adapter is still null.
                if(fetcher.activity.adapter != null)
                    fetcher.activity.adapter.notifyDataSetChanged();
                if(fetcher.activity.listView.isRefreshing())
                    fetcher.activity.listView.onRefreshComplete();
            } else
            {
                if(fetcher.activity.progressDialog != null && fetcher.activity.progressDialog.isShowing())
                    fetcher.activity.progressDialog.dismiss();
                if(fetcher.activity.listView.getFooterViewsCount() > 0)
                    fetcher.activity.listView.removeFooterView(fetcher.activity.loadMoreView);
                // Here any listType other than 0, 1 or 2 sets callTaxiNoMore, whereas the
                // non-empty branch sets it only for -1.
                if(listType == 0)
                    fetcher.activity.systemNoMore = true;
                else
                if(listType == 1)
                    fetcher.activity.integralNoMore = true;
                else
                if(listType == 2)
                    fetcher.activity.privilegeNoMore = true;
                else
                    fetcher.activity.callTaxiNoMore = true;
                if(fetcher.activity.listView.isRefreshing())
                    fetcher.activity.listView.onRefreshComplete();
                if(fetcher.activity.adapter != null)
                    fetcher.activity.adapter.notifyDataSetChanged();
            }
            // The progress row is hidden on both branches.
            if(fetcher.activity.loadProgress != null && fetcher.activity.loadText != null)
            {
                fetcher.activity.loadProgress.setVisibility(View.GONE);
                fetcher.activity.loadText.setText("");
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // The reset is queued on the handler instead of being run inline.
            fetcher.activity.handler.post(new HideLoadingTask(fetcher));
        }
    }

    final MessageFetchTask fetcher;
    private final JSONArray comments;
    private final boolean refresh;
    private final int listType;
}
