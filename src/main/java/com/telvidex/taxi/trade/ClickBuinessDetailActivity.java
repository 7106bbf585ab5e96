/*
 * Shows one store's details and location map, loading the details on a background thread for the
 * store id passed in the intent. The shared BMapManager is created in the application object
 * before the layout containing the map view is inflated. The map view then receives pause, resume
 * and destroy calls from this activity. A loaded store image arrives through onImageLoaded and is
 * applied by a runnable posted to the handler, and the coupon button opens the coupon screen for
 * the same store id.
 */
package com.telvidex.taxi.trade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.telvidex.taxi.call.MyApplication;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.TotalCoupon;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.trade.charlookup.ImageLoadCallback;

public class ClickBuinessDetailActivity extends Activity implements View.OnClickListener, ImageLoadCallback {
    TextView addressView;
    ImageView storeImage;
    TextView introduceView;
    TextView phoneView;
    private Button backButton;

    MapView mapView;
    MapController mapController;

    /**
     * Created during construction on the main thread, so runnables posted to it run there.
     */
    Handler handler = new DetailHandler(this);
    private Button couponButton;

    private MyApplication app;
    final int detailLoadedWhat = 1001;

    ProgressDialog progressDialog;

    // 当前界面显示的商户的id,没有初始化为-1
    int storeId = -1;
    AppSettings settings;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // -1 is the value of Activity.RESULT_OK, so leaving by the back button or by the
                // back key both report success to the caller.
                setResult(-1);
                finish();
                overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
                break;
            case R.id.coupon:
                Intent couponIntent = new Intent(this, TotalCoupon.class);
                // TotalCoupon gets tag 0 and this store's id.
                couponIntent.putExtra("tag", 0);
                couponIntent.putExtra("storeID", storeId);
                startActivity(couponIntent);
                overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化百度地图管理器
        app = (MyApplication) getApplication();
        // Reused when already present, so only the first detail screen creates and initialises the
        // manager.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        }

        setContentView(R.layout.store_detail);
        settings = AppSettings.getInstance(this);
        // get id here store the id
        storeId = getIntent().getIntExtra("storeID", -1);
        // Without a valid id no load starts and no progress dialog appears; only a toast is shown.
        if (storeId != -1) {
            progressDialog = ProgressDialog.show(this, "", "获取数据中，请稍后...");
            Thread t = new Thread(new LoadStoreDetailTask(this));
            t.start();
        } else {
            Toast.makeText(this, "数据异常，请稍后重试!", Toast.LENGTH_SHORT).show();
        }

        backButton = (Button) findViewById(R.id.back);
        addressView = (TextView) findViewById(R.id.buiness_address);
        storeImage = (ImageView) findViewById(R.id.buiness_data);
        introduceView = (TextView) findViewById(R.id.buiness_instroduce);
        phoneView = (TextView) findViewById(R.id.buiness_phone);

        couponButton = (Button) findViewById(R.id.coupon);
        couponButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.storedetail_mapView);
        mapView.setTraffic(false);
        mapView.setBuiltInZoomControls(false);
        mapController = mapView.getController();
        mapController.setZoom(15f);
        // The coupon button shows only when the caller passes isMap as true; when the extra is
        // missing it is hidden.
        if (getIntent().getBooleanExtra("isMap", false)) {
            couponButton.setVisibility(View.VISIBLE);
        } else {
            couponButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1);
            finish();
            overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    final public void onImageLoaded(byte[] imgData, String url, int position) {
        // Null or empty image data is dropped, leaving the current image unchanged.
        if (imgData != null && imgData.length > 0) {
            handler.post(new ShowStoreImageRunnable(this, imgData));
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle call is passed to the map view before the superclass call.
        if (mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.destroy();
        }
        super.onDestroy();
    }
}
