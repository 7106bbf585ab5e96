/*
 * Tests the passenger "more" screen under Robolectric. setUp starts and resets TaxiServer and
 * provides phone-state permission and a device id before any activity is built. choose clicks the
 * share button and picks a share channel from the latest AlertDialog by position: 0 sends an SMS,
 * 1 posts after a confirmation dialog, and 2 goes to the chat app, which offers a second choice of
 * its own.
 */
package com.telvidex.taxi.call;

import static com.telvidex.taxi.trade.CodeBagActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.telvidex.taxi.server.TaxiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The passenger "more" screen: recommending the app by SMS, Weibo or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class Passenger_moreActivityTest {
    private Application app;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    private Passenger_moreActivity open() {
        return Robolectric.buildActivity(Passenger_moreActivity.class).setup().get();
    }

    private static void choose(Passenger_moreActivity more, int item) {
        more.findViewById(R.id.share).performClick();
        // clickOnItem picks the entry by its index in the dialog's item list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void mapScreenOpensItAndSmsCarriesTheShareText() {
        // The screen is reached from the map screen's passenger_more button, and the intent that
        // button starts is the one used to build it.
        CallTaxiActivity map = Robolectric.buildActivity(CallTaxiActivity.class).setup().get();
        map.findViewById(R.id.passenger_more).performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals(Passenger_moreActivity.class.getName(), intent.getComponent().getClassName());

        Passenger_moreActivity more = Robolectric.buildActivity(Passenger_moreActivity.class, intent).setup().get();
        choose(more, 0);
        Intent sms = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // ACTION_SENDTO with a bare "sms:" leaves the recipient open, and the text travels in the
        // sms_body extra.
        assertEquals("sms:", sms.getDataString());
        assertEquals(more.defaultShareText, sms.getStringExtra("sms_body"));
    }

    @Test
    public void weiboShareIsAuthorisedThenPosted() throws Exception {
        Passenger_moreActivity more = open();
        choose(more, 1);
        assertTrue(more.shareDialog.isShowing());
        more.shareDialog.findViewById(R.id.confirm_share).performClick();
        // The success toast only appears once the post has been answered, so it is waited for.
        waitFor(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatSharesTextOrImageOnlyWhenInstalled() {
        choose(open(), 2);
        // Without the chat app's package installed, the choice ends in a toast.
        assertEquals("亲,没有安装微信,不能分享", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A PackageInfo holding just the package name is registered with the shadow package
        // manager.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Passenger_moreActivity more = open();
        for (int choice = 0; choice < 2; choice++) {
            // Each pass reopens the share choice and then picks 0 or 1 in the chat app's own
            // dialog; both start WXEntryActivity.
            choose(more, 2);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
            assertEquals("com.telvidex.taxi.call.wxapi.WXEntryActivity",
                    shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
