/*
 * Runs the driver's on-duty map screen. onCreate marks the driver on duty in AppSettings, starts
 * the location report service and the location client, wires the buttons and broadcast receivers,
 * binds the speech service, and may offer an offline map download. Location fixes move the
 * own-location overlay, while updateTaxiList, meant for a worker thread, sends one UDP report with
 * the idle state and posts the parsed reply through the handler. updateMainList and
 * updateBackupList refill taxiOverlay's two kinds of markers and the blinking edge arrows.
 * releaseResources undoes the setup and nulls locationClient, which onDestroy checks so the
 * cleanup is not run twice.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.Report;
import com.telvidex.taxi.TaxiInfoGroup;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.MyApplication;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.service.GetMyLocationService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Driver main screen: on duty, nearby calling passengers on the map, idle/busy toggle, map tools, offline map, off duty.
 */
public class TaxiPartnerActivity extends Activity implements BDLocationListener, MKOfflineMapListener, ServiceConnection {

	/** Offline map download progress broadcast, heard by the more screen's DownloadProgressReceiver */
	public static final String OFFLINE_PROGRESS_ACTION = "com.telvidex.updateofflinemap";

	/**
	 * Static, so the idle or busy choice outlives this screen; onCreate selects the idle button
	 * when this is false, and updateTaxiList reports IDLE_SIMPLE while it is true and
	 * NOT_IDLE_SIMPLE otherwise.
	 */
	public static boolean idle = true;
	/**
	 * Static, so the traffic layer choice carries into the next instance; onCreate applies it to
	 * both the map and the traffic button's selected state.
	 */
	static boolean trafficEnabled;
	static String promoText = "我在用手机打车软件接乘客，附近有人打车马上就能看到，推荐你也试试！";

	/**
	 * Built with this screen's handler, so the network check's 11011 replies and 11012 failure
	 * arrive as messages on that handler.
	 */
	TaxiSyncManager session;
	AppSettings settings;
	TaxiPartnerHandler handler;
	TaxiDao store;

	MapView mapView;
	MapController mapController;
	MyLocationOverlay locationOverlay;
	MKOfflineMap offlineMap;
	TaxiOverlay taxiOverlay;
	RouteSearcher routeSearcher;
	PopupWindow overlayPopup;
	/**
	 * Set to null by releaseResources; onDestroy treats null as cleanup already done.
	 */
	private LocationClient locationClient;
	private TextView overlayText;
	/**
	 * Created lazily by showEdgeHints and shared by every blinking edge; cancelling it stops all
	 * of their tasks at once, after which clearEdgeHints nulls it so the next call makes a fresh
	 * timer.
	 */
	private Timer blinkTimer;

	EditText destinationInput;
	Button trafficButton;
	View passengerPanel;
	View callPassengerButton;
	TextView passengerDestText;
	TextView percentText;
	TextView sizeText;
	ProgressBar downloadProgress;
	Dialog progressDialog;
	private View offNetworkLayout;
	private View offNetworkHint;
	private ImageView[] edgeViews;

	String destinationText;
	String passengerDest;
	String passengerPhone;
	String address;
	String cacheDirPath;
	/**
	 * Holds the package name, added as an action to the speech status receiver's filter.
	 */
	String ttsStatusAction;

	int downloadSize;
	int totalSize;
	/**
	 * Running byte count of the speech engine download, written from the worker thread in
	 * downloadTts and reset to zero at each start.
	 */
	int downloadedBytes;
	int speechIndex;

	boolean speaking;
	/**
	 * Starts true: fixes keep recentering the map until a destination search sets locationFixed.
	 */
	boolean followLocation = true;
	/**
	 * False until the first valid fix has been centered; that first fix pans the map even when
	 * following is off.
	 */
	boolean locationCentered;
	/**
	 * Set once a destination search succeeds, which stops later fixes from panning away from the
	 * found place.
	 */
	boolean locationFixed;
	boolean gpsEnabled;
	/**
	 * Volatile so a change made on the UI thread is seen by other threads; onResume starts a
	 * StatusPollingThread only while it is false, and onPause and releaseResources clear it.
	 */
	volatile boolean resumed;

