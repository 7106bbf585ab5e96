/*
 * Lets the driver view and edit the saved profile. onCreate fills the fields from AppSettings and,
 * for a registered driver, loads the avatar with an AvatarDownloadTask. The code button runs
 * SmsCodeRequestTask on a thread, and the avatar opens the camera, whose thumbnail
 * onActivityResult keeps. Save checks the code when one is needed, then runs AvatarUploadTask on a
 * thread behind a progress dialog. Helpers and tasks are handed this activity and share its
 * package-private fields.
 */
package com.telvidex.taxi.partner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.telvidex.taxi.adapter.CityAdapter;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.StreamUtils;
import com.telvidex.taxi.sqlite.DatabaseHelper;
import com.telvidex.taxi.trade.charlookup.AvatarDownloadTask;
import com.telvidex.util.ShareHelper;

import java.util.List;

/**
 * The driver's user centre: registers or edits the phone, name, plate, referrer, city and avatar;
 * a new phone needs the SMS code.
 */
public class UserCenterActivity extends Activity implements View.OnClickListener {
	AppSettings appSettings;
	/**
	 * The camera thumbnail; avatarChanged turns true only when a new picture arrives and is
	 * cleared by resetProfile.
	 */
	Bitmap avatarBitmap;
	boolean avatarChanged;
	boolean countingDown;
	String cacheDirPath;
	/**
	 * These are trimmed copies of the fields, taken on the UI thread when save is pressed and
	 * before AvatarUploadTask starts.
	 */
	String userPhone;
	String userNickname;
	String userTaxiId;
	String userRecommend;
	String userCityName;
	/**
	 * Compared at save time with the hash of the typed code; while it is null, any save that needs
	 * a code is refused.
	 */
	String verifyCode;
	SQLiteDatabase cityDatabase;
	CityAdapter cityAdapter;
	List cities;
	Button queryCodeButton;
	int smsCountdown = 60;
	DisplayMetrics displayMetrics = new DisplayMetrics();
	ProgressDialog progressDialog;
	ShareHelper shareHelper;
	UserCenterHandler uiHandler;
	TaxiSyncManager syncManager;

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText nameEdit;
	private EditText taxiIdEdit;
	private EditText recommendEdit;
	private EditText cityEdit;
	ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		appSettings = AppSettings.getInstance(this);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		uiHandler = new UserCenterHandler(this);
		syncManager = new TaxiSyncManager(this, uiHandler);
		shareHelper = new ShareHelper(this, uiHandler);
		// The cache directory path and the writable city database are opened once here and shared
		// through the fields.
		cacheDirPath = getCacheDir().getPath();
		cityDatabase = new DatabaseHelper(this).getWritableDatabase();

		phoneEdit = (EditText) findViewById(R.id.uc_phone);
		codeEdit = (EditText) findViewById(R.id.uc_code);
		nameEdit = (EditText) findViewById(R.id.uc_name);
		taxiIdEdit = (EditText) findViewById(R.id.uc_taxi_id);
		recommendEdit = (EditText) findViewById(R.id.uc_recommend);
		cityEdit = (EditText) findViewById(R.id.uc_city);
		avatarView = (ImageView) findViewById(R.id.uc_avatar);
		queryCodeButton = (Button) findViewById(R.id.uc_query_code);
		// The city picker listener is handed the city field as well as this activity.
		cityEdit.setOnClickListener(new CityPickerClickListener(this, cityEdit));
		queryCodeButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		findViewById(R.id.uc_save).setOnClickListener(this);
		findViewById(R.id.uc_back).setOnClickListener(this);
		// Refreshed before the avatar request, so the fields show the saved details at once.
		refreshProfile(this);

		// A registered driver shows the avatar from the server.
		if (appSettings.isRegistered()) {
			// The avatar is requested by the saved phone, appended to the server URL after
			// "/image.php?name=avatar".
			AvatarDownloadTask task = new AvatarDownloadTask(this, appSettings.getServerUrl() + "/image.php?name=avatar" + appSettings.getPhone(), 0);
			task.setListener(new AvatarLoadListener(this));
			task.execute();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.uc_query_code) {
			// Kept in the field and handed to the task, so the task has the dialog it was started
			// with.
			progressDialog = ProgressDialog.show(this, "", "正在获取验证码...");
			// The phone is read and trimmed here on the UI thread before the request thread
			// starts.
			new Thread(new SmsCodeRequestTask(this, phoneEdit.getText().toString().trim(), progressDialog)).start();
		} else if (v.getId() == R.id.uc_avatar) {
			// Request code 1 is what onActivityResult matches to take the picture.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} else if (v.getId() == R.id.uc_save) {
			userPhone = phoneEdit.getText().toString().trim();
			userNickname = nameEdit.getText().toString().trim();
			userTaxiId = taxiIdEdit.getText().toString().trim();
			userRecommend = recommendEdit.getText().toString().trim();
			userCityName = cityEdit.getText().toString().trim();
			// A registered driver who keeps the same phone saves without a code. Otherwise the
			// typed code, for example 4821, must hash as "4821-4821" to verifyCode, compared
			// ignoring case.
			String code = codeEdit.getText().toString().trim();
			// Registering or changing the phone: the hash of "code-code" must match the server's.
			if ((!appSettings.isRegistered() || !userPhone.equals(appSettings.getPhone()))
					&& (verifyCode == null || !verifyCode.equalsIgnoreCase(StreamUtils.hash((code + "-" + code).getBytes())))) {
				Toast.makeText(this, "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog = ProgressDialog.show(this, "", "正在提交...");
			new Thread(new AvatarUploadTask(this)).start();
		} else {
			finish();
			overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, or one without extras, leaves the avatar as it was.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			// With no output file given, the camera returns a small bitmap in the "data" extra.
			avatarBitmap = (Bitmap) data.getExtras().get("data");
			avatarChanged = true;
			avatarView.setImageBitmap(avatarBitmap);
		}
	}

	/**
	 * Shows the saved details.
	 */
	static void refreshProfile(UserCenterActivity activity) {
		// Each field is reset from AppSettings, so unsaved edits are lost.
		activity.phoneEdit.setText(activity.appSettings.getPhone());
		activity.nameEdit.setText(activity.appSettings.getName());
		activity.taxiIdEdit.setText(activity.appSettings.getTaxiId());
		activity.recommendEdit.setText(activity.appSettings.getRecommend());
		activity.cityEdit.setText(activity.appSettings.getCity());
	}

	/**
	 * Saving failed: closes the progress dialog, drops the new avatar, shows the saved details.
	 */
	static void resetProfile(UserCenterActivity activity) {
		// Dismissed only while showing, so a failure after the dialog is gone does nothing here.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Cleared so the flag no longer marks a new picture; the view keeps whatever bitmap it
		// last showed.
		activity.avatarChanged = false;
		refreshProfile(activity);
	}
}
