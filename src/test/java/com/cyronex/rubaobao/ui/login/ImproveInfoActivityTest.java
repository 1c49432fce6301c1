/*
 * Robolectric tests for the profile completion screen. The screen field is shared by the helpers:
 * text() reads a field, expectToast() taps 提交 and checks the latest toast, and shown() finds the
 * picker currently added over the content view. wheel() reads a NumberPicker inside that picker,
 * and choose() opens an option picker, picks a row and confirms it. The main test fills the form
 * in the order the screen checks it, proving each missing field is reported in turn. The other
 * tests cover an empty option list and an avatar file that no longer exists at submit time.
 */
package com.cyronex.rubaobao.ui.login;

import static com.cyronex.rubaobao.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImproveInfoActivityTest {
    /**
     * Set by each test before any helper runs; every helper reads it.
     */
    private ImproveInfoActivity screen;

    /**
     * J5 as LoginActivity opens it for a new user: each missing field gives its toast in check order
     * while the fields are filled from the pickers (options from the stand-in); 提交 uploads the avatar,
     * saves the profile, sets is_login and opens MainActivity.
     */
    @Test
    public void completeProfileInCheckOrderThenSubmit() throws Exception {
        TestSupport.server();
        // Clearing stored data first means is_login starts false, so the final check proves
        // submitting set it.
        SharedPrefUtil.clearAllData();
        String token = TestSupport.login("13650000005", false);
        // The profile is fetched with the login token so the extras match what the server holds:
        // name, company_name, class_name and area.
        JSONObject before = TestSupport.get("addons/shopro/user/index", token).getJSONObject("data");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImproveInfoActivity.class)
                .putExtra("name", before.getString("nickname")).putExtra("company_name", before.getString("company_name"))
                .putExtra("class_name", before.getString("class_name")).putExtra("area", before.getString("area"));
        ActivityController<ImproveInfoActivity> controller = Robolectric.buildActivity(ImproveInfoActivity.class, open).setup();
        screen = controller.get();
        assertEquals(before.getString("nickname"), text(R.id.ed_nickname));
        assertEquals(before.getString("company_name"), text(R.id.tv_company));
        assertEquals(before.getString("class_name"), text(R.id.tv_class));

        // With nothing filled in, the first check the screen makes is the avatar.
        expectToast("请上传头像");
        click(screen.findViewById(R.id.iv_head));
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = menu.findViewById(R.id.ll_items);
        // The last row of the avatar menu is 拍照. Row 0 is tapped, which opens
        // PictureSelectorActivity.
        assertEquals("拍照", ((TextView) items.getChildAt(items.getChildCount() - 1)).getText().toString());
        items.getChildAt(0).performClick();
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Hands the PNG back to the screen as the picked image, which fills the avatar.
        TestSupport.pickPictures(screen, TestSupport.png("avatar.png"));

        expectToast("请选择出生年月");
        click(screen.findViewById(R.id.tv_age));
        // The first wheel of timepicker is the year. Setting 1990 and confirming with the other
        // wheels untouched gives 1990-01-01.
        wheel(R.id.timepicker, 0).setValue(1990);
        shown().findViewById(R.id.tv_finish).performClick();
        assertEquals("1990-01-01", text(R.id.tv_age));
        expectToast("请选择性别");
        // Row 1 of the sex list is 女, which is saved as gender "2" in the check below.
        choose(R.id.tv_sex, 1, "女");
        expectToast("请选择学历");
        choose(R.id.tv_education, 2, "本科");
        expectToast("请输入工号");
        ((TextView) screen.findViewById(R.id.ed_number_work)).setText("RB-005");
        expectToast("请输入机构名称");
        ((TextView) screen.findViewById(R.id.ed_organization)).setText("杭州西湖二店");
        expectToast("请选择入行时间");
        choose(R.id.tv_workage, 1, "1-3年");
        expectToast("请选择职级");
        choose(R.id.tv_joblevel, 3, "店长");

        click(screen.findViewById(R.id.tv_city));
        // The region picker appears only once its list has loaded, so the test waits for shown()
        // to return a view.
        TestSupport.waitFor(() -> shown() != null, 5000);
        // Province row 1 then city row 0 gives the joined text 浙江省杭州市.
        wheel(R.id.optionspicker, 0).setValue(1);
        wheel(R.id.optionspicker, 1).setValue(0);
        shown().findViewById(R.id.tv_finish).performClick();
        assertEquals("浙江省杭州市", text(R.id.tv_city));

        click(screen.findViewById(R.id.tv_upload));
        // The avatar upload and the profile save run before MainActivity starts, so the test waits
        // up to 5000 ms for the start.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(SharedPrefUtil.getBoolean("is_login", false));
        JSONObject saved = TestSupport.get("addons/shopro/user/index", token).getJSONObject("data");
        // The stored avatar is a URL under the server's uploads/ path, so the uploaded file was
        // saved.
        assertTrue(saved.getString("avatar").startsWith(TestSupport.server().url() + "uploads/"));
        // Every picked value is stored as its displayed text, except sex, which is stored as the
        // code "2".
        assertEquals("1990-01-01|2|本科|1-3年|店长|RB-005|杭州西湖二店|浙江省杭州市",
                String.join("|", saved.getString("birthday"), saved.getString("gender"),
                        saved.getString("education_title"), saved.getString("addtime_title"),
                        saved.getString("profession_title"), saved.getString("job_number"),
                        saved.getString("organization"), saved.getString("area")));
        controller.pause().stop().destroy();
    }

    /** With the education list refused by the server, confirming its empty picker leaves 学历 unset. */
    @Test
    public void emptyOptionPickerConfirmedLeavesFieldUnset() throws Exception {
        TestSupport.server();
        // With the education list request failing, its picker has no real rows.
        try (AutoCloseable off = TestSupport.failing("/addons/shopro/index/get_education")) {
            // Built without extras; only the education field is checked here.
            screen = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
            click(screen.findViewById(R.id.tv_education));
            // Confirming at once, with no row to choose, must leave the field empty.
            shown().findViewById(R.id.tv_finish).performClick();
            assertEquals("", text(R.id.tv_education));
        }
    }

    /** An avatar whose cropped file is gone by 提交: the failed upload is reported and the screen stays. */
    @Test
    public void avatarFileGoneReportsFailedUpload() throws Exception {
        TestSupport.server();
        SharedPrefUtil.clearAllData();
        screen = Robolectric.buildActivity(ImproveInfoActivity.class).setup().get();
        click(screen.findViewById(R.id.iv_head));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_items)).getChildAt(0).performClick();
        // The file is inside the cache directory but is never written, so it is missing at submit
        // time.
        TestSupport.pickPictures(screen, new File(screen.getCacheDir(), "gone.png"));
        click(screen.findViewById(R.id.tv_age));
        // Confirming the date picker with its defaults fills the birthday.
        shown().findViewById(R.id.tv_finish).performClick();
        choose(R.id.tv_sex, 1, "女");
        choose(R.id.tv_education, 2, "本科");
        ((TextView) screen.findViewById(R.id.ed_number_work)).setText("RB-006");
        ((TextView) screen.findViewById(R.id.ed_organization)).setText("杭州西湖二店");
        choose(R.id.tv_workage, 1, "1-3年");
        choose(R.id.tv_joblevel, 3, "店长");
        // Resetting makes the toast read after 提交 come only from this submit.
        ShadowToast.reset();
        click(screen.findViewById(R.id.tv_upload));
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // The toast carries the upload error's message text, an empty multipart request.
        assertEquals("Multipart body must have at least one part.", ShadowToast.getTextOfLatestToast());
        // After the failed upload the screen stays open and is_login stays false.
        assertTrue(!screen.isFinishing() && !SharedPrefUtil.getBoolean("is_login", false));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each call taps 提交 once, so one missing field is reported per call.
     */
    private void expectToast(String toast) {
        click(screen.findViewById(R.id.tv_upload));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The picker now shown over the screen, or null. */
    private View shown() {
        // Pickers are added as extra children of the content view. More than one child means a
        // picker is showing, and the newest one is the last child.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? content.getChildAt(content.getChildCount() - 1) : null;
    }

    private NumberPicker wheel(int container, int index) {
        // The wheels are the NumberPicker children of the container, index 0 being the first
        // wheel.
        return (NumberPicker) ((ViewGroup) shown().findViewById(container)).getChildAt(index);
    }

    /** Opens an option picker (again while its list is still on its way from the stand-in) and confirms a row. */
    private void choose(int field, int row, String expected) {
        // If the list has not arrived, the picker opens with an empty first row. The loop cancels
        // it and opens it again until a real row shows or 5000 ms pass.
        TestSupport.waitFor(() -> {
            click(screen.findViewById(field));
            if (!wheel(R.id.optionspicker, 0).getDisplayedValues()[0].isEmpty()) return true;
            shown().findViewById(R.id.tv_cancel).performClick();
            return false;
        }, 5000);
        // The row index counts from 0 on the first wheel.
        wheel(R.id.optionspicker, 0).setValue(row);
        shown().findViewById(R.id.tv_finish).performClick();
        assertEquals(expected, text(field));
    }
}
