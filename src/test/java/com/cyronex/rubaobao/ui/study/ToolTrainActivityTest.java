/*
 * Drives the tool-training screen under Robolectric through a full two-question run and through a
 * failed question load. Each test logs in, starts the activity with question ids and course
 * extras, and waits for the asynchronous load before asserting on views. The helpers lay out the
 * window so the RecyclerView grids have children, write photo files that differ from each other
 * into the cache dir, and answer the picture picker through TestSupport. Server-side results are
 * read back with TestSupport.server().answerRecords for the logged-in mobile.
 */
package com.cyronex.rubaobao.ui.study;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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

@RunWith(RobolectricTestRunner.class)
public class ToolTrainActivityTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC", 0);

    /**
     * Set by a test only once its activity is built, and left null when a test fails before that,
     * which is what tearDown checks.
     */
    private ActivityController<ToolTrainActivity> controller;
    private ToolTrainActivity activity;

    @Before
    public void setUp() {
        // Reaches the shared test server before any activity starts. The camera, storage and audio
        // grants let the screen's permission checks pass without a system prompt.
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Takes the activity through the rest of its lifecycle so nothing from one test outlives
        // it.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * RecyclerView creates child views only during layout, so getChildCount() would stay 0 without
     * this exact 1080x1920 measure and layout pass. It runs on every call so the children reflect
     * the adapter's latest contents.
     */
    private RecyclerView grid(int id) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File photo(String name, int tag) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        // The copy is one byte longer than PNG and ends with tag. For example, b.png (tag 2)
        // differs from a.png (tag 1) only in its last byte, so the upload check can tell which
        // photo was sent.
        byte[] bytes = Arrays.copyOf(PNG, PNG.length + 1);
        bytes[PNG.length] = (byte) tag; // tells the files apart
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Taps the add cell, then the popup's entry, and answers the picker screen it opened. */
    private void pick(int entryId, String screen, File... files) {
        RecyclerView rv = grid(R.id.rv_img);
        // The add cell is always the grid's last child, after any chosen photos.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        TestSupport.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(entryId));
        // peek leaves the intent queued, so TestSupport.pickPictures can still answer the picker
        // screen it started.
        assertEquals(screen, shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        TestSupport.pickPictures(activity, files);
        // Runs the main-looper work that the picked result posted, before callers count the grid
        // children.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void attachesPhotosUploadsThemAndAnswersBothQuestions() throws Exception {
        String mobile = "13720000001";
        TestSupport.login(mobile, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolTrainActivity.class)
                .putExtra("ids", "6,7").putExtra("course_id", 1).putExtra("type", 2).putExtra("chapter_id", 11);
        controller = Robolectric.buildActivity(ToolTrainActivity.class, intent).setup();
        activity = controller.get();
        // The question text arrives asynchronously, so this waits up to 5000 ms before the first
        // assertion.
        TestSupport.waitFor(() -> text(R.id.tv_top).length() > 0, 5000);
        assertEquals("当前第 1题 共2题", text(R.id.tv_title2));
        assertEquals("请拍摄主推商品的陈列照片，要求商品位于视线高度、价格标签清晰", text(R.id.tv_top));
        assertEquals(2, grid(R.id.rv_imgs_ques).getChildCount());
        // Tapping the second reference image opens the pager at position 1 with both image urls.
        grid(R.id.rv_imgs_ques).getChildAt(1).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, pager.getStringArrayListExtra(ImagePagerUtilActivity.INTENT_IMGURLS).size());
        assertEquals(1, pager.getIntExtra(ImagePagerUtilActivity.INTENT_POSITION, 0));
        assertEquals("only the add cell", 1, grid(R.id.rv_img).getChildCount());

        File b = photo("b.png", 2);
        pick(R.id.tv_open_img, "com.luck.picture.lib.PictureSelectorWeChatStyleActivity", photo("a.png", 1), b);
        assertEquals("two photos and the add cell", 3, grid(R.id.rv_img).getChildCount());
        // Deleting index 0 removes a.png, leaving b.png and the add cell.
        grid(R.id.rv_img).getChildAt(0).findViewById(R.id.ll_del).performClick();
        assertEquals(2, grid(R.id.rv_img).getChildCount());

        TestSupport.click(activity.findViewById(R.id.tv_bt_click));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
        assertEquals(" 恭喜您~提交成功啦", TestSupport.dialogText(R.id.tv_title));
        assertEquals("正确答案：查看参考图片", TestSupport.dialogText(R.id.tv_text));
        assertEquals("下一题", TestSupport.dialogText(R.id.tv_tye));
        // The first submit already creates the record, and its first question_item holds the url
        // of the uploaded photo.
        JsonObject first = TestSupport.server().answerRecords(mobile).get(0);
        String url = first.getAsJsonArray("question_item").get(0).getAsJsonObject().get("user_answer").getAsString();
        assertArrayEquals("the photo left after the delete is uploaded", Files.readAllBytes(b.toPath()),
                TestSupport.download(url));

        // The dialog's button moves on to question 2, which hides the reference images and resets
        // the photo grid to just the add cell.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tye).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("当前第 2题 共2题", text(R.id.tv_title2));
        assertEquals(View.GONE, activity.findViewById(R.id.rv_imgs_ques).getVisibility());
        assertEquals(1, grid(R.id.rv_img).getChildCount());
        // With no photo attached, the submit is refused locally with a toast.
        TestSupport.click(activity.findViewById(R.id.tv_bt_click));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        TestSupport.assertReadsNoFiles(activity.findViewById(R.id.wv_ss));

        pick(R.id.tv_take_camera, "com.luck.picture.lib.PictureSelectorCameraEmptyActivity", photo("c.png", 3));
        assertEquals(2, grid(R.id.rv_img).getChildCount());
        TestSupport.click(activity.findViewById(R.id.tv_bt_click));
        // The dialog button text changes only after the second upload and submit finish, so
        // waiting for it also waits for the server round trip.
        TestSupport.waitFor(() -> TestSupport.dialogText(R.id.tv_tye).equals("完成训练"), 5000);
        assertEquals("正确答案：登记表需填写顾客称呼、联系方式、预算范围、意向产品四项，字迹清楚。", TestSupport.dialogText(R.id.tv_text));
        List<JsonObject> stored = TestSupport.server().answerRecords(mobile);
        assertEquals("both submits go to one record", 1, stored.size());
        assertEquals("2", stored.get(0).get("answer_total").getAsString());
        assertEquals("2", stored.get(0).get("queston_total").getAsString());
        assertEquals("1", stored.get(0).get("all_right").getAsString());
        assertEquals("1", stored.get(0).get("typedata").getAsString());
        JsonArray items = stored.get(0).getAsJsonArray("question_item");
        // Question 1 keeps the url from the first submit. Question 2's photo is uploaded under the
        // server's uploads/ path.
        assertEquals(url, items.get(0).getAsJsonObject().get("user_answer").getAsString());
        assertTrue(items.get(1).getAsJsonObject().get("user_answer").getAsString().startsWith(TestSupport.server().url() + "uploads/"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tye).performClick();
        // The final button closes the screen instead of loading another question.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedQuestionLoadIsShownAndTheSubmitIsRefused() throws Exception {
        String mobile = "13720000002";
        TestSupport.login(mobile, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolTrainActivity.class)
                .putExtra("ids", "6").putExtra("course_id", 1).putExtra("type", 1);
        // The question-list endpoint fails only while this resource is open. Leaving the block
        // restores it before the photo pick and submit below.
        try (AutoCloseable off = TestSupport.failing("/api/Question/getQuestionList")) {
            controller = Robolectric.buildActivity(ToolTrainActivity.class, intent).setup();
            activity = controller.get();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        }
        // The server's error text reaches the user as a toast.
        assertEquals("HTTP 500 Internal Server Error", ShadowToast.getTextOfLatestToast());
        pick(R.id.tv_open_img, "com.luck.picture.lib.PictureSelectorWeChatStyleActivity", photo("d.png", 4));
        TestSupport.click(activity.findViewById(R.id.tv_bt_click));
        // With no questions loaded, the submit is refused locally even though a photo is attached.
        assertEquals("获取题目失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this only lets 500 ms pass. That gives any stray submit
        // time to reach the server before the record check.
        TestSupport.waitFor(() -> false, 500);
        assertTrue(TestSupport.server().answerRecords(mobile).isEmpty());
    }
}
