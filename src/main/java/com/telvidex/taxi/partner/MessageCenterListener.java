/*
 * Opens MsgCenterActivity for the taxi side, passing type "taxi" and the driver's phone from
 * settings as extras, with the same start animations used by the other launch buttons, and leaves
 * TaxiPartnerActivity running beneath it.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.view.View;

import com.telvidex.taxi.MsgCenterActivity;
import com.telvidex.taxi.call.R;

final class MessageCenterListener implements View.OnClickListener
{
    final TaxiPartnerActivity activity;

    MessageCenterListener(TaxiPartnerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Intent msgCenterIntent = new Intent(activity, MsgCenterActivity.class);
        msgCenterIntent.putExtra("type", "taxi");
        msgCenterIntent.putExtra("phone", activity.settings.getPhone());
        activity.startActivity(msgCenterIntent);
        activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }
}
