/*
 * Dispatches messages posted to the call-taxi screen's handler by their what code, reading and
 * writing the shared CallTaxiActivity fields and views. Codes 1004 and 1005 cancel a pending call
 * and then queue 1000, which re-evaluates the call views from waitingForTaxi. Code 1003 recenters
 * the map on the current location, and 1001 redraws the taxi markers and per-status counters from
 * taxiResults. Code 1002 shows a failure text and resets the call button, 2055 builds the taxi
 * list dialog, 2056 refreshes it, and 2002222 shows nearby store promotions. Any other code does
 * nothing.
 */
package com.telvidex.taxi.call;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.TaxiStatus;

import java.util.ArrayList;
import java.util.List;

final class CallTaxiHandler extends Handler {
    final CallTaxiActivity activity;

    CallTaxiHandler(CallTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // Both codes end a pending call automatically: 1004 after the user moved far from the
        // position of the last call, 1005 after moving too fast. Only the toast text differs
        // between them.
        if ((paramMessage.what == 1004) || (paramMessage.what == 1005)) {
            if (paramMessage.what == 1004)
                Toast.makeText(
                        activity,
                        "你已经离开上次呼叫出租车的位置很远了，自动取消呼叫出租车，如需呼叫出租车，请重新呼叫", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(activity, "你的移动速度过快，自动取消呼叫出租车，如需呼叫出租车，请重新呼叫", Toast.LENGTH_LONG).show();
            // The top bar stays visible while a business order is active (storeBarShown).
            if (activity.mapUpLayout.getVisibility() == View.VISIBLE
                    && !activity.storeBarShown)
                activity.mapUpLayout.setVisibility(View.GONE);
            // waitingForTaxi is cleared before 1000 is queued, so when that message is handled
            // later it finds false and takes the not-waiting path.
            activity.waitingForTaxi = false;
            activity.cancelCallTaxiRequest();
            // The refresh is queued through activity.handler rather than run inline, so it only
            // runs after this branch has returned.
            if (activity.handler != null)
                activity.handler.sendMessage(Message.obtain(
                        activity.handler, 1000));
            activity.callUpText.setVisibility(View.GONE);
            activity.calltaxiRelay.setVisibility(View.GONE);
            // The map is redrawn once the call views are hidden, and then the call button gets
            // back its idle image.
            activity.mapView.refresh();
            ((ImageView) activity.findViewById(R.id.call_taxi_button))
                    .setImageDrawable(activity
                            .getResources()
                            .getDrawable(R.drawable.call_taxi));
            return;
        }
        if (paramMessage.what == 1003) {
            // getMyLocation() can be null before a fix, so the map only moves when a location
            // exists. Degrees are scaled by 1e6 and truncated to ints, e.g. 39.9151234 becomes
            // 39915123.
            if (activity.myLocationOverlay.getMyLocation() != null)
                activity.mapController.animateTo(new GeoPoint((int) (1000000.0D * (activity.myLocationOverlay
                        .getMyLocation().latitude)),
                        (int) (1000000.0D * (activity.myLocationOverlay
                                .getMyLocation().longitude))));
            // While locationReady is false, each 1003 goes to handleFirstLocation; after that it
            // only refreshes the map.
            if (!activity.locationReady)
                CallTaxiActivity.handleFirstLocation(activity);
            else
                activity.mapView.refresh();
            return;
        }
        // refreshCallState gets the current value of waitingForTaxi as its flag.
        if (paramMessage.what == 1000) {
            if (activity.waitingForTaxi) {
                CallTaxiActivity.refreshCallState(activity, true);
                return;
            }
            CallTaxiActivity.refreshCallState(activity, false);
            return;
        }
        if (paramMessage.what == 1001) {
            // Old driver markers are removed first, so each 1001 shows only the latest taxiResults
            // and never piles up markers.
            if (activity.taxiOverlay != null) {
                activity.taxiOverlay.removeDriverItems();
                activity.mapView.refresh();
            }
            try {
                // Any exception while markers are built is caught below and only printed, so the
                // map keeps whatever was added before the failure.
                if ((activity.mapView != null)
                        && (activity.mapView.getOverlays() != null)) {
                    // A null or empty result hides the top counter bar instead of drawing markers.
                    if ((activity.taxiResults != null)
                            && (activity.taxiResults.size() > 0)) {
                        // Collects the new marker entries so they reach the overlay in one
                        // addOverlayItems call after the loop.
                        List localList = new ArrayList();
                        activity.mapTopLayout.setVisibility(View.VISIBLE);
                        // The counts of empty, offline and occupied taxis are reset for each
                        // redraw.
                        activity.emptyCount = 0;
                        activity.offlineCount = 0;
                        activity.occupiedCount = 0;
                        MapOverlayData localMapOverlayData = null;
                        Drawable localDrawable = null;
                        OverlayItem localOverlayItem = null;
                        // One GeoPoint per result, index-aligned with taxiResults.
                        GeoPoint[] arrayOfGeoPoint = new GeoPoint[activity.taxiResults
                                .size()];
                        for (int j = 0; j < activity.taxiResults.size(); j++) {
                            Item localItem = (Item) activity.taxiResults.get(j);
                            int latitudeE6 = localItem.getLatitudeE6();
                            int longitudeE6 = localItem.getLongitudeE6();
                            arrayOfGeoPoint[j] = new GeoPoint(latitudeE6, longitudeE6);
                            // Each status picks a marker image and bumps one counter, e.g.
                            // statuses empty, empty, occupied give emptyCount 2, occupiedCount 1
                            // and offlineCount 0.
                            if (TaxiStatus.ONLINE_EMPTY == localItem.getStatus()) {
                                activity.emptyCount = (1 + activity.emptyCount);
                                localDrawable = activity.getResources()
                                        .getDrawable(R.drawable.marker_taxi);
                            } else if (TaxiStatus.OFFLINE == localItem.getStatus()) {
                                activity.offlineCount = (1 + activity.offlineCount);
                                localDrawable = activity.getResources()
                                        .getDrawable(R.drawable.offline_taxi);
                            } else if (TaxiStatus.ONLINE_WITH_PASSENGER == localItem
                                    .getStatus()) {
                                activity.occupiedCount = (1 + activity.occupiedCount);
                                localDrawable = activity.getResources()
                                        .getDrawable(R.drawable.heavy_taxi);
                            }
                            // Bounds are set to the drawable's intrinsic size, so the marker draws
                            // at its natural dimensions.
                            localDrawable.setBounds(0, 0,
                                    localDrawable.getIntrinsicWidth(),
                                    localDrawable.getIntrinsicHeight());
                            localOverlayItem = new OverlayItem(
                                    arrayOfGeoPoint[j], "", "");
                            localOverlayItem.setMarker(localDrawable);
                            localMapOverlayData = new MapOverlayData();
                            // Each entry is marked as a driver item and titled with the taxi id as
                            // text, e.g. id 42 gives "42".
                            localMapOverlayData.markDriver();
                            localMapOverlayData.setTitle(String.valueOf(localItem
                                    .getId()));
                            localMapOverlayData.setOverlayItem(localOverlayItem);
                            localList.add(localMapOverlayData);
                        }
                        // The overlay is created on the first result that needs it.
                        if (activity.taxiOverlay == null) {
                            activity.taxiOverlay = new TaxiOverlay(activity.mapView, activity);
                            activity.mapView.getOverlays().add(activity.taxiOverlay);
                        }
                        // The labels read empty, occupied and offline taxis with a vehicle unit,
                        // e.g. an emptyCount of 2 shows 空车2辆.
                        activity.emptyCallText.setText("空车"
                                + activity.emptyCount + "辆");
                        activity.middleCallText.setText("重车"
                                + activity.occupiedCount + "辆");
                        activity.offlineCallText.setText("离线"
                                + activity.offlineCount + "辆");
                        activity.taxiOverlay.addOverlayItems(localList);
                        activity.mapView.refresh();
                        // Each counter row is hidden when its count is zero and shown otherwise.
                        if (activity.emptyCount == 0) {
                            activity.emptyCallLayout.setVisibility(View.GONE);
                        } else {
                            activity.emptyCallLayout.setVisibility(View.VISIBLE);
                        }
                        if (activity.offlineCount == 0) {
                            activity.offlineCallLayout.setVisibility(View.GONE);
                        } else {
                            activity.offlineCallLayout
                                    .setVisibility(View.VISIBLE);
                        }
                        if (activity.occupiedCount == 0) {
                            activity.middleCallLayout.setVisibility(View.GONE);
                        } else {
                            activity.middleCallLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    } else {
                        activity.mapTopLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (paramMessage.what == 1002) {
            // obj must hold the String to show. The call is then treated as ended and the button
            // reset.
            Toast.makeText(activity, (String) paramMessage.obj, Toast.LENGTH_LONG).show();
            activity.waitingForTaxi = false;
            activity.mapView.refresh();
            ((ImageView) activity.findViewById(R.id.call_taxi_button))
                    .setImageDrawable(activity.getResources().getDrawable(
                            R.drawable.call_taxi));
            return;
        } else if (paramMessage.what == 2055) {
            // The picker dialog is built only when taxiList exists. Its rows come from
            // taxiListAdapter.
            if (activity.taxiList != null) {
                // The selection starts again at the first row each time the dialog opens.
                activity.selectedTaxiIndex = 0;
                View localView = activity.inflater.inflate(R.layout.taxilist,
                        null);
                // An alpha of 200 out of 255 makes the dialog background partly see-through.
                localView.getBackground().setAlpha(200);
                activity.cancelDialog = new Dialog(activity,
                        R.style.dialog);
                // The dialog is four fifths of the screen width, e.g. 576 px on a 720 px display.
                activity.cancelDialog.setContentView(localView,
                        new ViewGroup.LayoutParams(4
                                * activity.displayMetrics.widthPixels / 5,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                ListView localListView 
                = (ListView) localView.findViewById(R.id.taxis);
                activity.taxisTopLayout = ((LinearLayout) localView
                        .findViewById(R.id.taxis_top));
                localListView.setAdapter(activity.taxiListAdapter);
                LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localListView
                        .getLayoutParams();
                // The list height is capped at three fifths of the screen height, e.g. 768 px for
                // 1280 px. Smaller values, including WRAP_CONTENT's -2, pass through unchanged.
                if (localLayoutParams.height > 3
                        * activity.displayMetrics.heightPixels / 5)
                    localLayoutParams.height = (3
                            * activity.displayMetrics.heightPixels / 5);
                localListView.setLayoutParams(localLayoutParams);
                Button cancelButton = (Button) localView
                        .findViewById(R.id.cancle_taxis);
                Button confirmButton = (Button) localView
                        .findViewById(R.id.confirm_taxis);
                // The cancel button, confirm button and row taps get listeners built with this
                // handler, through which they reach the activity.
                cancelButton.setOnClickListener(new DismissDialogClickListener(this));
                confirmButton.setOnClickListener(new TaxiInfoClickListener(this));
                localListView.setOnItemClickListener(new TaxiItemClickListener(this, localListView));
                activity.cancelDialog.show();
            }
            return;
        } else if (paramMessage.what == 2056) {
            // Both null checks let this message arrive before any list dialog has been built.
            if (activity.taxiListAdapter != null)
                activity.taxiListAdapter.notifyDataSetChanged();
            if (activity.taxisTopLayout != null)
                activity.taxisTopLayout.setVisibility(View.GONE);
            return;
        } else if (paramMessage.what == 2002222) {
            // Nearby stores are read from businessManager and handed to showPromotionList.
            List localList = activity.businessManager.getNearbyStores();
            CallTaxiActivity.showPromotionList(activity, localList);
            return;
        }
    }
}
