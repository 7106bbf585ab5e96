/*
 * Tests the driver's user centre, reached from the more screen, under Robolectric against the
 * local TaxiServer. The cases cover registering a new driver with a texted code, a searched city
 * and a picked picture; refusing a bad phone number or code; keeping a registered profile when a
 * save is refused; reporting a server that fails; and ending the code countdown when its last
 * ticks run late. open records the screen in center, textedCode requests a code and reads it back
 * from TaxiServer, and tearDown uses center to stop the countdown thread.
 */
package com.telvidex.taxi.partner;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.server.TaxiServer;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's user centre: registering with a texted code, a city and a picture, and the failures it handles. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    /**
     * The server returns "[]" for this number until a save succeeds, as wrongPhoneOrCodeIsRefused
     * checks.
     */
    static final String PHONE = "13900000009";
    private Application app;
    private AppSettings settings;
    private UserCenterActivity center;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000109");
        settings = AppSettings.getInstance(app);
    }

    /** The texted code's countdown thread stops only on a tick the main looper runs: ended here, it would tick into later tests. */
    @After
    public void tearDown() throws Exception {
        if (center != null) {
            center.countingDown = false;
            // Any thread with a frame in CountdownTask is joined; joining a thread that has
            // already ended returns at once.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement frame : thread.getStackTrace()) {
                    if (frame.getClassName().equals(CountdownTask.class.getName())) {
                        thread.join();
                    }
                }
            }
            // Idling afterwards runs ticks the thread posted before it ended, so none of them
            // reach the next test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user centre is started from the intent the more screen's button produces, so it gets the
     * same extras as in real use.
     */
    private void open() {
        Taxi_more more = Robolectric.buildActivity(Taxi_more.class).setup().get();
        more.findViewById(R.id.more_user_center).performClick();
        center = Robolectric.buildActivity(UserCenterActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    private void type(int field, String text) {
        ((EditText) center.findViewById(field)).setText(text);
    }

    /**
     * Waits for both the stored verifyCode and the countdown label before reading the code; the
     * button stays disabled while the countdown runs.
     */
    private String textedCode() throws Exception {
        type(R.id.uc_phone, PHONE);
        center.queryCodeButton.performClick();
        waitFor(() -> center.verifyCode != null && center.queryCodeButton.getText().toString().startsWith("等待("));
        assertFalse(center.queryCodeButton.isEnabled());
        return TaxiServer.smsCode(PHONE);
    }

    static String get(String page) throws Exception {
        return new String(new URL("http://127.0.0.1:18080/server/" + page).openStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void newDriverRegistersWithCodeCityAndPicture() throws Exception {
        open();
        type(R.id.uc_code, textedCode());
        type(R.id.uc_name, "赵师傅");
        type(R.id.uc_taxi_id, "京B55555");

        center.findViewById(R.id.uc_city).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        ((EditText) cities.findViewById(R.id.search_key)).setText("杭");
        // Searching for "杭" leaves a single city; clicking position 0 picks "杭州", fills uc_city
        // and closes the dialog.
        cities.findViewById(R.id.search).performClick();
        ListView list = (ListView) cities.findViewById(R.id.citys);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("杭州", ((TextView) center.findViewById(R.id.uc_city)).getText().toString());
        assertFalse(cities.isShowing());

        center.findViewById(R.id.uc_avatar).performClick();
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The picture request is answered by feeding RESULT_OK and a 16 × 16 bitmap in the "data"
        // extra back to the activity.
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(center.avatarChanged);

        center.findViewById(R.id.uc_save).performClick();
        waitFor(() -> center.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("京B55555", settings.getTaxiId());
        assertEquals("杭州", settings.getCity());
        assertTrue(get("getTaxiDriver.php?phone=" + PHONE).contains("京B55555"));
        // The JPEG the app wrote as <phone>upload.jpg in cacheDirPath must match, byte for byte,
        // what the server serves as avatar<phone>.
        byte[] uploaded = Files.readAllBytes(Paths.get(center.cacheDirPath, PHONE + "upload.jpg"));
        assertArrayEquals(uploaded, new URL("http://127.0.0.1:18080/server/image.php?name=avatar" + PHONE).openStream().readAllBytes());
    }

    @Test
    public void wrongPhoneOrCodeIsRefused() throws Exception {
        open();
        // "123" is not accepted as a phone number, so no code is requested for it.
        type(R.id.uc_phone, "123");
        center.queryCodeButton.performClick();
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));

        String code = textedCode();
        // Chooses a code that is sure to differ from the texted one: "0000", or "1111" if "0000"
        // was the code sent.
        type(R.id.uc_code, "0000".equals(code) ? "1111" : "0000");
        type(R.id.uc_name, "赵师傅");
        type(R.id.uc_taxi_id, "京B55555");
        center.findViewById(R.id.uc_save).performClick();
        assertEquals("请输入正确的验证码!", ShadowToast.getTextOfLatestToast());
        assertFalse(center.isFinishing());
        // The refused save left no driver record on the server.
        assertEquals("[]", get("getTaxiDriver.php?phone=" + PHONE));
    }

    @Test
    public void registeredDriverSeesTheServerPictureAndARefusedSaveKeepsTheProfile() throws Exception {
        // This number has a picture on the server, which shows up in avatarBitmap once it has
        // loaded.
        settings.setPhone("13900000001");
        settings.setTaxiId("京B12345");
        settings.setName("王师傅");
        open();
        assertEquals("王师傅", ((TextView) center.findViewById(R.id.uc_name)).getText().toString());
        waitFor(() -> center.avatarBitmap != null);

        // With the plate emptied the save is refused, yet the screen still finishes, and both
        // settings and the field keep "京B12345".
        type(R.id.uc_taxi_id, "");
        center.findViewById(R.id.uc_save).performClick();
        waitFor(() -> center.isFinishing());
        assertEquals("请填写完整的注册信息", ShadowToast.getTextOfLatestToast());
        assertFalse(center.progressDialog.isShowing());
        assertEquals("京B12345", settings.getTaxiId());
        assertEquals("京B12345", ((TextView) center.findViewById(R.id.uc_taxi_id)).getText().toString());
    }

    @Test
    public void saveThatTheServerFailsEndsTheWaitAndSaysSo() throws Exception {
        settings.setPhone("13900000001");
        settings.setTaxiId("京B12345");
        // Redirected before open, so every request the screen makes gets status 500; the save then
        // ends with the connection-failure toast and the progress dialog closed.
        Taxi_moreTest.serverFails();
        open();
        center.findViewById(R.id.uc_save).performClick();
        waitFor(() -> center.isFinishing());
        assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
        assertFalse(center.progressDialog.isShowing());
    }

    @Test
    public void countdownWhoseLastTicksRunLateStillEndsAndFreesTheButton() throws Exception {
        open();
        textedCode();
        center.smsCountdown = 2; // near its end, instead of waiting a minute
        Thread.sleep(2500); // the main thread busy meanwhile: the ticks at 1 and 0 wait in its queue
        // Idling runs the queued ticks in order; the tick at 0 re-enables the button and restores
        // its label even though both ticks ran late.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.queryCodeButton.isEnabled());
        assertEquals("获取验证码", center.queryCodeButton.getText().toString());
    }
}
