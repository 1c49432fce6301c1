/*
 * Exercises the ordering quiz end to end against the test server. Each test logs in its own mobile
 * number, opens the screen with question ids in the intent and waits for the first title. Helpers
 * lay out the window so RecyclerView children exist, then read or tap words in the topic list
 * (unplaced words) and the answer list (placed words). Answer records are read back from the
 * server to check what a run submitted. The main looper is advanced by hand to drive the
 * two-second pause between questions, the countdowns and the dialogs.
 */
package com.cyronex.rubaobao.ui.study;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.ui.WebActivityVideo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
public class ProcessClearanceActivityTest {
    /**
     * Correct orders of the questions used, compared against the placed words and used to build
     * right or wrong answers.
     */
    private static final List<String> Q1 = Arrays.asList("微笑问候", "了解需求", "推荐产品", "促成成交", "送别顾客");
    private static final List<String> Q2 = Arrays.asList("倾听顾客", "认同感受", "说明价值", "提供方案");
    private static final List<String> Q3 = Arrays.asList("展示外观", "讲解功能", "邀请试用", "总结卖点");

    private ActivityController<ProcessClearanceActivity> controller;
    private ProcessClearanceActivity activity;

    @Before
    public void setUp() {
        // Brings up the shared test server before any activity sends a request.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // Set only once open ran; a test that destroys the screen itself nulls it so teardown does
        // not destroy it twice.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** As HomeFragment.goType(1) opens it for a chosen chapter (cours_type "2"). */
    private void open(String mobile, String ids) throws Exception {
        TestSupport.login(mobile, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcessClearanceActivity.class)
                .putExtra("ids", ids).putExtra("course_id", 1).putExtra("type", 2).putExtra("chapter_id", 11);
        controller = Robolectric.buildActivity(ProcessClearanceActivity.class, intent).setup();
        activity = controller.get();
        // A non-empty question title is the sign that the questions arrived from the server; the
        // wait gives up after 5 s.
        TestSupport.waitFor(() -> text(R.id.tv_q_title).length() > 0, 5000);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> options(int rvId) {
        RecyclerView rv = activity.findViewById(rvId);
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out the whole decor at a fixed 1080×1920 makes the RecyclerView
        // bind and attach its visible children; without it getChildCount can be zero. Reading
        // children gives the on-screen order.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            list.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_word)).getText().toString());
        }
        return list;
    }

    private void tap(int rvId, String option) {
        RecyclerView rv = activity.findViewById(rvId);
        // The position is looked up fresh on each tap, because every tap moves a word between
        // lists and shifts the others. A word not shown gives index -1 and the lookup fails.
        TestSupport.click(rv.getChildAt(options(rvId).indexOf(option)).findViewById(R.id.tv_word));
    }

    private void answer(List<String> order) {
        // Each tap moves one word from the topic list to the end of the answer list, so the answer
        // ends up in the given order.
        for (String o : order) tap(R.id.rv_wrod_topic, o);
    }

    private void press(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    private static void dialogClick(int id) {
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private static List<JsonObject> records(String mobile, int count) {
        // With count 0 this first wait passes at once and only the fixed pause follows.
        TestSupport.waitFor(() -> TestSupport.server().answerRecords(mobile).size() >= count, 5000);
        TestSupport.waitFor(() -> false, 300); // the answer id reaches the screen
        return TestSupport.server().answerRecords(mobile);
    }

    @Test
    public void answersTwoQuestionsSubmitsOneChainAndRestarts() throws Exception {
        open("13710000001", "1,3");
        // The header shows the 1-based position and the total, here 2 from the ids "1,3".
        assertEquals("当前第 1题 共2题", text(R.id.tv_title2));
        assertEquals("请按正确顺序排列顾客进店的接待流程", text(R.id.tv_q_title));
        assertEquals(Q1, options(R.id.rv_wrod_topic));

        // The first press starts the answer phase. The button turns into submit and the words are
        // shuffled, which is why only the set of words is compared.
        press(R.id.ll_send);
        assertEquals("提交答案", text(R.id.tv_bt_click));
        assertEquals(new HashSet<>(Q1), new HashSet<>(options(R.id.rv_wrod_topic)));
        answer(Q1);
        assertEquals(Q1, options(R.id.rv_word_answer));
        assertTrue(options(R.id.rv_wrod_topic).isEmpty());
        press(R.id.ll_send);
        assertEquals("回答正确，两秒后进入下一题！", ShadowToast.getTextOfLatestToast());
        // A record already exists after the first correct answer, with answer_total 1 of 2. It has
        // no all_right field, which appears only when the run ends.
        JsonObject first = records("13710000001", 1).get(0);
        assertEquals("1", first.get("answer_total").getAsString());
        assertEquals("2", first.get("queston_total").getAsString());
        assertFalse(first.has("all_right"));

        // Idling exactly the two seconds the toast promises brings up question 2, which also shows
        // reference images.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("当前第 2题 共2题", text(R.id.tv_title2));
        assertEquals("开始答题", text(R.id.tv_bt_click));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_imgs_ques).getVisibility());
        assertEquals(Q3, options(R.id.rv_wrod_topic));

        press(R.id.ll_send);
        // The first two words are swapped, so this answer is wrong.
        answer(Arrays.asList("讲解功能", "展示外观", "邀请试用", "总结卖点"));
        press(R.id.ll_send);
        assertEquals(" 回答错误", TestSupport.dialogText(R.id.tv_title));
        assertEquals("正确答案：查看参考图片", TestSupport.dialogText(R.id.tv_text));
        // This question's answer is images, so tapping the answer text opens the pager with the
        // two answer image URLs.
        dialogClick(R.id.tv_text);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerUtilActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList(TestSupport.server().url() + "uploads/answer_demo_1.png",
                TestSupport.server().url() + "uploads/answer_demo_2.png"),
                pager.getStringArrayListExtra(ImagePagerUtilActivity.INTENT_IMGURLS));

        // Still one record: the second answer updates the same run. It now has answer_total 2 and
        // all_right 0, the intent's chapter and type, is_right 1 then 0 per item, and the user's
        // order joined by commas.
        List<JsonObject> stored = records("13710000001", 1);
        assertEquals(1, stored.size());
        JsonObject run = stored.get(0);
        assertEquals("2", run.get("answer_total").getAsString());
        assertEquals("0", run.get("all_right").getAsString());
        assertEquals("11", run.get("chapter_id").getAsString());
        assertEquals("2", run.get("typedata").getAsString());
        JsonArray items = run.getAsJsonArray("question_item");
        assertEquals(1, items.get(0).getAsJsonObject().get("is_right").getAsInt());
        assertEquals(0, items.get(1).getAsJsonObject().get("is_right").getAsInt());
        assertEquals("讲解功能,展示外观,邀请试用,总结卖点", items.get(1).getAsJsonObject().get("user_answer").getAsString());

        // On the wrong dialog, tv_tye leads to a summary of 1 right and 1 wrong, and
        // tv_return_home restarts at question 1 with the original order and an empty answer.
        dialogClick(R.id.tv_tye);
        assertEquals("您本次训练共答对1题，答错1题", TestSupport.dialogText(R.id.tv_text));
        dialogClick(R.id.tv_return_home);
        assertEquals("当前第 1题 共2题", text(R.id.tv_title2));
        assertEquals("开始答题", text(R.id.tv_bt_click));
        assertEquals(Q1, options(R.id.rv_wrod_topic));
        assertTrue(options(R.id.rv_word_answer).isEmpty());
    }

