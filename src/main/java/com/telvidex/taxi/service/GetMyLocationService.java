/*
 * Background service that gets a location fix about every second from the Baidu location client,
 * keeps the newest valid fix in lastPoint, and starts a thread per fix to look up areas while the
 * driver is not idle. On its first start it takes a partial wake lock and launches
 * LocationPollRunnable, which reports lastPoint to the server and works on sentIds and knownIds.
 * It also binds a TTS service, whose binding TtsServiceConnection stores in the static ttsService
 * used by the announce runnables. onDestroy stops the client, releases the lock, unbinds and
 * clears running so the poll loop can end.
 */
package com.telvidex.taxi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.partner.TaxiPartnerActivity;
import com.telvidex.taxi.partner.TaxiSyncManager;

import java.util.ArrayList;
import java.util.List;

public class GetMyLocationService extends Service implements
		BDLocationListener {

	/**
	 * The poll and area lookup paths post to this handler, so it must be non-null before a fix or
	 * a server reply arrives.
	 */
	public static Handler handler;

	/**
	 * Newest non-zero fix in integer microdegrees; it is written on the location callback and read
	 * by other threads without locking.
	 */
	GeoPoint lastPoint;
	TaxiDao locationStore;

	/**
	 * Used by the announce runnables to speak taxi addresses.
	 */
	TaxiSyncManager serviceNotifier;

	/**
	 * Read by the poll and area lookup threads; onDestroy sets it false to end the poll loop after its
	 * current pass.
	 */
	volatile boolean running = true;

	AppSettings settings;

	/**
	 * 存放从服务器返回的id
	 */
	public static List knownIds = new ArrayList();
	/**
	 * 存放将要发送给服务器的id
	 */
	List sentIds = new ArrayList();

	/**
	 * tts服务
	 */
	static com.snda.tts.service.a_2 ttsService= null;

	private ServiceConnection ttsConnection = new TtsServiceConnection(
			this);

	private PowerManager powerManager; // 电源管理服务
	private PowerManager.WakeLock wakeLock; // 电源锁

	private LocationClient locationClient;

	/**
	 * Returning null means clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new LocationClient(this.getApplicationContext());
		locationClient.registerLocationListener(this); // 注册监听函数
		// 配置定位SDK
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 设置是否使用gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
		option.disableCache(true);// 禁止启用缓存定位
		option.setProdName("calltaxi"); // 设置产品线名称
		option.setPriority(1);
		locationClient.setLocOption(option);

		locationClient.start();
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		}
		locationStore = TaxiDao.getInstance(this
				.getApplicationContext());
		serviceNotifier = new TaxiSyncManager(this
				.getApplicationContext());
		settings = AppSettings.getInstance(this
				.getApplicationContext());

		// Binding with auto-create starts the TTS service if needed; ttsService stays null until
		// TtsServiceConnection receives the connection.
		this.getApplicationContext().bindService(
				new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service"),
				ttsConnection, Context.BIND_AUTO_CREATE);

		// 获取系统电源管理实例
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// 根据电源管理，初始化电源锁
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"calltaxi");

	}

	@Override
	public void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		this.getApplicationContext().unbindService(ttsConnection);
		// AreaLookupRunnable threads that run after this see false and skip their lookup.
		running = false;
		super.onDestroy();

	}

	/**
	 * POI results are ignored.
	 */
	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}

	/**
	 * 收到GPS更新的事件
	 */
	@Override
	public void onReceiveLocation(BDLocation loc) {

		if (loc != null) {
			double ngeopointLatitude;// 纬度
			double ngeopointLongitude;// 经度

			try {
				ngeopointLatitude = loc.getLatitude();
				ngeopointLongitude = loc.getLongitude();
				// A zero latitude or longitude counts as no fix and leaves lastPoint unchanged;
				// for example, 0.0 / 116.4 is dropped.
				if (ngeopointLatitude != 0 && ngeopointLongitude != 0) {
					// Stored in microdegrees; for example, 31.2304 becomes 31230400, with the cast
					// truncating toward zero.
					lastPoint = new GeoPoint((int) (ngeopointLatitude * 1E6),
							(int) (ngeopointLongitude * 1E6));
					
						// While idle, no lookup thread starts; otherwise each accepted fix, about
						// one per second under the 1000 ms scan span, starts a new thread.
						if (!TaxiPartnerActivity.idle) {
							new Thread(new AreaLookupRunnable(this))
									.start();
						}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	/**
	 * 开始获取gis服务
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// The first start acquires the partial wake lock and starts the poll thread; onDestroy
		// releases the lock.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
			new Thread(new LocationPollRunnable(this)).start();
		}

	}

}
