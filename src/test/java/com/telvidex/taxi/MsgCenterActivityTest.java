/*
 * Exercises the message centre screen under Robolectric against the TaxiServer, which setUp starts
 * and resets before every test. open builds the activity from an intent carrying a type, the
 * passenger phone and the points flag, then calls loaded, which waits until both the progress
 * dialog and the list's refresh state are gone. tap and each load-more or pull step call loaded
 * again before anything is asserted. Rows are read by asking the adapter for a new view, so
 * assertions see the adapter's data rather than what the list has laid out. One test appends
 * messages to the server's static data before the screen opens.
 */
package com.telvidex.taxi;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.call.TotalCoupon;
import com.telvidex.taxi.server.TaxiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

/** The message centre against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {
    /**
     * Sent as the "phone" extra, and in the points test also sent to the server with each scanned
     * ride, so those points belong to this number.
     */
    static final String PASSENGER = "13800000001";
    private MsgCenterActivity activity;

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
    }

    /** Points the app at a port where no server listens. */
    static void serverDown() {
        // commit, unlike apply, writes the preference before returning, so the port is already
        // stored when open builds the activity afterwards.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("serverPort", "1").commit();
    }

    private void open(String type, boolean integral) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgCenterActivity.class)
                .putExtra("type", type).putExtra("phone", PASSENGER).putExtra("isIntegral", integral);
        // setup() runs create, start and resume, so any load the screen starts while opening has
        // begun before loaded waits for it.
        activity = Robolectric.buildActivity(MsgCenterActivity.class, intent).setup().get();
        loaded();
    }

    private void loaded() throws Exception {
        // Both conditions must hold, so one helper serves the first load, tab taps, load-more
        // clicks and the pull gesture alike.
        waitFor(() -> !activity.progressDialog.isShowing() && !activity.listView.isRefreshing());
    }

    private void tap(int id) throws Exception {
        // performClick calls the click listener synchronously; loaded then waits for whatever
        // fetch the tap started.
        activity.findViewById(id).performClick();
        loaded();
    }

    private View row(int i) {
        // A null convertView makes the adapter inflate a new row on every call, so each row(0) is
        // a separate view.
        return activity.adapter.getView(i, null, activity.listView);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void passengerReadsTheTabsAndOpensAnOffer() throws Exception {
        // The passenger's system tab has one message, and the call-taxi tab is hidden on this
        // side.
        open("passenger", false);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("欢迎使用打车软件，祝您出行愉快！", text(row(0), R.id.msgitem_content));
        assertEquals(View.GONE, activity.findViewById(R.id.calltaxi_message).getVisibility());
        row(0).performClick();
        // A system message row starts no activity when clicked.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // On the offers tab, a row opens TotalCoupon with tag 1 and the offer's id "1" as the DMid
        // extra.
        tap(R.id.msgcenter_privilege);
        assertEquals("老北京炸酱面馆：炸酱面买一送一", text(row(0), R.id.msgitem_content));
        row(0).performClick();
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(TotalCoupon.class.getName(), coupon.getComponent().getClassName());
        assertEquals(1, coupon.getIntExtra("tag", 0));
        assertEquals("1", coupon.getStringExtra("DMid"));
    }

    @Test
    public void driverHasTheCallTaxiTabInsteadOfOffers() throws Exception {
        // The driver side hides the offers tab and shows the call-taxi tab instead.
        open("taxi", false);
        assertEquals(View.GONE, activity.findViewById(R.id.msgcenter_privilege).getVisibility());
        tap(R.id.calltaxi_message);
        // The call-taxi tab is kept as -1 in currentTab, and with no messages of that kind
        // callTaxiNoMore is set at once.
        assertEquals(-1, activity.currentTab);
        assertEquals(0, activity.adapter.getCount());
        assertTrue(activity.callTaxiNoMore);
    }

    @Test
    public void callTaxiTabKeepsItsLoadMoreAfterTheSystemTabHasNoMore() throws Exception {
        // ReflectionHelpers reads TaxiServer's static "data" object, so messages appended to its
        // "messages" array are served from the next request on.
        JSONArray messages = ReflectionHelpers.<JSONObject>getStaticField(TaxiServer.class, "data").getJSONArray("messages");
        for (int i = 0; i < 12; i++) { // twelve call-taxi messages: a full page and two more
            messages.put(new JSONObject().put("type", 0).put("to", "").put("city", "").put("content", "打车消息" + i)
                    .put("createTime", "2024-01-03 09:00").put("score", "").put("driver", ""));
        }
        open("taxi", false);
        // The system tab has fewer messages than a page, so its no-more flag is already set after
        // the first load.
        assertTrue(activity.systemNoMore);
        // Switching away from the call-taxi tab and back checks that systemNoMore does not remove
        // the footer there: with 12 messages the first page holds 10 and the footer must stay.
        tap(R.id.calltaxi_message);
        tap(R.id.msgcenter_system);
        tap(R.id.calltaxi_message);
        assertEquals(1, activity.listView.getFooterViewsCount());
        activity.loadMoreView.performClick();
        loaded();
        // Load-more fetches the remaining 2, giving 10 + 2 = 12 rows.
        assertEquals(12, activity.adapter.getCount());
    }

    @Test
    public void pointsLoadTenAPageAndRefreshStartsAgainFromTheFirstPage() throws Exception {
        for (int i = 0; i < 12; i++) { // twelve rides scanned: twelve points messages of 10
            // Each GET to this URL records one ride for PASSENGER; the body is not read, only the
            // stream is closed. Twelve rides of 10 points give the total of 120 checked below.
            new URL("http://127.0.0.1:18080/server/getTaxiInfoByMD5.php?id=9f2c1a7d3b5e4f60a1b2c3d4e5f60718&phone=" + PASSENGER).openStream().close();
        }
        open("passenger", true);
        assertEquals(10, activity.adapter.getCount());
        assertEquals("积分:10", text(row(0), R.id.integeral));
        assertEquals("你的总积分为:120", activity.allRecordText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.see_integral).getVisibility());
        // Ten of twelve rows are shown, so the load-more footer is attached.
        assertEquals(1, activity.listView.getFooterViewsCount());

        activity.loadMoreView.performClick();
        loaded();
        assertEquals(12, activity.adapter.getCount());
        // The second page holds only 2 entries, fewer than 10, so the footer is removed.
        assertEquals(0, activity.listView.getFooterViewsCount());

        pull();
        loaded();
        // The pull reloads from the first page: 10 rows again, integralLoadedCount back to 10 and
        // the footer back.
        assertEquals(10, activity.adapter.getCount());
        assertEquals(10, activity.integralLoadedCount);
        assertEquals(1, activity.listView.getFooterViewsCount());

        activity.findViewById(R.id.see_integral).performClick();
        Intent rule = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntergalRuleActivity.class.getName(), rule.getComponent().getClassName());
        // The rule screen is told which side's rules to show through the "rule" extra.
        assertEquals("passenger", rule.getStringExtra("rule"));
    }

    /** A pull down on the rows: the list takes the gesture over from the row once it moves. */
    private void pull() {
        // Every event is at x = 50. The first move is 90 px below the down at y = 10, well past
        // the touch slop, and the drag totals 500 px. The up comes at the last move's height, so
        // the release adds no distance.
        int[] ys = {10, 100, 110, 500, 510, 510};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // obtain(downTime, eventTime, action, x, y, metaState) with both times 0; recycle
            // hands each event back to the pool after dispatch.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0);
            activity.listView.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void serverDownOnlyHidesTheSpinner() throws Exception {
        // The port is changed before open, so the screen's first load already fails.
        serverDown();
        open("passenger", false);
        assertEquals(0, activity.adapter.getCount());
        assertFalse(activity.isFinishing());
    }
}
