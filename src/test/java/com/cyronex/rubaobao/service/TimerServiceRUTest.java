/*
 * Checks that the online-time service reports exactly one minute to the server per elapsed minute,
 * however many start commands it gets, and that Home's header shows the server's totals. The test
 * logs in, builds MainActivity, takes the service intent Home started, and drives the service
 * through Robolectric's paused main looper. minutePasses advances the clock and reads
 * today_online_time back over HTTP through today(). The token field must be set before any today()
 * call, since today() sends it as the request header.
 */
package com.cyronex.rubaobao.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceRUTest {
    /**
     * Set by the test from login; null until then, so today() only works after login.
     */
    private String token;

    @Before
    public void setUp() {
        // Makes sure the shared server is running and its address is published before any app code
        // builds requests.
        TestSupport.server();
    }

    private int today() throws Exception {
        // Reads the server's own count of today's minutes, so the test checks what was actually
        // reported, not what the screen shows.
        return TestSupport.get("addons/shopro/user/index", token).getJSONObject("data").getInt("today_online_time");
    }

    /** Lets the 60 s timer fire, then waits for the stand-in to count the report. */
    private void minutePasses(int expected) throws Exception {
        // 59 s stays just short of the 60 s timer, so the count must still be one below expected;
        // this proves no report is sent early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(expected - 1, today());
        // The last second fires the timer; the report then goes out on a background thread, hence
        // the polling below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> {
            try {
                return today() >= expected;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        // A condition that never holds just runs the looper for 300 ms, giving any duplicate
        // report time to land before the exact-count assert.
        TestSupport.waitFor(() -> false, 300);
        assertEquals(expected, today());
    }

    /** J8: one report a minute, however often Home starts the service; Home shows the totals on its next load. */
    @Test
    public void reportsOneMinuteEachMinuteAndHomeShowsTotals() throws Exception {
        token = TestSupport.login("13611110201", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView online = main.get().findViewById(R.id.tv_online_time);
        TestSupport.waitFor(() -> online.getText().length() > 0, 5000);
        assertEquals("您今日在线已达0分钟,累计时长0分钟", online.getText().toString());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Two start commands before the first minute: minutePasses(1) then proves repeated starts
        // do not stack timers.
        ServiceController<TimerServiceRU> service = Robolectric.buildService(TimerServiceRU.class, start).create()
                .startCommand(0, 1).startCommand(0, 2);
        minutePasses(1);
        // A third start mid-run; the count still moves only from 1 to 2.
        service.startCommand(0, 3);
        minutePasses(2);
        // Back to the Home tab reloads the header.
        TestSupport.click(main.get().findViewById(R.id.tv_tab_rank));
        TestSupport.click(main.get().findViewById(R.id.tv_tab_home));
        // The header reloads asynchronously after the tab switch, so wait for the new minute count
        // before comparing the whole text.
        TestSupport.waitFor(() -> online.getText().toString().contains("2分钟,"), 5000);
        assertEquals("您今日在线已达2分钟,累计时长2分钟", online.getText().toString());
        service.destroy();
        // Two more simulated minutes after destroy must add nothing: the count stays 2, so the
        // timer stops with the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        TestSupport.waitFor(() -> false, 300);
        assertEquals(2, today());
        main.pause().stop().destroy();
    }
}
