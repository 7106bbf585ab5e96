/*
 * Closes the progress dialog of the activity held by the RegisterRequestTask if it is still
 * showing, then shows a short data error toast.
 */
package com.telvidex.taxi.call;

import android.widget.Toast;

final class DataErrorToastTask implements Runnable {
   final RegisterRequestTask holder;

   DataErrorToastTask(RegisterRequestTask holder) {
      this.holder = holder;
   }

   public final void run() {
      if(this.holder.activity.progressDialog != null && this.holder.activity.progressDialog.isShowing()) {
         this.holder.activity.progressDialog.dismiss();
      }

      Toast.makeText(this.holder.activity, "数据异常!", Toast.LENGTH_SHORT).show();
   }
}
