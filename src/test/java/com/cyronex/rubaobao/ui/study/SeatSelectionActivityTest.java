/*
 * Checks seat picking on SeatSelectionActivity through touch events sent to the SeatTable view,
 * opened from two places. From home, a submit with no seat shows a toast, and a picked seat is
 * submitted, after which the screen finishes and home shows the seat. From course details, sold
 * seats ignore taps and only one seat is held at a time. A seat another user takes meanwhile is
 * refused. Started intents are read from the application shadow and then built into activities.
 */
package com.cyronex.rubaobao.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.views.SeatTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeatSelectionActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Taps the seat at 0-based row and column where SeatTable draws it (screen label on top, 40dp pitch at most). */
    private static void tap(SeatSelectionActivity a, int row, int column, int columns) {
        SeatTable seats = a.findViewById(R.id.seatView);
        float d = seats.getResources().getDisplayMetrics().density;
        int w = seats.getWidth();
        // The pitch is 40dp unless the width minus 24dp, split over the columns, is smaller. The
        // grid is centred and starts 68dp down. Example: width 1080 px at density 3 with 8 columns
        // gives (1080−72)/8 = 126 > 120, so pitch 120 and left edge (1080−960)/2 = 60. Column 4 is
        // then at x = 60 + 4.5×120 = 600, and row 2 at y = 204 + 2.5×120 = 504.
        float pitch = Math.min(40 * d, (w - 24 * d) / columns);
        float x = (w - pitch * columns) / 2 + (column + 0.5f) * pitch;
        float y = 68 * d + (row + 0.5f) * pitch;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form one tap.
        seats.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seats.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String picked(SeatSelectionActivity a) {
        TextView sear = a.findViewById(R.id.tv_sear);
        // A hidden label counts as no seat picked.
        return sear.getVisibility() == View.VISIBLE ? sear.getText().toString() : "";
    }

    private static Intent next() {
        // Reading from the application shadow catches starts made by any activity in the test.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J13: from Home, nothing picked gives 请选择座位; a picked seat is stored and Home shows it. */
    @Test
    public void seatFromHomeIsStoredAndShownOnHome() throws Exception {
        TestSupport.login("13611110301", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView seat = main.get().findViewById(R.id.tv_course_seat);
        TextView title = main.get().findViewById(R.id.tv_course_title);
        TestSupport.waitFor(() -> !title.getText().toString().equals("暂无课程"), 5000);
        assertEquals("暂未选择", seat.getText().toString());
        TestSupport.click(main.get().findViewById(R.id.ll_seat));
        Intent open = next();
        // Home opens the picker with type 1.
        assertEquals(1, open.getIntExtra("type", 0));
        ActivityController<SeatSelectionActivity> c = Robolectric.buildActivity(SeatSelectionActivity.class, open).setup();
        SeatSelectionActivity a = c.get();
        TestSupport.click(a.findViewById(R.id.tv_sumbit));
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
        // 0-based row 2, column 4 is shown 1-based as 3排5座.
        tap(a, 2, 4, 8);
        assertEquals("3排5座x", picked(a));
        TestSupport.click(a.findViewById(R.id.tv_sumbit));
        TestSupport.waitFor(a::isFinishing, 5000);
        assertEquals("选座成功", ShadowToast.getTextOfLatestToast());
        // Home labels the same seat with 排 and 列, unlike the picker.
        TestSupport.waitFor(() -> seat.getText().toString().equals("3排5列"), 5000);
        assertEquals("3排5列", seat.getText().toString());
        c.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /**
     * From course details: sold seats cannot be picked, one seat at a time (a new one replaces the old, a second
     * tap clears it), and a seat taken by someone else meanwhile is refused by the stand-in.
     */
    @Test
    public void soldSeatsSingleSelectionAndTakenSeatRefused() throws Exception {
        // The other user logs in first, and what login returns is kept for the direct post below.
        String other = TestSupport.login("13611110303", true);
        TestSupport.login("13611110302", true);
        ActivityController<CourseDetailsActivity> details = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("course_id", "1")).setup();
        TestSupport.waitFor(() -> ((TextView) details.get().findViewById(R.id.tv_num_p)).getText().length() > 0, 5000);
        TestSupport.click(details.get().findViewById(R.id.tv_selectseat));
        ActivityController<SeatSelectionActivity> c = Robolectric.buildActivity(SeatSelectionActivity.class, next()).setup();
        SeatSelectionActivity a = c.get();
        // Taps on (0,0) and (1,3) leave nothing picked, so those seats are sold.
        tap(a, 0, 0, 8);
        tap(a, 1, 3, 8);
        assertEquals("", picked(a));
        tap(a, 1, 1, 8);
        assertEquals("2排2座x", picked(a));
        // A new pick replaces the old one, and tapping the same seat again clears it.
        tap(a, 3, 6, 8);
        assertEquals("4排7座x", picked(a));
        tap(a, 3, 6, 8);
        assertEquals("", picked(a));
        TestSupport.click(a.findViewById(R.id.tv_sumbit));
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());

        // The other user takes row 5, column 1 (1-based) through the API. The tap at 0-based (4,0)
        // is that same seat, so the submit is refused and the screen stays open.
        TestSupport.post("api/Question/saveCoursespply", other, "course_id", "1", "row", "5", "column", "1");
        tap(a, 4, 0, 8);
        TestSupport.click(a.findViewById(R.id.tv_sumbit));
        TestSupport.waitFor(() -> "该座位已被选".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该座位已被选", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        c.pause().stop().destroy();
        details.pause().stop().destroy();
    }
}
