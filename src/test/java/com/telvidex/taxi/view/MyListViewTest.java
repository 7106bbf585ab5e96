/*
 * Tests MyListView's pull-to-refresh by placing it in an activity with a two-item adapter and
 * counting refresh callbacks. Drags are sent as synthetic touch events straight to
 * dispatchTouchEvent. A 30-pixel pull must not refresh.
 */
package com.telvidex.taxi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyListViewTest {

    private MyListView list;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new MyListView(activity);
        list.bindAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        list.setRefreshCallback(() -> refreshes++);
        activity.setContentView(list);
    }

    /**
     * Sends down, two moves and up; for distance 30 the y values are 10, 25, 40 and 40.
     */
    private void drag(int distance) {
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 10 + distance / 2);
        touch(MotionEvent.ACTION_MOVE, 10 + distance);
        touch(MotionEvent.ACTION_UP, 10 + distance);
    }

    private void touch(int action, float y) {
        // x is fixed at 50 and both times are 0; only y and the action change.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 50, y, 0);
        list.dispatchTouchEvent(event);
        // Recycled after dispatch, so the event must not be used again.
        event.recycle();
    }

    @Test
    public void shortPullOnlyCollapsesTheHeader() {
        drag(30);
        assertEquals(0, refreshes);
        assertFalse(list.isRefreshing());
    }
}
