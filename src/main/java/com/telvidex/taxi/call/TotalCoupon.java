/*
 * Shows a set of coupons in a cover-flow gallery. onCreate reads the "tag" extra to choose between
 * a store's coupons (tag 0, with "storeID") and a DM entry (tag 1, with "DMid"). It then attaches
 * the adapter, calls loadData, and wires the gallery and the use, alarm, share, store-detail and
 * back buttons to listeners built with this activity. Those listeners and the background tasks
 * work on the package-visible fields here, such as coupons, loadingDialog, storeId and dmId.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvidex.taxi.adapter.CouponGalleryAdapter;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.database.TaxiDao;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.view.CoverFlow;
import com.weibo.sdk.android.Weibo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalCoupon extends Activity {
    AppSettings settings;
    TaxiDao cacheManager;
    TaxiSyncManager partnerManager;
    private final int mode = 1;
    com.weibo.sdk.android.a_2 weiboToken;
    Weibo weiboShare;
    Display display;
    CouponGalleryAdapter couponAdapter;

    private Button backButton, storeDetailButton;
    Button startUseButton, alarmButton, shareWeiboButton;

    EditText inputField;
    TextView timeView, titleView;

    CoverFlow coverFlow;
    /**
     * couponAdapter receives this same list object, so entries added here are the ones the gallery
     * shows.
     */
    List coupons = new ArrayList();

    /**
     * Starts true and is cleared only by markNoMoreData.
     */
    boolean loadPending = true;
    String shareText = "#出租通# 利用手机上的GPS与移动网络,把自己的位置发送给附近的出租车司机,让出租车司机知道附近哪里有人需要出租车,大大提高打车效率，推荐下载：http://www.taxiapp.example";

    int storeId;
    /**
     * Stays -1 when "tag" is absent; only 0 and 1 make onCreate read a further extra.
     */
    int couponType = -1;

    Dialog dialog;

    String dmId;
    ProgressDialog loadingDialog, waitDialog;

    /**
     * The progress dialog is shown before the thread starts, so it is on screen while
     * CouponListTask runs. Each call starts a new thread and replaces loadingDialog.
     */
    final void loadData() {
        loadingDialog = ProgressDialog.show(this, "", "获取数据中...");
        new Thread(new CouponListTask(this)).start();
    }

    /**
     * Note the argument order passed on: dmId, verifyCode, amount, storeId,
     * position. Swapping the int arguments here changes what the task receives.
     */
    final void useCoupon(String verifyCode, String amount,
            int dmId, int position, int storeId) {
        new Thread(new UseCouponTask(this, dmId, verifyCode, amount, storeId, position)).start();
    }

    /**
     * 从服务器返回的JSON中取出错误信息
     */
    static String parseError(String json) {
        // An empty string is returned when the text is not JSON or has no "error" key, because
        // getString throws JSONException then. For example, {"error":"expired"} gives "expired".
        String string = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            string = jsonObject.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    final void shareToWeibo() {
        // The Weibo instance is kept in weiboShare, and authorization starts with this activity as
        // context; what follows is up to ShareAuthListener.
        weiboShare = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.taxiapp.example/subscribeweibo.php");
        weiboShare.authorize(this, new ShareAuthListener(this));
    }

    final void markNoMoreData() {
        loadPending = false;
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.totalcoupon);

        // A missing "tag" gives -1.
        couponType = this.getIntent().getIntExtra("tag", -1);
        display = getWindowManager().getDefaultDisplay();

        backButton = (Button) findViewById(R.id.back);
        settings = AppSettings.getInstance(this);
        partnerManager = new TaxiSyncManager(this);
        cacheManager = TaxiDao.getInstance(this);

        titleView = (TextView) findViewById(R.id.title); // 标题
        timeView = (TextView) findViewById(R.id.time); // 时间
        startUseButton = (Button) findViewById(R.id.start_use);//使用优惠券
        alarmButton = (Button) findViewById(R.id.alarm_click);
        shareWeiboButton = (Button) findViewById(R.id.share_weibo);
        coverFlow = (CoverFlow) findViewById(R.id.all_coverflow);
        storeDetailButton = (Button) findViewById(R.id.store_detail);

        // For tag 0 the store-detail button is hidden and storeID is read, giving -1 if absent.
        // Tag 1 reads the DMid string instead, and other values read neither.
        if (couponType == 0) {
            storeDetailButton.setVisibility(View.GONE);
            storeId = this.getIntent().getIntExtra("storeID", -1);
        } else if (couponType == 1) {
            dmId = this.getIntent().getStringExtra("DMid");
        }

        couponAdapter = new CouponGalleryAdapter(this,
                coupons);

        // The adapter is attached before loadData starts the fetch.
        coverFlow.setAdapter(couponAdapter);
        loadData();
        coverFlow.setOnItemSelectedListener(new CouponSelectionListener(this));
        storeDetailButton.setOnClickListener(new CouponStoreDetailListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        shareWeiboButton.setOnClickListener(new ShareWeiboClickListener(this));
        startUseButton.setOnClickListener(new VerifyDialogClickListener(this));
        alarmButton.setOnClickListener(new ReminderClickListener(this));
    }

    /**
     * Field initializers run during construction, so this handler exists before onCreate is
     * called.
     */
    Handler handler = new RefreshHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the closing animation, and the event is still passed on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.end_out_anim,
                    R.anim.end_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }
}
