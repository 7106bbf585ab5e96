/*
 * Builds the driver's "more" screen. onCreate wires each entry to a listener, creates the handler,
 * sync manager and share helper, and registers a receiver for offline map progress that onDestroy
 * removes. Listeners and helpers are handed this activity and work on its package-private fields.
 * Message, share and network-check clicks come to onClick; the network check there only sends a
 * message to uiHandler. showNetCheckDialog fills the icon, bar and button fields from a freshly
 * inflated layout each time it runs, so those fields stay null until it first runs.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.MsgCenterActivity;
import com.telvidex.taxi.call.AppInitializer;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.util.ShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Weibo;

import org.json.JSONObject;

/**
 * The driver's "more" screen: help, user centre, message centre, sharing, traffic and time online,
 * network check, offline map progress.
 */
public class Taxi_more extends Activity implements View.OnClickListener {
	AppSettings appSettings;
	LayoutInflater inflater;
	/**
	 * Filled in onCreate with the display size; showNetCheckDialog sizes its dialog from
	 * widthPixels.
	 */
	DisplayMetrics displayMetrics = new DisplayMetrics();

	/**
	 * These views, and the three icons below, are set by showNetCheckDialog from the dialog's own
	 * layout and replaced each time it runs.
	 */
	Button autoExitButton;
	Button autoRepairButton;
	ProgressBar netProgressBar;
	Button pauseOffmapButton;
	ProgressBar offmapProgressBar;
	TextView offmapProgressText;

	ImageView isNetOpenIcon;
	ImageView isNetAbleIcon;
	ImageView serverStatusIcon;

	Dialog netCheckDialog;
	ProgressDialog progressDialog;

	ShareHelper shareHelper;
	TaxiMoreHandler uiHandler;
	TaxiSyncManager syncManager;

	com.weibo.sdk.android.a_2 weiboAuth;
	IWXAPI wxApi;
	boolean wxRegistered;

	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private DownloadProgressReceiver progressReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_more);
		appSettings = AppSettings.getInstance(this);
		inflater = getLayoutInflater();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		uiHandler = new TaxiMoreHandler(this);
		syncManager = new TaxiSyncManager(this, uiHandler);
		shareHelper = new ShareHelper(this, uiHandler);
		// createWXAPI and registerApp are given the same app id; whether registration succeeded is
		// kept in wxRegistered.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxRegistered = wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// These four entries get their own listeners, each handed this activity; the other three
		// entries come to onClick.
		findViewById(R.id.more_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.more_help).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.more_user_center).setOnClickListener(new UserCenterClickListener(this));
		findViewById(R.id.more_gprs).setOnClickListener(new TrafficStatsClickListener(this));
		findViewById(R.id.more_message).setOnClickListener(this);
		findViewById(R.id.more_share).setOnClickListener(this);
		findViewById(R.id.more_net_check).setOnClickListener(this);

		offmapProgressBar = (ProgressBar) findViewById(R.id.more_offmap_progress);
		offmapProgressText = (TextView) findViewById(R.id.more_offmap_text);
		pauseOffmapButton = (Button) findViewById(R.id.more_offmap_pause);
		progressReceiver = new DownloadProgressReceiver(this);
		// Called once directly with a null intent, before registering, so the receiver runs before
		// any broadcast arrives; the receiver must accept a null intent here.
		progressReceiver.onReceive(this, null);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away, so only this app's progress
		// action reaches the receiver.
		registerReceiver(progressReceiver, new IntentFilter(TaxiPartnerActivity.OFFLINE_PROGRESS_ACTION), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; without it the destroyed activity stays
		// registered and Android reports a leaked receiver.
		unregisterReceiver(progressReceiver);
		super.onDestroy();
	}

	public void onClick(View v) {
		// The message centre is opened with the type "taxi" and the saved phone as extras.
		if (v.getId() == R.id.more_message) {
			Intent intent = new Intent(this, MsgCenterActivity.class);
			intent.putExtra("type", "taxi");
			intent.putExtra("phone", appSettings.getPhone());
			startActivity(intent);
			// The transition must follow startActivity to apply to this change of screen.
			overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
		} else if (v.getId() == R.id.more_share) {
			// The list holds three share choices; ShareOptionClickListener receives the position,
			// 0 to 2, of the one tapped.
			new AlertDialog.Builder(this).setItems(new String[] { "短信分享", "新浪微博分享", "微信分享" },
					new ShareOptionClickListener(this)).show();
		} else {
			// Only more_net_check reaches this branch, since it is the one remaining view that has
			// this activity as its listener.
			uiHandler.sendEmptyMessage(11013);
		}
	}

	/**
	 * Network check dialog: is the network on, then the server (SyncRunnable); uiHandler shows the result.
	 */
	static void showNetCheckDialog(Taxi_more more) {
		// Inflated with no parent, so the dialog's size comes from the layout params given to
		// setContentView below.
		View view = more.inflater.inflate(R.layout.net_check, null);
		more.isNetOpenIcon = (ImageView) view.findViewById(R.id.net_open_icon);
		more.isNetAbleIcon = (ImageView) view.findViewById(R.id.net_able_icon);
		more.serverStatusIcon = (ImageView) view.findViewById(R.id.net_server_icon);
		more.netProgressBar = (ProgressBar) view.findViewById(R.id.net_progress);
		more.autoExitButton = (Button) view.findViewById(R.id.net_auto_exit);
		more.autoRepairButton = (Button) view.findViewById(R.id.net_auto_repair);
		// Auto exit and cancel both close the dialog through the same listener type; auto repair
		// gets its own listener.
		more.autoExitButton.setOnClickListener(new DialogCancelClickListener(more));
		more.autoRepairButton.setOnClickListener(new RetryNetworkClickListener(more));
		view.findViewById(R.id.net_cancel).setOnClickListener(new DialogCancelClickListener(more));
		more.netCheckDialog = new Dialog(more, R.style.dialog);
		// Gives the back key to BackKeyDismissListener while the dialog shows.
		more.netCheckDialog.setOnKeyListener(new BackKeyDismissListener(more));
		// The dialog is four fifths of the screen wide and as tall as its content; for example, a
		// 1080-pixel screen gives 864 pixels.
		more.netCheckDialog.setContentView(view, new ViewGroup.LayoutParams(more.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
		more.netCheckDialog.show();
		// The server check is only posted when a network is connected; posting it rather than
		// calling it lets the dialog show first.
		if (AppInitializer.isNetworkConnected(more)) {
			more.isNetOpenIcon.setImageResource(R.drawable.yes_net);
			more.uiHandler.post(new SyncRunnable(more));
		} else {
			// Offline, the check stops here: the no-network icon shows, the progress bar is hidden
			// and the server icon is left as the layout has it.
			more.isNetOpenIcon.setImageResource(R.drawable.no_net);
			more.netProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Weibo sharing: sign-in first, then WeiboAuthListener opens the share dialog.
	 */
	static void openMoreOptions(Taxi_more more) {
		// authorize runs the Weibo sign-in and reports the outcome to WeiboAuthListener.
		Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.taxiapp.example/subscribeweibo.php")
				.authorize(more, new WeiboAuthListener(more));
	}

	/**
	 * Weibo returns errors as JSON; takes its error field.
	 */
	static String parseErrorMessage(String json) {
		// getString throws when the key is missing, so both bad JSON and JSON without "error" end
		// in "". For example, {"error":"expired"} gives "expired".
		try {
			return new JSONObject(json).getString("error");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
