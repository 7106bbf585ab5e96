/*
 * These Robolectric tests drive the TotalCoupon screen against the local server. They check which
 * coupons each tag loads, using a coupon until its uses run out, adding a calendar reminder,
 * opening the coupon's store, and sharing. open() builds the screen and waits out its loading
 * dialog. city() opens tag 2 and also waits for the first coupon's title. verify() fills the use
 * dialog with a code and an amount of 50. Server state carries across screens within a test, so
 * the second city() in the used-up test sees the count the first one left.
 */
package com.telvidex.taxi.call;

import static com.telvidex.taxi.trade.CodeBagActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.telvidex.taxi.bean.GalleryItem;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The coupon carousel against the server replacement: loading, using, reminding and sharing. */
@RunWith(RobolectricTestRunner.class)
public class TotalCouponTest {
    private Application app;

    @Before
    public void setUp() {
        // Restarting and resetting the server before every test gives each one the same three
        // tag-2 coupons and use counts.
        TaxiServer.start();
        TaxiServer.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    private TotalCoupon open(Intent intent) throws Exception {
        TotalCoupon coupon = Robolectric.buildActivity(TotalCoupon.class, intent).setup().get();
        // Waiting until the loading dialog has closed means the coupon list is loaded before any
        // assertion reads it.
        waitFor(() -> !coupon.loadingDialog.isShowing());
        return coupon;
    }

    private TotalCoupon city() throws Exception {
        TotalCoupon coupon = open(new Intent(app, TotalCoupon.class).putExtra("tag", 2));
        // Loading alone is not enough here: the title check waits until the first coupon is bound
        // to the carousel views.
        waitFor(() -> "炸酱面买一送一".equals(coupon.titleView.getText().toString()));
        return coupon;
    }

    private void verify(TotalCoupon coupon, String code) {
        coupon.startUseButton.performClick();
        // The dialog taken is whichever one showed last, so this relies on startUseButton showing
        // the verification dialog at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_verifycode)).setText(code);
        ((EditText) dialog.findViewById(R.id.enter_price_number)).setText("50");
        dialog.findViewById(R.id.confirm_verify).performClick();
    }

    @Test
    public void eachTagLoadsItsCouponsWithImagesAndAShortPageEndsThePaging() throws Exception {
        TotalCoupon coupon = city();
        assertEquals(3, coupon.coupons.size());
        assertEquals("[有效期]2020-01-01[至]2099-12-31", coupon.timeView.getText().toString());
        // With only three coupons the page is short, and loadPending is expected to be false once
        // it is in.
        assertFalse(coupon.loadPending);
        // The coupon image is fetched in the background and cached in TaxiDao under coupon id 1,
        // so it is polled for.
        waitFor(() -> TaxiDao.getInstance(app).getCouponImage(1) != null);

        // DMid is passed as the String "2", and only store 2's single coupon comes back.
        TotalCoupon one = open(new Intent(app, TotalCoupon.class).putExtra("tag", 1).putExtra("DMid", "2"));
        assertEquals(1, one.coupons.size());
        assertEquals(2, ((GalleryItem) one.coupons.get(0)).getStoreId());

        // A store with no coupons gives the empty-list toast and leaves both the use and share
        // buttons disabled.
        TotalCoupon none = open(new Intent(app, TotalCoupon.class).putExtra("tag", 0).putExtra("storeID", 99));
        assertEquals("暂时没有优惠券信息，请稍后查看!", ShadowToast.getTextOfLatestToast());
        assertFalse(none.startUseButton.isEnabled());
        assertFalse(none.shareWeiboButton.isEnabled());
    }

    @Test
    public void usingACouponCountsDownToUsedUp() throws Exception {
        TotalCoupon coupon = city();
        verify(coupon, "1234");
        // A wrong code leaves the coupon's used state at 2. The right code 8888 lowers it step by
        // step: 2 to 1, and then 1 to 0.
        waitFor(() -> "验证密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ((GalleryItem) coupon.coupons.get(0)).getUsedState());

        verify(coupon, "8888");
        waitFor(() -> ((GalleryItem) coupon.coupons.get(0)).getUsedState() == 1);
        assertEquals("验证成功!", ShadowToast.getTextOfLatestToast());
        // At 1 the coupon can still be used; at 0 both the use and reminder buttons are disabled.
        assertTrue(coupon.startUseButton.isEnabled());
        verify(coupon, "8888");
        waitFor(() -> ((GalleryItem) coupon.coupons.get(0)).getUsedState() == 0);
        assertFalse(coupon.startUseButton.isEnabled());
        assertFalse(coupon.alarmButton.isEnabled());

        // Opened again, the used-up coupon cannot be used.
        TotalCoupon again = city();
        assertEquals(0, ((GalleryItem) again.coupons.get(0)).getUsedState());
        assertFalse(again.startUseButton.isEnabled());
    }

    @Test
    public void reminderAddsACalendarEventAndTheStoreCanBeSeen() throws Exception {
        TotalCoupon coupon = city();
        // The reminder is an ACTION_EDIT intent with the calendar event MIME type; its title is
        // prefixed with the store name and its description is the coupon title.
        coupon.alarmButton.performClick();
        Intent event = shadowOf(coupon).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("提醒:老北京炸酱面馆", event.getStringExtra("title"));
        assertEquals("炸酱面买一送一", event.getStringExtra("description"));

        coupon.findViewById(R.id.store_detail).performClick();
        Intent store = shadowOf(coupon).getNextStartedActivity();
        // The store screen is in another package, so it is matched by class name string, carrying
        // the first coupon's storeID of 1.
        assertEquals("com.telvidex.taxi.trade.ClickBuinessDetailActivity", store.getComponent().getClassName());
        assertEquals(1, store.getIntExtra("storeID", -1));
    }

    @Test
    public void sharingToWeiboPostsTheEditedText() throws Exception {
        TotalCoupon coupon = city();
        coupon.shareWeiboButton.performClick();
        // The share dialog opens filled with shareText. Confirming it posts the text, shows the
        // success toast and closes the dialog.
        assertTrue(coupon.dialog.isShowing());
        EditText content = (EditText) coupon.dialog.findViewById(R.id.share_content);
        assertEquals(coupon.shareText, content.getText().toString());
        coupon.dialog.findViewById(R.id.confirm_share).performClick();
        waitFor(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.dialog.isShowing());
    }
}
