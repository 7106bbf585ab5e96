/*
 * Filters the code list by the search box text on click. A non-empty keyword starts the list's
 * loading state, filters through the adapter and ends the refresh. An empty box only notifies the
 * adapter that its data changed.
 */
package com.telvidex.taxi.trade;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final AddCodeActivity activity;

    SearchClickListener(AddCodeActivity addCodeActivity) {
        this.activity = addCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        String keyword = this.activity.searchText.getText().toString();
        if (keyword != null && !"".equals(keyword)) {
            this.activity.codeListView.startLoading();
            if (this.activity.listAdapter != null) {
                this.activity.listAdapter.filter(keyword);
                this.activity.codeListView.onRefreshComplete();
            }
        } else {
            this.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
