/*
 * Tests the member-card application screen under Robolectric against the local TaxiServer. Pulling
 * the list down syncs stores and cards, the rows are grouped under type headers, and the "+" on a
 * store slides open a panel that shows either an application form or the card already held.
 * Applying needs the code the server texted to the applicant's phone. setUp clears TaxiDao's
 * static instance so each test's database starts afresh, and tearDown cancels the screen's SMS
 * countdown timer.
 */
package com.telvidex.taxi.trade;

import static com.telvidex.taxi.trade.CodeBagActivityTest.text;
import static com.telvidex.taxi.trade.CodeBagActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Applying for a member card: the synced store list, search, the sliding form and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AddCodeActivityTest {
    /**
     * The applicant's phone, stored in settings; the server texts codes to it, and
     * TaxiServer.smsCode reads them back.
     */
    private static final String PHONE = "13800000003";
    private Application app;
    private AddCodeActivity opened;

    @Before
    public void setUp() throws Exception {
        TaxiServer.start();
        TaxiServer.reset();
        // TaxiDao keeps a static instance; clearing it means getInstance builds one for this
        // test's application instead of reusing the previous test's.
        Field dao = TaxiDao.class.getDeclaredField("dao");
        dao.setAccessible(true);
        dao.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000002");
        AppSettings settings = AppSettings.getInstance(app);
        // The saved name pre-fills the application form, which is why "李四" is checked there.
        settings.setUserName("李四");
        settings.setUserPhone(PHONE);
    }

    /** The SMS countdown (a 60 s timer) would go on updating this screen while the next test starts. */
    @After
    public void tearDown() {
        if (opened != null && opened.verifyTimer != null) {
            opened.verifyTimer.cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen and pulls the list down, which syncs the stores and cards from the server. */
    private AddCodeActivity openAndPull() throws Exception {
        AddCodeActivity activity = Robolectric.buildActivity(AddCodeActivity.class).setup().get();
        opened = activity;
        // The list stays empty until the pull, so no stores are shown when the screen first opens.
        assertEquals(0, activity.listAdapter.getCount());
        // A down at y 10, moves to 300 and 610, and an up at 610 drag the list 600 px down, which
        // starts the refresh.
        touch(activity, MotionEvent.ACTION_DOWN, 100, 10);
        touch(activity, MotionEvent.ACTION_MOVE, 100, 300);
        touch(activity, MotionEvent.ACTION_MOVE, 100, 610);
        touch(activity, MotionEvent.ACTION_UP, 100, 610);
        // Four rows means two type headers and two stores; refreshing must also have ended before
        // later touches are sent.
        waitFor(() -> activity.listAdapter.getCount() == 4 && !activity.codeListView.isRefreshing());
        return activity;
    }

    private static void touch(AddCodeActivity activity, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch
        // because obtain draws it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.codeListView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of a row as drawn: the type of a header row, else the store name. */
    private static String row(AddCodeActivity activity, int position) {
        View view = activity.listAdapter.getView(position, null, activity.codeListView);
        // A header row shows its type_title, while a store row hides it and shows buiness_name
        // instead.
        int id = view.findViewById(R.id.type_title).getVisibility() == View.VISIBLE ? R.id.type_title : R.id.buiness_name;
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the "+" of a store row and waits until the panel has slid open. */
    private static void plus(AddCodeActivity activity, int position) throws Exception {
        // A new row view is built for the position and its add button clicked, whether or not the
        // list has drawn that row.
        activity.listAdapter.getView(position, null, activity.codeListView).findViewById(R.id.add).performClick();
        // The panel is fully open once slideOffset reaches detailWidth.
        waitFor(() -> activity.slideOffset >= activity.detailWidth);
        Thread.sleep(100);
        assertEquals(View.VISIBLE, activity.detailLayout.getVisibility());
    }

    @Test
    public void pulledStoresListWithLogosLeadsToAnAppliedCard() throws Exception {
        AddCodeActivity activity = openAndPull();
        // Order: the shopping header, its store, the dining header, its store.
        assertEquals("购物", row(activity, 0));
        assertEquals("城东购物中心", row(activity, 1));
        assertEquals("餐饮", row(activity, 2));
        assertEquals("老北京炸酱面馆", row(activity, 3));
        // The logos shown are downloaded and kept in the database.
        waitFor(() -> ((CardInfo) TaxiDao.getInstance(app).getStoreItems().get(3)).getImageData() != null);

        plus(activity, 3);
        assertEquals("老北京炸酱面馆", text(activity, R.id.title));
        assertEquals("说明:凭卡消费九折", text(activity, R.id.card_detail));
        assertEquals("李四", activity.applyNameEdit.getText().toString());
        activity.queryButton.performClick();
        // The code has been sent once verifyHash is set and the query button's label starts with
        // the countdown's "等待".
        waitFor(() -> activity.verifyHash != null && text(activity, R.id.query_code).startsWith("等待"));
        activity.applyCodeEdit.setText(TaxiServer.smsCode(PHONE));
        activity.findViewById(R.id.apply).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List cards = TaxiDao.getInstance(app).getMemberCards();
        // Two cards: the one this device already held, plus the new card 1010001 in 李四's name.
        assertEquals(2, cards.size());
        assertEquals("1010001", ((GalleryBean) cards.get(0)).getCardNumber());
        assertEquals("李四", ((GalleryBean) cards.get(0)).getName());
    }

    @Test
    public void applyIsRefusedWithoutTheTextedCodeAndATapBesideThePanelClosesIt() throws Exception {
        AddCodeActivity activity = openAndPull();
        plus(activity, 3);
        activity.applyCodeEdit.setText("1234");
        activity.findViewById(R.id.apply).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        activity.queryButton.performClick();
        // "1234" was refused before any code existed, and after this wait a wrong code gets the
        // same toast.
        waitFor(() -> activity.verifyHash != null);
        ShadowToast.reset();
        // Chooses a code that is sure to differ from the texted one: "1234", or "4321" if "1234"
        // was the code sent.
        String wrong = "1234".equals(TaxiServer.smsCode(PHONE)) ? "4321" : "1234";
        activity.applyCodeEdit.setText(wrong);
        activity.findViewById(R.id.apply).performClick();
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // The server refuses the code texted to one phone for another (10911).
        activity.applyPhoneEdit.setText("13800000004");
        activity.applyCodeEdit.setText(TaxiServer.smsCode(PHONE));
        activity.findViewById(R.id.apply).performClick();
        // Waits until the server's refusal is shown and the progress dialog has closed.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && !activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());

        // An up at half of sideWidth, in the strip beside the panel, closes it, leaving it
        // INVISIBLE with slideOffset back at 0.
        touch(activity, MotionEvent.ACTION_UP, activity.sideWidth / 2, 100);
        waitFor(() -> activity.detailLayout.getVisibility() == View.INVISIBLE);
        assertEquals(0, activity.slideOffset);
    }

    @Test
    public void searchShowsTheMatchingStoreWithItsCardOrNothing() throws Exception {
        AddCodeActivity activity = openAndPull();
        // "火锅" matches no store, so the list is empty, headers included.
        activity.searchText.setText("火锅");
        activity.searchButton.performClick();
        assertEquals(0, activity.listAdapter.getCount());

        activity.searchText.setText("城东");
        activity.searchButton.performClick();
        // "城东" matches one store, which gives two rows: its type header and the store itself.
        assertEquals(2, activity.listAdapter.getCount());
        assertEquals("购物", row(activity, 0));
        // This device already holds the card of that store: it is shown instead of the form.
        plus(activity, 1);
        // The held card is shown with its number and holder's name, taken from the data synced by
        // the pull.
        assertEquals(View.VISIBLE, activity.existLayout.getVisibility());
        assertEquals("卡号:0012345678905", text(activity, R.id.exist_cardnumber));
        assertEquals("姓名:张三", text(activity, R.id.exist_name));
    }
}
