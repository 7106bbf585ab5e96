/*
 * Checks, under Robolectric and against the local TaxiServer, three driver-side paths. An outdated
 * install is prompted, downloaded with progress and handed to the package installer. A missing
 * speech engine is offered, fetched into the cache and installed. Opening the map screen posts
 * exactly one visit record. setUp fixes the phone permission, device id and settings that the
 * tests read back, and each test polls with Taxi_moreTest.waitFor, which idles the main looper
 * between checks so results posted from background threads get to run.
 */
package com.telvidex.taxi.partner;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.StartupActivity;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.server.TaxiServer;

import java.io.File;
import java.security.Permission;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The driver side's downloads (the new app, the speech engine) and its usage log, from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaxiPartnerDownloadsTest {
    private Application app;
    private AppSettings settings;

    @Before
    public void setUp() {
        // Reset runs in every setUp so each test meets the same server state; the visit test
        // depends on finding exactly one record.
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The permission lets the app read the device id set next, which comes back as the visit
        // record's "id".
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        settings = AppSettings.getInstance(app);
        settings.setFirstRun(false);
        settings.setPhone("13900000001");
        settings.setOfflineProgress(100);
    }

    @Test
    public void newVersionIsDownloadedWithProgressThenInstalled() throws Exception {
        // Reporting the installed version as 0.9 is what makes startup ask to update; the prompt
        // text is checked below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        settings.setUserRole(1);
        final StartupActivity start = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The update prompt appears only after a background check posts its result, so it is
        // polled for rather than read at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(prompt).getMessage().toString());

        // The installer is started, then the app exits so that it can be replaced.
        SecurityManager system = System.getSecurityManager();
        SecurityException exit = null;
        // This manager allows every permission, so nothing else is blocked, but it turns
        // System.exit into a SecurityException carrying the status, which lets the test see the
        // exit while the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Up to 200 rounds of 50 ms (about 10 s) give the download time to finish; the exit
            // surfaces from idleMainLooper because it runs inside a task posted to the main
            // looper.
            for (int i = 0; i < 200 && exit == null; i++) {
                try {
                    ShadowLooper.idleMainLooper();
                } catch (SecurityException e) {
                    exit = e;
                }
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally so that a failed wait never leaves System.exit disabled for
            // later tests.
            System.setSecurityManager(system);
        }
        assertEquals("exit 0", exit.getMessage());
        // The latest dialog is the download progress dialog, already dismissed but still holding
        // its final bar value and percentage.
        Dialog progress = ShadowDialog.getLatestDialog();
        // The bar counts bytes: a complete 100 KB file gives 100 * 1024 = 102400.
        assertEquals(100 * 1024, ((ProgressBar) progress.findViewById(R.id.down_progressBar)).getProgress());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.down_current)).getText().toString());
        assertFalse(progress.isShowing());
        // The downloaded package is saved as CallTaxi.apk on external storage, and its length must
        // match the bar's final value.
        File apk = new File(Environment.getExternalStorageDirectory(), "CallTaxi.apk");
        assertEquals(100 * 1024, apk.length());
        // The installer is started as an ACTION_VIEW on the file: URI of that same path, with the
        // package-archive MIME type.
        Intent install = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void missingSpeechEngineIsOfferedDownloadedAndInstalled() throws Exception {
        // Making the speech engine's service action unbindable makes the engine look absent, which
        // is what brings up the download offer.
        shadowOf(app).declareActionUnbindable("com.snda.tts.service.TtsService");
        final TaxiPartnerActivity map = Robolectric.buildActivity(TaxiPartnerActivity.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有找到语音引擎，是否下载？", shadowOf(offer).getMessage().toString());
        // The offer is accepted only once downloadSize holds the full 102400 bytes, so the
        // progress texts have their total.
        waitFor(() -> map.downloadSize == 100 * 1024);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertFalse(map.progressDialog.isShowing());
        assertEquals("100%", map.percentText.getText().toString());
        // Sizes are shown in kilobytes: 102400 / 1024 = 100 on both sides once the download
        // completes.
        assertEquals("100kb/100kb", map.sizeText.getText().toString());
        Intent install = shadowOf(map).getNextStartedActivity();
        // The engine is saved as tts.apk under the activity's cacheDirPath, and that file is the
        // one the install intent opens.
        assertEquals("file://" + map.cacheDirPath + "/tts.apk", install.getDataString());
        assertEquals(100 * 1024, new File(map.cacheDirPath, "tts.apk").length());
    }

    @Test
    public void openingTheMapScreenLogsTheVisit() throws Exception {
        Robolectric.buildActivity(TaxiPartnerActivity.class).setup();
        // The visit log is read by reflection from TaxiServer's static data object; waitFor then
        // polls the length of this array until the app's visit is added.
        final JSONArray visits = ReflectionHelpers.<org.json.JSONObject>getStaticField(TaxiServer.class, "data").getJSONArray("accessRecords");
        waitFor(() -> visits.length() == 1);
        // The map screen logs its visit with type "1"; phone and id must equal the values set in
        // setUp.
        assertEquals("1", visits.getJSONObject(0).getString("type"));
        assertEquals("13900000001", visits.getJSONObject(0).getString("phone"));
        assertEquals("860000000000001", visits.getJSONObject(0).getString("id"));
        assertNotNull(visits.getJSONObject(0).getString("version"));
    }
}
