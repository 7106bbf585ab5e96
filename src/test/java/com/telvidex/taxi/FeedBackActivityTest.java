/*
 * Robolectric tests drive the feedback screen the way a user reaches it, through the help screen's
 * feedback button, against a local TaxiServer that each test starts and resets. open() checks that
 * the started intent carries feedbacktag "taxi", builds FeedBackActivity from that same intent,
 * and polls with waitFor until the send button exists before returning the root layout.
 * serverDown() rewrites the stored server port, and when it is called matters: called before
 * open(), the FAQ load fails; called after open(), only the send fails.
 */
package com.telvidex.taxi;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvidex.taxi.call.HelpActivity;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the help screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private FeedBackActivity activity;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Grants READ_PHONE_STATE and sets a device id on the shadow telephony service, so the
        // activity reads the same identifier in every test.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000101");
    }

    /** Points the app at a port where no server listens. */
    static void serverDown() {
        // Writes port 1 into the same "settings" preferences; commit() writes synchronously, so
        // the next request already sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("serverPort", "1").commit();
    }

    /** Opens feedback through the help screen's button; waits for the form. */
    private LinearLayout open() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.help_feedback).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals("taxi", intent.getStringExtra("feedbacktag"));
        activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        // The send button is only found after loading completes, so the test polls for it instead
        // of reading views straight after setup.
        waitFor(() -> activity.findViewById(R.id.yijian_fs) != null);
        return (LinearLayout) activity.findViewById(R.id.root);
    }

    @Test
    public void faqThenSentFeedbackThanksAndCloses() throws Exception {
        LinearLayout root = open();
        // With the server up the root holds a FAQ entry first and one more child; compare the
        // single child when the FAQ cannot be loaded.
        assertEquals(2, root.getChildCount());
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().startsWith("问:如何接收乘客请求？"));
        assertEquals("如果以上常见问题没有解决你的问题，请填写并提交", ((TextView) activity.findViewById(R.id.xs_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.yijian_content)).setText("地图加载慢");
        activity.findViewById(R.id.yijian_fs).performClick();
        // A successful send closes the screen, so finishing is the signal that the reply arrived
        // and the thanks toast was shown.
        waitFor(activity::isFinishing);
        assertEquals("谢谢你的反馈!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackThatCannotBeSentSaysSo() throws Exception {
        open();
        ((EditText) activity.findViewById(R.id.yijian_content)).setText("地图加载慢");
        // Called after open(), so the FAQ is already loaded and only the submit request hits the
        // dead port.
        serverDown();
        activity.findViewById(R.id.yijian_fs).performClick();
        // The failure toast arrives asynchronously, so the test polls for it; the screen must stay
        // open so the text can be retried.
        waitFor(() -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankFeedbackCannotBeSent() throws Exception {
        open();
        EditText content = (EditText) activity.findViewById(R.id.yijian_content);
        // The button starts disabled and stays so for whitespace-only text, but " 好 " enables it,
        // so the check ignores surrounding spaces.
        assertFalse(activity.findViewById(R.id.yijian_fs).isEnabled());
        content.setText("   ");
        assertFalse(activity.findViewById(R.id.yijian_fs).isEnabled());
        content.setText(" 好 ");
        assertTrue(activity.findViewById(R.id.yijian_fs).isEnabled());
    }

    @Test
    public void serverDownStillOffersTheForm() throws Exception {
        // Called before open(), so the FAQ request fails and only the form is offered.
        serverDown();
        LinearLayout root = open();
        assertEquals(1, root.getChildCount());
        assertEquals("请填写并提交", ((TextView) activity.findViewById(R.id.xs_title)).getText().toString());
        assertEquals("无法获取常见问题,请提交你的意见!", ShadowToast.getTextOfLatestToast());
    }
}