	DisplayMetrics displayMetrics = new DisplayMetrics();
	List pendingList = new ArrayList();
	com.snda.tts.service.a_2 ttsEngine;
	/**
	 * Positions of the current main-list passengers, refilled by updateMainList and scanned by
	 * showEdgeHints.
	 */
	List points = new ArrayList();

	private HomeKeyReceiver homeKeyReceiver;
	private NetworkChangeReceiver networkChangeReceiver;
	private OrderInfoReceiver orderInfoReceiver;
	private TtsStatusReceiver ttsStatusReceiver;

	/**
	 * Setup order matters: the handler exists before session and before GetMyLocationService
	 * receives it, and the receivers are registered before the location client starts delivering
	 * fixes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication app = (MyApplication) getApplication();
		// The map manager lives on the application object, so only the first screen that finds it
		// null creates and initializes it; later instances reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new NetworkPermissionListener(this));
		}
		setContentView(R.layout.taxi_partner);
		AppInitializer.registerActivity(this);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		settings = AppSettings.getInstance(this);
		// Created before session, because the sync manager keeps the handler it is given and posts
		// its replies there.
		handler = new TaxiPartnerHandler(this);
		session = new TaxiSyncManager(this, handler);
		store = TaxiDao.getInstance(this);
		cacheDirPath = getCacheDir().getPath();
		ttsStatusAction = getPackageName();
		address = settings.getCity();

		mapView = (MapView) findViewById(R.id.partner_map);
		mapController = mapView.getController();
		mapController.setZoom(15f);
		// The own-location overlay is added first, so it sits ahead of taxiOverlay in the map's
		// overlay list.
		locationOverlay = new MyLocationOverlay(mapView);
		mapView.getOverlays().add(locationOverlay);
		taxiOverlay = new TaxiOverlay(mapView, this);
		mapView.getOverlays().add(taxiOverlay);
		// Not added to the map here; showRoute attaches it only when a destination is found.
		routeSearcher = new RouteSearcher(mapView);
		mapView.regMapViewListener(app.mapManager, new MapMoveListener(this));
		mapView.setTraffic(trafficEnabled);
		overlayText = new TextView(this);
		// Full-width popup around overlayText; showOverlayMessage places it at the top of the map.
		overlayPopup = new PopupWindow(overlayText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		destinationInput = (EditText) findViewById(R.id.partner_destination);
		trafficButton = (Button) findViewById(R.id.partner_traffic);
		trafficButton.setSelected(trafficEnabled);
		passengerPanel = findViewById(R.id.partner_passenger_panel);
		callPassengerButton = findViewById(R.id.partner_call_passenger);
		passengerDestText = (TextView) findViewById(R.id.partner_passenger_dest);
		offNetworkLayout = findViewById(R.id.partner_off_network);
		offNetworkHint = findViewById(R.id.partner_off_network_hint);
		// Index order is left, right, top, bottom, and must match the outside flags computed in
		// showEdgeHints.
		edgeViews = new ImageView[] { (ImageView) findViewById(R.id.partner_edge_left), (ImageView) findViewById(R.id.partner_edge_right),
				(ImageView) findViewById(R.id.partner_edge_top), (ImageView) findViewById(R.id.partner_edge_bottom) };
		ImageButton idleButton = (ImageButton) findViewById(R.id.partner_idle);
		// Selected means busy, the inverse of idle.
		idleButton.setSelected(!idle);
		ImageButton gpsLockButton = (ImageButton) findViewById(R.id.partner_gps_lock);
		gpsLockButton.setSelected(followLocation);

		findViewById(R.id.partner_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.partner_off_work).setOnClickListener(new OffWorkClickListener(this));
		findViewById(R.id.partner_message).setOnClickListener(new MessageCenterListener(this));
		findViewById(R.id.partner_more).setOnClickListener(new MoreClickListener(this));
		findViewById(R.id.partner_search).setOnClickListener(new SearchDestinationClickListener(this));
		findViewById(R.id.partner_pick).setOnClickListener(new DestinationHintClickListener(this));
		findViewById(R.id.partner_clear).setOnClickListener(new ClearDestinationClickListener(this));
		trafficButton.setOnClickListener(new TrafficClickListener(this));
		gpsLockButton.setOnClickListener(new GpsLockClickListener(this, gpsLockButton));
		idleButton.setOnClickListener(new IdleClickListener(this, idleButton));
		callPassengerButton.setOnClickListener(new CallPassengerListener(this));
		findViewById(R.id.partner_close_panel).setOnClickListener(new TaxiClickListener(this));

		homeKeyReceiver = new HomeKeyReceiver(this);
		networkChangeReceiver = new NetworkChangeReceiver(this);
		orderInfoReceiver = new OrderInfoReceiver(this);
		ttsStatusReceiver = new TtsStatusReceiver(this);
		// All three receivers are registered not exported, so broadcasts from other apps do not
		// reach them; releaseResources unregisters each one.
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), RECEIVER_NOT_EXPORTED);
		registerReceiver(orderInfoReceiver, new IntentFilter("com.telvidex.updateclickoverlay"), RECEIVER_NOT_EXPORTED);
		IntentFilter ttsFilter = new IntentFilter(ttsStatusAction);
		ttsFilter.addAction(com.snda.tts.service.d.e);
		ttsFilter.addAction(com.snda.tts.service.d.f);
		registerReceiver(ttsStatusReceiver, ttsFilter, RECEIVER_NOT_EXPORTED);
		// bindService returns false when the speech service cannot be bound, and only then is the
		// engine download offered; otherwise ttsEngine is set later in onServiceConnected.
		if (!bindService(new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service"), this, Context.BIND_AUTO_CREATE)) {
			offerTtsDownload();
		}

		// On duty: the location report service hands new passengers and area speech to this screen's handler
		GetMyLocationService.handler = handler;
		// Records when this duty session began and the app's received-byte counter at that moment;
		// releaseResources adds the elapsed time to the stored online duration.
		settings.setOnDuty(true);
		settings.setOnlineStartTime(System.currentTimeMillis());
		settings.setStartRxBytes(TrafficStats.getUidRxBytes(getApplicationInfo().uid));
		// Passing true starts the report service regardless of the stored on-duty flag.
		session.startPolling(true);
		new Thread(new StatusResetTask(session)).start();
		new Thread(new AccessRecordRequestTask(this)).start();

		// Checked once at creation; when the GPS provider is off, a hint runnable is posted
		// through the handler instead of being shown directly.
		gpsEnabled = ((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!gpsEnabled) {
			handler.post(new GpsHintRunnable(this));
		}
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		// A fix every 5000 ms in bd09ll coordinates, with address type "all" so fixes carry
		// address strings that onReceiveLocation copies into address.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();

		// Two paths. If downloading is already allowed, the offline map is set up and a city
		// update is offered. If it is not allowed and the stored progress is below 100, the driver
		// is asked, with wording that depends on whether the current network is Wi-Fi.
		if (settings.isOfflineDownloadAllowed()) {
			initOffline();
			MKOLUpdateElement element = offlineMap.getUpdateInfo(settings.getCityId());
			// getUpdateInfo can return null, so the dialog appears only when an element exists and
			// its update flag is set.
			if (element != null && element.update) {
				new AlertDialog.Builder(this).setTitle("\u6e29\u99a8\u63d0\u793a")
						.setMessage(element.cityName + "\u7684\u79bb\u7ebf\u5730\u56fe\u6709\u66f4\u65b0\uff0c\u662f\u5426\u4e0b\u8f7d\uff1f")
						.setPositiveButton("\u4e0b\u8f7d", new OfflineCityDownloadListener(this, element))
						.setNegativeButton("\u53d6\u6d88", new EmptyDialogListener(this)).show();
			}
		} else if (settings.getOfflineMapProgress() < 100) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("\u6e29\u99a8\u63d0\u793a");
			if (AppInitializer.getNetworkType(this) == ConnectivityManager.TYPE_WIFI) {
				builder.setMessage("\u60a8\u6240\u5728\u7684\u57ce\u5e02\u652f\u6301\u79bb\u7ebf\u5730\u56fe\uff0c\u5f53\u524d\u4e3aWIFI\u7f51\u7edc\uff0c\u662f\u5426\u7acb\u5373\u4e0b\u8f7d\uff1f")
						.setPositiveButton("\u4e0b\u8f7d", new OfflineMapDownloadDialogListener(this))
						.setNegativeButton("\u53d6\u6d88", new OfflineMapCancelDialogListener(this));
			} else {
				builder.setMessage("\u60a8\u6240\u5728\u7684\u57ce\u5e02\u652f\u6301\u79bb\u7ebf\u5730\u56fe\uff0c\u662f\u5426\u5728WIFI\u4e0b\u81ea\u52a8\u4e0b\u8f7d\uff1f")
						.setPositiveButton("\u662f", new OfflineMapPromptDialogListener(this))
						.setNegativeButton("\u5426", new OfflineMapPromptCancelListener(this));
			}
			builder.show();
		}
	}

	/**
	 * The resumed check lets only one StatusPollingThread be started per pause and resume cycle.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		if (!resumed) {
			resumed = true;
			new StatusPollingThread(this).start();
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed is cleared before super.onPause runs.
		mapView.onPause();
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// locationClient is null once releaseResources has run, so the cleanup is not repeated
		// here.
		if (locationClient != null) {
			releaseResources(this);
		}
		super.onDestroy();
	}

	/**
	 * Before leaving the screen, stops location, polling, blinking and the receivers
	 */
	static void releaseResources(TaxiPartnerActivity activity) {
		// Cleared first, so no new polling thread is started during the teardown.
		activity.resumed = false;
		activity.clearEdgeHints();
		activity.overlayPopup.dismiss();
		activity.locationClient.stop();
		// Nulling the client marks cleanup as done for onDestroy's check.
		activity.locationClient = null;
		// Adds this session's elapsed milliseconds to the stored total; a start of 1,000,000 and a
		// current time of 1,600,000 add 600,000 ms, ten minutes.
		activity.settings.setOnlineDuration(activity.settings.getOnlineDuration() + System.currentTimeMillis() - activity.settings.getOnlineStartTime());
		activity.unregisterReceiver(activity.homeKeyReceiver);
		activity.unregisterReceiver(activity.orderInfoReceiver);
		activity.unregisterReceiver(activity.ttsStatusReceiver);
		// networkChangeReceiver is registered only by initOffline, which also creates offlineMap,
		// so a non-null offlineMap means the receiver must be unregistered; unregistering a
		// receiver that was never registered would throw IllegalArgumentException.
		if (activity.offlineMap != null) {
			activity.unregisterReceiver(activity.networkChangeReceiver);
		}
		// Unbinds the speech service, then cancels notification id 2, the id showNotification
		// posts under.
		activity.unbindService(activity);
		((NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE)).cancel(2);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Speech calls through TaxiSyncManager.speakText are skipped while the engine is null,
		// that is, before this runs and after a disconnect.
		ttsEngine = com.snda.tts.service.b.a(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared so later speech requests are skipped rather than sent to a dropped binding.
		ttsEngine = null;
	}

	@Override
	public void onReceiveLocation(BDLocation loc) {
		// A null location or one with exactly zero latitude or longitude counts as no fix and is
		// ignored.
		if (loc == null || loc.getLatitude() == 0 || loc.getLongitude() == 0) {
			return;
		}
		LocationData data = new LocationData();
		data.latitude = loc.getLatitude();
		data.longitude = loc.getLongitude();
		locationOverlay.setData(data);
		if (loc.getAddrStr() != null) {
			// Keeps the previous address when the fix carries none.
			address = loc.getAddrStr();
		}
		// The map uses integer microdegrees, and the cast truncates; 31.2304567 degrees becomes
		// 31230456.
		GeoPoint point = new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6));
		// Pans on the first valid fix in any mode; after that, only while following and before a
		// destination has been found.
		if (!locationCentered || (followLocation && !locationFixed)) {
			mapController.animateTo(point);
			locationCentered = true;
		}
		mapView.refresh();
	}

	/**
	 * Point of interest results are not used; the empty body only satisfies the listener
	 * interface.
	 */
	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

	/**
	 * wasIdle is the state before the toggle: idle to busy reports on, else off; once busy, the area speech here is looked up
	 */
	static void updateIdleMode(TaxiPartnerActivity activity, boolean wasIdle) {
		new Thread(new TakeTaxiRequestTask(activity, wasIdle)).start();
		// getMyLocation is null before the first fix, in which case the area lookup is skipped.
		LocationData data = activity.locationOverlay.getMyLocation();
		if (wasIdle && data != null) {
			GeoPoint point = new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6));
			new Thread(new AreaLookupRunnable(activity, point)).start();
		}
	}

	/**
	 * Without a speech engine, offers its download: the size first (ContentLengthFetchTask); DownloadDialogListener starts it
	 */
	void offerTtsDownload() {
		// The size fetch starts on a worker at once, so it can run while the dialog waits for an
		// answer.
		new Thread(new ContentLengthFetchTask(this, settings.getServerUrl() + "/tts.apk")).start();
		new AlertDialog.Builder(this).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage("\u6ca1\u6709\u627e\u5230\u8bed\u97f3\u5f15\u64ce\uff0c\u662f\u5426\u4e0b\u8f7d\uff1f")
				.setPositiveButton("\u4e0b\u8f7d", new DownloadDialogListener(this)).setNegativeButton("\u53d6\u6d88", new EmptyDialogListener(this)).show();
	}

	/**
	 * On a worker thread, downloads the speech engine to cacheDirPath/tts.apk: 1112 per block for progress, 100 to install
	 */
	static void downloadTts(TaxiPartnerActivity activity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(activity.settings.getServerUrl() + "/tts.apk").openConnection();
		// Only a connect timeout of 60 s is set; reads keep the default, which has no time limit.
		conn.setConnectTimeout(60000);
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(activity.cacheDirPath + "/tts.apk");
		byte[] buffer = new byte[4096];
		// Reset so a repeated download reports progress from zero.
		activity.downloadedBytes = 0;
		// read returns -1 at end of stream; the greater-than-zero test also ends the loop on a
		// zero-byte read.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
			activity.downloadedBytes += n;
			// One message per block read; a 1 MB file sends at least 256 of them, since each read
			// brings at most 4096 bytes.
			activity.handler.sendEmptyMessage(1112);
		}
		out.close();
		in.close();
		conn.disconnect();
		// Sent only after the file has been closed, so the install step sees the complete file.
		activity.handler.sendEmptyMessage(100);
	}

	static void closePassengerPanel(TaxiPartnerActivity activity) {
		activity.passengerPanel.setVisibility(View.GONE);
	}

	/**
	 * Static form for callers that hold only the activity reference.
	 */
	static void showToast(TaxiPartnerActivity activity, String text) {
		activity.showToast(text);
	}

	/**
	 * Callable from any thread
	 */
	void showToast(String text) {
		// Toasts need the UI thread; runOnUiThread runs the toast at once when already on it and
		// queues it otherwise.
		runOnUiThread(new PartnerMessageToast(this, text));
	}

	void showOverlayMessage(String text) {
		overlayText.setText(text);
		// When the popup is already showing, only its text changes.
		if (!overlayPopup.isShowing()) {
			overlayPopup.showAtLocation(mapView, Gravity.TOP, 0, 0);
		}
	}

	/**
	 * Blinks arrows at the map edges toward passengers out of view
	 */
	static void showEdgeHints(TaxiPartnerActivity activity, List points) {
		GeoPoint center = activity.mapView.getMapCenter();
		// Half spans are the distances from center to each edge in microdegrees; with a center
		// longitude of 121,000,000 and a span of 20,000, the left edge is 120,990,000, so a point
		// at 120,980,000 sets the left flag.
		int latSpan = activity.mapView.getLatitudeSpan() / 2;
		int lonSpan = activity.mapView.getLongitudeSpan() / 2;
		// Flags in edgeViews order: left, right, top, bottom; a higher latitude lies north, which
		// is why top uses greater-than.
		boolean[] outside = new boolean[4];
		for (Iterator iterator = points.iterator(); iterator.hasNext();) {
			GeoPoint point = (GeoPoint) iterator.next();
			// Each flag is ORed across all points, so one passenger beyond an edge is enough to
			// light its arrow; an empty list lights none.
			outside[0] |= point.getLongitudeE6() < center.getLongitudeE6() - lonSpan;
			outside[1] |= point.getLongitudeE6() > center.getLongitudeE6() + lonSpan;
			outside[2] |= point.getLatitudeE6() > center.getLatitudeE6() + latSpan;
			outside[3] |= point.getLatitudeE6() < center.getLatitudeE6() - latSpan;
		}
		// Each edge that has a flag gets its own BlinkTimerTask on the shared timer, first run
		// after 500 ms and then every 500 ms; updateMainList clears the hints first, so tasks do
		// not pile up.
		for (int i = 0; i < 4; i++) {
			if (outside[i]) {
				if (activity.blinkTimer == null) {
					activity.blinkTimer = new Timer();
				}
				activity.edgeViews[i].setVisibility(View.VISIBLE);
				activity.blinkTimer.schedule(new BlinkTimerTask(activity, activity.edgeViews[i]), 500, 500);
			}
		}
	}

	void clearEdgeHints() {
		if (blinkTimer != null) {
			// A cancelled Timer cannot take new tasks, hence the null, which makes showEdgeHints
			// create a new one.
			blinkTimer.cancel();
			blinkTimer = null;
		}
		// Views are hidden after cancelling, so no arrow is left showing in its visible phase.
		for (int i = 0; i < edgeViews.length; i++) {
			edgeViews[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the entered destination in this city and marks it on the map
	 */
	void searchRoute() {
		try {
			// The city name is prefixed to narrow the lookup to this city; only the first match is
			// requested.
			List found = new Geocoder(this).getFromLocationName(settings.getCity() + destinationText, 1);
			// A null or empty result falls through to the not-found message, as does any
			// exception.
			if (found != null && found.size() > 0) {
				Address place = (Address) found.get(0);
				// Set before showing the marker, so the following location fixes stop panning the
				// map away from it.
				locationFixed = true;
				routeSearcher.showRoute(new GeoPoint((int) (place.getLatitude() * 1E6), (int) (place.getLongitude() * 1E6)), destinationText);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showOverlayMessage("\u6ca1\u6709\u627e\u5230\u76ee\u7684\u5730");
	}

	/**
	 * Only the first call creates the offline map and registers the network receiver;
	 * releaseResources relies on offlineMap being non-null to know that this receiver is
	 * registered.
	 */
	void initOffline() {
		if (offlineMap == null) {
			offlineMap = new MKOfflineMap();
			offlineMap.init(mapController, this);
			registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
		}
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// For download updates, state is used as the city id passed to getUpdateInfo; the ratio is
		// saved as progress, and the broadcast, limited to this package, lets the progress view
		// refresh. Other event types are ignored.
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			MKOLUpdateElement element = offlineMap.getUpdateInfo(state);
			if (element != null) {
				settings.setOfflineProgress(element.ratio);
				sendBroadcast(new Intent(OFFLINE_PROGRESS_ACTION).setPackage(getPackageName()));
			}
		}
	}

	/**
	 * When left with the home key, notifies that the driver is still on duty
	 */
	void showNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists does not add a second one, so each call
		// reuses the "partner" channel.
		manager.createNotificationChannel(new NotificationChannel("partner", "\u51fa\u79df\u901a", NotificationManager.IMPORTANCE_LOW));
		// With SINGLE_TOP, a tap reuses this screen when it is already on top instead of stacking
		// a new copy.
		Intent intent = new Intent(this, TaxiPartnerActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Notification notification = new Notification.Builder(this, "partner").setSmallIcon(R.drawable.icon)
				.setContentTitle("\u51fa\u79df\u901a").setContentText("\u51fa\u79df\u901a\u6b63\u5728\u540e\u53f0\u8fd0\u884c\uff0c\u4ecd\u5728\u4e0a\u73ed")
				.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)).build();
		// Posted under id 2, the id that releaseResources cancels.
		manager.notify(2, notification);
	}

	/**
	 * On a worker thread: reports the location once and hands the reply's passengers to the map; false without location or network
	 */
	boolean updateTaxiList() {
		LocationData data = locationOverlay.getMyLocation();
		// With no fix yet there is nothing to report, so it returns false without touching the
		// network.
		if (data == null) {
			return false;
		}
		DatagramSocket socket = null;
		try {
			// The driver's phone number, parsed as a long, is the item id; a non-numeric phone
			// throws here, and the method returns false.
			Item ownTaxi = Item.createBuilder().setId(Long.valueOf(settings.getPhone()).longValue())
					.setLatitude((int) (data.latitude * 1E6)).setLongitude((int) (data.longitude * 1E6)).build();
			// The state follows the static idle flag at send time.
			byte[] bytes = Report.newBuilder().setDeviceId(session.getDeviceId()).setItem(ownTaxi)
					.setState(idle ? DriverState.IDLE_SIMPLE : DriverState.NOT_IDLE_SIMPLE).build().toByteArray();
			// A fresh socket for each call, with a 10 s receive timeout; a lost reply makes
			// receive throw, so the method returns false and finally closes the socket.
			socket = new DatagramSocket();
			socket.setSoTimeout(10000);
			socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(settings.getReportHost()),
					Integer.valueOf(settings.getReportPort())));
			// 1500-byte buffer: a longer datagram is cut off, and copyOf trims to the received
			// length so the parser sees only bytes that arrived.
			DatagramPacket reply = new DatagramPacket(new byte[1500], 1500);
			socket.receive(reply);
			TaxiInfoGroup result = TaxiInfoGroup.parseFrom(Arrays.copyOf(reply.getData(), reply.getLength()));
			// Parsing happens on the worker; only the parsed result is posted through the handler.
			handler.post(new ResultUpdateRunnable(this, result));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
	}

	void showOffNetworkButton() {
		// Callable from any thread; the visibility change is run on the UI thread.
		runOnUiThread(new ShowViewRunnable(offNetworkLayout));
	}

	void showOffNetworkHint() {
		runOnUiThread(new ShowViewRunnable(offNetworkHint));
	}

	void updateVisitor() {
		runOnUiThread(new VisitorHintRunnable(this));
	}

	/**
	 * Main list: passengers that can be opened; those out of view hinted at the map edges
	 */
	void updateMainList(List items) {
		offNetworkLayout.setVisibility(View.GONE);
		// Only main-list markers are replaced; backup markers stay until updateBackupList replaces
		// the unselected ones.
		taxiOverlay.removeSelectedItems();
		taxiOverlay.addItems(toMarkers(items, true));
		// Rebuilt from the same items, so the edge hints match the new markers.
		points.clear();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Item item = (Item) iterator.next();
			points.add(new GeoPoint(item.getLatitudeE6(), item.getLongitudeE6()));
		}
		// Clearing first cancels the old blink tasks and hides every arrow before the new flags
		// are set.
		clearEdgeHints();
		showEdgeHints(this, points);
	}

	/**
	 * Backup list: shown on the map only
	 */
	void updateBackupList(List items) {
		taxiOverlay.removeUnselectedItems();
		taxiOverlay.addItems(toMarkers(items, false));
	}

	/**
	 * selected marks main-list markers, which removeSelectedItems clears on the next update; a
	 * phone of zero or less becomes an empty string, so 0 gives "" and 12345 gives "12345".
	 */
	private List toMarkers(List items, boolean selected) {
		List markers = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			Item item = (Item) iterator.next();
			OverlayItem overlayItem = new OverlayItem(new GeoPoint(item.getLatitudeE6(), item.getLongitudeE6()), item.getAddress(), "");
			String phone = item.getPhone() > 0 ? String.valueOf(item.getPhone()) : "";
			markers.add(new MarkerItem(item.getId(), overlayItem, selected, phone, item.getAddress()));
		}
		return markers;
	}
}
