/*
 * Tests the settings screen: the update check, its entries, logout, account cancellation, and the
 * version comparison rule. open(String) logs in, seeds the stored login data and is_check_m, then
 * opens MainActivity and SystemActivity on top of it, so logout can be checked to close both.
 * open(int) taps an entry and returns the Intent it started, or null when it only asked something.
 * assertLoggedOutToLogin holds the checks shared by logout and cancellation.
 */
package com.cyronex.rubaobao.ui.mine;

import static com.cyronex.rubaobao.TestSupport.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.okhttp.utils.VersionsUtlis;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import com.cyronex.rubaobao.views.CommomDialog;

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

@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {
    private ActivityController<MainActivity> main;
    private ActivityController<SystemActivity> controller;
    private SystemActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
    }

    private void open(String mobile) throws Exception {
        TestSupport.login(mobile, true);
        // Fixed values are stored so the logout checks have known keys to see emptied.
        SharedPrefUtil.putString(SharedPrefUtil.LOGING, "{\"nickname\":\"学员\"}");
        SharedPrefUtil.putString(SharedPrefUtil.USERBASE, "{}");
        // Set to 1 so the logout checks can show it survives while the login keys are removed.
        SharedPrefUtil.putInt("is_check_m", 1);
        // MainActivity is opened first so there is a screen behind settings for logout to close.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        controller = Robolectric.buildActivity(SystemActivity.class).setup();
        screen = controller.get();
    }

    /** Taps the entry and returns the screen it opened. */
    private Intent open(int id) {
        TestSupport.click(screen.findViewById(id));
        // Returns null when the tap only opened a dialog.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logout and cancellation remove exactly the login keys, close every screen and open LoginActivity. */
    private void assertLoggedOutToLogin(Intent next) {
        assertEquals(".ui.login.LoginActivity", target(next));
        // Each login key must read back as an empty string.
        for (String key : new String[]{SharedPrefUtil.TOKEN, SharedPrefUtil.LOGING, SharedPrefUtil.USERBASE}) {
            assertEquals(key, "", SharedPrefUtil.getString(key));
        }
        assertFalse(SharedPrefUtil.getBoolean("is_login", false));
        assertEquals(1, SharedPrefUtil.getInt("is_check_m", 0));
        // Both screens must be finishing.
        assertTrue(screen.isFinishing() && main.get().isFinishing());
    }

    /** J26: 检查更新 offers the stand-in's newer version; the entries open their screens; 退出登录. */
    @Test
    public void checksUpdateOpensPagesAndLogsOut() throws Exception {
        open("13622260001");
        assertEquals("系统相关", screen.getToolbarTitle().getText().toString());
        // The expected dialog text and download URL are read from the server, so the test follows
        // its data.
        JSONObject version = TestSupport.get("api/index/version_info", null).getJSONObject("data");
        screen.findViewById(R.id.re_updata).performClick();
        // Waits for a CommomDialog specifically, as the update dialog appears only after the
        // version request.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomDialog, 5000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(version.getString("android_update_desc"), TestSupport.dialogText(R.id.tv_content));
        update.findViewById(R.id.tv_submit).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirming opens ACTION_VIEW on the server's download URL.
        assertEquals(Intent.ACTION_VIEW + " " + version.getString("android_download_url"),
                download.getAction() + " " + download.getDataString());
        // The update dialog is dismissed after confirming.
        assertFalse(update.isShowing());

        assertEquals(".ui.mine.IdearActivity", target(open(R.id.re_idear)));
        assertEquals(".ui.WebActivityTwo details.html 19", target(open(R.id.re_about_us)));
        assertEquals(".ui.WebActivityTwo privacyPolicy.html", target(open(R.id.re_user_agreement)));

        // Tapping logout starts nothing until the question is confirmed.
        assertEquals(null, open(R.id.tv_loginout));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_commit).performClick();
        assertLoggedOutToLogin(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J26 注销账号: asks, the stand-in removes the account (its token no longer works), back to login. */
    @Test
    public void cancelAccountRemovesItAndReturnsToLogin() throws Exception {
        open("13622260002");
        // The token is captured before cancellation clears it, so the server can later be asked
        // with it.
        String token = SharedPrefUtil.getjwt();
        assertEquals(null, open(R.id.re_zhuxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("账号注销 你确定要注销账号吗？", TestSupport.dialogText(R.id.tv_msg) + " "
                + TestSupport.dialogText(R.id.tv_msg2));
        ask.findViewById(R.id.tv_commit).performClick();
        // Cancellation waits on the server before the screen finishes.
        TestSupport.waitFor(screen::isFinishing, 5000);
        assertLoggedOutToLogin(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The server now rejects the old token.
        assertEquals("请先登录", TestSupport.get("addons/shopro/user/index", token).getString("msg"));
    }

    /** Rule: the server's version is newer only when a part, compared as a number, is bigger (app is 1.0). */
    @Test
    public void checkVersionComparesPartByPart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Precondition for the cases below: the app's versionName is 1.0.
        assertEquals("1.0", app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        assertFalse(VersionsUtlis.checkVersion(app, "1.0"));
        // 1.0.0 is not newer: its extra part is 0.
        assertFalse(VersionsUtlis.checkVersion(app, "1.0.0"));
        assertFalse(VersionsUtlis.checkVersion(app, "0.9"));
        // 0.10.5 is not newer: the first part 0 is less than 1, so the larger 10 is never reached.
        assertFalse(VersionsUtlis.checkVersion(app, "0.10.5"));
        assertTrue(VersionsUtlis.checkVersion(app, "1.0.1"));
        // 1.10 is newer because 10 is compared as a number against 0.
        assertTrue(VersionsUtlis.checkVersion(app, "1.10"));
        assertTrue(VersionsUtlis.checkVersion(app, "2"));
    }
}
