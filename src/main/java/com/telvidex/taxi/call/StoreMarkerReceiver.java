/*
 * Switches the map screen into store mode when its broadcast arrives. It sets storeBarShown, shows
 * the business bar and top layout, and hides the call views. It then sizes the logo, takes the
 * store id and logo bytes from the intent, and fills the name and address from businessManager's
 * store detail.
 */
package com.telvidex.taxi.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvidex.taxi.bean.PromotionInfo;

final class StoreMarkerReceiver extends BroadcastReceiver {
    final CallTaxiActivity activity;

    StoreMarkerReceiver(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        // With storeBarShown set, CallTaxiHandler's auto-cancel path leaves the top bar visible.
        activity.storeBarShown = true;
        activity.businessClickLayout.setVisibility(View.VISIBLE);
        activity.mapUpLayout.setVisibility(View.VISIBLE);
        activity.callUpText.setVisibility(View.GONE);
        activity.calltaxiRelay.setVisibility(View.GONE);
        RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) activity.businessLogo
                .getLayoutParams();
        // The logo is a square one tenth of the screen width, e.g. 72 px on a 720 px display.
        localLayoutParams.width = (activity.displayMetrics.widthPixels / 10);
        localLayoutParams.height = (activity.displayMetrics.widthPixels / 10);
        activity.businessLogo.setLayoutParams(localLayoutParams);
        int storeId = paramIntent.getIntExtra("storeID", -1);
        // A missing "storeID" keeps the previous selectedStoreId.
        if (storeId != -1)
            activity.selectedStoreId = storeId;
        byte[] arrayOfByte = paramIntent.getByteArrayExtra("imgdata");
        // A null or empty imgdata keeps the current logo. decodeByteArray returns null for bytes
        // it can't decode.
        if ((arrayOfByte != null) && (arrayOfByte.length > 0)) {
            Bitmap localBitmap = BitmapFactory.decodeByteArray(
                    arrayOfByte, 0, arrayOfByte.length);
            activity.businessLogo.setImageBitmap(localBitmap);
        }
        // The detail is looked up for selectedStoreId, which may still be the previous store when
        // the intent carried no id.
        PromotionInfo store = activity.businessManager
                .getStoreDetail(activity.selectedStoreId);
        activity.businessAddress.setText(store.getAddress());
        activity.businessName.setText(store.getName());
    }
}
