/*
 * Tests the course details screen against the server with native graphics, so cover images can be
 * checked by colour. The first test loads course 1 for a seeded member and checks its texts,
 * teachers and button states. It follows the sign-in and seat buttons to the Intents they start,
 * then records a sign-in and a seat through the server while the screen is paused and checks the
 * labels change on resume. The second test makes the details request fail and checks that seat
 * selection starts nothing.
 */
package com.cyronex.rubaobao.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.zxing.activity.CaptureActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

// Real drawing, so that the teachers' rounded covers keep their pixels.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    @Before
    public void setUp() {
        // Run before each test so the member's login and the requests below have the server up
        // front.
        TestSupport.server();
        // Granted before each test, since the sign-in button leads to the camera scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static Intent next() {
        // Removes and returns the oldest unconsumed started Intent, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * J21: course, time, head count and both teachers; the buttons open sign-in and seat selection, the filled
     * questionnaire is not opened again; a sign-in and a seat made meanwhile show as 已签到 / 已选座 on return.
     */
    @Test
    public void detailsShowCourseStatesAndButtons() throws Exception {
        // A seeded member who has filled in course 1's questionnaire.
        String token = TestSupport.login("13700137012", true);
        // The course id is passed as a string extra, and the scan Intent hands it on as a string.
        ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("course_id", "1")).setup();
        CourseDetailsActivity a = c.get();
        // The head count is filled in with the loaded details, so waiting for it means the load
        // has finished.
        TestSupport.waitFor(() -> text(a, R.id.tv_num_p).length() > 0, 5000);
        assertEquals("门店销售实战训练营", text(a, R.id.tv_title));
        assertEquals("2025-06-15 09:00-17:30", text(a, R.id.tv_time));
        assertEquals("25人", text(a, R.id.tv_num_p));
        assertEquals("王建国 高效成交的五个步骤", text(a, R.id.tv_name) + " " + text(a, R.id.tv_theme));
        assertEquals("陈丽华 门店服务礼仪与话术", text(a, R.id.tv_name2) + " " + text(a, R.id.tv_theme2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.re_teacher_info2).getVisibility());
        // Compares the drawn pixels of each cover with the teacher's colour, which is why native
        // graphics is on.
        TestSupport.assertShows("#8D99AE", a.findViewById(R.id.iv_logo));
        TestSupport.assertShows("#E5989B", a.findViewById(R.id.iv_logo2));
        assertEquals("签到 已填写 选座", text(a, R.id.tv_sign) + " " + text(a, R.id.tv_ques_has) + " "
                + text(a, R.id.tv_selectseat));

        // A filled questionnaire only shows 已填写 and starts no screen.
        TestSupport.click(a.findViewById(R.id.re_question));
        assertEquals("已填写", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        TestSupport.click(a.findViewById(R.id.tv_sign));
        Intent scan = next();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner gets the course id and type 1.
        assertEquals("1 1", scan.getStringExtra("course_id") + " " + scan.getIntExtra("type", -1));
        TestSupport.click(a.findViewById(R.id.tv_selectseat));
        Intent seat = next();
        assertEquals(SeatSelectionActivity.class.getName(), seat.getComponent().getClassName());
        // The member's current seat, row 5 and column 8, is handed to seat selection.
        assertEquals("1 5 8", seat.getStringExtra("course_id") + " " + seat.getIntExtra("row", 0) + " "
                + seat.getIntExtra("column", 0));
        assertTrue(((List<?>) seat.getSerializableExtra("seatlist")).size() >= 3);

        // Paused so that resume makes the screen reload its states.
        c.pause();
        // The sign-in and the seat are recorded directly on the server with the member's token, as
        // if made on other screens.
        TestSupport.post("api/Question/saveCourseSignin", token, "course_id", "1", "sign_num", "RBB-SIGN-1-8H3KQ2");
        TestSupport.post("api/Question/saveCoursespply", token, "course_id", "1", "row", "5", "column", "8");
        c.resume();
        // Waits until the reload after resume shows the new seat state.
        TestSupport.waitFor(() -> text(a, R.id.tv_selectseat).equals("已选座"), 5000);
        assertEquals("已签到 已选座", text(a, R.id.tv_sign) + " " + text(a, R.id.tv_selectseat));
        c.pause().stop().destroy();
    }

    /** Before the details have loaded (here their request failed), 选座 opens nothing. */
    @Test
    public void seatWaitsForTheDetails() throws Exception {
        TestSupport.login("13700137012", true);
        // The details endpoint fails only inside this block and is restored when it closes.
        try (AutoCloseable off = TestSupport.failing("/api/Question/getCourseinfo")) {
            ActivityController<CourseDetailsActivity> c = Robolectric.buildActivity(CourseDetailsActivity.class,
                    new Intent().putExtra("course_id", "1")).setup();
            // A condition that never holds just lets one second pass, so the failed request
            // settles before the tap.
            TestSupport.waitFor(() -> false, 1000);
            TestSupport.click(c.get().findViewById(R.id.tv_selectseat));
            assertNull(next());
            // Destroyed inside the block, before the endpoint is restored.
            c.pause().stop().destroy();
        }
    }

    /**
     * Reads the view's current text; the id must name a TextView.
     */
    private static String text(CourseDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
