/*
 * Drives the splash screen on Robolectric's paused main looper and checks that it ignores Back,
 * then finishes and starts its next screen at exactly 1500 ms. It does this first with all
 * preferences cleared and then with the login flag set. routeOf creates the screen, presses Back,
 * advances the clock to one millisecond before the deadline and then to the deadline, and returns
 * the class name of the started screen.
 */
package com.cyronex.rubaobao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.utils.SharedPrefUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** J1: Back is swallowed during the 1500 ms splash, then it routes by the stored "is_login" flag. */
    @Test
    public void splashRoutesByLoginFlagAfter1500ms() {
        SharedPrefUtil.clearAllData();
        assertEquals(LoginActivity.class.getName(), routeOf());
        SharedPrefUtil.putBoolean("is_login", true);
        assertEquals(MainActivity.class.getName(), routeOf());
    }

    private String routeOf() {
        // Read before setup, so both deadlines are counted from the moment the screen was created.
        long created = SystemClock.uptimeMillis();
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity a = c.get();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // At 1499 ms the screen must still be open and nothing may have been started, even after
        // the Back press.
        idleUntil(created + 1499);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        idleUntil(created + 1500);
        assertTrue(a.isFinishing());
        String next = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
        // Destroyed here so that the second call in the test builds a fresh screen.
        c.pause().stop().destroy();
        return next;
    }

    private static void idleUntil(long uptime) {
        // Advances the looper by the gap between the target and the current uptime, so callers
        // pass absolute times. For example, with created = 100 and no time passed, idleUntil(1599)
        // advances 1499 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }
}
