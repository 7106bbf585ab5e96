/*
 * Handles the main call-taxi button as a toggle on CallTaxiActivity. Before location is ready it
 * only warns, when idle it opens the destination prompt, and while a request is waiting it offers
 * cancellation.
 */
package com.telvidex.taxi.call;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

final class CallTaxiClickListener implements android.view.View.OnClickListener {
    final CallTaxiActivity activity;
    
    CallTaxiClickListener(final CallTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void onClick(final View v) {
		// 每次点击打车按钮，都需要给我的位置赋值
		activity.messagePrefix = "";

		if (activity.locationReady) {
			final ImageView callTaxiBtn = (ImageView) activity
					.findViewById(R.id.call_taxi_button);
			if (!activity.waitingForTaxi) {
				activity.calltaxiRelay.setVisibility(View.GONE);
				activity.promptInputDestination();
			} else {
				// The confirming label sits on the negative button and carries the cancel logic,
				// while the positive button only closes the dialog. The button view is passed
				// along so its image can be reset.
				new AlertDialog.Builder(activity)
						.setTitle("警告!")
						.setMessage(
								"取消打车后，出租车司机将不再看到你的打车请求，确定退出打车状态吗？")
						.setNegativeButton("确定",
								new CancelCallDialogListener(this, callTaxiBtn)).setPositiveButton(
								"取消", null).show();
			}
		} else {
			Toast.makeText(activity, "定位中，请稍后再呼叫出租车",
					Toast.LENGTH_LONG).show();
		}
	}
}
