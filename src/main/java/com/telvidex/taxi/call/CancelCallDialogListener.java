/*
 * Cancels a pending taxi request once the user confirms. It clears the request id and waiting
 * flag, hides the call banner, sends message 1000 to the handler and switches the button image
 * back to call_taxi.
 */
package com.telvidex.taxi.call;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class CancelCallDialogListener implements android.content.DialogInterface.OnClickListener {
    final CallTaxiClickListener parent;
    private final ImageView imageView;
    
    CancelCallDialogListener(final CallTaxiClickListener clickListener, final ImageView imgView) {
        super();
        this.parent = clickListener;
        this.imageView = imgView;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        parent.activity.pendingRequestId = -1;
        // The top layout stays visible while storeBarShown is true.
        if (!parent.activity.storeBarShown) {
            parent.activity.mapUpLayout.setVisibility(View.GONE);
        }
        parent.activity.callUpText.setVisibility(View.GONE);
        // Clearing waitingForTaxi makes PollStatusListener.checkStatus skip its reload from now
        // on.
        parent.activity.waitingForTaxi = false;
        parent.activity.promptBindTaxi();
        // If the handler is null, no message is sent, but the rest of the reset still runs.
        if (parent.activity.handler != null) {
            parent.activity.handler.sendMessage(Message.obtain(
                    parent.activity.handler, 1000));
        }
        parent.activity.mapView.refresh();
        imageView.setImageDrawable(parent.activity.getResources()
                .getDrawable(R.drawable.call_taxi));
    }
}
