/*
 * Checks the QR sign-in flow end to end under Robolectric, starting from the home screen and from
 * course details. Each test logs in, taps the sign entry, takes the started intent and builds
 * CaptureActivity from it. It then feeds a synthetic camera frame holding a QR code to the shadow
 * camera's preview callback. After the scanner finishes or toasts, the launching screen is
 * resumed, and the test checks that its sign label updates and that a second tap starts nothing.
 */
package com.cyronex.rubaobao.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.ui.study.CourseDetailsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /** The sign-in codes of stubs/server/data.json. */
    private static final String CODE_1 = "RBB-SIGN-1-8H3KQ2";
    /**
     * Both tests accept CODE_1 for course 1. CODE_2 is refused there, which keeps the scanner
     * open.
     */
    private static final String CODE_2 = "RBB-SIGN-2-P7M4XD";

    @Before
    public void setUp() {
        // Reaches the shared test server. Only the camera grant is needed, so CaptureActivity can
        // open its camera.
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Shows the camera a QR code of text: an NV21 frame of its preview size, dark modules on white. */
    private static void showQr(CaptureActivity capture, String text) throws Exception {
        // Reads CaptureActivity's private camera field so the frame matches the preview size the
        // activity configured.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code's side is three quarters of the shorter edge, centred in the frame. For a
        // 640x480 preview: side = 480*3/4 = 360, left = (640-360)/2 = 140, top = (480-360)/2 = 60.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 stores a full-size luma plane followed by half-height interleaved chroma, giving
        // width*height*3/2 bytes (460800 for 640x480). Filling with 128 makes the chroma neutral,
        // so only the luma written below matters.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && qr.get(x - left, y - top);
                // Only the luma plane is written: 16 for dark modules and 235 everywhere else, the
                // video-range black and white. The white surround leaves a light margin around the
                // code.
                frame[y * size.width + x] = (byte) (dark ? 16 : 235);
            }
        }
        // Delivers the frame to the activity as if the camera preview had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private static Intent next() {
        // Reads the application-wide queue because the scanner is started by another activity. It
        // returns null when nothing was started, which the final checks rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** J14 from Home: the scanned code is checked and recorded, Home shows dialog_sign and then 已签到. */
    @Test
    public void signInFromHome() throws Exception {
        TestSupport.login("13611110401", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView sign = main.get().findViewById(R.id.tv_course_sign);
        TextView title = main.get().findViewById(R.id.tv_course_title);
        // Waits until the course data replaces the placeholder title before reading the sign
        // label.
        TestSupport.waitFor(() -> !title.getText().toString().equals("暂无课程"), 5000);
        assertEquals("暂未签到", sign.getText().toString());
        TestSupport.click(main.get().findViewById(R.id.ll_sign));
        Intent open = next();
        assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());
        // Home starts the scanner with course_id "1" as a string and type 0; course details pass
        // type 1 instead.
        assertEquals("1 0", open.getStringExtra("course_id") + " " + open.getIntExtra("type", -1));
        // Pausing here makes the later resume() a real resume of a paused activity, whose label is
        // then awaited.
        main.pause();
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, open).setup();
        showQr(c.get(), CODE_1);
        // A valid code makes the scanner finish with RESULT_OK_SCAN and leaves a dialog showing.
        TestSupport.waitFor(c.get()::isFinishing, 5000);
        assertEquals(CaptureActivity.RESULT_OK_SCAN, shadowOf(c.get()).getResultCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("签到成功", TestSupport.dialogText(R.id.tv_msg));
        c.pause().stop().destroy();
        main.resume();
        TestSupport.waitFor(() -> sign.getText().toString().equals("已签到"), 5000);
        assertEquals("已签到", sign.getText().toString());
        // Once signed in, tapping the entry again starts no scanner.
        TestSupport.click(main.get().findViewById(R.id.ll_sign));
        assertNull(next());
        main.pause().stop().destroy();
    }

    /**
     * From course details (type 1): another course's code is refused with the stand-in's msg and scanning goes on;
     * the right code posts sign_finsh, and the details show 已签到.
     */
    @Test
    public void wrongCodeRefusedThenSignInFromCourseDetails() throws Exception {
        TestSupport.login("13611110402", true);
        ActivityController<CourseDetailsActivity> details = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("course_id", "1")).setup();
        TestSupport.click(details.get().findViewById(R.id.tv_sign));
        Intent open = next();
        assertEquals("1 1", open.getStringExtra("course_id") + " " + open.getIntExtra("type", -1));
        details.pause();
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, open).setup();
        showQr(c.get(), CODE_2);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // The refused code only produces a toast; the scanner stays open for another scan.
        assertEquals("签到码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(c.get().isFinishing());
        showQr(c.get(), CODE_1);
        TestSupport.waitFor(c.get()::isFinishing, 5000);
        assertTrue(c.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        c.pause().stop().destroy();
        details.resume();
        TextView sign = details.get().findViewById(R.id.tv_sign);
        TestSupport.waitFor(() -> sign.getText().toString().equals("已签到"), 5000);
        assertEquals("已签到", sign.getText().toString());
        // Tapping the signed label shows a toast instead of reopening the scanner.
        TestSupport.click(sign);
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        details.pause().stop().destroy();
    }
}
