/*
 * A single test of the feedback screen. It checks the two validation toasts in order (text first,
 * then pictures) and adds two pictures through the add cell's popup and the picker. It then
 * submits and reads the server's feedback record for the member, checking the message and that
 * each image URL serves the picked file's bytes.
 */
package com.cyronex.rubaobao.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IdearActivityTest {
    private ActivityController<IdearActivity> controller;

    @Before
    public void setUp() {
        // Run before the test so the server queried at the end is obtained up front.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** J27: the two toasts; pictures through the popup and the picker; uploaded, then sent with the message. */
    @Test
    public void sendsFeedbackWithUploadedPictures() throws Exception {
        String mobile = "13622270001";
        TestSupport.login(mobile, true);
        // Granted before the screen is built, so the picture path finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(IdearActivity.class).setup();
        IdearActivity screen = controller.get();
        TestSupport.click(screen.findViewById(R.id.tv_bt_click));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_idear)).setText("希望增加夜间模式");
        // With the text filled in, the next check is for pictures.
        TestSupport.click(screen.findViewById(R.id.tv_bt_click));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        RecyclerView grid = screen.findViewById(R.id.rv_img);
        // At the start the grid holds only the add cell.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        // The add cell shows a popup; its tv_open_img entry leads to the picker that pickPictures
        // answers.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        TestSupport.click(pop.getContentView().findViewById(R.id.tv_open_img));
        File first = TestSupport.png("idea_1.png");
        File second = TestSupport.png("idea_2.png");
        TestSupport.pickPictures(screen, first, second);
        // Runs the adapter updates the picker result posted, so the item count below is current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 pictures and the add cell", 3, grid.getAdapter().getItemCount());

        // Submitting uploads the pictures first, so the toast is awaited for up to 5000 ms.
        screen.findViewById(R.id.tv_bt_click).performClick();
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = TestSupport.server().feedback(mobile);
        assertEquals(1, sent.size());
        assertEquals("希望增加夜间模式", sent.get(0).get("message").getAsString());
        // The server stores the image URLs comma-joined in pick order, so images[i] matches
        // picked[i].
        String[] images = sent.get(0).get("images").getAsString().split(",");
        assertEquals(2, images.length);
        File[] picked = {first, second};
        for (int i = 0; i < 2; i++) {
            assertTrue(images[i], images[i].startsWith(TestSupport.server().url() + "uploads/"));
            assertArrayEquals(Files.readAllBytes(picked[i].toPath()), TestSupport.download(images[i]));
        }
    }
}
