/*
 * Screen with two entry buttons and a back button. Each entry button opens its target through a
 * listener built with this activity, and both the back button and the back key close the screen.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

public class VipCouponActivity extends Activity {

    private Button openVipButton, openCouponButton, backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vipcoupon);
        openVipButton = (Button) findViewById(R.id.open_vip);
        openCouponButton = (Button) findViewById(R.id.open_coupon);
        backButton = (Button) findViewById(R.id.back);
        openVipButton.setOnClickListener(new OpenCodeBagListener(this)); // vip按钮监听器
        openCouponButton.setOnClickListener(new OpenTotalCouponListener(this));
        backButton.setOnClickListener(new FinishActivityListener(this)); // 返回
    }

    // 按返回键时关闭页面并播放退出动画
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the closing animation pair, and the key event is still passed on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.end_out_anim,
                    R.anim.end_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }
}
