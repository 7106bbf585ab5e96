/*
 * Passenger "more" screen: the share button opens a three-item chooser for SMS, Weibo or WeChat,
 * which ShareOptionsListener handles, and the back button finishes with the closing animation.
 * onCreate loads the settings and the screen metrics, builds the ShareHelper and registers the app
 * with the WeChat API, keeping the result of that call. shareBySms uses a saved share text that is
 * not blank in place of the built-in one. shareByWeibo starts Weibo authorization and hands the
 * outcome to WeiboAuthListener.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import com.telvidex.taxi.database.AppSettings;
import com.telvidex.util.ShareHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weibo.sdk.android.Weibo;

/**
 * Passenger "more" screen: recommends the app by SMS, Weibo or WeChat (ShareOptionsListener).
 */
public class Passenger_moreActivity extends Activity implements View.OnClickListener {
    AppSettings settings;
    com.weibo.sdk.android.a_2 weiboToken;
    Dialog shareDialog;
    ProgressDialog shareProgressDialog;
    Handler handler = new Handler();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Fallback text; shareBySms replaces it with a saved share text that is not blank, and later
     * shares keep that replacement.
     */
    String defaultShareText = "利用手机上的GPS与移动网络,把自己的位置发送给附近的出租车司机,让出租车司机知道附近哪里有人需要出租车,大大提高打车效率，推荐下载：http://www.taxiapp.example";
    boolean weixinInstalled;
    IWXAPI weixinApi;
    ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passenger_more);
        settings = AppSettings.getInstance(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        shareHelper = new ShareHelper(this, handler);
        weixinApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Holds the boolean that registerApp returns.
        weixinInstalled = weixinApi.registerApp("YOUR_WECHAT_APP_ID");
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            // The order of these labels sets the indices ShareOptionsListener receives: 0 for SMS,
            // 1 for Weibo, 2 for WeChat.
            new AlertDialog.Builder(this).setItems(new String[] { "短信分享", "新浪微博分享", "微信分享" },
                    new ShareOptionsListener(this)).show();
        } else {
            // Every click that is not share, which here can only be back, closes the screen.
            finish();
            overridePendingTransition(R.anim.end_out_anim, R.anim.end_pass_anim);
        }
    }

    void shareBySms() {
        String text = settings.getShareText();
        // A missing or whitespace-only saved text is ignored, so the default is kept.
        if (text != null && !"".equals(text.trim())) {
            defaultShareText = text;
        }
        // ACTION_SENDTO with an empty sms: URI opens an SMS composer that has no recipient, with
        // the text filled in through sms_body.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
        intent.putExtra("sms_body", defaultShareText);
        startActivity(intent);
        overridePendingTransition(R.anim.start_out_anim, R.anim.start_pass_anim);
    }

    void shareByWeibo() {
        // The result of authorization goes to WeiboAuthListener; the second argument is the app's
        // callback URL for the given key.
        Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.taxiapp.example/subscribeweibo.php")
                .authorize(this, new WeiboAuthListener(this));
    }
}
