/*
 * Exercises the driver's "more" screen under Robolectric against the local TaxiServer. It covers
 * the screen's links to help, user centre, messages and traffic, the network check over HTTP and
 * UDP with its repair path, and sharing through a list whose third entry depends on whether a chat
 * app is installed. It also holds helpers that the other test classes import: waitFor polls a
 * condition while idling the main looper, serverFails sends the app to a loopback server that
 * answers 500, and icon reports which drawable resource an ImageView shows.
 */
package com.telvidex.taxi.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.telvidex.taxi.MsgCenterActivity;
import com.telvidex.taxi.call.HelpActivity;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.server.TaxiServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The driver's "more" screen: its links, the network check and sharing, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class Taxi_moreTest {
    private Application app;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000101");
        // This phone number is expected back as the "phone" extra when the message screen is
        // opened.
        AppSettings.getInstance(app).setPhone("13900000001");
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 s), and idles the main looper each round so
     * that tasks posted by background threads run. It stops as soon as the condition holds, and
     * the closing assertTrue fails the test if the condition is still false after the last round.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    /**
     * Kept in a static field once created, so later calls reuse the server on port 18082 instead
     * of trying to bind that port again.
     */
    private static HttpServer failing;

    /** Points the app at a server on loopback that answers every page with status 500. */
    public static void serverFails() throws IOException {
        if (failing == null) {
            failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 18082), 0);
            failing.createContext("/", exchange -> {
                // A length of -1 sends no body, so every request sees only the 500 status.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
        }
        // Setting serverPort in the app's "settings" preferences sends the app's requests to
        // 18082; it is written on every call, even when the server is already running.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("serverPort", "18082").commit();
    }

    /**
     * Returns the resource id the drawable was created from, so tests can compare against
     * R.drawable constants.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private Taxi_more open() {
        return Robolectric.buildActivity(Taxi_more.class).setup().get();
    }

    /**
     * Takes the next started intent off the queue, so each call consumes one; the link test relies
     * on that to match each click with its own intent.
     */
    private static String next(Taxi_more more) {
        return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mapScreenOpensItAndItLinksToHelpUserCentreMessagesAndTraffic() {
        TaxiPartnerActivity map = Robolectric.buildActivity(TaxiPartnerActivity.class).setup().get();
        // The more screen is built from the intent the map screen's button actually starts, so the
        // real entry path is exercised.
        map.findViewById(R.id.partner_more).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        Taxi_more more = Robolectric.buildActivity(Taxi_more.class, intent).setup().get();

        more.findViewById(R.id.more_help).performClick();
        assertEquals(HelpActivity.class.getName(), next(more));
        more.findViewById(R.id.more_user_center).performClick();
        assertEquals(UserCenterActivity.class.getName(), next(more));
        more.findViewById(R.id.more_message).performClick();
        Intent messages = shadowOf(more).getNextStartedActivity();
        assertEquals(MsgCenterActivity.class.getName(), messages.getComponent().getClassName());
        // The message screen is told its type is "taxi" and receives the phone number stored in
        // settings.
        assertEquals("taxi", messages.getStringExtra("type"));
        assertEquals("13900000001", messages.getStringExtra("phone"));
        // The test device keeps no per-app traffic counters.
        more.findViewById(R.id.more_gprs).performClick();
        assertEquals("该设备不支持流量统计!", ShadowToast.getTextOfLatestToast());
        more.findViewById(R.id.more_close).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void networkCheckReachesTheServerOverHttpAndUdp() throws Exception {
        final Taxi_more more = open();
        more.findViewById(R.id.more_net_check).performClick();
        // After one idle the dialog is shown and the first icon already reads yes_net; the
        // remaining checks finish later.
        ShadowLooper.idleMainLooper();
        assertTrue(more.netCheckDialog.isShowing());
        assertEquals(R.drawable.yes_net, icon(more.isNetOpenIcon));
        // The auto-exit button appears only when the checks have ended, so its visibility marks
        // completion.
        waitFor(() -> more.autoExitButton.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.yes_net, icon(more.isNetAbleIcon));
        assertEquals(R.drawable.yes_net, icon(more.serverStatusIcon));
        assertEquals(View.GONE, more.netProgressBar.getVisibility());
        more.autoExitButton.performClick();
        assertFalse(more.netCheckDialog.isShowing());
    }

    @Test
    public void failedUdpTestOffersRepairWhichReportsItCannotSwitchApn() throws Exception {
        // A reportPort of "0" makes the UDP check fail while HTTP still works, so the network icon
        // reads yes_net and the server icon no_net.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("reportPort", "0").commit();
        final Taxi_more more = open();
        more.findViewById(R.id.more_net_check).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> more.autoRepairButton.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.yes_net, icon(more.isNetAbleIcon));
        assertEquals(R.drawable.no_net, icon(more.serverStatusIcon));
        assertEquals("服务器维护中，请稍后重试!", ShadowToast.getTextOfLatestToast());

        // Repair resets the server icon to unknown_net straight away; its result arrives only
        // after an idle, closing the dialog and showing the APN message.
        more.autoRepairButton.performClick();
        assertEquals(R.drawable.unknown_net, icon(more.serverStatusIcon));
        ShadowLooper.idleMainLooper();
        assertFalse(more.netCheckDialog.isShowing());
        assertEquals("自动修复失败，请手动设置接入点apn类型后重试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesBySmsWeiboAndWeChatWhenInstalled() throws Exception {
        Taxi_more more = open();
        more.findViewById(R.id.more_share).performClick();
        // Item 0 of the share list is SMS: an intent with a bare sms: URI and the promo text as
        // sms_body.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sms = shadowOf(more).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertEquals(TaxiPartnerActivity.promoText, sms.getStringExtra("sms_body"));

        more.findViewById(R.id.more_share).performClick();
        // Item 1 opens a dialog whose confirm button posts the text; success shows as a toast, and
        // by then the dialog has closed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog weibo = ShadowDialog.getLatestDialog();
        weibo.findViewById(R.id.confirm_share).performClick();
        waitFor(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(weibo.isShowing());

        more.findViewById(R.id.more_share).performClick();
        // With no chat-app package installed, item 2 only shows a toast.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("亲,没有安装微信,不能分享", ShadowToast.getTextOfLatestToast());

        // A PackageInfo carrying only the package name is enough to pass the installed check; a
        // fresh screen is then opened for the retry.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        more = open();
        more.findViewById(R.id.more_share).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // With the package present, item 2 opens a second list, and its first item starts the
        // app's wxapi entry activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("com.telvidex.taxi.call.wxapi.WXEntryActivity", next(more));
    }
}
