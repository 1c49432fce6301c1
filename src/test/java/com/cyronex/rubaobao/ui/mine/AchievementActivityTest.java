/*
 * Tests the performance-report screen against the TestSupport server. Each test logs in a member
 * with its own mobile number and opens the screen with an Intent carrying the extras. It then
 * checks the expected-performance field as the last-year field is typed into and triggers the
 * empty-field toasts. Finally it submits and reads back the audit record the server stored for
 * that mobile. The helpers share the controller and screen fields that open sets, and tearDown
 * destroys whatever controller was opened.
 */
package com.cyronex.rubaobao.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.entiy.MineRe;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {
    /**
     * Stays null when a test fails before open, which tearDown checks for.
     */
    private ActivityController<AchievementActivity> controller;
    private AchievementActivity screen;

    /** Counts the MineRe events that make the Mine tab reload. */
    public static class MineReloads {
        /**
         * Incremented once for each MineRe posted while the instance is registered.
         */
        public int count;

        @Subscribe
        public void on(MineRe e) {
            count++;
        }
    }

    @Before
    public void setUp() {
        // Run before each test, so the server that the test later queries for stored records is
        // obtained up front.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the screen so it does not outlive the test.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open(Intent intent) {
        // setup takes the screen through create, start and resume, so its views and the extras it
        // reads are ready for the first assertion.
        controller = Robolectric.buildActivity(AchievementActivity.class, intent).setup();
        screen = controller.get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, which fires the field's text watchers; the assertions right after
     * rely on tv_yuq being updated synchronously.
     */
    private void type(int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife re-enables clicks that way). */
    private void click(int id) {
        TestSupport.click(screen.findViewById(id));
    }

    private void submit() {
        click(R.id.tv_upload);
        // Waits up to 5000 ms for the screen to finish, which is how a successful submit ends.
        TestSupport.waitFor(screen::isFinishing, 5000);
    }

    /** J25: opened from Mine with its extras; expected = 100000 + last year; evidence picture; submit stored. */
    @Test
    public void submitsPerformanceWithEvidenceFromMine() throws Exception {
        // Each test uses its own number, so performanceAudits(mobile) returns only that test's
        // records.
        String mobile = "13622250001";
        String token = TestSupport.login(mobile, true);
        // Reads the member's own info so the extras match what the Mine tab would pass on.
        JSONObject info = TestSupport.get("addons/shopro/user/index", token).getJSONObject("data");
        String userId = String.valueOf(info.getInt("user_id"));
        open(new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class)
                .putExtra("performance_targets", info.getString("performance_targets"))
                .putExtra("to_achieve_results", info.getString("to_achieve_results"))
                .putExtra("last_year", info.getString("last_year")).putExtra("user_id", userId));
        // A fresh member has 0 for both last year and now, so expected is 100000 + 0 = 100000FYC.
        assertEquals("0 100000FYC 0", text(R.id.ed_last) + " " + text(R.id.tv_yuq) + " " + text(R.id.ed_now));
        type(R.id.ed_last, "20000");
        // 100000 + 20000 = 120000, shown with the FYC suffix.
        assertEquals("120000FYC", text(R.id.tv_yuq));
        type(R.id.ed_now, "");
        // With the current-performance field empty, the tap only raises a toast and submits
        // nothing.
        click(R.id.tv_upload);
        assertEquals("请输入当前业绩", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_now, "35000");

        // Opens the picture menu; its first item is "from album", and pickPictures then hands the
        // file to the screen as the picked result.
        click(R.id.iv_add_pic);
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = menu.findViewById(R.id.ll_items);
        assertEquals("从相册选择", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        File evidence = TestSupport.png("evidence.png");
        TestSupport.pickPictures(screen, evidence);

        // Registered only around submit and unregistered in finally, so the subscriber never
        // outlives this test even when submit fails.
        MineReloads reloads = new MineReloads();
        EventBus.getDefault().register(reloads);
        try {
            submit();
        } finally {
            EventBus.getDefault().unregister(reloads);
        }
        assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Exactly one reload event per successful submit.
        assertEquals(1, reloads.count);
        List<JsonObject> audits = TestSupport.server().performanceAudits(mobile);
        assertEquals(1, audits.size());
        JsonObject audit = audits.get(0);
        // The stored expected value is the number without FYC; user_id comes from the extra.
        assertEquals("20000 120000 35000 " + userId, audit.get("last_year").getAsString() + " "
                + audit.get("expect_performance").getAsString() + " " + audit.get("current_performance").getAsString()
                + " " + audit.get("user_id").getAsString());
        String evidenceUrl = audit.get("evidence_img").getAsString();
        // The evidence must have been uploaded under the server's uploads path and must download
        // byte-for-byte equal to the picked file.
        assertTrue(evidenceUrl, evidenceUrl.startsWith(TestSupport.server().url() + "uploads/"));
        assertArrayEquals(Files.readAllBytes(evidence.toPath()), TestSupport.download(evidenceUrl));
    }

    /**
     * Rules: expected = 100000 + a positive last year, "0FYC" when cleared, unchanged for 0; FYC is stripped on
     * submit. Type 1 (a team member's link): no picture box, "null" values left empty, the member's user_id sent.
     */
    @Test
    public void expectedPerformanceRuleAndTeamMemberLink() throws Exception {
        // A separate number keeps this test's audit list apart from the other test's.
        String mobile = "13622250002";
        TestSupport.login(mobile, true);
        // Type 1 with literal "null" strings, as for a team member's link, and user_id 3 instead
        // of the logged-in member's id.
        open(new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class).putExtra("type", 1)
                .putExtra("performance_targets", "null").putExtra("to_achieve_results", "null")
                .putExtra("last_year", "null").putExtra("user_id", "3"));
        // In type 1 the picture box is hidden, so no evidence is required.
        assertEquals(View.GONE, screen.findViewById(R.id.sl_img).getVisibility());
        // Each "null" is shown as an empty field; the empty last year gives 0FYC.
        assertEquals("|0FYC|", text(R.id.ed_last) + "|" + text(R.id.tv_yuq) + "|" + text(R.id.ed_now));
        click(R.id.tv_upload);
        // Last year is checked first, before current performance.
        assertEquals("请输入去年业绩", ShadowToast.getTextOfLatestToast());

        type(R.id.ed_last, "1");
        // 100000 + 1 = 100001.
        assertEquals("100001FYC", text(R.id.tv_yuq));
        type(R.id.ed_last, "");
        // Clearing the field shows 0FYC rather than 100000FYC.
        assertEquals("0FYC", text(R.id.tv_yuq));
        type(R.id.ed_last, "30000");
        // Typing 0 leaves the previous 130000FYC from 30000 in place.
        type(R.id.ed_last, "0");
        assertEquals("130000FYC", text(R.id.tv_yuq));
        type(R.id.ed_last, "30000");
        type(R.id.ed_now, "8000");
        submit();
        JsonObject audit = TestSupport.server().performanceAudits(mobile).get(0);
        // The trailing space is the empty evidence_img; user_id is the extra's 3.
        assertEquals("30000 130000 8000 3 ", audit.get("last_year").getAsString() + " "
                + audit.get("expect_performance").getAsString() + " " + audit.get("current_performance").getAsString()
                + " " + audit.get("user_id").getAsString() + " " + audit.get("evidence_img").getAsString());
    }
}
