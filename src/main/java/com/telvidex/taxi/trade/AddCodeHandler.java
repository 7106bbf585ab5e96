/*
 * Applies every UI update for AddCodeActivity on the main thread, choosing the work by message
 * code. A card message fills either the apply form or the existing-card view from its bundle, then
 * toggles the detail panel by sending an open or close message back through the activity's
 * handler. Opening and closing each start a timer that repeats every 20 ms. Other codes update the
 * list after a refresh, show the countdown on the query button, or dismiss the progress dialog and
 * finish. The handler keeps a reference to the activity and writes its fields directly.
 */
package com.telvidex.taxi.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.telvidex.taxi.call.R;

import java.util.Timer;

final class AddCodeHandler extends Handler
{
    final AddCodeActivity activity;

    AddCodeHandler(AddCodeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Opening resets the panel: search is disabled, the code field is cleared, and any running
        // countdown is cancelled with the query button re-enabled.
        if (msg.what == activity.openDetailWhat)
        {
            activity.detailLayout.setVisibility(View.VISIBLE);
            activity.detailLayout.setFocusable(true);
            activity.detailLayout.setFocusableInTouchMode(true);
            activity.detailLayout.requestFocus();
            activity.searchText.setEnabled(false);
            activity.applyCodeEdit.setText("");
            if (activity.verifyTimer != null)
            {
                activity.verifyTimer.cancel();
                activity.queryButton.setText("获取验证码");
                activity.queryButton.setEnabled(true);
            }
            activity.detailOpen = true;
            // A new Timer is made for each open or close, and its task runs at once and then every
            // 20 ms.
            activity.slideTimer = new Timer();
            activity.slideTimer.schedule(new SlideOpenTimerTask(this), 0, 20);
        } else if (msg.what == activity.closeDetailWhat)
        {
            activity.searchText.setEnabled(true);
            activity.detailOpen = false;
            activity.slideTimer = new Timer();
            activity.slideTimer.schedule(new SlideCloseTimerTask(this), 0, 20);
        } else if (msg.what == activity.refreshWhat)
        {
            activity.searchButton.setEnabled(true);
            if (activity.listAdapter != null)
            {
                activity.listAdapter.notifyDataSetChanged();
            }
            activity.codeListView.onRefreshComplete();
        } else if (msg.what == 20222)
        {

            // isMy defaults to false, so a bundle without it shows the apply form.
            boolean isMy = msg.getData().getBoolean("isMy", false);
            if (isMy)
            {
                activity.applyLayout.setVisibility(View.GONE);
                activity.existLayout.setVisibility(View.VISIBLE);
                String cardnumber = msg.getData().getString("existcardnumber");
                activity.existCardView.setText("卡号:" + cardnumber);

                String desc = msg.getData().getString("detail");
                // A value that is null, empty or the literal text "null" shows the label alone;
                // for example a detail of "null" displays just "说明:". The name and phone below
                // follow the same rule.
                if (desc == null || "".equals(desc) || "null".equals(desc))
                {
                    activity.existDescView.setText("说明:");
                } else
                {
                    activity.existDescView.setText("说明:" + desc);
                }
                String name = msg.getData().getString("existname");
                if (name == null || "".equals(name) || "null".equals(name))
                {
                    activity.existNameView.setText("姓名:");
                } else
                {
                    activity.existNameView.setText("姓名:" + name);
                }
                String existphone = msg.getData().getString("existphone");
                if (existphone == null || "".equals(existphone) || "null".equals(existphone))
                {
                    activity.existPhoneView.setText("手机:");
                } else
                {
                    activity.existPhoneView.setText("手机:" + existphone);
                }
            } else
            {
                activity.applyLayout.setVisibility(View.VISIBLE);
                activity.existLayout.setVisibility(View.GONE);
                activity.titleView.setText(msg.getData().getString("title"));
                String desc = msg.getData().getString("detail");
                if (desc == null || "".equals(desc) || "null".equals(desc))
                {
                    activity.cardDetailView.setText("说明:");
                } else
                {
                    activity.cardDetailView.setText("说明:" + desc);
                }
                // These ids are what AddCodeActivity sends with a later apply request.
                activity.storeId = msg.getData().getString("storeID");
                activity.templateId = msg.getData().getString("templateID");
                // Name and phone are refilled from saved settings each time a card is shown,
                // replacing anything the user typed.
                activity.applyNameEdit.setText(activity.settings.getUserName());
                activity.applyPhoneEdit.setText(activity.settings.getUserPhone());
            }
            // This is a toggle: a card message that arrives while the panel is open closes it,
            // even though the fields above were already filled for the new card.
            if (activity.detailOpen)
            {
                activity.handler.sendEmptyMessage(activity.closeDetailWhat);
            } else
            {
                activity.handler.sendEmptyMessage(activity.openDetailWhat);
            }
        } else if (msg.what == activity.countdownWhat)
        {
            // Shows countdownSeconds as it stands when this message is handled.
            activity.queryButton.setText("等待" + activity.countdownSeconds + "秒");
            activity.queryButton.setEnabled(false);
        } else if (msg.what == activity.finishWhat)
        {
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
            }
            // A caller that started this activity for a result receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            activity.overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);

        }else if (msg.what == 10911)
        {
            // Message 10911 only dismisses the progress dialog and leaves the activity open.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
            {
                activity.progressDialog.dismiss();
            }
        }
    }
}
