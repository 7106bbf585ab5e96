/*
 * Runs the passenger's map screen. onCreate builds the map, views, click listeners and three
 * broadcast receivers, then starts a Baidu location client that reports about every 5 s to
 * onReceiveLocation. The handler is created on the main thread, so codes sent to it and runnables
 * posted on it run there, while calls, cancels, heartbeats and loaders each run on a new thread.
 * The flag waitingForTaxi splits behaviour: while idle each fix becomes callLocation and
 * checkServerStatus may query the server; while waiting, moving far or fast triggers a status
 * check. showPromotionList draws store markers from cached logos or downloads them first.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.telvidex.taxi.adapter.BusinessSelectAdapter;
import com.telvidex.taxi.adapter.TaxiAdapter;
import com.telvidex.taxi.bean.ImageHolder;
import com.telvidex.taxi.bean.MapBusiness;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.StatusListener;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.trade.charlookup.ImageLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Passenger main screen: the map with the taxis around, the call button and the driver panel. Its
 * listeners, threads and CallTaxiHandler read and write the fields below.
 */
public class CallTaxiActivity extends Activity implements BDLocationListener {
    /**
     * Built in onCreate on the main thread, so work that reaches it from other threads touches
     * views safely on that thread.
     */
    CallTaxiHandler handler;
    AppSettings userSettings;
    TaxiSyncManager partnerClient;
    /** Stores and their logos (the store jobs use it). */
    TaxiDao businessManager;
    LocationClient locationClient;

    /**
     * waitingForTaxi is true while a call is pending: it turns checkServerStatus into a no-op and
     * switches onReceiveLocation from recording callLocation to checking distance and speed;
     * onDestroy clears it.
     */
    boolean waitingForTaxi, storeBarShown, locationReady, carpool;
    boolean autoCenter = true;
    /**
     * Start as empty strings rather than null; myAddress changes only on fixes that carry an
     * address and prefills the destination dialog.
     */
    String driverPhone, messagePrefix = "", destination = "", myAddress = "";
    long pendingRequestId = -1, passengerPhone;
    int passengerCount = 1;
    /** The last fix before the call went out; 1004 measures from here. */
    Location callLocation;

    List taxiResults;
    /**
     * The same list object backs taxiListAdapter, so clearing or filling it changes what that
     * adapter shows once it is notified.
     */
    List taxiList = new ArrayList();
    BaseAdapter taxiListAdapter;
    StatusListener statusListener;
    /**
     * selectedStoreId is -1 when no store is picked; clearStoreSelection restores that value.
     */
    int selectedTaxiIndex, selectedStoreId = -1, emptyCount, offlineCount, occupiedCount;

    // UDP slots of the call (CallRequestThread) and of the cancel (CancelRequestRunnable).
    String[] serverHosts, serverPorts, cancelHosts, cancelPorts;
    int serverIndex, cancelIndex;
    String serverHost, serverPort, cancelHost, cancelPort;

    MapView mapView;
    MapController mapController;
    MyLocationOverlay myLocationOverlay;
    TaxiOverlay taxiOverlay;

    View mapUpLayout, mapTopLayout, calltaxiRelay, businessClickLayout, emptyCallLayout,
            middleCallLayout, offlineCallLayout, destinationLayout, callPhoneButton;
    LinearLayout taxisTopLayout;
    TextView callUpText, emptyCallText, middleCallText, offlineCallText, callStatusText,
            destinationText, taxiNameText, taxiIdText, businessAddress, businessName;
    ImageView businessLogo;
    EditText myLocationEdit, passengerPhoneEdit;
    CheckBox isFitCheckBox;

    Dialog cancelDialog, qrDetailDialog, enterPhoneDialog, exitDialog, inputDestinationDialog,
            warningDialog, noticeDialog, secondaryDialog, confirmDialog;
    ProgressDialog progressDialog;

