/*
 * These Robolectric tests run the driver screen, TaxiPartnerActivity, and GetMyLocationService
 * against the local server's HTTP and UDP ports. They cover the registration check, position
 * reports that bring passengers and spoken area texts, the idle toggle, the wake lock, the
 * passenger panel, map tools, offline map download, going off duty, the home key, network change,
 * and missing GPS. setUp fixes the starting state: server reset, permissions, device id, GPS on, a
 * registered driver phone, offline map done, Wi-Fi up, the static idle flag true, and the speech
 * engine bindable. open() builds the screen and keeps the service intent it starts; tests that
 * need reports build the service from that intent, and tearDown ends both.
 */
package com.telvidex.taxi.partner;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.telvidex.taxi.Item;
import com.telvidex.taxi.ItemList;
import com.telvidex.taxi.PassengerRequest;
import com.telvidex.taxi.RequestType;
import com.telvidex.taxi.TaxiStatus;
import com.snda.tts.service.TtsService;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.server.TaxiServer;
import com.telvidex.taxi.service.GetMyLocationService;
import com.telvidex.taxi.service.NetWorkChangeReciver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The driver main screen and its location service, run against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TaxiPartnerActivityTest {
    /**
     * This is the driver phone the server knows. Tests that switch to 13911112222 take the
     * unregistered paths instead.
     */
    static final String DRIVER = "13900000001";
    /**
     * These are in degrees; wherever the server or map wants ints, they are multiplied by 1e6 and
     * cast to int.
     */
    static final double LAT = 39.915, LON = 116.404;
    private Application app;
    private AppSettings settings;
    private TaxiPartnerActivity activity;
    /**
     * This is the GetMyLocationService intent the screen started, kept so a test can build the
     * service from it.
     */
    private Intent started;
    private ActivityController<TaxiPartnerActivity> screen;
    private ServiceController<GetMyLocationService> service;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000101");
        gps(true);
        settings = AppSettings.getInstance(app);
        settings.setPhone(DRIVER);
        // A finished offline map keeps the download prompt from opening the screen; only
        // offlineCityMapDownloadsAfterThePrompt sets it to 0.
        settings.setOfflineProgress(100);
        // The same connected Wi-Fi info is set as both the active network and the TYPE_WIFI entry,
        // so either lookup sees a connection.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // idle is static, so a test that clears it would leak into the next test unless it is set
        // here each time.
        TaxiPartnerActivity.idle = true;
        // The speech engine is installed: binding by its action gives the stand-in engine.
        IBinder speech = Robolectric.buildService(TtsService.class).create().get().onBind(null);
        // The registered binder is only returned for an intent matching this action and package.
        Intent bind = new Intent("com.snda.tts.service.TtsService").setPackage("com.snda.tts.service");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.snda.tts.service", TtsService.class.getName()), speech);
    }

    /** Ends the screen's and the service's poll threads, which would report on into the next test. */
    @After
    public void tearDown() {
        if (service != null) {
            // The service is destroyed first, and its poll thread with it.
            service.destroy();
        }
        // A screen that finished itself is not run through pause, stop and destroy a second time.
        if (screen != null && !activity.isFinishing()) {
            screen.pause().stop().destroy();
        }
        activity.resumed = false;
    }

    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Opens the screen, which starts the location service; the screen's own poll reports every 5 s. */
    private void open() {
        screen = Robolectric.buildActivity(TaxiPartnerActivity.class).setup();
        activity = screen.get();
        // The loop skips started-service entries with no component, such as the speech-engine bind
        // intent, until it reaches the location service.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started.getComponent() == null); // binding the speech engine is listed too
        assertEquals(GetMyLocationService.class.getName(), started.getComponent().getClassName());
    }

    static String get(String page) throws Exception {
        // This reads a server page over HTTP, decoded as UTF-8, so tests can check what the server
        // holds.
        return new String(new URL("http://127.0.0.1:18080/server/" + page).openStream().readAllBytes(), "UTF-8");
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The location gets both the current wall time and elapsed-realtime nanos, so its
        // timestamps are current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // simulateLocation hands the location to registered listeners; idling the main looper then
        // runs any callbacks they posted.
        ShadowLooper.idleMainLooper();
    }

    /** A passenger's UDP call from near the driver; returns the taxis that the server answers with. */
    static List call(String destination) throws Exception {
        // The passenger stands 0.001 degrees north of the driver with the phone 13800000001, which
        // the panel test later dials.
        Item position = Item.createBuilder().setStatus(TaxiStatus.NOT_SHARE).setPhone(13800000001L)
                .setLatitude((int) ((LAT + 0.001) * 1e6)).setLongitude((int) (LON * 1e6)).build();
        // The destination is URL-encoded as UTF-8 before it goes into the request.
        byte[] data = PassengerRequest.newBuilder().setDeviceId("860000000000001").setItem(position)
                .setType(RequestType.CALL_SIMPLE).setRequestId(-1).setDestination(URLEncoder.encode(destination, "UTF-8"))
                .setMessagePrefix("王府井大街").build().toByteArray();
        DatagramSocket socket = new DatagramSocket();
        // A ten-second timeout makes a missing reply fail the test with SocketTimeoutException
        // instead of hanging it.
        socket.setSoTimeout(10000);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 18081));
        DatagramPacket reply = new DatagramPacket(new byte[1500], 1500);
        socket.receive(reply);
        socket.close();
        // The reply is cut to its received length before parsing, because the rest of the
        // 1500-byte buffer is not part of the message.
        return ItemList.parseFromBytes(Arrays.copyOf(reply.getData(), reply.getLength())).getItems();
    }

    private static boolean spoken(String text) {
        // This returns false before any TextToSpeech instance exists. Otherwise it checks
        // everything the latest instance has spoken.
        ShadowTextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        return tts != null && tts.getSpokenTextList().contains(text);
    }

    private String overlayMessage() {
        // This gives null while the popup is hidden, and assumes its content view is a TextView.
        return activity.overlayPopup.isShowing() ? ((TextView) activity.overlayPopup.getContentView()).getText().toString() : null;
    }

    @Test
    public void unknownDriverIsClearedAndAskedToRegister() throws Exception {
        settings.setPhone("13911112222");
        open();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现你并没有注册账号，要正常使用请立即注册账号", shadowOf(dialog).getMessage().toString());
        // An unregistered driver's stored phone is cleared to an empty string.
        assertEquals("", settings.getUserPhone());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.telvidex.taxi.partner.UserCenterActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onDutyReportsSpeakNewPassengersAndAreaTexts() throws Exception {
        // This first call puts the passenger on the server before the driver reports; its answer
        // is ignored.
        call("[1人]去[首都机场]");
        open();
        service = Robolectric.buildService(GetMyLocationService.class, started).create().startCommand(0, 1);
        fix(LAT, LON);
        // The service's report brings the calling passenger, whose address is spoken once.
        waitFor(() -> spoken("[1人]去[首都机场]"));
        // Once the driver has reported, the same call returns one taxi, this driver.
        assertEquals(1, call("[1人]去[首都机场]").size());

        // Carrying a passenger into an area that the server's areas (synced on duty) hold, its text is spoken.
        TaxiPartnerActivity.idle = false;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the service asks for a fix a second
        fix(39.908, 116.46);
        waitFor(() -> spoken("城东购物中心就在附近"));
    }

    @Test
    public void idleToggleTellsTheServerAndShowsItsError() throws Exception {
        open();
        fix(LAT, LON);
        // Waiting for the overlay's location means the toggle's report carries the driver's
        // position.
        waitFor(() -> activity.locationOverlay.getMyLocation() != null);
        View idleButton = activity.findViewById(R.id.partner_idle);
        idleButton.performClick();
        assertFalse(TaxiPartnerActivity.idle);
        assertTrue(idleButton.isSelected());
        String near = "getTaxiWithPassenger.php?latitude=" + (int) (LAT * 1e6) + "&longitude=" + (int) (LON * 1e6) + "&city=";
        // The server's nearby-taxi page queried at the driver's coordinates must list the driver
        // once the report lands.
        waitFor(() -> get(near).contains(DRIVER));

        settings.setPhone("13911112222");
        idleButton.performClick();
        assertTrue(TaxiPartnerActivity.idle);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("司机未注册", ShadowToast.getTextOfLatestToast());

        // After Taxi_moreTest.serverFails(), the next toggle shows the connection-error toast.
        Taxi_moreTest.serverFails();
        idleButton.performClick();
        waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serviceStartedAgainHoldsOneWakeLockThatItsEndReleases() throws Exception {
        open();
        service = Robolectric.buildService(GetMyLocationService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        // This is the last wake lock created across both start commands. It must not be held once
        // the service is destroyed.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        service.destroy();
        // The service is set to null so tearDown does not destroy it a second time.
        service = null;
        assertFalse(lock.isHeld());
    }

    @Test
    public void passengerCallShowsOnTheMapAndTapOpensThePanel() throws Exception {
        open();
        fix(LAT, LON);
        call("[2人]去[火车站]");
        // The passenger from call() appears as one point, and tapping marker 0 opens its panel
        // with the city and destination.
        waitFor(() -> activity.points.size() == 1);
        activity.taxiOverlay.onTap(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.passengerPanel.getVisibility());
        assertEquals("北京 [2人]去[火车站]", activity.passengerDestText.getText().toString());

        activity.callPassengerButton.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The call button dials the phone the passenger request carried.
        assertEquals("tel:13800000001", dial.getDataString());
        activity.findViewById(R.id.partner_close_panel).performClick();
        assertEquals(View.GONE, activity.passengerPanel.getVisibility());
    }

    @Test
    public void mapToolsTrafficFollowDestinationAndEdgeHints() throws Exception {
        open();
        activity.trafficButton.performClick();
        assertTrue(activity.trafficButton.isSelected());
        assertEquals("已开启实时路况", ShadowToast.getTextOfLatestToast());
        View lock = activity.findViewById(R.id.partner_gps_lock);
        // GPS following starts on, so one click turns it off and clears the lock button's
        // selection.
        lock.performClick();
        assertFalse(activity.followLocation);
        assertFalse(lock.isSelected());

        activity.findViewById(R.id.partner_search).performClick();
        // Searching with no destination shows the hint in the overlay popup.
        assertEquals("请选择目的地", overlayMessage());
        activity.destinationInput.setText("火车站");
        activity.findViewById(R.id.partner_clear).performClick();
        assertEquals("", activity.destinationInput.getText().toString());

        // A passenger beyond the visible map: an arrow blinks at that edge.
        fix(LAT, LON);
        // The map is centred one degree west of the driver, so a passenger at the driver's
        // longitude lies beyond the right edge.
        activity.mapController.animateTo(new com.baidu.platform.comapi.basestruct.GeoPoint((int) (LAT * 1e6), (int) ((LON - 1) * 1e6)));
        call("[1人]去[首都机场]");
        waitFor(() -> activity.findViewById(R.id.partner_edge_right).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineCityMapDownloadsAfterThePrompt() throws Exception {
        // Progress 0 makes the screen show the offline-map prompt on open; accepting it allows the
        // download, which then runs to 100.
        settings.setOfflineProgress(0);
        open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isOfflineDownloadAllowed());
        assertTrue(overlayMessage().startsWith("您所在的城市支持离线地图"));
        waitFor(() -> settings.getOfflineMapProgress() == 100);
    }

    @Test
    public void offDutyStopsReportingAndLeaves() throws Exception {
        open();
        fix(LAT, LON);
        // This waits until the server answers a passenger call with this driver, proving reports
        // have arrived before the driver goes off duty.
        waitFor(() -> call("[1人]去[首都机场]").size() == 1);
        activity.findViewById(R.id.partner_off_work).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_app).performClick();
        assertFalse(settings.isOnDuty());
        assertTrue(settings.getOnlineDuration() > 0);
        assertTrue(activity.isFinishing());
        // The default here is false, so the assertion only passes if the screen set isFinish to
        // true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isFinish", false));
        assertEquals(GetMyLocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After the service stops, the server lists the driver's status as OFFLINE.
        waitFor(() -> ((Item) call("[1人]去[首都机场]").get(0)).getStatus() == TaxiStatus.OFFLINE);
        // Off duty, a network change starts nothing.
        new NetWorkChangeReciver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void homeKeyNotifiesBackLeavesAndNetworkChangeRestartsPolling() throws Exception {
        open();
        // A close-system-dialogs broadcast with reason homekey leads to notification 2.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(2));

        // While the driver is on duty, a connectivity change starts the location service again.
        new NetWorkChangeReciver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(GetMyLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.partner_back).performClick();
        assertTrue(activity.isFinishing());
        // The default here is true, so the assertion only passes if the screen set isFinish to
        // false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isFinish", true));
    }

    @Test
    public void noGpsShowsTheHintAndTheOffNetworkNotice() throws Exception {
        // GPS is turned off before the screen opens, so the GPS hint is the overlay message shown.
        gps(false);
        open();
        ShadowLooper.idleMainLooper();
        assertEquals("出租通需要GPS支持，请先打开GPS开关", overlayMessage());
        waitFor(() -> activity.findViewById(R.id.partner_off_network).getVisibility() == View.VISIBLE);
    }
}
