/*
 * Tests MainActivity's home tab against the local server: header, banners, ticker, course card,
 * questionnaire, and the filter dialog whose pick decides what the three practice screens receive.
 * Each test logs in its own mobile number with a complete profile, builds MainActivity, finds the
 * fragment tagged tab_home, and waits until its asynchronous data has arrived. click() taps a view
 * and returns the next started intent, or null when nothing started. filter() opens the dialog,
 * chip() checks one list's layout and taps a chip, and pick() walks the levels in order and
 * submits.
 */
package com.cyronex.rubaobao.ui.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.service.TimerServiceRU;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.ui.study.CourseDetailsActivity;
import com.cyronex.rubaobao.ui.study.ProcessClearanceActivity;
import com.cyronex.rubaobao.ui.study.TalkApplicaActivity;
import com.cyronex.rubaobao.ui.study.ToolTrainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

// Real text widths, so that the filter dialog's chips fill its rows as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHome; stays null if a test fails before building it, which tearDown guards
     * against.
     */
    private ActivityController<MainActivity> main;
    private View home;
    private String token;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
    }

    private void openHome(String mobile) throws Exception {
        token = TestSupport.login(mobile, true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The fragment's root view; every lookup in these tests goes through it, not the activity.
        home = main.get().getSupportFragmentManager().findFragmentByTag("tab_home").getView();
        // Header, home data (the ticker) and banner 9 (loaded after banner 6) have all arrived.
        TestSupport.waitFor(() -> !text(R.id.tv_name).equals("您好，")
                && ((ViewGroup) home.findViewById(R.id.tv_banner)).getChildCount() > 0
                && pager(R.id.banner2).getAdapter() != null, 5000);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * The banner's first child is its ViewPager; its adapter is only set once banner data has
     * arrived.
     */
    private ViewPager pager(int bannerId) {
        return (ViewPager) ((ViewGroup) home.findViewById(bannerId)).getChildAt(0);
    }

    /**
     * Consumes the next started intent; null means the tap started no screen, which the
     * placeholder tests assert.
     */
    private Intent click(int id) {
        TestSupport.click(home.findViewById(id));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J7: the header shows the member info, its level icon from the server, and starts the online-time service. */
    @Test
    public void headerShowsMemberInfoAndStartsTimer() throws Exception {
        openHome("13611110001");
        assertEquals("您好，学员0001", text(R.id.tv_name));
        assertEquals("见习学员", text(R.id.tv_level));
        // The level icon is a picture served by the server, checked by its centre colour once
        // loaded.
        TestSupport.assertShows("#CD7F32", home.findViewById(R.id.iv_level));
        assertEquals("0", text(R.id.tv_count));
        assertEquals("您今日在线已达0分钟,累计时长0分钟", text(R.id.tv_online_time));
        // Loading the header is what starts the online-time service, with count 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimerServiceRU.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("count", 0));
    }

    /** J9: banner 6 pages open their urls; banner 9 opens the video page (the stand-in's review_video is 1). */
    @Test
    public void bannersOpenTheirPages() throws Exception {
        openHome("13611110002");
        // Banner 6 has two pages; its second child view opens equityExchange.html in
        // WebActivityTwo.
        assertEquals(2, pager(R.id.banner).getAdapter().getCount());
        pager(R.id.banner).getChildAt(1).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivityTwo.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/equityExchange.html", web.getStringExtra("url"));
        // Banner 9's page opens analyseVideo.html.
        pager(R.id.banner2).getChildAt(0).performClick();
        web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/analyseVideo.html", web.getStringExtra("url"));
    }

    /** J10: the ticker shows the notices, the card the first article; both open the message centre. */
    @Test
    public void tickerAndArticleOpenMessageCenter() throws Exception {
        openHome("13611110003");
        ViewGroup ticker = home.findViewById(R.id.tv_banner);
        // Three ticker entries are shown; the second is tapped.
        assertEquals(3, ticker.getChildCount());
        assertEquals("本周话术应用练习已更新，快去试试吧", ((TextView) ticker.getChildAt(1)).getText().toString());
        assertEquals("优秀学员心得：从“随便看看”到成交", text(R.id.tv_good_put_title));
        ticker.getChildAt(1).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("file:///android_asset/messageCenter.html", web.getStringExtra("url"));
        // The ticker passes posttype "1" while the article card below passes "", though both open
        // the message centre.
        assertEquals("1", web.getStringExtra("posttype"));
        web = click(R.id.Re_good_text);
        assertEquals("file:///android_asset/messageCenter.html", web.getStringExtra("url"));
        assertEquals("", web.getStringExtra("posttype"));
    }

    /** J11: the course card, its tap, and pull to refresh picking up a sign-in made meanwhile. */
    @Test
    public void courseCardShowsCourseOpensDetailsAndRefreshes() throws Exception {
        openHome("13611110004");
        assertEquals("门店销售实战训练营", text(R.id.tv_course_title));
        assertEquals("2025-06-15", text(R.id.tv_course_date));
        assertEquals("09:00-17:30", text(R.id.tv_course_time));
        assertEquals("王建国", text(R.id.tv_course_te_name));
        assertEquals("陈丽华", text(R.id.tv_course_te_name2));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_teacher2).getVisibility());
        assertEquals("暂未选择", text(R.id.tv_course_seat));
        assertEquals("暂未签到", text(R.id.tv_course_sign));
        assertEquals("暂未填写", text(R.id.tv_course_comment));
        assertEquals("0%", text(R.id.tv_progress));
        // Target and to-date figures share one view on two lines.
        assertEquals("目标:100000\n序时:0", text(R.id.tv_yeji));
        Intent details = click(R.id.re_course);
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("course_id"));

        // Signs in on the server directly, outside the app, so only a refresh can make the card
        // show it.
        TestSupport.post("api/Question/saveCourseSignin", token, "course_id", "1", "sign_num", "RBB-SIGN-1-8H3KQ2");
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        TestSupport.waitFor(() -> text(R.id.tv_course_sign).equals("已签到"), 5000);
        assertEquals("已签到", text(R.id.tv_course_sign));
        // The spinner must be off once the refreshed data has arrived.
        assertTrue(!swipe.isRefreshing());
    }

    /** J11: a member without a course sees the placeholders, and the card's tap says so. */
    @Test
    public void courseCardPlaceholdersWithoutCourse() throws Exception {
        // This member has no course, so the card falls back to placeholders.
        openHome("13700137011");
        assertEquals("暂无课程", text(R.id.tv_course_title));
        assertEquals("-- - -- - --", text(R.id.tv_course_date));
        assertEquals("--:--", text(R.id.tv_course_time));
        assertEquals("暂未课程", text(R.id.tv_course_sign));
        assertEquals("---", text(R.id.tv_course_te_name));
        // With no second teacher, the second teacher row is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_teacher2).getVisibility());
        // Tapping the card starts nothing and only shows a toast; the seat row starts nothing
        // either.
        assertNull(click(R.id.re_course));
        assertEquals("暂无课程", ShadowToast.getTextOfLatestToast());
        assertNull(click(R.id.ll_seat));
    }

    /** J15: the questionnaire opens with the course id while evaluate is 0. */
    @Test
    public void questionnaireOpensWithCourseId() throws Exception {
        openHome("13611110005");
        Intent web = click(R.id.ll_ques);
        assertEquals("file:///android_asset/questionnaireSurvey.html", web.getStringExtra("url"));
        assertEquals("1", web.getStringExtra("posttype"));
    }

    private Dialog filter() {
        // The tap does nothing until the course tree has arrived.
        TestSupport.waitFor(() -> {
            // Each poll retaps tv_shaix until a dialog shows, because taps before the course tree
            // arrives do nothing.
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) return true;
            TestSupport.click(home.findViewById(R.id.tv_shaix));
            return false;
        }, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Every chip of the list shows whole in the dialog (rows wrap where full); taps the named one. */
    private void chip(Dialog dialog, int listId, String name) {
        RecyclerView list = dialog.findViewById(listId);
        // Waits until every item is laid out as a child, so no chip is left off screen or
        // recycled.
        TestSupport.waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount(), 5000);
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        TextView picked = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            TextView chip = item.findViewById(R.id.tv_name);
            // With native graphics, real text widths apply; a chip past the list's right edge
            // means its row did not wrap.
            assertTrue(chip.getText() + " whole", item.getLeft() >= 0 && item.getRight() <= list.getWidth());
            if (chip.getText().toString().equals(name)) picked = chip;
        }
        // An unknown name fails at once instead of submitting a partial pick.
        if (picked == null) throw new AssertionError("no chip " + name);
        picked.performClick();
    }

    private void pick(String... names) {
        Dialog dialog = filter();
        // Level order: course, chapter, section, scene; names[i] goes to lists[i], so fewer names
        // pick fewer levels.
        int[] lists = {R.id.rc_curriculum, R.id.rc_chapter, R.id.rc_section, R.id.rc_scene};
        for (int i = 0; i < names.length; i++) chip(dialog, lists[i], names[i]);
        // Submitting must close the dialog.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** J12: without a filter 请筛选章节; a four-level pick opens the three practices with that scene's ids. */
    @Test
    public void filterPicksSceneAndOpensPractices() throws Exception {
        openHome("13611110006");
        // With nothing picked, the process tile starts nothing and asks for a chapter.
        assertNull(click(R.id.ll_process));
        assertEquals("请筛选章节", ShadowToast.getTextOfLatestToast());
        pick("门店销售实战训练营", "客户接待", "开场破冰", "需求探询");
        Intent process = click(R.id.ll_process);
        assertEquals(ProcessClearanceActivity.class.getName(), process.getComponent().getClassName());
        // A four-level pick gives type 4 with all four ids; the ids string differs per practice: 1
        // for process, 7 for tool, 11 for talk.
        assertEquals("1", process.getStringExtra("ids"));
        assertEquals(1, process.getIntExtra("course_id", 0));
        assertEquals(4, process.getIntExtra("type", 0));
        assertEquals(11, process.getIntExtra("chapter_id", 0));
        assertEquals(111, process.getIntExtra("section_id", 0));
        assertEquals(1112, process.getIntExtra("scene_id", 0));
        Intent tool = click(R.id.ll_tool);
        assertEquals(ToolTrainActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("7", tool.getStringExtra("ids"));
        Intent talk = click(R.id.ll_talking);
        assertEquals(TalkApplicaActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("11", talk.getStringExtra("ids"));
        assertEquals(1112, talk.getIntExtra("scene_id", 0));
    }

    /** goType: the depth picked decides which level's ids go out and which extra ids come along; 重置 clears it. */
    @Test
    public void goTypeFollowsTheDepthPicked() throws Exception {
        openHome("13611110007");
        // Depth 1 gives type 1 and course_id only; no chapter_id is sent.
        pick("产品知识速成");
        Intent i = click(R.id.ll_tool);
        assertEquals("6", i.getStringExtra("ids"));
        assertEquals(3, i.getIntExtra("course_id", 0));
        assertEquals(1, i.getIntExtra("type", 0));
        assertTrue(!i.hasExtra("chapter_id"));
        // Depth 2 gives type 2 with chapter_id 21; each new pick replaces the previous one.
        pick("新人入职基础课", "企业文化");
        i = click(R.id.ll_talking);
        assertEquals("12", i.getStringExtra("ids"));
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals(21, i.getIntExtra("chapter_id", 0));
        assertTrue(!i.hasExtra("section_id"));
        // Depth 3 gives type 3 with chapter and section ids but no scene_id.
        pick("门店销售实战训练营", "异议处理", "售后回访");
        i = click(R.id.ll_process);
        assertEquals("4", i.getStringExtra("ids"));
        assertEquals(1, i.getIntExtra("course_id", 0));
        assertEquals(3, i.getIntExtra("type", 0));
        assertEquals(12, i.getIntExtra("chapter_id", 0));
        assertEquals(122, i.getIntExtra("section_id", 0));
        assertTrue(!i.hasExtra("scene_id"));
        Dialog dialog = filter();
        // Reset followed by dismiss without submit still clears the pick, so the process tile asks
        // for a chapter again.
        TestSupport.click(dialog.findViewById(R.id.tv_reset));
        dialog.dismiss();
        assertNull(click(R.id.ll_process));
        assertEquals("请筛选章节", ShadowToast.getTextOfLatestToast());
    }
}