    LayoutInflater inflater;
    /**
     * Filled in onCreate from the default display; dialog widths and marker size come from its
     * widthPixels.
     */
    DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Registered in onCreate and unregistered in onDestroy, once each.
     */
    private DriverInfoReceiver driverInfoReceiver;
    private StoreMarkerReceiver storeMarkerReceiver;
    private HomeKeyReceiver homeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication app = (MyApplication) getApplication();
        // The map manager lives in MyApplication, so it is created and initialised once per
        // process and reused by later instances; it is set up before setContentView inflates the
        // layout that holds the MapView.
        if (app.mapManager == null) {
            app.mapManager = new BMapManager(getApplication());
            app.mapManager.init("YOUR_BAIDU_MAP_KEY", null);
        }
        setContentView(R.layout.calltaxi);
        AppInitializer.registerActivity(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        inflater = getLayoutInflater();
        handler = new CallTaxiHandler(this);
        userSettings = AppSettings.getInstance(this);
        partnerClient = new TaxiSyncManager(this);
        businessManager = TaxiDao.getInstance(this);
        // onReceiveLocation calls this when a waiting passenger seems to be in a taxi already.
        statusListener = new PollStatusListener(this);
        taxiListAdapter = new TaxiAdapter(this, taxiList);
        // Call and cancel start from the same one-element arrays, holding the saved request host
        // and port; because the arrays are shared, an element changed through serverHosts also
        // changes in cancelHosts.
        serverHosts = cancelHosts = new String[] { userSettings.getRequestHost() };
        serverPorts = cancelPorts = new String[] { userSettings.getRequestPort() };

        mapView = (MapView) findViewById(R.id.bmapView);
        mapController = mapView.getController();
        mapController.setZoom(15f);
        // The my-location overlay is added first, so overlays added later are drawn over it.
        myLocationOverlay = new MyLocationOverlay(mapView);
        mapView.getOverlays().add(myLocationOverlay);
        mapView.setOnTouchListener(new HideOverlayTouchListener(this));

        mapUpLayout = findViewById(R.id.map_up_layout);
        mapTopLayout = findViewById(R.id.map_top_layout);
        calltaxiRelay = findViewById(R.id.calltaxi_relay);
        businessClickLayout = findViewById(R.id.business_click_layout);
        emptyCallLayout = findViewById(R.id.empty_call_layout);
        middleCallLayout = findViewById(R.id.middle_call_layout);
        offlineCallLayout = findViewById(R.id.offline_call_layout);
        destinationLayout = findViewById(R.id.destination_layout);
        callUpText = (TextView) findViewById(R.id.call_up_text);
        emptyCallText = (TextView) findViewById(R.id.empty_call_text);
        middleCallText = (TextView) findViewById(R.id.middle_call_text);
        offlineCallText = (TextView) findViewById(R.id.offline_call_text);
        callStatusText = (TextView) findViewById(R.id.call_status_text);
        destinationText = (TextView) findViewById(R.id.destination_text);
        taxiNameText = (TextView) findViewById(R.id.taxi_name_text);
        taxiIdText = (TextView) findViewById(R.id.taxi_id_text);
        businessAddress = (TextView) findViewById(R.id.business_address);
        businessName = (TextView) findViewById(R.id.business_name);
        businessLogo = (ImageView) findViewById(R.id.business_logo);
        callPhoneButton = findViewById(R.id.call_phone_button);

        findViewById(R.id.call_taxi_button).setOnClickListener(new CallTaxiClickListener(this));
        callPhoneButton.setOnClickListener(new CallDriverClickListener(this));
        findViewById(R.id.locate).setOnClickListener(new LocateClickListener(this));
        findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this));
        findViewById(R.id.scan).setOnClickListener(new ScanClickListener(this));
        findViewById(R.id.pay).setOnClickListener(new RepayFareClickListener(this));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        businessClickLayout.setOnClickListener(new StoreDetailClickListener(this));
        findViewById(R.id.vip_coupon).setOnClickListener(new OpenVipCouponListener(this));
        findViewById(R.id.business_types).setOnClickListener(new BusinessTypesClickListener(this));
        findViewById(R.id.passenger_more).setOnClickListener(new PassengerMoreClickListener(this));

        driverInfoReceiver = new DriverInfoReceiver(this);
        storeMarkerReceiver = new StoreMarkerReceiver(this);
        homeKeyReceiver = new HomeKeyReceiver(this);
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, so the two custom actions must
        // come from this app; the system close-dialogs broadcast is still delivered.
        registerReceiver(driverInfoReceiver, new IntentFilter("com.telvidex.reciveclick"), RECEIVER_NOT_EXPORTED);
        registerReceiver(storeMarkerReceiver, new IntentFilter("com.telvidex.clickbuinessoverlay"), RECEIVER_NOT_EXPORTED);
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), RECEIVER_NOT_EXPORTED);

        // With GPS off only a toast is posted; the location client still starts and can report
        // network fixes.
        if (!((LocationManager) getSystemService(LOCATION_SERVICE))
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            handler.post(new GpsRequiredToast(this));
        }
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        // Asks for GPS, a full address so getAddrStr can be filled, bd09ll coordinates to match
        // the Baidu map, and a fix every 5000 ms.
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // The pending-call flag is cleared before the client stops, so a fix still delivered takes
        // the idle branch of onReceiveLocation.
        waitingForTaxi = false;
        locationClient.stop();
        unregisterReceiver(driverInfoReceiver);
        unregisterReceiver(storeMarkerReceiver);
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }

    /**
     * Each fix moves the map (1003). While waiting, a passenger 1 km away from where the call went
     * out (1004) or riding faster than 30 km/h (1005) is likely in a taxi already: the call is
     * cancelled and the occupied taxis around are offered.
     */
    @Override
    public void onReceiveLocation(BDLocation loc) {
        // A fix at exactly zero latitude or longitude counts as no fix and is dropped before it
        // can move the overlay or callLocation.
        if (loc == null || loc.getLatitude() == 0 || loc.getLongitude() == 0) {
            return;
        }
        LocationData data = new LocationData();
        data.latitude = loc.getLatitude();
        data.longitude = loc.getLongitude();
        myLocationOverlay.setData(data);
        // A fix without an address keeps the previous one.
        if (loc.getAddrStr() != null) {
            myAddress = loc.getAddrStr();
        }
        handler.sendEmptyMessage(1003);
        // A scratch android Location, used only for distanceTo, which returns metres.
        Location here = new Location("");
        here.setLatitude(data.latitude);
        here.setLongitude(data.longitude);
        // While idle each fix overwrites callLocation, so when a call goes out it holds the last
        // fix before it; while waiting it stays frozen.
        if (!waitingForTaxi) {
            callLocation = here;
        } else if (here.distanceTo(callLocation) > 1000 || loc.getSpeed() > 30) {
            statusListener.checkStatus();
            handler.sendEmptyMessage(here.distanceTo(callLocation) > 1000 ? 1004 : 1005);
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    /**
     * Static helper: marks location as ready, redraws the map and starts AccessRecordRunnable on
     * its own thread.
     */
    static void handleFirstLocation(CallTaxiActivity activity) {
        activity.locationReady = true;
        activity.mapView.refresh();
        new Thread(new AccessRecordRunnable(activity)).start();
    }

    /** Before a call: the idle request shows the taxis around. */
    void checkServerStatus() {
        // With a call pending this does nothing, so retryLoad is a no-op then too.
        if (!waitingForTaxi) {
            refreshCallState(this, false);
        }
    }

    void retryLoad() {
        checkServerStatus();
    }

    /** Every heartbeat while waiting sends the call again; otherwise it cancels the call. */
    static void refreshCallState(CallTaxiActivity activity, boolean waiting) {
        // Each call starts a new thread; the flag picks the kind of request.
        new CallRequestThread(activity, waiting).start();
    }

    /**
     * Redraws the store markers (MarkerUpdateTask); a logo not cached yet, the store's own or else
     * its type's, is downloaded first.
     */
    static void showPromotionList(CallTaxiActivity activity, List stores) {
        // Earlier store markers are removed first so a redraw does not stack duplicates; before
        // taxiOverlay exists there is nothing to remove.
        if (activity.taxiOverlay != null) {
            activity.taxiOverlay.removeStoreItems();
        }
        for (Object item : stores) {
            MapBusiness store = (MapBusiness) item;
            String type = activity.businessManager.getStoreType(store.getStoreId());
            ImageHolder typeLogo = activity.businessManager.getTypeLogo(type);
            // && binds tighter than ||: a store is its own when it has logo bytes or a non-empty
            // logo URL. Example: no bytes and URL "" gives false, so the type logo is used.
            boolean own = store.getImageData() != null || store.getLogImageUrl() != null
                    && store.getLogImageUrl().length() > 0;
            // A store of its own with only a URL gets null here and falls to the download branch
            // below.
            byte[] image = own ? store.getImageData() : typeLogo.getImageBytes();
            if (image != null) {
                // !own tells MarkerUpdateTask the image is a type logo; posting keeps marker work
                // on the main thread.
                activity.handler.post(new MarkerUpdateTask(activity, !own, image, store.getStoreId(),
                        store.getGeoPoint()));
            } else if (own || typeLogo.getTitle() != null && typeLogo.getTitle().length() > 0) {
                ImageLoadTask task = new ImageLoadTask(activity, own ? store.getLogImageUrl()
                        : typeLogo.getTitle(), store.getGeoPoint(), store.getStoreId(), !own);
                task.setListener(new StoreLogoListener(activity));
                task.execute();
            }
        }
    }

    /** The store type picker; each toggle enables or hides a type and redraws the stores (2002222). */
    void showBusinessTypes() {
        GridView grid = new GridView(this);
        // Four types per row; the adapter gets the handler so a toggle can ask for a redraw.
        grid.setNumColumns(4);
        grid.setAdapter(new BusinessSelectAdapter(this, businessManager.getTypes(), handler));
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(grid);
        dialog.show();
    }

    /** The stores around are drawn again (2002222). */
    void loadBusinessInfo() {
        handler.sendEmptyMessage(2002222);
    }

    /** A store marker becomes the size of the store bar's logo. */
    Bitmap composeMarker(Bitmap logo) {
        // A square a tenth of the screen width wide, 72 by 72 on a 720-pixel-wide screen; the
        // aspect ratio is not kept, and filtering smooths the scaling.
        return Bitmap.createScaledBitmap(logo, displayMetrics.widthPixels / 10,
                displayMetrics.widthPixels / 10, true);
    }

    /** Leaves the store bar that StoreMarkerReceiver showed. */
    void changeToNormalMap() {
        // Keeps selectedStoreId; clearStoreSelection is the variant that also resets it.
        storeBarShown = false;
        businessClickLayout.setVisibility(View.GONE);
    }

    void clearStoreSelection() {
        selectedStoreId = -1;
        changeToNormalMap();
    }

    void loadNearbyTaxis() {
        new Thread(new NearbyTaxiLoader(this)).start();
    }

    void cancelCallTaxiRequest() {
        new Thread(new CancelRequestRunnable(this)).start();
    }

    /** After a cancel: asks which of the occupied taxis around the passenger got into. */
    void promptBindTaxi() {
        // Emptied before the message so the prompt starts without stale taxis.
        taxiList.clear();
        handler.sendEmptyMessage(2055);
    }

    void promptInputDestination() {
        // Each call inflates a fresh view and points myLocationEdit, passengerPhoneEdit and
        // isFitCheckBox at it, replacing any earlier dialog's views.
        View view = inflater.inflate(R.layout.input_destination, null);
        myLocationEdit = (EditText) view.findViewById(R.id.my_location);
        passengerPhoneEdit = (EditText) view.findViewById(R.id.passenger_phone);
        EditText noteEdit = (EditText) view.findViewById(R.id.destination_note);
        isFitCheckBox = (CheckBox) view.findViewById(R.id.is_fit);
        View submit = view.findViewById(R.id.submit_request);
        myLocationEdit.addTextChangedListener(new CallButtonEnabler(this, noteEdit, submit));
        passengerPhoneEdit.addTextChangedListener(new DuplicateCallButtonEnabler(this, noteEdit, submit));
        noteEdit.addTextChangedListener(new InputWatcher(this, noteEdit, submit));
        // The prefill runs after the watchers are attached, so they fire for it; submit is
        // disabled only afterwards, so the button starts disabled even with both fields filled and
        // waits for the next edit.
        myLocationEdit.setText(myAddress);
        passengerPhoneEdit.setText(userSettings.getPhone());
        submit.setEnabled(false);
        submit.setOnClickListener(new SubmitRequestListener(this, noteEdit));
        view.findViewById(R.id.cancel_request).setOnClickListener(new DismissDestinationDialogListener(this));
        inputDestinationDialog = new Dialog(this, R.style.dialog);
        // Four fifths of the screen width: 576 pixels on a 720-pixel-wide screen.
        inputDestinationDialog.setContentView(view, new ViewGroup.LayoutParams(
                4 * displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputDestinationDialog.show();
    }

    /** A ticked "拼车" box shares the taxi with other passengers. */
    void allowCarpool() {
        // Within this class carpool is only ever set to true.
        carpool = true;
    }

    /** The call is stored: the heartbeat sends it every 5 s while waiting. */
    void startHeartbeat() {
        new HeartbeatThread(this).start();
    }

    void promptTaxiInfo(String phone) {
        // Loading runs on its own thread, off the main thread.
        new Thread(new DriverStatusLoader(this, phone)).start();
    }

    void loadTaxiInfo(String id, String phone) {
        new Thread(new TaxiInfoLoader(this, id, phone)).start();
    }

    void applyTaxiInfo(String msg, String score, boolean isTaxi) {
        // Posted so the detail dialog is built on the main thread even when a loader thread calls
        // this.
        handler.post(new QrDetailRunnable(this, isTaxi, score, msg));
    }

    void promptRepayFare() {
        View view = inflater.inflate(R.layout.repay_fare, null);
        view.findViewById(R.id.alipay).setOnClickListener(new AlipayClickListener(this));
        // A null negative listener just dismisses the dialog; the title reads "pay fare" and the
        // button "cancel".
        confirmDialog = new AlertDialog.Builder(this).setTitle("支付车费").setView(view)
                .setNegativeButton("取消", null).show();
    }

    void launchThirdApplication(String pkg) {
        // Null when the package is not installed or has no launcher activity; the toast then says
        // the app is not installed.
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            Toast.makeText(this, "您的手机还没有安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 2045 that carries data opens the phone dialog; its
        // "result" extra goes to QrCodeClickListener with the phone field, prefilled from the
        // saved phone.
        if (requestCode == 2045 && resultCode == RESULT_OK && data != null) {
            View view = inflater.inflate(R.layout.enter_phone, null);
            EditText phoneEdit = (EditText) view.findViewById(R.id.enter_phone);
            phoneEdit.setText(userSettings.getPhone());
            view.findViewById(R.id.confirm_phone).setOnClickListener(
                    new QrCodeClickListener(this, phoneEdit, data.getStringExtra("result")));
            view.findViewById(R.id.cancel_phone).setOnClickListener(new CancelClickListener(this));
            enterPhoneDialog = new Dialog(this, R.style.dialog);
            enterPhoneDialog.setContentView(view, new ViewGroup.LayoutParams(
                    4 * displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            enterPhoneDialog.show();
        } else if (requestCode == 10099) {
            // Back from a store or the coupons, which dropped the overlay: the stores are redrawn.
            handler.sendEmptyMessage(2002222);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity is not finished and the exit dialog
        // decides; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View view = inflater.inflate(R.layout.exitapp, null);
            // Alpha 200 of 255 leaves the background about 78% opaque.
            view.getBackground().setAlpha(200);
            view.findViewById(R.id.cancle_exit).setOnClickListener(new DismissClickListener(this));
            view.findViewById(R.id.exit_app).setOnClickListener(new ExitClickListener(this));
            exitDialog = new Dialog(this, R.style.dialog);
            exitDialog.setContentView(view, new ViewGroup.LayoutParams(
                    4 * displayMetrics.widthPixels / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
            exitDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
