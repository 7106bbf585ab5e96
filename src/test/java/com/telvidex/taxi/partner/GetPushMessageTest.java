/*
 * These Robolectric tests call the GetPushMessage receiver against the local server. A MESSAGE
 * intent's text becomes notification 1, whose content intent opens NotificationMsgActivity. A
 * RECEIVE intent's JSON bind response stores the push user and channel ids and registers the
 * device with the server. setUp gives a phone-state permission, a device id and a driver phone,
 * which the registration test later expects to find in the server's device record.
 */
package com.telvidex.taxi.partner;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.StartupActivity;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.server.TaxiServer;
import com.telvidex.taxi.service.GetPushMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push messages: a message becomes a notification that opens NotificationMsgActivity; new push ids go to the server. */
@RunWith(RobolectricTestRunner.class)
public class GetPushMessageTest {
    private Application app;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000101");
        AppSettings.getInstance(app).setPhone("13900000001");
    }

    @Test
    public void messageIsNotifiedAndItsScreenShowsItAndOpensTheApp() {
        // onReceive is called directly instead of through a broadcast, so the notification is
        // checked right after this call.
        new GetPushMessage().onReceive(app, new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "今晚机场有雨，注意安全"));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("今晚机场有雨，注意安全", notification.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent unwraps the PendingIntent, so the screen is built exactly as tapping the
        // notification would open it.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationMsgActivity screen = Robolectric.buildActivity(NotificationMsgActivity.class, opened).setup().get();
        assertEquals("今晚机场有雨，注意安全", ((TextView) screen.findViewById(R.id.notify_content)).getText().toString());
        screen.findViewById(R.id.notify_open).performClick();
        // The open button starts the app's StartupActivity and then closes the message screen.
        assertEquals(StartupActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newPushIdsAreSentToTheServerAndKept() throws Exception {
        String content = "{\"response_params\":{\"user_id\":\"7001\",\"channel_id\":\"8001\"}}";
        // The bind response arrives as bytes in the content extra, not as a String.
        new GetPushMessage().onReceive(app, new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("content", content.getBytes()));
        final AppSettings settings = AppSettings.getInstance(app);
        // The ids are stored asynchronously, so the channel id is polled for before the user id
        // from the same response is checked.
        waitFor(() -> "8001".equals(settings.getPushChannelId()));
        assertEquals("7001", settings.getPushUserId());
        // The server's static data JSON is read by reflection. Its first device entry must carry
        // this test's device id and the phone set in setUp.
        JSONObject device = ReflectionHelpers.<JSONObject>getStaticField(TaxiServer.class, "data").getJSONArray("devices").getJSONObject(0);
        assertEquals("860000000000101", device.getString("deviceID"));
        assertEquals("13900000001", device.getString("phone"));
    }
}
