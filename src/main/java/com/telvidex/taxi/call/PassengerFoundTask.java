/*
 * Follows a successful passenger lookup: it sets login state 2 in settings, then opens
 * CallTaxiActivity for a result with request code 10 and the opening animation pair.
 */
package com.telvidex.taxi.call;

import android.content.Intent;

final class PassengerFoundTask implements Runnable {
   final PassengerInfoTask passengerTask;

   PassengerFoundTask(PassengerInfoTask passengerTask) {
      this.passengerTask = passengerTask;
   }

   public final void run() {
      this.passengerTask.activity.settings.setLoginState(2);
      Intent intent = new Intent(this.passengerTask.activity, CallTaxiActivity.class);
      this.passengerTask.activity.startActivityForResult(intent, 10);
      this.passengerTask.activity.overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
   }
}
