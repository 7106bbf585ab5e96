/*
 * Pull-to-refresh callback for the message center. It empties the current tab's message list,
 * clears that tab's no-more flag, and then asks the activity to load with refresh set to true.
 */
package com.telvidex.taxi;

import com.telvidex.taxi.view.OnRefreshListener;

final class MsgCenterRefreshCallback implements OnRefreshListener {
    final MsgCenterActivity activity;

    MsgCenterRefreshCallback(MsgCenterActivity msgCenterActivity) {
        this.activity = msgCenterActivity;
    }

    @Override
    public final void onRefresh() {
        if (activity.currentTab == 0) {
            MsgCenterActivity.clearSystemMessages(activity);
            activity.systemNoMore = false;
        } else if (activity.currentTab == 1) {
            MsgCenterActivity.clearIntegralMessages(activity);
            activity.integralNoMore = false;
        } else if (activity.currentTab == 2) {
            MsgCenterActivity.clearPrivilegeMessages(activity);
            activity.privilegeNoMore = false;
        } else if (activity.currentTab == -1) {
            activity.callTaxiNoMore = false;
            MsgCenterActivity.clearCallTaxiMessages(activity);
        }
        // A tab value outside -1 to 2 clears nothing but still triggers the load.
        activity.loadMessages(true);
    }
}
