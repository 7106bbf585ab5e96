/*
 * These Robolectric UI tests run against the local TaxiServer and cover the passenger map's store
 * layer. They sync the stores and their type buttons, pick a type, tap a store marker to reach its
 * bar and detail screen, and open coupon lists from the detail and VIP screens. setUp runs before
 * every test: it restarts and resets the server, then gives the app a phone-state permission and a
 * device id before any activity is built. The first test is one long flow whose steps rely on
 * their order: sync, pick, return from VIP, tap, open detail, return, zoom out.
 */
package com.telvidex.taxi.call;

import static com.telvidex.taxi.trade.CodeBagActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.server.TaxiServer;
import com.telvidex.taxi.trade.ClickBuinessDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Stores on the passenger map, their detail screen, and the VIP / coupons entry. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    /**
     * This is the content description the map view carries while the first store's marker is
     * drawn. The tests poll for it to know a redraw has finished, and an empty description means
     * no store is drawn.
     */
    static final String STORE1 = "39915000/116404000";
    private Application app;

    @Before
    public void setUp() {
        // Resetting the server before each test keeps counts such as the three store types
        // independent of earlier tests.
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        // The permission is granted before the device id is set, because reading the id through
        // TelephonyManager needs READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /**
     * This casts the view found by id to TextView, so it throws ClassCastException for any other
     * view and NullPointerException when the id is absent from the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This samples the pixel at (32, 32) of the button's background bitmap, so a button's two
     * states can be compared as one int. It requires a BitmapDrawable background at least 33
     * pixels on each side, or getPixel throws.
     */
    private static int colour(View type) {
        return ((BitmapDrawable) type.findViewById(R.id.buiness_item).getBackground()).getBitmap().getPixel(32, 32);
    }

    @Test
    public void storeMarkerShowsItsBarThenItsDetailAndCoupons() throws Exception {
        // The stores and their types as the member-card screen syncs them; picking "餐饮" draws only its store.
        new TaxiSyncManager(app, new Handler()).syncStores();
        CallTaxiActivity activity = Robolectric.buildActivity(CallTaxiActivity.class).setup().get();
        activity.findViewById(R.id.business_types).performClick();
        // The type picker is a dialog whose content root holds the GridView as its first child.
        // The three entries come from the sync above.
        GridView types = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, types.getCount());
        // Each type button shows its synced images: the thumbnail while off, the other colour once picked.
        int off = colour(types.getAdapter().getView(1, null, types));
        // Clicking the item inside the built view, not the grid row, is what toggles the type. The
        // rebuilt view's colour must then differ from the one sampled before.
        types.getAdapter().getView(1, null, types).findViewById(R.id.buiness_item).performClick();
        assertNotEquals(off, colour(types.getAdapter().getView(1, null, types)));
        waitFor(() -> STORE1.equals(activity.mapView.getContentDescription().toString()));

        // Back from the VIP screen (result 10099) the stores are drawn again, their logos downloaded.
        activity.findViewById(R.id.vip_coupon).performClick();
        // The VIP screen is started for a result, so only delivering a result (next line) makes
        // the map redraw its stores.
        ShadowActivity.IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipCouponActivity.class.getName(), vip.intent.getComponent().getClassName());
        assertEquals(10099, vip.requestCode);
        // This delivers RESULT_OK for the VIP intent with no data, as if that screen had closed,
        // which triggers the redraw checked next.
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_OK, null);
        waitFor(() -> STORE1.equals(activity.mapView.getContentDescription().toString()));

        // This taps the first marker on the overlay directly instead of through a touch on the
        // map.
        activity.taxiOverlay.onTap(0);
        waitFor(() -> activity.businessClickLayout.getVisibility() == View.VISIBLE);
        assertEquals("老北京炸酱面馆", activity.businessName.getText().toString());
        assertEquals("东城区王府井大街1号", activity.businessAddress.getText().toString());

        activity.businessClickLayout.performClick();
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        // The detail screen reuses request code 10099, so returning from it follows the same
        // redraw path as returning from VIP.
        assertEquals(10099, detail.requestCode);
        assertEquals(1, detail.intent.getIntExtra("storeID", -1));
        // Leaving for the detail screen resets the selection to -1 and drops taxiOverlay to null,
        // so the map must rebuild its markers on return.
        assertEquals(-1, activity.selectedStoreId);
        assertNull(activity.taxiOverlay);

        // The detail screen is built from the very intent the map sent, so it reads the same
        // storeID extra of 1.
        ClickBuinessDetailActivity store = Robolectric.buildActivity(ClickBuinessDetailActivity.class, detail.intent)
                .setup().get();
        waitFor(() -> "地址:东城区王府井大街1号".equals(text(store, R.id.buiness_address)));
        assertEquals("电话:01065000001", text(store, R.id.buiness_phone));
        assertEquals("传统京味面食，二十年老店。", text(store, R.id.buiness_instroduce));
        assertEquals(1, ((ViewGroup) store.findViewById(R.id.storedetail_mapView)).getChildCount());
        // The logo image arrives after the text fields, so it is waited for separately.
        waitFor(() -> ((ImageView) store.findViewById(R.id.buiness_data)).getDrawable() != null);
        store.findViewById(R.id.coupon).performClick();
        Intent coupons = shadowOf(store).getNextStartedActivity();
        assertEquals(TotalCoupon.class.getName(), coupons.getComponent().getClassName());
        // This is tag 0 plus a storeID, the same pairing TotalCouponTest uses with storeID 99 to
        // get an empty list.
        assertEquals(0, coupons.getIntExtra("tag", -1));
        assertEquals(1, coupons.getIntExtra("storeID", -1));

        // Back on the map the cached logo is drawn again, but not at zoom 13 or less.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, null);
        waitFor(() -> STORE1.equals(activity.mapView.getContentDescription().toString()));
        // Setting the zoom alone does not redraw; the message sent next to the activity's handler
        // does, and at zoom 13 the description becomes empty.
        activity.mapController.setZoom(13f);
        activity.handler.sendEmptyMessage(2002222);
        waitFor(() -> "".equals(activity.mapView.getContentDescription().toString()));
    }

    /** Decoded as a device does: bytes that are no picture give no bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storeImageThatIsNoPictureLeavesTheDetailScreenAsItIs() throws Exception {
        Intent intent = new Intent(app, ClickBuinessDetailActivity.class).putExtra("storeID", 1);
        ClickBuinessDetailActivity store = Robolectric.buildActivity(ClickBuinessDetailActivity.class, intent).setup().get();
        waitFor(() -> "地址:东城区王府井大街1号".equals(text(store, R.id.buiness_address)));
        // The image's address answers with a page instead of a picture.
        store.onImageLoaded("<html>502 Bad Gateway</html>".getBytes(), "http://127.0.0.1:18080/server/image.php?name=store1", 0);
        // Idling the main looper runs any work the load posted before the screen is checked. The
        // screen must stay open, not finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(store.isFinishing());
    }

    @Test
    public void vipScreenOpensCardsAndCityCouponsAndCloses() {
        VipCouponActivity vip = Robolectric.buildActivity(VipCouponActivity.class).setup().get();
        vip.findViewById(R.id.open_vip).performClick();
        // CodeBagActivity lives in another package, so it is compared by its class name string.
        assertEquals("com.telvidex.taxi.trade.CodeBagActivity", shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        vip.findViewById(R.id.open_coupon).performClick();
        Intent coupons = shadowOf(vip).getNextStartedActivity();
        assertEquals(TotalCoupon.class.getName(), coupons.getComponent().getClassName());
        // The VIP screen opens the coupon list with tag 2 and no storeID, the same tag city() uses
        // in TotalCouponTest.
        assertEquals(2, coupons.getIntExtra("tag", -1));
        vip.findViewById(R.id.back).performClick();
        assertTrue(vip.isFinishing());
    }
}
