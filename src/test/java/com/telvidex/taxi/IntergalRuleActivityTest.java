/*
 * Robolectric tests open the points-rule screen with a "rule" extra naming a role, against a local
 * TaxiServer started and reset before each test. A known role shows its rule text once the
 * progress dialog is hidden; a role with no rule, or an unreachable server, makes the screen show
 * a distinct toast and finish.
 */
package com.telvidex.taxi;

import static com.telvidex.taxi.partner.Taxi_moreTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.server.TaxiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points rule screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class IntergalRuleActivityTest {

    @Before
    public void setUp() {
        TaxiServer.start();
        TaxiServer.reset();
    }

    /** Points the app at a port where no server listens. */
    static void serverDown() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("serverPort", "1").commit();
    }

    private IntergalRuleActivity open(String rule) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntergalRuleActivity.class).putExtra("rule", rule);
        return Robolectric.buildActivity(IntergalRuleActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRuleOfTheRole() throws Exception {
        IntergalRuleActivity activity = open("taxi");
        // Reads the activity's progressDialog field directly; its dismissal marks the end of
        // loading, after which the rule text is set.
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("乘客每次扫描您的二维码乘车，您可获得5积分。", ((TextView) activity.findViewById(R.id.integral_guiz)).getText().toString());
    }

    @Test
    public void serverErrorIsToastedAndCloses() throws Exception {
        // The server holds no rule for "nobody", so the screen toasts the no-rule message and
        // finishes.
        IntergalRuleActivity activity = open("nobody");
        waitFor(activity::isFinishing);
        assertEquals("暂无积分规则", ShadowToast.getTextOfLatestToast());

        // Switched mid-test, so only the second activity, built afterwards, hits the dead port;
        // its toast differs from the no-rule one.
        serverDown();
        IntergalRuleActivity down = open("taxi");
        waitFor(down::isFinishing);
        assertEquals("获取数据异常!", ShadowToast.getTextOfLatestToast());
    }
}
