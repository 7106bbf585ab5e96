package com.telvidex.taxi.partner;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.telvidex.taxi.bean.Location;
import com.telvidex.taxi.bean.NoticeRecord;
import com.telvidex.taxi.bean.OrderDetail;
import com.telvidex.taxi.bean.ProfileInfo;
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
 * 乘客端和司机端共用: 设备号、上下班的定位服务、语音播报、网络检测、通话记录、升级、商户和会员卡同步。
 */
public final class TaxiSyncManager {

	final Context context;
	final Handler handler;
	final AppSettings settings;

	/**
	 * 网络检测时发送测试包的套接字, finishSync 关闭
	 */
	private DatagramSocket socket;

	/**
	 * 服务器上新版本的下载地址
	 */
	private String upgradeUrl;

	public TaxiSyncManager(Context context) {
		this(context, null);
	}

	public TaxiSyncManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.settings = AppSettings.getInstance(context);
	}

	public final String getDeviceId() {
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneMgr.getDeviceId();
	}

	private String get(String name) throws IOException {
		return new String(download(settings.getServerUrl() + "/" + name), "utf-8");
	}

	private byte[] download(String address) throws IOException {
		URL url = new URL(address);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(60000);
		InputStream inputStream = conn.getInputStream();
		byte[] data = StreamUtils.readStream(inputStream);
		inputStream.close();
		conn.disconnect();
		return data;
	}

	/**
	 * 服务器上以本机号码登记的司机个数, "0" 为没有注册; 出错时返回 null
	 */
	public final String fetchDriverStatus() {
		try {
			return String.valueOf(new JSONArray(get("getTaxiDriver.php?phone=" + settings.getPhone())).length());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 启动定位上报服务, onDuty 为 false 时只在上班状态下启动
	 */
	public final void startPolling(boolean onDuty) {
		if (onDuty || settings.isOnDuty()) {
			context.startService(new Intent(context, GetMyLocationService.class));
		}
	}

	public final void stop() {
		context.stopService(new Intent(context, GetMyLocationService.class));
	}

	/**
	 * 停止上报并通知服务器本机下线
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
	 * 推送的用户id和频道id交给服务器
	 */
	public final void startTask(String userId, String channelId) {
		new Thread(new DeviceUpdateTask(this, userId, channelId)).start();
	}

	/**
	 * 记录一次通话, type 0 司机打给乘客, 1 乘客打给司机
	 */
	public final void recordCall(final int type, final String passengerPhone, final String driverPhone) {
		new Thread(new Runnable() {
			public void run() {
				try {
					get("callRecord.php?type=" + type + "&passengerPhone=" + passengerPhone + "&driverPhone=" + driverPhone
							+ "&deviceID=" + getDeviceId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 网络检测: 先向上报端口发测试包(SendRequestTask), 再向请求端口发(SendTestRequestTask)

	static void sendReport(TaxiSyncManager manager, byte[] data, String host, String port) throws IOException {
		send(manager, data, host, port, "taxi");
	}

	static void sendPacket(TaxiSyncManager manager, byte[] data, String host, String port) throws IOException {
		send(manager, data, host, port, "passenger");
	}

	private static void send(TaxiSyncManager manager, byte[] data, String host, String port, String tag) throws IOException {
		if (manager.socket == null) {
			manager.socket = new DatagramSocket();
			manager.socket.setSoTimeout(10000);
		}
		manager.socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), Integer.valueOf(port)));
		byte[] buffer = new byte[1500];
		manager.socket.receive(new DatagramPacket(buffer, buffer.length));
		Message m = new Message();
		m.what = 11011;
		m.getData().putString("Tag", tag);
		manager.handler.sendMessage(m);
	}

	public final void startServerRefresh() {
		new Thread(new SendTestRequestTask(this)).start();
	}

	static void finishSync(TaxiSyncManager manager) {
		if (manager.socket != null) {
			manager.socket.close();
			manager.socket = null;
		}
	}

	/**
	 * 把首选接入点换成 net 类型后重新检测, 换不了时发 11012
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
		handler.sendEmptyMessage(11012);
	}

	// 升级

	/**
	 * 服务器上的版本与本机不同时为真
	 */
	public final boolean shouldShowDialog(boolean manual) {
		try {
			JSONObject json = new JSONObject(get("getVersion.php?os=android"));
			upgradeUrl = json.getString("url");
			String version = json.getString("version");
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
	 * 注销时清掉保存的账号
	 */
	public final void clear() {
		settings.setUserId("");
		settings.setUserName("");
		settings.setUserPhone("");
		settings.setUserToken("");
	}

	// 商户和会员卡

	/**
	 * 把本城市的商户、商户分类和会员卡模板存进本地数据库, 在工作线程调用
	 */
	public final void requestCode() {
		try {
			TaxiDao store = TaxiDao.getInstance(context);
			JSONObject json = new JSONObject(get("getStores.php?city=" + URLEncoder.encode(settings.getCity(), "utf-8")));
			JSONArray stores = json.getJSONArray("store");
			for (int i = 0; i < stores.length(); i++) {
				JSONObject item = stores.getJSONObject(i);
				OrderDetail info = new OrderDetail();
				info.setCreateTime(item.getInt("storeID"));
				info.setOrderNo(item.getString("storeName"));
				info.setCustomerName(item.getString("pinyinStoreName"));
				info.setPhone(item.getString("storeType"));
				info.setAddress(item.getString("city"));
				info.setStartPlace(item.getString("address"));
				info.setEndPlace(item.getDouble("longitude"));
				info.setRemark(item.getDouble("latitude"));
				info.setDriverName(item.getString("phoneNumber"));
				info.setStartTime(item.getInt("templateID"));
				info.setEndTime(item.getLong("lastModifyDate"));
				info.setPayMethod(item.getString("thumbnailImageURL"));
				info.setStatus(item.getInt("storeLevel"));
				store.saveStore(info);
			}
			json = new JSONObject(get("getStoreTypes.php?city=" + URLEncoder.encode(settings.getCity(), "utf-8")));
			JSONArray types = json.getJSONArray("types");
			for (int i = 0; i < types.length(); i++) {
				JSONObject item = types.getJSONObject(i);
				ProfileInfo type = new ProfileInfo();
				type.setNickname(item.getString("type"));
				type.setSignature(item.getString("typeButtonSelectUrl"));
				type.setEmail(item.getString("typeButtonDefalutBgUrl"));
				type.setAvatarUrl(item.getString("defalutLogUrl"));
				// 0 是服务器下发的类型(saveType 存成 isServer=1)
				store.saveType(type, 0);
				store.setTypeButtonImage(type.getNickname(), download(type.getSignature()), true);
				store.setTypeButtonImage(type.getNickname(), download(type.getEmail()), false);
			}
			json = new JSONObject(get("getMemberCards.php?deviceID=" + getDeviceId() + "&phone=" + settings.getPhone()));
			JSONArray cards = json.getJSONArray("memberCard");
			for (int i = 0; i < cards.length(); i++) {
				JSONObject item = cards.getJSONObject(i);
				NoticeRecord card = new NoticeRecord();
				card.setTimestamp(item.getLong("templateID"));
				card.setContent(item.getString("cardNumber"));
				card.setDate(item.getString("barcodeType"));
				card.setTitle(item.getString("cardImageURL"));
				card.setReason(item.getString("realName"));
				card.setStatus(item.getString("phoneNumber"));
				card.setRemark(item.getString("cardDescription"));
				store.saveMemberCard(card);
			}
		} catch (Exception e) {
			e.printStackTrace();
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
				area.setDistrict(item.getString("storeID"));
				area.setCity(item.getString("caption"));
				area.setStreet(item.getString("leftLat"));
				area.setBuilding(item.getString("leftLon"));
				area.setRoom(item.getString("rightLat"));
				area.setContact(item.getString("rightLon"));
				TaxiDao.getInstance(context).saveArea(area);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 申请会员卡, 成功发 100113, 失败发 10911
	 */
	public final void requestBooking(final String name, final String phone, final String storeId, final String verifyCode,
			final String templateId, final Handler replyHandler) {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject json = new JSONObject(get("applyMemberCard.php?deviceID=" + getDeviceId()
							+ "&name=" + URLEncoder.encode(name, "utf-8") + "&phone=" + phone + "&storeID=" + storeId
							+ "&verifyCode=" + verifyCode + "&templateID=" + templateId));
					if ("0".equals(json.getString("errorNo"))) {
						TaxiDao.getInstance(context).updateMemberCard(json.getString("cardNumber"), templateId, phone, name);
						replyHandler.sendEmptyMessage(100113);
						return;
					}
					final String errorMsg = json.getString("errorMsg");
					replyHandler.post(new Runnable() {
						public void run() {
							Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					replyHandler.post(new ServerErrorRetryToast(TaxiSyncManager.this));
				}
				replyHandler.sendEmptyMessage(10911);
			}
		}).start();
	}
}
