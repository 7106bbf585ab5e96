/*
 * Shows a toast, then asks the system to open the APK stored as CallTaxi.apk at the root of
 * external storage as a package archive, and ends this process. It reaches the context through the
 * download task, its click listener and the dialog holder's controller, so that chain must be set
 * before it runs.
 */
package com.telvidex.taxi.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

final class ApkInstallRunnable implements Runnable {
    final ApkDownloadTask parent;
    ApkInstallRunnable(ApkDownloadTask parent){
    	this.parent = parent;
    }
	@Override
	public final void run() {
		Toast.makeText(parent.clickListener.holder.controller.context, "下载结束，现在开始安装新版本", Toast.LENGTH_SHORT).show();
		File sdCardDir = Environment.getExternalStorageDirectory();
		String filename = sdCardDir.toString() + "/"
				+ "CallTaxi.apk";
		Intent intent = new Intent();

		// NEW_TASK lets startActivity launch from whatever context the controller holds, including
		// one that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		Log.i("CallTaxi", "file://" + filename);
		intent.setDataAndType(
				Uri.parse("file://" + filename),
				"application/vnd.android.package-archive");
		parent.clickListener.holder.controller.context.startActivity(intent);
		// The process ends right after the file is handed to the installer, so nothing else in
		// this app keeps running.
		System.exit(0);
	}
}
