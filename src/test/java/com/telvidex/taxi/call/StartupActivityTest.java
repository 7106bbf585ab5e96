/*
 * Covers the start screen, which sends a device either to registration, the passenger screen or
 * the driver side. setUp starts and resets TaxiServer, grants phone-state permission and turns off
 * first run in AppSettings; start then sets the device id on the telephony shadow before building
 * the activity, so that id decides what the server answers. nextStarted waits for an activity
 * started for result and checks its class and request code: 10 for CallTaxiActivity and 9 for
 * TaxiPartnerActivity. A test that asks for a texted code stores its activity in registering so
 * tearDown can stop the countdown.
 */
package com.telvidex.taxi.call;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.partner.TaxiPartnerActivity;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private Application app;
    private AppSettings settings;
    private StartupActivity registering;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The settings instance is shared, so the phone it stores after registration can be read
        // in the test.
        settings = AppSettings.getInstance(app);
        settings.setFirstRun(false);
    }

    /** The texted code's countdown thread stops on its next tick: ended here, it would tick into later tests. */
    @After
    public void tearDown() throws Exception {
        if (registering != null) {
            // Sleeping 1100 ms, just over one tick of a second, lets the thread see the cleared
            // flag; idling the main looper then runs any tick it posted meanwhile.
            registering.countingDown = false;
            Thread.sleep(1100);
            ShadowLooper.idleMainLooper();
        }
    }

    private StartupActivity start(String deviceId) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        return Robolectric.buildActivity(StartupActivity.class).setup().get();
    }

    private static IntentForResult nextStarted(final StartupActivity activity, Class<?> screen, int requestCode) throws Exception {
        // peek leaves the entry in place while waiting; get removes it, so each started screen is
        // checked once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    @Test
    public void newDeviceRegistersWithTheTextedCode() throws Exception {
        // A device id the server does not know, so the registration dialog opens.
        StartupActivity activity = start("860000000000077");
        registering = activity;
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passenger_phone)).setText("13800000077");
        EditText code = (EditText) dialog.findViewById(R.id.code);

        dialog.findViewById(R.id.query_code).performClick();
        // Once the code is requested, validateCode is set and the button stays disabled while the
        // countdown runs.
        waitFor(() -> activity.validateCode != null && !activity.queryCodeButton.isEnabled());
        // The server hands the code for this phone to the test.
        String texted = TaxiServer.smsCode("13800000077");

        // A wrong code that always differs: "1111" if the texted code is "0000", otherwise "0000".
        code.setText(texted.equals("0000") ? "1111" : "0000");
        dialog.findViewById(R.id.sure_register).performClick();
        assertEquals("请输入正确的注册信息!", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the dialog open.
        assertTrue(dialog.isShowing());

        code.setText(texted);
        dialog.findViewById(R.id.sure_register).performClick();
        assertFalse(dialog.isShowing());
        // A correct code closes the dialog and starts the passenger screen with request code 10.
        nextStarted(activity, CallTaxiActivity.class, 10);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000077", settings.getPhone());

        // The server now knows the device: the next start goes straight to the passenger screen.
        nextStarted(start("860000000000077"), CallTaxiActivity.class, 10);
    }

    /** A code asked for again as soon as the button is back counts down alone, a second a second. */
    @Test
    public void codeAskedAgainCountsDownOnce() throws Exception {
        StartupActivity activity = start("860000000000077");
        registering = activity;
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.passenger_phone)).setText("13800000077");
        // The last seconds of the countdown, rather than a whole minute of them.
        activity.countdownSeconds = 4;
        // With 4 s left, the button is disabled during the countdown and enabled again when it
        // ends.
        dialog.findViewById(R.id.query_code).performClick();
        waitFor(() -> !activity.queryCodeButton.isEnabled());
        waitFor(() -> activity.queryCodeButton.isEnabled());

        dialog.findViewById(R.id.query_code).performClick();
        waitFor(() -> !activity.queryCodeButton.isEnabled());
        // A single fresh countdown from a minute shows 58 or 57 after 2.5 s; two countdowns
        // ticking at once would drop to about 55, below the 56 the test allows.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.countdownSeconds >= 56);
    }

    @Test
    public void knownDeviceGoesStraightToPassengerScreenAndClosesWithIt() throws Exception {
        // This device id is known to the server, which answers with its phone.
        StartupActivity activity = start("860000000000001");
        IntentForResult started = nextStarted(activity, CallTaxiActivity.class, 10);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("13800000001", settings.getPhone());

        // The same result with isFinish false leaves the start screen open; with true, it
        // finishes.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("isFinish", false));
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("isFinish", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenSideIsKeptForTheNextStart() throws Exception {
        // A new device: its registration dialog is cancelled before a side is chosen.
        StartupActivity activity = start("860000000000088");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog registration = ShadowDialog.getLatestDialog();
        registration.findViewById(R.id.cancle_register).performClick();

        activity.findViewById(R.id.driver_side).performClick();
        // The driver side opens TaxiPartnerActivity with request code 9, and a fresh start of the
        // same device goes there directly, so the choice was stored.
        nextStarted(activity, TaxiPartnerActivity.class, 9);
        nextStarted(start("860000000000088"), TaxiPartnerActivity.class, 9);

        // The passenger side of a new device registers first.
        activity.findViewById(R.id.passenger_side).performClick();
        // The passenger side of an unregistered device opens a new registration dialog rather than
        // the cancelled one, and starts no screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != registration);
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }
}
