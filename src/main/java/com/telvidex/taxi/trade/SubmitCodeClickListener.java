package com.telvidex.taxi.trade;

import android.view.View;

final class SubmitCodeClickListener implements View.OnClickListener {
    final AddCodeActivity activity;

    SubmitCodeClickListener(AddCodeActivity addCodeActivity) {
        this.activity = addCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.activity.searchText.getText().toString();
        if (phone != null && !"".equals(phone)) {
            this.activity.codeListView.startLoading();
            if (this.activity.listAdapter != null) {
                this.activity.listAdapter.filter(phone);
                this.activity.codeListView.onRefreshComplete();
            }
        } else {
            this.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