    @Test
    public void judgesOrderOnlyWhenCompleteAndAllRightOnlyWithoutMistakes() throws Exception {
        String mobile = "13710000002";
        open(mobile, "2");
        // Taps before the start press must not place anything.
        tap(R.id.rv_wrod_topic, "倾听顾客");
        assertTrue("taps are ignored before 开始答题", options(R.id.rv_word_answer).isEmpty());

        press(R.id.ll_send);
        answer(Arrays.asList("倾听顾客", "说明价值"));
        // Tapping a placed word sends it back. Two placed minus one leaves one placed, and four
        // words minus one placed leave three in the topic list.
        tap(R.id.rv_word_answer, "说明价值");
        assertEquals(Arrays.asList("倾听顾客"), options(R.id.rv_word_answer));
        assertEquals(3, options(R.id.rv_wrod_topic).size());
        press(R.id.ll_send);
        // A submit with words still unplaced only shows a toast: no dialog and no record.
        assertEquals("请完成题目要求后再点击提交", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // The last two words are swapped, so the answer is wrong. This question's answer is text,
        // so the dialog shows the correct order joined by commas.
        answer(Arrays.asList("认同感受", "提供方案", "说明价值"));
        press(R.id.ll_send);
        assertEquals(" 回答错误", TestSupport.dialogText(R.id.tv_title));
        assertEquals("正确答案：倾听顾客,认同感受,说明价值,提供方案", TestSupport.dialogText(R.id.tv_text));
        JsonObject wrong = records(mobile, 1).get(0);
        assertEquals("0", wrong.get("all_right").getAsString());
        assertEquals("1", wrong.get("answer_total").getAsString());
        assertEquals("1", wrong.get("queston_total").getAsString());
        assertEquals("倾听顾客,认同感受,提供方案,说明价值",
                wrong.getAsJsonArray("question_item").get(0).getAsJsonObject().get("user_answer").getAsString());

        dialogClick(R.id.tv_return_home);
        assertEquals(Q2, options(R.id.rv_wrod_topic));
        press(R.id.ll_send);
        answer(Q2);
        press(R.id.ll_send);
        assertEquals(" 恭喜您~闯关完成啦", TestSupport.dialogText(R.id.tv_title));
        assertEquals("您本次训练共答对1题，答错0题", TestSupport.dialogText(R.id.tv_text));
        // A correct rerun after the restart is stored as a second record with all_right 1.
        List<JsonObject> stored = records(mobile, 2);
        assertEquals("a restart opens a new record", 2, stored.size());
        assertEquals("1", stored.get(1).get("all_right").getAsString());
        assertEquals(1, stored.get(1).getAsJsonArray("question_item").get(0).getAsJsonObject().get("is_right").getAsInt());
        // On the completion dialog, tv_tye finishes the screen.
        dialogClick(R.id.tv_tye);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownShufflesThenTimesOutIntoTheWrongDialog() throws Exception {
        String mobile = "13710000003";
        open(mobile, "4");
        List<String> q4 = Arrays.asList("确认身份", "询问使用情况", "记录问题", "约定跟进", "致谢结束");
        // After 20 s without a press the phase has not started and the words are still in order.
        // After 16 s more the answer phase has started by itself and the words are shuffled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("开始答题", text(R.id.tv_bt_click));
        assertEquals(q4, options(R.id.rv_wrod_topic));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("提交答案", text(R.id.tv_bt_click));
        assertEquals(new HashSet<>(q4), new HashSet<>(options(R.id.rv_wrod_topic)));

        // leaving the screen 10 s into the answer phase: it goes on from the time left on return
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // While paused, the answer countdown is frozen: 60 s away raise nothing, and the timeout
        // dialog needs 27 s more of resumed time.
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(" 回答错误", TestSupport.dialogText(R.id.tv_title));
        // This question's reference is a video, so tapping the answer text opens WebActivityVideo
        // with its URL.
        assertEquals("正确答案：查看参视频", TestSupport.dialogText(R.id.tv_text));
        dialogClick(R.id.tv_text);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivityVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("https://media.w3.org/2010/05/sintel/trailer.mp4", video.getStringExtra(WebActivityVideo.INTENT_VIDEO_URL));
        // A count of 0 waits only the fixed pause, then checks that the timeout stored no record.
        assertTrue("a timeout submits nothing", records(mobile, 0).isEmpty());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Same dialog object after another 60 s, so the countdown stopped with the timeout.
        assertTrue("the stopped countdown opens no second dialog", dialog == ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondSubmitDuringTheTwoSecondsIsIgnored() throws Exception {
        String mobile = "13710000004";
        open(mobile, "1,3");
        press(R.id.ll_send);
        answer(Q1);
        press(R.id.ll_send);
        // The second press falls inside the two-second pause. It must neither submit again nor end
        // the run.
        press(R.id.ll_send);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull("no summary yet", ShadowDialog.getLatestDialog());
        assertEquals("当前第 2题 共2题", text(R.id.tv_title2));
        assertEquals(Q3, options(R.id.rv_wrod_topic));
        // Exactly one record, so the second press sent nothing.
        assertEquals(1, records(mobile, 1).size());
    }

    @Test
    public void returningFromTheReferenceImagesOpensNoSecondWrongDialog() throws Exception {
        open("13710000005", "3");
        press(R.id.ll_send);
        answer(Arrays.asList("讲解功能", "展示外观", "邀请试用", "总结卖点"));
        press(R.id.ll_send);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertEquals(" 回答错误", TestSupport.dialogText(R.id.tv_title));
        dialogClick(R.id.tv_text);
        // Pausing and resuming stands for coming back from the image pager. The resume must not
        // run the wrong-answer path again.
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("still the first dialog", wrong == ShadowDialog.getLatestDialog());
    }

    @Test
    public void closingTheScreenDuringTheTwoSecondsStartsNothingMore() throws Exception {
        open("13710000006", "1,3");
        press(R.id.ll_send);
        answer(Q1);
        press(R.id.ll_send);
        // Finishing and destroying during the pause, then idling 120 s, must show no dialog: the
        // pending next-question step and any countdown do nothing for a closed screen.
        activity.finish();
        controller.pause().stop().destroy();
        // Nulled so teardown does not destroy the controller again.
        controller = null;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertNull("no dialog for the closed screen", ShadowDialog.getLatestDialog());
    }
}
