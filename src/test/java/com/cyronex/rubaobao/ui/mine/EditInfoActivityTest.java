/*
 * Tests the profile-edit screen as it is reached from the Mine tab of MainActivity. Each test logs
 * in, opens MainActivity, switches to Mine and waits for Mine's own load. It then taps Mine's edit
 * entry and builds EditInfoActivity from the Intent that tap started, so the screen receives the
 * member info Mine passes on. pick opens a picker, which is added as the last child of the content
 * root, collects its visible NumberPicker wheels in tree order, sets them and taps 完成. The first
 * test covers prefill, every picker, required-field toasts, the avatar upload and the stored
 * profile; the second covers the education picker after its options request fails.
 */
package com.cyronex.rubaobao.ui.mine;

import static com.cyronex.rubaobao.TestSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.entiy.GetUserBean;
import com.cyronex.rubaobao.utils.SharedPrefUtil;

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
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    /**
     * Kept so tearDown can destroy MainActivity as well.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<EditInfoActivity> controller;
    private EditInfoActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // The edit screen is destroyed first, then MainActivity behind it.
        if (controller != null) controller.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Mine's 编辑资料 entry: the screen it opens, with the member info it hands on. */
    private Intent editEntry() {
        // The Mine fragment is found by its tag, so the Mine tab must already have been shown.
        click(main.get().getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.re_edit_info));
        // Robolectric removes and returns the oldest unconsumed started Intent, or null when none
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for Mine's own load, which HomeFragment's copy of USERBASE can outrun: its tv_name shows the nickname. */
    private void waitForMine(String mobile) {
        TextView name = main.get().getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.tv_name);
        // The expected nickname is 学员 plus the last four digits: substring(7) of 13622240001 is
        // 0001, giving 学员0001.
        TestSupport.waitFor(() -> name.getText().toString().equals("学员" + mobile.substring(7)), 5000);
    }

    private static void wheels(View v, List<NumberPicker> into) {
        // Only visible wheels are collected, so hidden ones do not shift the indexes pick uses.
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) into.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so wheels are listed left to right as laid out.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** Taps the label, turns the picker's wheels to these values and taps 完成. */
    private void pick(int labelId, int... values) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The child count is taken before the tap, so the picker is recognised as the child added
        // after it.
        int before = content.getChildCount();
        click(screen.findViewById(labelId));
        // The picker can appear after a load, so this waits up to 5000 ms for the new child.
        TestSupport.waitFor(() -> content.getChildCount() > before, 5000);
        View picker = content.getChildAt(content.getChildCount() - 1);
        List<NumberPicker> list = new ArrayList<>();
        wheels(picker, list);
        // values[i] goes to wheel i; passing more values than there are visible wheels throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) list.get(i).setValue(values[i]);
        // 完成 commits the wheel values to the label.
        picker.findViewById(R.id.tv_finish).performClick();
    }

    /** J24: prefilled from Mine's member info; every picker; the required fields; new avatar; Mine reloads. */
    @Test
    public void editsProfileAndMineShowsIt() throws Exception {
        String mobile = "13622240001";
        String token = TestSupport.login(mobile, true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to Mine creates the tab_mine fragment that editEntry and waitForMine look up.
        click(main.get().findViewById(R.id.tv_tab_mine));
        waitForMine(mobile);
        // The edit screen is built from the Intent Mine's entry started, carrying its info extra.
        controller = Robolectric.buildActivity(EditInfoActivity.class, editEntry()).setup();
        screen = controller.get();
        // The prefilled values come from the seeded member's profile.
        assertEquals("男|1990-01-01|高中及以下|1年以内|销售顾问|A001|一部|星辰零售有限公司", text(R.id.tv_sex) + "|"
                + text(R.id.tv_age) + "|" + text(R.id.tv_education) + "|" + text(R.id.tv_workage) + "|"
                + text(R.id.tv_joblevel) + "|" + text(R.id.ed_number_work) + "|" + text(R.id.ed_organization)
                + "|" + text(R.id.tv_company));

        // The city list is asked for after the option lists, so theirs have arrived when it shows.
        pick(R.id.tv_city, 1, 1);
        // Each value is a wheel position; for example sex at 1 shows 女, and the date picker takes
        // year, month and day.
        pick(R.id.tv_sex, 1);
        pick(R.id.tv_education, 2);
        pick(R.id.tv_workage, 3);
        pick(R.id.tv_joblevel, 3);
        pick(R.id.tv_age, 1995, 1, 1);
        assertEquals("浙江省宁波市|女|本科|5年以上|店长|1995-01-01", text(R.id.tv_city) + "|" + text(R.id.tv_sex) + "|"
                + text(R.id.tv_education) + "|" + text(R.id.tv_workage) + "|" + text(R.id.tv_joblevel) + "|"
                + text(R.id.tv_age));

        ((TextView) screen.findViewById(R.id.ed_number_work)).setText(" ");
        // A single space counts as missing, so the job-number toast appears.
        click(screen.findViewById(R.id.tv_upload));
        assertEquals("请输入工号", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.ed_number_work)).setText("B207");
        ((TextView) screen.findViewById(R.id.ed_organization)).setText("");
        // Organization is checked after job number, so only its toast shows now.
        click(screen.findViewById(R.id.tv_upload));
        assertEquals("请输入机构名称", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.ed_organization)).setText("二部");

        // The first menu item picks from the album, and pickPictures then supplies the file.
        click(screen.findViewById(R.id.iv_head));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(0));
        File avatar = TestSupport.png("avatar_new.png");
        TestSupport.pickPictures(screen, avatar);
        click(screen.findViewById(R.id.tv_upload));
        // The screen finishes once the save has gone through.
        TestSupport.waitFor(screen::isFinishing, 5000);

        // The stored profile is read from the server with the member's token, not from the screen.
        JSONObject stored = TestSupport.get("addons/shopro/user/index", token).getJSONObject("data");
        assertEquals("2 1995-01-01 3 4 4 B207 二部 330000 330200 浙江省宁波市", stored.getInt("gender") + " "
                + stored.getString("birthday") + " " + stored.getInt("education_id") + " " + stored.getInt("addtime_id")
                + " " + stored.getInt("profession_id") + " " + stored.getString("job_number") + " "
                + stored.getString("organization") + " " + stored.getString("province_id") + " "
                + stored.getString("city_id") + " " + stored.getString("area"));
        String avatarUrl = stored.getString("avatar");
        assertTrue(avatarUrl, avatarUrl.startsWith(TestSupport.server().url() + "uploads/"));
        // The new avatar must download byte-for-byte equal to the picked file.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), TestSupport.download(avatarUrl));

        // MineRe made Mine reload: its 编辑资料 entry now hands on the new profile.
        TestSupport.waitFor(() -> SharedPrefUtil.getString(SharedPrefUtil.USERBASE).contains("B207"), 5000);
        // A fresh tap on the entry must now pass on the reloaded profile in its info extra.
        GetUserBean.DataBean shown = ((GetUserBean) editEntry().getSerializableExtra("info")).getData();
        assertEquals("B207 二部 浙江省宁波市 店长 " + avatarUrl, shown.getJob_number() + " " + shown.getOrganization()
                + " " + shown.getArea() + " " + shown.getProfession_title() + " " + shown.getAvatar());
    }

    /** Without the education options (their request failed) the picker's 完成 keeps the stored education. */
    @Test
    public void educationPickerWithoutOptionsKeepsTheLabel() throws Exception {
        String mobile = "13622240002";
        TestSupport.login(mobile, true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tv_tab_mine));
        waitForMine(mobile);
        // The education endpoint fails only inside this block and is restored when the
        // AutoCloseable closes.
        try (AutoCloseable off = TestSupport.failing("/addons/shopro/index/get_education")) {
            controller = Robolectric.buildActivity(EditInfoActivity.class, editEntry()).setup();
            screen = controller.get();
            // A condition that never holds just lets one second pass, so the failed request
            // settles before the tap.
            TestSupport.waitFor(() -> false, 1000);
            ViewGroup content = screen.findViewById(android.R.id.content);
            click(screen.findViewById(R.id.tv_education));
            // 完成 is tapped on the newest picker without turning any wheel.
            content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_finish).performClick();
            // With no options loaded, the label keeps the stored education.
            assertEquals("高中及以下", text(R.id.tv_education));
        }
    }
}
