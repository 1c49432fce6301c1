/*
 * Robolectric tests for the login screen. setUp clears stored preferences, so a fresh screen shows
 * the consent dialog unless a test sets is_check_m to 1 first. open() destroys any earlier
 * LoginActivity before building a new one, and tearDown destroys the last, which works because
 * every test calls open(). The tests cover the consent dialog, the SMS code countdown and its
 * refusal, when the buttons are enabled, and login for new and complete users. SMS codes are read
 * back from the server object that TestSupport.server() returns.
 */
package com.cyronex.rubaobao.ui.login;

import static com.cyronex.rubaobao.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import com.cyronex.rubaobao.utils.SharedPrefUtil;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Replaced by each open() and destroyed in tearDown; every test calls open(), so it is never
     * null there.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.server();
        SharedPrefUtil.clearAllData();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open() {
        // Reopening in the same test, as the consent test does, first tears the previous instance
        // down.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    private TextView view(int id) {
        return login.findViewById(id);
    }

    private void assertOpens(String url, String posttype) {
        // Removes the intent it returns, so repeated calls each check the start caused by the
        // latest click.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivityTwo.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(posttype, next.getStringExtra("posttype"));
    }

    /** J2: the consent dialog shows until 同意; its link and both agreement links open details.html. */
    @Test
    public void consentDialogUntilAgreed() {
        open();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_xiey).performClick();
        // The consent link opens details.html with posttype "18", the same as both agreement links
        // below.
        assertOpens("file:///android_asset/details.html", "18");
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        // Tapping 同意 stores is_check_m as 1, which is what keeps the dialog from showing again.
        assertEquals(1, SharedPrefUtil.getInt("is_check_m", 0));

        open();
        // The latest dialog is still the old one, so reopening the screen showed no new consent
        // dialog.
        assertSame(consent, ShadowDialog.getLatestDialog());
        click(view(R.id.tv_uese));
        assertOpens("file:///android_asset/details.html", "18");
        click(view(R.id.tv_yinsi));
        assertOpens("file:///android_asset/details.html", "18");
    }

    /** J3: an 11-digit phone asks the stand-in for a code, then 60 s countdown; a refusal shows its msg. */
    @Test
    public void smsCodeCountdownAndRefusal() {
        // Marks consent as given so the dialog does not cover the screen.
        SharedPrefUtil.putInt("is_check_m", 1);
        open();
        TextView getCode = view(R.id.tv_getcode);
        view(R.id.ed_phone).setText("13650000001");
        click(getCode);
        // The countdown text appears only after the server has answered, so waiting for it also
        // means a code has been issued.
        TestSupport.waitFor(() -> getCode.getText().toString().endsWith("s后重试"), 5000);
        assertNotNull(TestSupport.server().smsCode("13650000001"));
        assertFalse(getCode.isClickable());
        // Advancing the main looper clock by 1 s moves the countdown from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重试", getCode.getText().toString());
        // After 59 more seconds, 60 in all, the button shows 获取验证码 again and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // A number starting with 12 is refused: the toast shows 手机号格式不正确 and the label stays
        // 获取验证码, so no countdown started.
        view(R.id.ed_phone).setText("12650000001");
        click(getCode);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    /** 获取验证码 is live at exactly 11 digits; 登录 at 11 digits and a code of 4 or more characters. */
    @Test
    public void buttonsEnableAt11DigitsAnd4CodeCharacters() {
        SharedPrefUtil.putInt("is_check_m", 1);
        open();
        TextView phone = view(R.id.ed_phone), code = view(R.id.ed_code);
        TextView getCode = view(R.id.tv_getcode), submit = view(R.id.tv_login);
        // The code is set first so that only the phone length decides in the next checks.
        code.setText("1234");
        // Ten digits, one short of eleven, disables both buttons.
        phone.setText("1365000000");
        assertFalse(getCode.isClickable());
        assertFalse(submit.isClickable());
        phone.setText("13650000002");
        assertTrue(getCode.isClickable());
        assertTrue(submit.isClickable());
        // Three characters disables 登录; five enables it again, since any length from 4 up counts.
        code.setText("123");
        assertFalse(submit.isClickable());
        code.setText("12345");
        assertTrue(submit.isClickable());
        // Dropping back to ten digits disables both buttons even though the code is still valid.
        phone.setText("1365000000");
        assertFalse(getCode.isClickable());
        assertFalse(submit.isClickable());
    }

    /** J4: with the stand-in's code a new user is stored and sent to ImproveInfoActivity prefilled. */
    @Test
    public void newUserLoginOpensImproveInfoPrefilled() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        open();
        view(R.id.ed_phone).setText("13650000003");
        click(view(R.id.tv_getcode));
        // Waits until the server has issued a code for this number before reading it.
        TestSupport.waitFor(() -> TestSupport.server().smsCode("13650000003") != null, 5000);
        view(R.id.ed_code).setText(TestSupport.server().smsCode("13650000003"));
        // Ticks the agreement before 登录, since login is refused without it.
        click(login.findViewById(R.id.iv_choice));
        click(view(R.id.tv_login));
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ImproveInfoActivity.class.getName(), next.getComponent().getClassName());
        // The token the login stored is used to fetch the profile the screen should have passed
        // on.
        String token = SharedPrefUtil.getjwt();
        JSONObject profile = TestSupport.get("addons/shopro/user/index", token).getJSONObject("data");
        assertEquals(profile.getString("nickname"), next.getStringExtra("name"));
        assertEquals(profile.getString("company_name"), next.getStringExtra("company_name"));
        assertEquals(profile.getString("class_name"), next.getStringExtra("class_name"));
        assertEquals(profile.getString("area"), next.getStringExtra("area"));
        // The stored LOGING entry contains the same token.
        assertTrue(SharedPrefUtil.getString(SharedPrefUtil.LOGING).contains(token));
        // A new user is not yet marked logged in and the login screen stays open, unlike the
        // complete user below.
        assertFalse(SharedPrefUtil.getBoolean("is_login", false));
        assertFalse(login.isFinishing());
    }

    /** Login refusals in check order (phone, code, agreement, wrong code); a complete user reaches MainActivity. */
    @Test
    public void loginRefusalsThenCompleteUser() throws Exception {
        // Logging this number in with true first registers a complete user; clearing stored data
        // then returns the screen to a logged-out start.
        TestSupport.login("13650000004", true);
        SharedPrefUtil.clearAllData();
        SharedPrefUtil.putInt("is_check_m", 1);
        open();
        TextView submit = view(R.id.tv_login);
        click(submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        view(R.id.ed_phone).setText("13650000004");
        click(submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(view(R.id.tv_getcode));
        TestSupport.waitFor(() -> view(R.id.tv_getcode).getText().toString().endsWith("s后重试"), 5000);
        String issued = TestSupport.server().smsCode("13650000004");
        // A code that is wrong but well formed: one more than the issued code, wrapped at 10000
        // and padded to four digits. For example 0427 becomes 0428 and 9999 becomes 0000, so it
        // always differs from the issued code.
        view(R.id.ed_code).setText(String.format("%04d", (Integer.parseInt(issued) + 1) % 10000));
        click(submit);
        // The agreement check comes after the phone and code checks, so the wrong code is not yet
        // sent.
        assertEquals("请勾选同意用户协议跟隐私政策", ShadowToast.getTextOfLatestToast());
        // Ticks the agreement through its text this time, before the wrong code is sent.
        click(view(R.id.tv_click));
        click(submit);
        // The wrong code is refused by the server, so the toast arrives asynchronously.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        view(R.id.ed_code).setText(issued);
        click(submit);
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 5000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A complete user is marked logged in, and the login screen finishes on the way to
        // MainActivity.
        assertTrue(SharedPrefUtil.getBoolean("is_login", false));
        assertTrue(login.isFinishing());
    }
}
