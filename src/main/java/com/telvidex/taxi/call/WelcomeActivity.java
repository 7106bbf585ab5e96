/*
 * Guide screen built on a paging scroll layout. The pager reports page changes through
 * onPageChanged, which keeps currentPage, and touches go to a WelcomeSwipeListener built with this
 * activity. That listener can read the package-visible fields and call markPageDone, while
 * saveFirstRunSetting clears the first-run flag in AppSettings.
 */
package com.telvidex.taxi.call;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.view.MyScrollLayout;
import com.telvidex.taxi.view.PageChangeListener;

public class WelcomeActivity extends Activity implements PageChangeListener {

    MyScrollLayout pager;
    /**
     * Index of the page the pager last reported; it starts at the first page.
     */
    int currentPage = 0;
    float downX;// 按下时的x坐标
    boolean pageDone = false;// 页面是否都滑过

    /**
     * Static and package-visible so that a helper holding the activity can set pageDone.
     */
    static void markPageDone(WelcomeActivity activity) {
        activity.pageDone = true;
    }

    @Override
    public final void onPageChanged(int page) {
        currentPage = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        pager = (MyScrollLayout) findViewById(R.id.welcome_pager);
        pager.setPageChangeListener(this);
        pager.setOnTouchListener(new WelcomeSwipeListener(this));
    }

    /**
     * The guide has been seen: it is not shown on the next start.
     */
    void saveFirstRunSetting() {
        // Writing false here is what keeps the guide from showing on the next start.
        AppSettings.getInstance(this).setFirstRun(false);
    }

    /**
     * 按返回键时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the coupon screens, this one leaves with the start_out and start_pass animations;
        // the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            overridePendingTransition(R.anim.start_out_anim,
                    R.anim.start_pass_anim);
        }
        return super.onKeyDown(keyCode, event);
    }
}
