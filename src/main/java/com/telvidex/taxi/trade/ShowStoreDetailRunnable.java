/*
 * Fills the store detail screen from one store JSON object on the handler's thread. It places a
 * marker on the map at the store's coordinates and animates the map there. Each text row is shown
 * only when its value is non-empty. It then starts an image download whose result goes to the
 * detail activity. A missing key or other failure skips the remaining steps and is only logged.
 */
package com.telvidex.taxi.trade;

import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.trade.charlookup.AvatarDownloadTask;

import org.json.JSONObject;

final class ShowStoreDetailRunnable implements Runnable {
    final LoadStoreDetailTask task;
    private final JSONObject storeInfo;

    ShowStoreDetailRunnable(LoadStoreDetailTask task, JSONObject storeInfo) {
        this.task = task;
        this.storeInfo = storeInfo;
    }

    @Override
    public final void run() {
        try {
            // All three strings are read up front, so a missing key aborts before any view
            // changes.
            String address = this.storeInfo.getString("address");
            String introduction = this.storeInfo.getString("introduction");
            String phoneNumber = this.storeInfo.getString("phoneNumber");
            double latitude = this.storeInfo.getDouble("latitude");
            double longitude = this.storeInfo.getDouble("longitude");
            // GeoPoint takes integer microdegrees; for example, latitude 30.5 becomes 30500000,
            // and the cast truncates any fraction toward zero.
            GeoPoint geoPoint = new GeoPoint((int) (latitude * 1000000.0d), (int) (longitude * 1000000.0d));
            ImageView markerView = new ImageView(this.task.activity);
            markerView.setImageResource(R.drawable.destoverly);
            // -2 is WRAP_CONTENT for both sizes, and 81 is Gravity.BOTTOM | CENTER_HORIZONTAL (80
            // | 1), so the marker is aligned on its bottom centre.
            MapView.LayoutParams layoutParams = new MapView.LayoutParams(-2, -2, geoPoint, 81);
            this.task.activity.mapView.addView(markerView, layoutParams);
            this.task.activity.mapController.animateTo(geoPoint);
            // An empty value leaves the row's visibility as it was.
            if (address != null && !"".equals(address)) {
                this.task.activity.addressView.setVisibility(View.VISIBLE);
                this.task.activity.addressView.setText("地址:" + address);
            }
            if (introduction != null && !"".equals(introduction)) {
                this.task.activity.introduceView.setVisibility(View.VISIBLE);
                this.task.activity.introduceView.setText(introduction);
            }
            if (phoneNumber != null && !"".equals(phoneNumber)) {
                this.task.activity.phoneView.setVisibility(View.VISIBLE);
                this.task.activity.phoneView.setText("电话:" + phoneNumber);
            }
            // The detail activity is registered as the listener, so it receives the download's
            // result.
            AvatarDownloadTask avatarTask = new AvatarDownloadTask(this.task.activity, this.storeInfo.getString("storeImageURL"), 0);
            avatarTask.setListener(this.task.activity);
            avatarTask.execute(new Void[0]);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
