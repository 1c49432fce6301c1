/*
 * Robolectric tests for the mine tab of MainActivity. Each test logs a phone number in through
 * TestSupport, builds MainActivity and taps the tv_tab_mine tab. It then reads the fragment tagged
 * "tab_mine": text() looks the view up again and stores it in the mine field. open() taps an entry
 * in that view and takes the next activity started on the application, so open() needs mine to be
 * set first. The member info decides what the tab shows, so tests either wait for the name to
 * appear or make that request fail.
 */
package com.cyronex.rubaobao.ui.bottom;

import static com.cyronex.rubaobao.TestSupport.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.entiy.GetUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Stays null if a test throws before buildActivity, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the tab_mine fragment, set by text() or directly in entriesWaitForTheMemberInfo
     * and read by open().
     */
    private View mine;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Tearing down through pause, stop and destroy keeps one test's activity from running into
        // the next.
        if (main != null) main.pause().stop().destroy();
    }

    /**
     * The name field fills only once the member info has loaded. Waiting up to 5000 ms for a
     * non-empty tv_name keeps the other field checks from racing that request.
     */
    private void openMine(String mobile) throws Exception {
        TestSupport.login(mobile, false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get().findViewById(R.id.tv_tab_mine));
        TestSupport.waitFor(() -> !text(R.id.tv_name).isEmpty(), 5000);
    }

    private String text(int id) {
        // Fetched again on every call so the view is current, which also sets mine as a side
        // effect.
        mine = main.get().getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Taps the entry and returns the screen it opened. */
    private Intent open(int id) {
        TestSupport.click(mine.findViewById(id));
        // getNextStartedActivity removes the intent it returns. Each open() therefore sees only
        // what its own tap started, and null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J23: the leader's member info, course card and team entry; each entry opens its screen; pull to refresh. */
    @Test
    public void leaderSeesInfoCourseAndTeamAndEntriesOpen() throws Exception {
        openMine("13800138000");
        // Joining the six fields with "|" checks them in one assertion, so a mismatch shows every
        // field at once.
        assertEquals("张晓明|精英学员|剩余余额：1280|门店销售实战训练营|讲师：王建国、陈丽华|开课时间：2025-06-15 09:00-17:30",
                text(R.id.tv_name) + "|" + text(R.id.tv_level) + "|" + text(R.id.tv_count) + "|"
                        + text(R.id.tv_course_name) + "|" + text(R.id.tv_teacher) + "|" + text(R.id.tv_course_data));
        TestSupport.assertShows("#E0115F", mine.findViewById(R.id.iv_level));
        // For this leader both the team entry and its divider view_le are visible; the member test
        // below expects both GONE.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.re_team_man).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.view_le).getVisibility());

        // The settings icon and the system row lead to the same SystemActivity.
        assertEquals(".ui.mine.SystemActivity", target(open(R.id.iv_setting)));
        assertEquals(".ui.mine.SystemActivity", target(open(R.id.re_system)));
        assertEquals(".ui.WebActivityTest", target(open(R.id.sl_teach)));
        // The course card passes its id as the string extra course_id.
        assertEquals("1", open(R.id.ll_cours).getStringExtra("course_id"));
        // The edit entry hands on the loaded member info as the serializable extra "info". Its
        // user_id is reused below for the achievement and training entries.
        GetUserBean info = (GetUserBean) open(R.id.re_edit_info).getSerializableExtra("info");
        assertEquals("张晓明 XC1024", info.getData().getNickname() + " " + info.getData().getJob_number());
        Intent achievement = open(R.id.re_achievement);
        String userId = String.valueOf(info.getData().getUser_id());
        // The three figures travel as string extras, not numbers, alongside the user id.
        assertEquals(".ui.mine.AchievementActivity 150000 62000 50000 " + userId, target(achievement) + " "
                + achievement.getStringExtra("performance_targets") + " " + achievement.getStringExtra("to_achieve_results")
                + " " + achievement.getStringExtra("last_year") + " " + achievement.getStringExtra("user_id"));
        assertEquals(".ui.WebActivityTwo teamManagement.html", target(open(R.id.re_team_man)));
        assertEquals(".ui.WebActivityTwo orderList.html", target(open(R.id.re_order)));
        // Only the notify entry and the training entry carry a value after the page name: "1" and
        // the user id.
        assertEquals(".ui.WebActivityTwo messageCenter.html 1", target(open(R.id.re_notify)));
        assertEquals(".ui.WebActivityTwo equityExchange.html", target(open(R.id.re_exchange)));
        assertEquals(".ui.WebActivityTwo myTraining.html " + userId, target(open(R.id.re_mine_train)));

        // Pull to refresh: the spinner stops only when the reload has answered.
        SwipeRefreshLayout swipe = mine.findViewById(R.id.swipe_refresh);
        // Starting in the refreshing state lets the wait below see the listener end it. The
        // listener comes from SwipeRefreshLayout's private mListener field because there is no
        // public getter.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // A timeout here does not fail the test on its own: waitFor returns after the timeout, as
        // the ()->false wait in entriesWaitForTheMemberInfo relies on. The assertFalse that
        // follows is what fails.
        TestSupport.waitFor(() -> !swipe.isRefreshing(), 5000);
        assertFalse(swipe.isRefreshing());
    }

    /** Rule: the team entry and its divider are for leaders only; without a course the card says 暂无课程. */
    @Test
    public void memberWithoutCourseSeesNoTeamEntry() throws Exception {
        // This number logs in a plain member with no course.
        openMine("13700137000");
        assertEquals("周新", text(R.id.tv_name));
        assertEquals(View.GONE, mine.findViewById(R.id.re_team_man).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.view_le).getVisibility());
        // Both the course name and the tv_coures_in line fall back to 暂无课程.
        assertEquals("暂无课程 暂无课程", text(R.id.tv_course_name) + " " + text(R.id.tv_coures_in));
        // Without a course, tapping the card starts nothing and shows a toast instead.
        assertNull(open(R.id.ll_cours));
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
    }

    /** Before the member info has loaded (here it failed), the entries that hand it on do nothing. */
    @Test
    public void entriesWaitForTheMemberInfo() throws Exception {
        TestSupport.login("13700137000", false);
        // While the returned handle is open, the member info request fails. Closing it at the end
        // of the try restores the endpoint.
        try (AutoCloseable off = TestSupport.failing("/addons/shopro/user/index")) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.click(main.get().findViewById(R.id.tv_tab_mine));
            // The condition is never true, so this is a fixed 1000 ms wait that lets the failed
            // request settle.
            TestSupport.waitFor(() -> false, 1000);
            // Looked up directly rather than through text(), since tv_name never fills here.
            mine = main.get().getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
            // These four entries pass on parts of the member info, so each must start nothing
            // while that info is missing.
            for (int id : new int[]{R.id.ll_cours, R.id.re_edit_info, R.id.re_mine_train, R.id.re_achievement}) {
                assertNull(open(id));
            }
        }
    }
}
