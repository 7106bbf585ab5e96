/*
 * Wraps one private SharedPreferences file named "settings" with typed getters and setters. It
 * holds server addresses, the user's phone and profile, account and role state, push ids, options
 * and traffic counters. Each getter gives its own default when the key is absent, and each setter
 * commits at once. getInstance builds a new wrapper on each call; instances share nothing but the
 * preferences file.
 */
package com.telvidex.taxi.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The persisted settings (one SharedPreferences file). Where the code reads or writes one value
 * under several names, those names share one key. Hosts and ports default to this machine.
 */
public final class AppSettings {
	/**
	 * All state lives in this preferences object; the wrapper itself keeps nothing else.
	 */
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		// MODE_PRIVATE makes the file readable by this app only.
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static AppSettings getInstance(Context context) {
		// Nothing is cached: each call returns a new wrapper around the same named preferences.
		return new AppSettings(context);
	}

	private String get(String key, String def) {
		return prefs.getString(key, def);
	}

	private void put(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is written; its
		// success flag is ignored.
		prefs.edit().putString(key, value).commit();
	}

	private void put(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	private void put(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	// servers
	public String getServerHost() { return get("serverHost", "127.0.0.1"); }
	/**
	 * Ports are kept as strings, so getServerUrl joins host, port and the /server path directly
	 * into an http URL.
	 */
	public String getServerPort() { return get("serverPort", "18080"); }
	public String getServerUrl() { return "http://" + getServerHost() + ":" + getServerPort() + "/server"; }
	public String getReportHost() { return get("reportHost", "127.0.0.1"); }
	/**
	 * The report and request servers default to the same port, which differs from the main
	 * server's default.
	 */
	public String getReportPort() { return get("reportPort", "18081"); }
	public String getRequestHost() { return get("requestHost", "127.0.0.1"); }
	public String getRequestPort() { return get("requestPort", "18081"); }

	// the user's phone, written and read under several names
	public String getPhone() { return get("phone", ""); }
	/**
	 * Both read the phone key, so they always return what getPhone returns and change whenever
	 * setPhone writes.
	 */
	public String getBackupPhoneNumber() { return getPhone(); }
	public String getOrderId() { return getPhone(); }
	public void setPhone(String phone) { put("phone", phone); }

	public String getContact() { return get("contact", ""); }
	public void setDestination(String destination) { put("destination", destination); }

	// city and driver profile
	public String getCity() { return get("city", "北京"); }
	public void setCity(String city) { put("city", city); }
	public int getCityId() { return prefs.getInt("cityId", 0); }
	public String getTaxiId() { return get("taxiId", ""); }
	public void setTaxiId(String taxiId) { put("taxiId", taxiId); }
	/**
	 * Registration is derived from the taxi id: any id that is not empty, even whitespace, counts
	 * as registered, and the empty default counts as not registered.
	 */
	public boolean isRegistered() { return !"".equals(getTaxiId()); }
	public String getName() { return get("name", ""); }
	public void setName(String name) { put("name", name); }
	public String getRecommend() { return get("recommend", ""); }
	public void setRecommend(String recommend) { put("recommend", recommend); }
	public String getVisitorFlag() { return get("visitorFlag", ""); }
	public void setStatus(String status) { put("status", status); }
	public boolean isOnDuty() { return prefs.getBoolean("onDuty", false); }
	public void setOnDuty(boolean onDuty) { put("onDuty", onDuty); }

	// account
	public String getUserName() { return get("userName", ""); }
	public void setUserName(String userName) { put("userName", userName); }
	public String getUserPhone() { return get("userPhone", ""); }
	public void setUserPhone(String userPhone) { put("userPhone", userPhone); }
	public void setUserToken(String userToken) { put("userToken", userToken); }
	/**
	 * Role codes as the startup screen uses them: 1 driver, 2 passenger, and 0 (also the default
	 * for an absent key) for no side chosen.
	 */
	public int getUserRole() { return prefs.getInt("userRole", 0); }
	public void setUserRole(int role) { put("userRole", role); }
	public void setLoginState(int state) { put("loginState", state); }
	public void setLoggedIn(boolean loggedIn) { put("loggedIn", loggedIn); }
	public void setSessionActive(boolean active) { put("sessionActive", active); }
	public void setRunning(boolean running) { put("running", running); }
	/**
	 * Defaults to true, so a fresh install reads as a first run until setFirstRun(false) is
	 * stored.
	 */
	public boolean isFirstRun() { return prefs.getBoolean("firstRun", true); }
	public void setFirstRun(boolean firstRun) { put("firstRun", firstRun); }

	// push ids
	public String getPushUserId() { return get("pushUserId", ""); }
	/**
	 * setUserId and setChannelId write the pushUserId and pushChannelId keys, the same keys that
	 * the push getters read.
	 */
	public void setUserId(String userId) { put("pushUserId", userId); }
	public String getPushChannelId() { return get("pushChannelId", ""); }
	public void setChannelId(String channelId) { put("pushChannelId", channelId); }

	// share text
	public String getShareText() { return get("shareText", ""); }

	// tts and offline map
	public boolean isTtsEnabled() { return prefs.getBoolean("tts", false); }
	public void setTtsEnabled(boolean enabled) { put("tts", enabled); }
	/**
	 * Read from the offlineMap key, which is the key setOfflineMapEnabled writes.
	 */
	public boolean isOfflineDownloadAllowed() { return prefs.getBoolean("offlineMap", false); }
	public void setOfflineMapEnabled(boolean enabled) { put("offlineMap", enabled); }
	public int getOfflineMapProgress() { return prefs.getInt("offlineProgress", 0); }
	public void setOfflineProgress(int progress) { put("offlineProgress", progress); }

	// traffic and online time
	public long getStartRxBytes() { return prefs.getLong("startRxBytes", 0); }
	/**
	 * Long values skip the put overloads and commit directly; each of the three long counters
	 * defaults to 0.
	 */
	public void setStartRxBytes(long bytes) { prefs.edit().putLong("startRxBytes", bytes).commit(); }
	public long getOnlineStartTime() { return prefs.getLong("onlineStartTime", 0); }
	public void setOnlineStartTime(long time) { prefs.edit().putLong("onlineStartTime", time).commit(); }
	public long getOnlineDuration() { return prefs.getLong("onlineDuration", 0); }
	public void setOnlineDuration(long duration) { prefs.edit().putLong("onlineDuration", duration).commit(); }
}
