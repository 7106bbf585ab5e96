/*
 * Tests CodeBagActivity under Robolectric against a local TaxiServer that is started and reset
 * before each test. Each test syncs cards from the server into the local database through
 * TaxiSyncManager, or skips the sync to get an empty bag, then builds the activity. Work that
 * finishes later on other threads or the main looper is checked with waitFor. The shadowed
 * WallpaperManager lets the activity's gallery be created.
 */
package com.telvidex.taxi.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.bean.MemberCardRecord;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The code bag: the synced cards with their barcodes, the empty bag, and using a card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CodeBagActivityTest.Wallpaper.class)
public class CodeBagActivityTest {
    /** Robolectric's own wallpaper shadow needs a class that SDK 35 lacks; the gallery only asks its width. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        @Implementation
        protected int getDesiredMinimumWidth() {
            return 960;
        }
    }

    /**
     * The Robolectric application, set in setUp and shared by the sync and database calls of each
     * test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before it is reset, so every test sees the server's state just
        // after reset.
        TaxiServer.start();
        TaxiServer.reset();
        // Clears TaxiDao's private static field dao by reflection; the null receiver works only
        // because the field is static, and the next getInstance call does not reuse an object from
        // an earlier test.
        Field dao = TaxiDao.class.getDeclaredField("dao");
        dao.setAccessible(true);
        dao.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // Granted before the device id is set, as Android requires this permission to read the
        // device id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The server holds an EAN-13 card "0012345678905" of store 2 (template 102) for this device.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
    }

    /**
     * Polls up to 200 rounds: each idles the main looper by 20 ms and sleeps 30 ms of real time so
     * background threads can finish. The condition is checked once more at the end, and the assert
     * fails if it is still false.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        assertTrue(done.call());
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void sync() {
        // The Handler is bound to the calling thread's looper, which is the main looper in these
        // tests.
        new TaxiSyncManager(app, new Handler()).syncStores();
    }

    @Test
    public void syncedEanCardShowsItsBarcodeDetailsAndImageWithTheLeadingZeroKept() throws Exception {
        // Syncing before the activity is built puts the server's one card in the database, so the
        // adapter starts with a count of 1.
        sync();
        CodeBagActivity bag = Robolectric.buildActivity(CodeBagActivity.class).setup().get();
        assertEquals(1, bag.codeAdapter.getCount());
        waitFor(() -> "卡号:0012345678905".equals(text(bag, R.id.cardnumber)));
        assertEquals("姓名:张三", text(bag, R.id.name));
        assertEquals("手机:13800000002", text(bag, R.id.phone));
        assertEquals("说明:积分换购，生日双倍积分", text(bag, R.id.description));
        assertEquals("城东购物中心", text(bag, R.id.member_title));
        assertNotNull(((ImageView) bag.findViewById(R.id.barcode)).getDrawable());
        // The card image is downloaded, kept in the database and shown.
        waitFor(() -> ((GalleryBean) TaxiDao.getInstance(app).getMemberCards().get(0)).getImgData() != null);
        waitFor(() -> bag.codeAdapter.getCard(0).getImgData() != null);
    }

    @Test
    public void cardWhoseNumberItsBarcodeCannotHoldShowsNoBarcodeOfTheCardBefore() throws Exception {
        // The server card is synced first, so the hand-made card saved next sits at gallery
        // position 1.
        sync();
        MemberCardRecord card = new MemberCardRecord();
        card.setTemplateId(103);
        card.setCardNumber("VIP1234");
        card.setBarcodeType("EAN-13");
        card.setRealName("张三");
        card.setPhone("13800000002");
        card.setDescription("凭卡消费九折");
        TaxiDao.getInstance(app).saveMemberCard(card);
        CodeBagActivity bag = Robolectric.buildActivity(CodeBagActivity.class).setup().get();
        ImageView barcode = (ImageView) bag.findViewById(R.id.barcode);
        // Waits until the first card's barcode is drawn, so the later null bitmap shows that the
        // old image was replaced.
        waitFor(() -> "卡号:0012345678905".equals(text(bag, R.id.cardnumber)) && barcode.getDrawable() != null);
        bag.codeGallery.setSelection(1);
        waitFor(() -> "卡号:VIP1234".equals(text(bag, R.id.cardnumber)));
        assertNull(((BitmapDrawable) barcode.getDrawable()).getBitmap());
    }

    @Test
    public void emptyBagOffersToApplyAndReloadsWhenACardWasApplied() throws Exception {
        // No sync, so the bag is empty and the latest alert dialog is the offer to apply.
        CodeBagActivity bag = Robolectric.buildActivity(CodeBagActivity.class).setup().get();
        assertEquals(View.GONE, bag.findViewById(R.id.use_vipcode).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult apply = shadowOf(bag).getNextStartedActivityForResult();
        assertEquals(AddCodeActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals(404, apply.requestCode);

        // Syncing before the result is delivered gives the reload a card to show.
        sync();
        shadowOf(bag).receiveResult(apply.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, bag.findViewById(R.id.use_vipcode).getVisibility());
        assertEquals("卡号:0012345678905", text(bag, R.id.cardnumber));
    }

    @Test
    public void usingACardSendsItToTheServerWhichRefusesAWrongPassword() throws Exception {
        sync();
        CodeBagActivity bag = Robolectric.buildActivity(CodeBagActivity.class).setup().get();
        // The wrong password comes first; the same activity is reused for the second try.
        use(bag, "1234");
        waitFor(() -> "验证密码错误".equals(ShadowToast.getTextOfLatestToast()));
        use(bag, "6666");
        waitFor(() -> " 使用成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills the dialog's two fields, confirms, and asserts the dialog closed; this holds whether
     * the server accepts or refuses.
     */
    private static void use(CodeBagActivity bag, String password) {
        bag.findViewById(R.id.use_vipcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enter_verifycode)).setText(password);
        ((EditText) dialog.findViewById(R.id.enter_price_number)).setText("58.5");
        dialog.findViewById(R.id.confirm_verify).performClick();
        assertTrue(!dialog.isShowing());
    }
}
