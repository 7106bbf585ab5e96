/*
 * Positive-button handler of the offline map prompt. It enables offline maps in the settings,
 * initialises the offline map, starts the download for the stored city id, then shows a fixed
 * overlay message.
 */
package com.telvidex.taxi.partner;

import android.content.DialogInterface;

final class OfflineMapPromptDialogListener implements DialogInterface.OnClickListener {
	final TaxiPartnerActivity activity;

	OfflineMapPromptDialogListener(TaxiPartnerActivity taxiPartnerActivity) {
		activity = taxiPartnerActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.settings.setOfflineMapEnabled(true);
		activity.initOffline();
		activity.offlineMap.start(activity.settings.getCityId());
		activity.showOverlayMessage("\u60a8\u6240\u5728\u7684\u57ce\u5e02\u652f\u6301\u79bb\u7ebf\u5730\u56fe\uff0c\u8bf7\u5728\u4fdd\u6301WIFI\u8fde\u63a5\u7684\u60c5\u51b5\u4e0b\uff0c\u6253\u5f00\u672c\u5e94\u7528\uff0c\u672c\u8f6f\u4ef6\u5c06\u81ea\u52a8\u4e0b\u8f7d\u79bb\u7ebf\u5730\u56fe");
	}
}
