/*
 * Shows a short data error toast on the startup activity after PassengerInfoTask hits an
 * exception.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class PassengerErrorTask implements Runnable {
   final PassengerInfoTask passengerTask;

   PassengerErrorTask(PassengerInfoTask passengerTask) {
      this.passengerTask = passengerTask;
   }

   public final void run() {
      Toast.makeText(this.passengerTask.activity, "数据异常,请稍后再试！", Toast.LENGTH_SHORT).show();
   }
}
