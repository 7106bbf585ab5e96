package com.telvidex.taxi.partner;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.telvidex.taxi.bean.Location;
import com.telvidex.taxi.bean.MemberCardRecord;
import com.telvidex.taxi.bean.StoreRecord;
import com.telvidex.taxi.bean.StoreTypeInfo;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.StreamUtils;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.service.GetMyLocationService;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared by both sides: device id, on-duty location service, speech, network check, call records, upgrade, store and member card sync.
 */
public final class TaxiSyncManager {

	final Context context;
	final Handler handler;
	final AppSettings settings;

	/**
	 * Socket of the network check's test packets, closed by closeTestSocket
	 */
	private DatagramSocket socket;

	/**
	 * Download address of the server's new version
	 */
	private String upgradeUrl;

	/**
	 * With this constructor the handler is null, so the network check and syncStores, which both
	 * use the handler, need the two-argument form.
	 */
	public TaxiSyncManager(Context context) {
		this(context, null);
	}

	public TaxiSyncManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.settings = AppSettings.getInstance(context);
	}

	/**
	 * Reading the device id needs the phone-state permission on Android.
	 */
	public final String getDeviceId() {
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	/**
	 * The name is appended after a "/" to the server URL, and the body is decoded as UTF-8.
	 */
	String get(String name) throws IOException {
		return new String(download(settings.getServerUrl() + "/" + name), "utf-8");
	}

	private byte[] download(String address) throws IOException {
		URL url = new URL(address);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only connecting is limited, to 60 s; no read timeout is set here.
		conn.setConnectTimeout(60000);
		try {
			InputStream inputStream = conn.getInputStream();
			byte[] data = StreamUtils.readBytes(inputStream);
			inputStream.close();
			return data;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Number of drivers registered with this phone, "0" if none; null on error
	 */
	public final String fetchDriverStatus() {
		try {
			// The result is the length of the returned array as text, e.g. a three-element array
			// gives "3".
			return String.valueOf(new JSONArray(get("getTaxiDriver.php?phone=" + settings.getPhone())).length());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Starts the location report service; when onDuty is false, only if on duty
	 */
	public final void startPolling(boolean onDuty) {
		// Passing true starts the service whatever the saved duty state is.
		if (onDuty || settings.isOnDuty()) {
			context.startService(new Intent(context, GetMyLocationService.class));
		}
	}

	public final void stop() {
		context.stopService(new Intent(context, GetMyLocationService.class));
	}

	/**
	 * Stops reporting and tells the server this device is off
	 */
	public final void close() {
		stop();
		new Thread(new ExitPacketSender(this)).start();
	}

	public final void speakText(String text, com.snda.tts.service.a_2 engine, String receiverAction) {
		if (engine != null) {
			engine.a(text, receiverAction);
		}
	}

	/**
	 * Sends the push user id and channel id to the server
	 */
	public final void updateDevice(String userId, String channelId) {
		new Thread(new DeviceUpdateTask(this, userId, channelId)).start();
	}

	/**
	 * Records a call; type 0 driver to passenger, 1 passenger to driver
	 */
	public final void recordCall(int type, String passengerPhone, String driverPhone) {
		new Thread(new CallRecordTask(this, type, passengerPhone, driverPhone)).start();
	}

	// Network check: a test packet to the report port (SendRequestTask), then to the request port (SendTestRequestTask)

	static void sendReport(TaxiSyncManager manager, byte[] data, String host, String port) throws IOException {
		send(manager, data, host, port, "taxi");
	}

	static void sendPacket(TaxiSyncManager manager, byte[] data, String host, String port) throws IOException {
		send(manager, data, host, port, "passenger");
	}

	private static void send(TaxiSyncManager manager, byte[] data, String host, String port, String tag) throws IOException {
		// One socket is created on first use and shared by both test packets until
		// closeTestSocket.
		if (manager.socket == null) {
			manager.socket = new DatagramSocket();
			// receive waits at most 10 s and then throws, so 11011 is sent only after a reply
			// arrives.
			manager.socket.setSoTimeout(10000);
		}
		manager.socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), Integer.valueOf(port)));
		// A reply longer than 1500 bytes is cut to the buffer size; only its arrival matters here.
		byte[] buffer = new byte[1500];
		manager.socket.receive(new DatagramPacket(buffer, buffer.length));
		Message m = new Message();
		m.what = 11011;
		m.getData().putString("Tag", tag);
		manager.handler.sendMessage(m);
	}

	public final void startRequestTest() {
		new Thread(new SendTestRequestTask(this)).start();
	}

	static void closeTestSocket(TaxiSyncManager manager) {
		if (manager.socket != null) {
			manager.socket.close();
			manager.socket = null;
		}
	}

	/**
	 * Switches the preferred APN to a net one and checks again; sends 11012 if it cannot
	 */
	public final void switchApn() {
		try {
			Cursor cursor = context.getContentResolver().query(Uri.parse("content://telephony/carriers"), null,
					"apn like ?", new String[] { "%net" }, null);
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("apn_id", cursor.getString(cursor.getColumnIndexOrThrow("_id")));
				cursor.close();
				context.getContentResolver().update(Uri.parse("content://telephony/carriers/preferapn"), values, null, null);
				new Thread(new NetworkStatusCheckTask(this)).start();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no such APN exists or anything above throws.
		handler.sendEmptyMessage(11012);
	}

	// Upgrade

	/**
	 * True when the server's version differs from this one
	 */
	public final boolean shouldShowDialog(boolean manual) {
		try {
			JSONObject json = new JSONObject(get("getVersion.php?os=android"));
			// This sets upgradeUrl as a side effect, so showDialog must follow a successful call,
			// or it gets null.
			upgradeUrl = json.getString("url");
			String version = json.getString("version");
			// Any difference counts, not just a newer server version.
			return !version.equals(AppInitializer.getVersionName(context));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final void showDialog(int width) {
		new UpgradeDialog(this, upgradeUrl).show(width);
	}

	/**
	 * Clears the saved account on logout
	 */
	public final void clear() {
		// Fields are reset to empty strings rather than null.
		settings.setUserId("");
		settings.setUserName("");
		settings.setUserPhone("");
		settings.setUserToken("");
	}

	// Stores and member cards

	/**
	 * Stores the city's stores, store types and member card templates locally; called on a worker thread
	 */
	public final void syncStores() {
		try {
			TaxiDao store = TaxiDao.getInstance(context);
			// The city is URL-encoded because it may hold non-ASCII text.
			JSONObject json = new JSONObject(get("getStores.php?city=" + URLEncoder.encode(settings.getCity(), "utf-8")));
			JSONArray stores = json.getJSONArray("store");
			for (int i = 0; i < stores.length(); i++) {
				JSONObject item = stores.getJSONObject(i);
				StoreRecord info = new StoreRecord();
				info.setStoreId(item.getInt("storeID"));
				info.setName(item.getString("storeName"));
				info.setPinyinName(item.getString("pinyinStoreName"));
				info.setType(item.getString("storeType"));
				info.setCity(item.getString("city"));
				info.setAddress(item.getString("address"));
				info.setLongitude(item.getDouble("longitude"));
				info.setLatitude(item.getDouble("latitude"));
				info.setPhone(item.getString("phoneNumber"));
				info.setTemplateId(item.getInt("templateID"));
				info.setLastModifyDate(item.getLong("lastModifyDate"));
				info.setThumbnailUrl(item.getString("thumbnailImageURL"));
				info.setLevel(item.getInt("storeLevel"));
				// A missing or mistyped field throws and stops the whole sync, but rows saved
				// before it stay saved.
				store.saveStore(info);
			}
			json = new JSONObject(get("getStoreTypes.php?city=" + URLEncoder.encode(settings.getCity(), "utf-8")));
			JSONArray types = json.getJSONArray("types");
			for (int i = 0; i < types.length(); i++) {
				JSONObject item = types.getJSONObject(i);
				StoreTypeInfo type = new StoreTypeInfo();
				type.setType(item.getString("type"));
				type.setSelectButtonUrl(item.getString("typeButtonSelectUrl"));
				type.setDefaultButtonUrl(item.getString("typeButtonDefalutBgUrl"));
				type.setLogoUrl(item.getString("defalutLogUrl"));
				// 0: a type sent by the server (saveType stores isServer=1)
				store.saveType(type, 0);
				// Both button images are fetched one after another on this thread, so each type
				// adds two downloads.
				store.setTypeButtonImage(type.getType(), download(type.getSelectButtonUrl()), true);
				store.setTypeButtonImage(type.getType(), download(type.getDefaultButtonUrl()), false);
			}
			json = new JSONObject(get("getMemberCards.php?deviceID=" + getDeviceId() + "&phone=" + settings.getPhone()));
			JSONArray cards = json.getJSONArray("memberCard");
			for (int i = 0; i < cards.length(); i++) {
				JSONObject item = cards.getJSONObject(i);
				MemberCardRecord card = new MemberCardRecord();
				card.setTemplateId(item.getLong("templateID"));
				card.setCardNumber(item.getString("cardNumber"));
				card.setBarcodeType(item.getString("barcodeType"));
				card.setImageUrl(item.getString("cardImageURL"));
				card.setRealName(item.getString("realName"));
				card.setPhone(item.getString("phoneNumber"));
				card.setDescription(item.getString("cardDescription"));
				store.saveMemberCard(card);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Runs on the handler's thread, since this method runs on a worker thread.
			handler.post(new ServerErrorToast(this));
		}
	}

	/**
	 * Stores the city's areas, whose texts are spoken when the taxi is inside one; called on a worker thread
	 */
	public final void requestAreas() {
		try {
			JSONObject json = new JSONObject(get("getAreas.php?city=" + URLEncoder.encode(settings.getCity(), "utf-8")));
			JSONArray areas = json.getJSONArray("areas");
			for (int i = 0; i < areas.length(); i++) {
				JSONObject item = areas.getJSONObject(i);
				Location area = new Location();
				// The Location setters are reused for area data: storeID goes in district, caption
				// in city, and the two corner points in street/building and room/contact.
				area.setDistrict(item.getString("storeID"));
				area.setCity(item.getString("caption"));
				area.setStreet(item.getString("leftLat"));
				area.setBuilding(item.getString("leftLon"));
				area.setRoom(item.getString("rightLat"));
				area.setContact(item.getString("rightLon"));
				TaxiDao.getInstance(context).saveArea(area);
			}
		} catch (Exception e) {
			// Failures are only logged here, with no toast unlike syncStores.
			e.printStackTrace();
		}
	}

	/**
	 * Applies for a member card; sends 100113 on success, 10911 on failure
	 */
	public final void applyMemberCard(String name, String phone, String storeId, String verifyCode, String templateId,
			Handler replyHandler) {
		new Thread(new MemberCardApplyTask(this, name, phone, storeId, verifyCode, templateId, replyHandler)).start();
	}
}
