package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.partner.TaxiSyncManager;

/**
 * Launcher: shows the guide on the first run, asks the server who this device is (a known passenger
 * goes to the passenger screen, a new one gets the registration dialog), and routes by the chosen
 * side (StartupHandler, 2202): 1 driver, 2 passenger.
 */
public class StartupActivity extends Activity implements View.OnClickListener {
    AppSettings settings;
    TaxiSyncManager startupHelper;
    TaxiSyncManager partnerManager;
    StartupHandler handler;
    LayoutInflater inflater;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    Button queryCodeButton;
    ProgressDialog progressDialog;
    /** Shown while there is no network; the start goes on when it comes back. */
    Dialog waitDialog;
    String validateCode;
    boolean countingDown;
    int countdownSeconds = 60;
    private StartupReceiver startupReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);
        settings = AppSettings.getInstance(this);
        partnerManager = new TaxiSyncManager(this);
        // Both fields hold the same TaxiSyncManager instance.
        startupHelper = partnerManager;
        handler = new StartupHandler(this);
        inflater = getLayoutInflater();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        View waitView = inflater.inflate(R.layout.startup_wait, null);
        waitDialog = new Dialog(this, R.style.dialog);
        waitDialog.setContentView(waitView);
        waitView.findViewById(R.id.wait_close).setOnClickListener(new DialogDismissListener(this, waitDialog));

        findViewById(R.id.passenger_side).setOnClickListener(this);
        findViewById(R.id.driver_side).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));

        // On the first run the shortcut is made and the guide opened with request code 8;
        // onActivityResult goes on with loadStartup for that code.
        if (settings.isFirstRun()) {
            AppInitializer.createShortcut(this);
            startActivityForResult(new Intent(this, WelcomeActivity.class), 8);
        } else {
            loadStartup();
        }
    }

    /** The side buttons: the choice is saved as the user role, then the start goes on as every start does. */
    @Override
    public void onClick(View view) {
        // Any view other than driver_side counts as the passenger side (2).
        settings.setUserRole(view.getId() == R.id.driver_side ? 1 : 2);
        loadStartup();
    }

    /** A driver goes by 2202; anyone else is looked up on the server (PassengerInfoTask). */
    void loadStartup() {
        if (!AppInitializer.isNetworkConnected(this)) {
            // The receiver is registered only once, however often the start is retried while
            // offline.
            if (startupReceiver == null) {
                startupReceiver = new StartupReceiver(this);
                registerReceiver(startupReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            waitDialog.show();
            return;
        }
        // Once online, the receiver is dropped and nulled, so onDestroy does not unregister it a
        // second time.
        if (startupReceiver != null) {
            unregisterReceiver(startupReceiver);
            startupReceiver = null;
        }
        // Role 0 (no side chosen yet, or after a logout) goes to the server lookup like a
        // passenger.
        if (settings.getUserRole() == 1) {
            handler.sendEmptyMessage(2202);
        } else {
            new Thread(new PassengerInfoTask(this)).start();
        }
    }

    /** After a logout: the side and the code are forgotten, so the next start asks again. */
    void resetStartup() {
        // 0 means no side chosen; loadStartup then treats the device as a passenger.
        settings.setUserRole(0);
        validateCode = null;
        Toast.makeText(this, "已注销", Toast.LENGTH_SHORT).show();
    }

    /** query_code of the registration dialog: the server sends a code by SMS. */
    void queryCode(String phone) {
        // The dialog is handed to the task so the task can close it when the reply comes.
        progressDialog = ProgressDialog.show(this, "", "正在获取验证码...");
        new Thread(new SmsCodeRequestTask(this, phone, progressDialog)).start();
    }

    /** sure_register, once the code is checked: registers the phone for this device. */
    void register(String phone) {
        progressDialog = ProgressDialog.show(this, "", "正在注册...");
        new Thread(new RegisterRequestTask(this, phone)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8) {
            loadStartup();
        } else if (data != null && data.getBooleanExtra("isFinish", false)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Non-null only while waiting for the network.
        if (startupReceiver != null) {
            unregisterReceiver(startupReceiver);
        }
        super.onDestroy();
    }
}
