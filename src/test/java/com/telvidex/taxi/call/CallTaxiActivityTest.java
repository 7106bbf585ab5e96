/*
 * Drives the passenger map screen under Robolectric against the TaxiServer, which setUp starts and
 * resets. setUp also grants phone-state permission, gives the telephony shadow a device id and
 * enables GPS before any activity is built. fix feeds positions through the location-manager
 * shadow, and report puts driver taxis on the server by sending an encoded Report over UDP and
 * parsing the TaxiInfoGroup reply. located and callTaxi build on both: open, one fix, waiting for
 * locationReady, then filling in and submitting the call dialog. tearDown clears waitingForTaxi so
 * the call's background loop stops after each test.
 */
package com.telvidex.taxi.call;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvidex.taxi.DriverState;
import com.telvidex.taxi.Item;
import com.telvidex.taxi.MsgCenterActivity;
import com.telvidex.taxi.Report;
import com.telvidex.taxi.TaxiInfoGroup;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The passenger main screen, run against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class CallTaxiActivityTest {
    static final String PHONE = "13800000001";
    /**
     * The driver id carried in the scanned URL; unlike the id=0000 in the bad-QR test, it leads to
     * a ride detail.
     */
    static final String QR_WANG = "9f2c1a7d3b5e4f60a1b2c3d4e5f60718";
    /**
     * In degrees; report and the map assertions convert to millionths of a degree by multiplying
     * by 1e6.
     */
    static final double LAT = 39.915, LON = 116.404;
    private Application app;
    private CallTaxiActivity activity;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Reading the device id needs READ_PHONE_STATE, so the grant comes before any activity is
        // created.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Ends the call's heartbeat, which would go on calling into the next test. */
    @After
    public void tearDown() {
        // activity is only set once a test has called open.
        if (activity != null) {
            activity.waitingForTaxi = false;
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(CallTaxiActivity.class).setup().get();
    }

    /** A position from the GPS, 6 s after the previous one (fixes come every 5 s). */
    private void fix(double lat, double lon) {
        // Advancing the shadow clock first makes the location's elapsed-realtime stamp 6 s newer
        // than the previous fix's.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the listener callbacks that the simulated location posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A driver's UDP report: its taxi is then on the server's map, idle (empty) or busy. Returns
     * how many calling passengers the server answers with.
     */
    static int report(String deviceId, String phone, double lat, double lon, boolean idle) throws Exception {
        // The driver's phone becomes the taxi id. Coordinates are scaled by 1e6 and cast to int,
        // which drops the fraction rather than rounding.
        Item taxi = Item.createBuilder().setId(Long.parseLong(phone)).setLatitude((int) (lat * 1e6))
                .setLongitude((int) (lon * 1e6)).build();
        byte[] data = Report.newBuilder().addAllIds(new ArrayList()).setDeviceId(deviceId).setItem(taxi)
                .setState(idle ? DriverState.IDLE_SIMPLE : DriverState.NOT_IDLE_SIMPLE).build().toByteArray();
        DatagramSocket socket = new DatagramSocket();
        // With a 10 s timeout, receive throws SocketTimeoutException instead of blocking the test
        // forever when no reply comes.
        socket.setSoTimeout(10000);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 18081));
        // A reply longer than the 1500-byte buffer would be cut off. Only getLength bytes are
        // copied below, so the unused tail of the buffer never reaches parseFrom.
        DatagramPacket reply = new DatagramPacket(new byte[1500], 1500);
        socket.receive(reply);
        socket.close();
        TaxiInfoGroup passengers = TaxiInfoGroup.parseFrom(Arrays.copyOf(reply.getData(), reply.getLength()));
        // Counts both lists of the reply, so passengers in the backup list count too.
        return passengers.getTaxisList().size() + passengers.getBackupTaxisList().size();
    }

    private Dialog located() throws Exception {
        open();
        fix(LAT, LON);
        waitFor(() -> activity.locationReady);
        // Only after locationReady does the call button open the request dialog; before that it
        // just shows a toast, as the GPS test checks.
        activity.findViewById(R.id.call_taxi_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.my_location)).setText("王府井大街");
        ((EditText) dialog.findViewById(R.id.passenger_phone)).setText(PHONE);
        return dialog;
    }

    private void callTaxi() throws Exception {
        Dialog dialog = located();
        ((EditText) dialog.findViewById(R.id.destination_note)).setText("首都机场");
        dialog.findViewById(R.id.submit_request).performClick();
        // Submitting starts the call; the destination was set first because an empty one keeps the
        // submit button disabled.
        assertTrue(activity.waitingForTaxi);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void locationFixesMoveTheMapAndGpsOffAsksForIt() throws Exception {
        // GPS is turned off before open, so the screen warns on start and refuses a call without a
        // fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open();
        ShadowLooper.idleMainLooper();
        assertEquals("出租通需要GPS支持，请先打开GPS开关", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.call_taxi_button).performClick();
        assertEquals("定位中，请稍后再呼叫出租车", ShadowToast.getTextOfLatestToast());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(LAT, LON);
        waitFor(() -> activity.locationReady);
        assertEquals(LAT, activity.myLocationOverlay.getMyLocation().latitude, 1e-6);
        // The map is moved to (0, 0) first so that the locate button visibly brings it back to the
        // fix.
        activity.mapController.animateTo(new com.baidu.platform.comapi.basestruct.GeoPoint(0, 0));
        activity.findViewById(R.id.locate).performClick();
        assertEquals((int) (LAT * 1e6), activity.mapView.getMapCenter().getLatitudeE6());
    }

    @Test
    public void callShowsTheTaxisAroundAndCancelEndsTheCall() throws Exception {
        // One idle taxi 0.002° north and one busy taxi 0.002° east, both near the passenger.
        report("860000000000101", "13900000001", LAT + 0.002, LON, true);
        report("860000000000102", "13900000002", LAT, LON + 0.002, false);
        callTaxi();
        assertEquals("我要去:[1人]去[首都机场]", activity.callUpText.getText().toString());
        waitFor(() -> "空车1辆".equals(activity.emptyCallText.getText().toString()));
        assertEquals("重车1辆", activity.middleCallText.getText().toString());
        assertEquals(2, activity.taxiResults.size());
        // While the call is open, the idle driver's next report is answered with this one calling
        // passenger.
        assertEquals(1, report("860000000000101", "13900000001", LAT + 0.002, LON, true));

        activity.findViewById(R.id.call_taxi_button).performClick();
        // Pressing the call button during a call brings up an AlertDialog whose negative button
        // cancels it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.waitingForTaxi);
        // Each check sends another report; once the cancel reaches the server, the idle driver is
        // answered with no calling passengers.
        waitFor(() -> report("860000000000101", "13900000001", LAT + 0.002, LON, true) == 0);
        // Asked which occupied taxi the passenger got into: the busy one is listed.
        waitFor(() -> activity.taxiList.size() == 1 && activity.cancelDialog.isShowing());
        // The cancel dialog lists only busy taxis near the passenger, so only the taxi reported as
        // not idle appears.
        assertEquals("李师傅", ((UserInfo) activity.taxiList.get(0)).getDriverName());
    }

    @Test
    public void movingFarAwayCancelsAndFindsTheTaxiIAmIn() throws Exception {
        callTaxi();
        // A busy taxi is placed at the spot 0.02° north, about 2.2 km away, before the passenger's
        // fix arrives there.
        report("860000000000101", "13900000001", LAT + 0.02, LON, false);
        // A fix that far from the call's position cancels the call at once, before the search for
        // busy taxis.
        fix(LAT + 0.02, LON);
        assertEquals("你已经离开上次呼叫出租车的位置很远了，自动取消呼叫出租车，如需呼叫出租车，请重新呼叫",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.waitingForTaxi);
        waitFor(() -> activity.taxiList.size() == 1);
        ListView taxis = (ListView) activity.cancelDialog.findViewById(R.id.taxis);
        // performItemClick selects the first listed taxi; confirming then asks for the ride detail
        // that fills qrDetailDialog.
        taxis.performItemClick(taxis.getChildAt(0), 0, 0);
        activity.cancelDialog.findViewById(R.id.confirm_taxis).performClick();
        waitFor(() -> activity.qrDetailDialog != null && activity.qrDetailDialog.isShowing());
        assertTrue(text(activity.qrDetailDialog, R.id.qrdetail_content).contains("京B12345"));
        assertEquals("10分", text(activity.qrDetailDialog, R.id.score));

        activity.qrDetailDialog.findViewById(R.id.see_integer).performClick();
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), points.getComponent().getClassName());
        // The points link opens the message centre with isIntegral set, which is the points list.
        assertTrue(points.getBooleanExtra("isIntegral", false));
    }

    @Test
    public void noOccupiedTaxiAroundIsSaid() throws Exception {
        callTaxi();
        // No taxi was reported, so the far fix cancels the call and finds no busy taxi to list.
        fix(LAT + 0.02, LON);
        waitFor(() -> "周围没有重车司机!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.cancelDialog.isShowing());
    }

    @Test
    public void tappingATaxiShowsItsDriverToCall() throws Exception {
        report("860000000000101", "13900000001", LAT + 0.002, LON, true);
        callTaxi();
        waitFor(() -> activity.taxiOverlay != null && "空车1辆".equals(activity.emptyCallText.getText().toString()));
        // onTap(0) selects the overlay's first taxi, the only one reported.
        activity.taxiOverlay.onTap(0);
        waitFor(() -> "王师傅".equals(activity.taxiNameText.getText().toString()));
        assertEquals("空车", activity.callStatusText.getText().toString());
        assertEquals("京B12345", activity.taxiIdText.getText().toString());

        activity.callPhoneButton.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the phone given in that taxi's report, which also serves as its id.
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void phoneWithASpaceIsTakenTrimmed() throws Exception {
        Dialog dialog = located();
        ((EditText) dialog.findViewById(R.id.passenger_phone)).setText(" " + PHONE);
        ((EditText) dialog.findViewById(R.id.destination_note)).setText("首都机场");
        dialog.findViewById(R.id.submit_request).performClick();
        assertTrue(activity.waitingForTaxi);
        // The leading space is dropped before parsing, so both the long and the stored phone equal
        // PHONE.
        assertEquals(Long.parseLong(PHONE), activity.passengerPhone);
        assertEquals(PHONE, activity.userSettings.getPhone());
    }

    /** Without a phone no driver info is asked for, so its progress dialog does not stay. */
    @Test
    public void taxiPickedWithoutAPhoneLeavesNoProgressShowing() throws Exception {
        // A busy taxi nearby, so the cancel dialog has a row to confirm.
        report("860000000000102", "13900000002", LAT, LON + 0.002, false);
        Dialog dialog = located();
        ((EditText) dialog.findViewById(R.id.passenger_phone)).setText("");
        ((EditText) dialog.findViewById(R.id.destination_note)).setText("首都机场");
        dialog.findViewById(R.id.submit_request).performClick();
        activity.findViewById(R.id.call_taxi_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> activity.taxiList.size() == 1 && activity.cancelDialog.isShowing());
        activity.cancelDialog.findViewById(R.id.confirm_taxis).performClick();
        // With the phone left empty, confirming must not leave a progress dialog showing.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void emptyDestinationCannotBeSent() throws Exception {
        Dialog dialog = located();
        // The submit button starts disabled and is enabled as soon as the destination text is
        // non-empty.
        assertFalse(dialog.findViewById(R.id.submit_request).isEnabled());
        ((EditText) dialog.findViewById(R.id.destination_note)).setText("首都机场");
        assertTrue(dialog.findViewById(R.id.submit_request).isEnabled());
    }

    /** A frame of the camera preview (NV21) showing a QR code of the text. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // Encoded into a 300 × 300 matrix, which is drawn at offset (50, 50), so the preview must
        // be at least 350 pixels each way; a narrower width would wrap modules onto the next row.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds width × height luma bytes followed by half as many interleaved chroma bytes;
        // a 640 × 480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 0xff luma is white, so only the dark modules need to be written.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < qr.height; y++) {
            for (int x = 0; x < qr.width; x++) {
                if (qr.get(x, y)) {
                    frame[(y + 50) * width + x + 50] = 0;
                }
            }
        }
        // A chroma value of 128 is neutral, so the frame is pure greyscale.
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }

    @Test
    public void scanningADriverQrShowsTheRide() throws Exception {
        open();
        activity.userSettings.setPhone(PHONE);
        activity.findViewById(R.id.scan).performClick();
        // The scan button's intent is used to build CaptureActivity itself, so its result can be
        // handed back to the map screen.
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // The frame is sized to the camera's preview size, so it has the layout the preview
        // callback expects.
        shadowOf(capture.camera).invokePreviewCallback(frame(
                "http://127.0.0.1:18080/server/taxi.php?id=" + QR_WANG, size.width, size.height));
        assertTrue(capture.isFinishing());
        // The capture screen's result intent is passed to the map screen as the result of the scan
        // request.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        // The phone dialog is filled in from the phone stored in userSettings.
        assertEquals(PHONE, text(activity.enterPhoneDialog, R.id.enter_phone));
        activity.enterPhoneDialog.findViewById(R.id.confirm_phone).performClick();
        waitFor(() -> activity.qrDetailDialog != null && activity.qrDetailDialog.isShowing());
        assertTrue(text(activity.qrDetailDialog, R.id.qrdetail_content).contains("京B12345"));
    }

    @Test
    public void badQrTextsAreRefused() throws Exception {
        open();
        // A result with no "id=" part is refused before anything reaches the server.
        activity.onActivityResult(2045, Activity.RESULT_OK, new Intent().putExtra("result", "京B12345"));
        activity.enterPhoneDialog.findViewById(R.id.confirm_phone).performClick();
        assertEquals("二维码数据错误，请重试!", ShadowToast.getTextOfLatestToast());

        // The server knows no driver by this id and says so.
        activity.onActivityResult(2045, Activity.RESULT_OK, new Intent().putExtra("result", "id=0000"));
        ((EditText) activity.enterPhoneDialog.findViewById(R.id.enter_phone)).setText(PHONE);
        activity.enterPhoneDialog.findViewById(R.id.confirm_phone).performClick();
        // The server's answer comes back asynchronously, so the toast is waited for.
        waitFor(() -> "无效的二维码".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingTellsTheStartScreenWhetherToFinish() throws Exception {
        open();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // The back button tells the start screen not to finish with it.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isFinish", true));

        open();
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        activity.exitDialog.findViewById(R.id.exit_app).performClick();
        assertTrue(activity.isFinishing());
        // The back key followed by exit in the exit dialog asks the start screen to finish too.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isFinish", false));

        open();
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is what the platform broadcasts on a
        // Home press; the screen's receiver runs when the main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payOpensThePaymentAppOnlyIfInstalledAndHelpCloses() throws Exception {
        open();
        activity.findViewById(R.id.pay).performClick();
        activity.confirmDialog.findViewById(R.id.alipay).performClick();
        assertEquals("您的手机还没有安装该应用", ShadowToast.getTextOfLatestToast());

        // A launcher activity for the payment app's package is registered with the shadow package
        // manager, so the same button now starts that component instead of showing the toast.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, launcher);
        activity.confirmDialog.findViewById(R.id.alipay).performClick();
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getComponent());

        // The help screen is built on its own, outside the map screen.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.help_close).performClick();
        assertTrue(help.isFinishing());
    }
}
