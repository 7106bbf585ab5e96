/*
 * Gathers app-wide static helpers. They read the installed version name, track Activities so that
 * finishAll can close every one still alive, and test whether Wi-Fi or mobile data is connected.
 * They also report the active network type and ask the launcher to add a home-screen shortcut.
 * Activities enter the shared list only through registerActivity, so finishAll reaches just those
 * registered before it runs.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppInitializer {
	/**
	 * Holds weak references to every registered Activity, so a finished one can be collected. This
	 * class only adds entries and never removes them.
	 */
	private static List activities = new ArrayList(); // SUPPRESS CHECKSTYLE
	
	public static Set uniqueSet = new HashSet(); // SUPPRESS CHECKSTYLE
	public AppInitializer() {

	}

	/**
	 * Looks up this package's own PackageInfo with no flags. On any exception it logs and returns
	 * the empty string, so a failed lookup reaches callers as "" rather than as an exception.
	 */
	public static String getVersionName(final Context context) {
		String versionName = "";
		PackageManager packMan = context.getPackageManager();
		try {
			PackageInfo pkgInfo = packMan.getPackageInfo(
					context.getPackageName(), 0);
			versionName = pkgInfo.versionName;
		} catch (Exception e) {
			Log.e("CallTaxi", "can't retrieve versionName.");
		}
		return versionName;
	}

	/**
	 * 完全退出程序的方法。遍历所有的registerActivity方法传递过来的上下文，然后一个个finish调
	 */
	public static void finishAll() {
		// Entries whose Activity was already collected return null from get() and are skipped.
		Iterator iterator = activities.iterator();
		Activity activity = null;
		while (iterator.hasNext()) {
			activity = (Activity) ((WeakReference) iterator.next()).get();
			if (activity != null) {
				activity.finish();
			}
		}
		// Requests a garbage collection once every live Activity has been told to finish.
		System.gc();
	}

	/**
	 * 注册Activity的上下文
	 * 
	 * @param activity
	 *            需要注册的Activity
	 */
	public static void registerActivity(final Activity activity) {
		// There is no duplicate check: registering the same Activity twice adds two references,
		// and finishAll then calls finish() on it twice.
		activities.add(new WeakReference(activity));
	}

	/**
	 * 检测网络的可用状态
	 * 
	 * context 判断网络的上下文
	 * boolean 是否可用，true可用
	 */
	public static boolean isNetworkConnected(final Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkState networkState = NetworkState.ALL_DOWN;
		NetworkInfo.State state = null;
		// With no active network the result is ALL_DOWN at once. Otherwise the Wi-Fi and mobile
		// entries are each tested for the CONNECTED state, and a null entry counts as not
		// connected.
		if (conMan.getActiveNetworkInfo() != null) { // 网络接口使用状态
			NetworkInfo netinfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			boolean bWifi = false;
			if (netinfo != null) {
				state = netinfo.getState();
				bWifi = NetworkInfo.State.CONNECTED == state;
			}
			netinfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			boolean bMobile = false;
			if (netinfo != null) {
				state = netinfo.getState();
				bMobile = NetworkInfo.State.CONNECTED == state;
			}
			// Maps the two flags to a state; for example, Wi-Fi connected and mobile not gives
			// ONLY_WIFI. An active network of some other type, with both flags false, lands on
			// ALL_DOWN.
			if (bWifi && bMobile) {
				networkState = NetworkState.ALL_UP;
			}
			else if (bWifi) {
				networkState = NetworkState.ONLY_WIFI;
			}
			else if (bMobile) {
				networkState = NetworkState.ONLY_MOBILE;
			}
			else {
				networkState = NetworkState.ALL_DOWN;
			}
		}
		else {
			networkState = NetworkState.ALL_DOWN;
		}
		// Only ALL_DOWN yields false. The three other states all mean connected, so the Wi-Fi
		// versus mobile distinction is not returned to the caller.
		if (networkState == NetworkState.ALL_DOWN) {
			Log.i("CallTaxi", "network is unavailable");
			return false;
		}
		return true;
	}

	public static int getNetworkType(final Context context) {
		// Stays -1 for a null context, for no active network, or for an active network that is not
		// available. Otherwise the ConnectivityManager type constant, such as TYPE_WIFI or
		// TYPE_MOBILE, is returned.
		int iNetworkType = -1;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

			if (activeNetInfo != null) {
				if (activeNetInfo.isAvailable()) {
					iNetworkType = activeNetInfo.getType();
				}
			}
		}
		return iNetworkType;
	}

	/**
	 * 创建app的快捷桌面方式
	 */
	public static void createShortcut(final Context context) {
		// Builds the launcher install-shortcut broadcast. Its extras give the label, forbid a
		// duplicate and attach a MAIN/LAUNCHER intent that opens StartupActivity with the app
		// icon.
		Intent shortCutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "出租通");
		// 不允许重复创建
		shortCutIntent.putExtra("duplicate", false);
		// 需要现实的启动StartupActivity的LAUNCHER Intent
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, StartupActivity.class);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 快捷图片
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				context, R.drawable.icon);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		// Sent as a broadcast, so it takes effect only if a launcher handling this action receives
		// it, and no result comes back.
		context.sendBroadcast(shortCutIntent);
	}

}
