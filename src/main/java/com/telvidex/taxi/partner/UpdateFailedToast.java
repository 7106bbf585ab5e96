/*
 * Shows a short update-failure toast. It reaches the context through the download task's click
 * listener and the dialog holder's controller.
 */
package com.telvidex.taxi.partner;

import android.widget.Toast;

final class UpdateFailedToast implements Runnable {
    final ApkDownloadTask parent;
    UpdateFailedToast(ApkDownloadTask parent){
    	this.parent = parent;
    }
	@Override
	public final void run() {
		Toast.makeText(parent.clickListener.holder.controller.context, "更新失败请稍后重试!",
				Toast.LENGTH_SHORT).show();
	}
}
