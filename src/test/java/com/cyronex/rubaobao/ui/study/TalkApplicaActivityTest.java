/*
 * Tests the spoken-answer screen with the audio stack faked. The microphone yields a steady byte
 * until speechBytes bytes have been read and zeros after that, and every MediaPlayer created is
 * collected. The main test records, checks the saved WAV, plays and pauses it, re-records and
 * submits, then checks the server holds the second take. On its second question, silence ends the
 * recognition by itself. The other tests check JsonParser.parseIatResult and that a result
 * arriving after the end of speech reaches the shown transcript.
 */
package com.cyronex.rubaobao.ui.study;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.utils.JsonParser;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TalkApplicaActivityTest {
    /**
     * Every speech byte has this value, so a file that ends in speech ends with it.
     */
    private static final byte SAMPLE = 0x21;

    /**
     * Players in creation order; the last one is the one the screen is using now.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /** How many bytes of a take are speech (silence follows), and how many were heard so far. */
    private volatile long speechBytes = Long.MAX_VALUE;
    private volatile long heard;
    private ActivityController<TalkApplicaActivity> controller;
    private TalkApplicaActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the microphone: a steady signal, then silence
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // heard counts across reads, so a take turns silent once speechBytes bytes in
                // total were read. With Long.MAX_VALUE it never does. The fields are volatile so
                // values set by the test are seen by whichever thread pulls audio.
                for (int i = offset; i < offset + size; i++) data[i] = heard++ < speechBytes ? SAMPLE : 0;
                return size;
            }
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a real player
            players.add(player);
        });
    }

    @After
    public void tearDown() {
        // Clears the source so the fake microphone does not carry over into other tests.
        ShadowAudioRecord.clearSource();
        if (controller != null) controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void press(int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** First press starts, a little speech, second press stops; the transcript shows 2 s later. */
    private void record() throws InterruptedException {
        press(R.id.iv_record);
        assertEquals("请开始说话…", ShadowToast.getTextOfLatestToast());
        assertEquals("再按一次他们停止录音并开始识别", text(R.id.tv_des_bt));
        // Waits in wall time so some audio is captured between start and stop, as the later size
        // check needs.
        Thread.sleep(400);
        press(R.id.iv_record);
        assertEquals("识别中", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_result).getVisibility());
        assertEquals("点击文字播放音频", text(R.id.tv_result));
    }

    @Test
    public void recordsPlaysReRecordsAndSubmitsTheRecording() throws Exception {
        String mobile = "13730000001";
        TestSupport.login(mobile, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkApplicaActivity.class)
                .putExtra("ids", "9,10").putExtra("course_id", 1).putExtra("type", 1);
        controller = Robolectric.buildActivity(TalkApplicaActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> text(R.id.tv_top).length() > 0, 5000);
        assertEquals("当前第 1题 共2题", text(R.id.tv_title2));
        assertEquals("顾客说：“我先随便看看。”请用话术回应", text(R.id.tv_top));
        // Submitting before any recording only shows a toast.
        press(R.id.tv_tye);
        assertEquals("请录制音频", ShadowToast.getTextOfLatestToast());

        record();
        File wav = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav");
        byte[] bytes = Files.readAllBytes(wav.toPath());
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // Beyond the 44-byte WAV header the file must hold more than 3200 sample bytes.
        assertTrue("samples were recorded", bytes.length > 44 + 3200);
        // The last byte is speech because speechBytes is unbounded in this part.
        assertEquals(SAMPLE, bytes[bytes.length - 1]);

        // Registers a 5000 ms duration for the file so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        press(R.id.tv_result);
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(wav.getPath()), shadowOf(player).getDataSource());
        // A second tap on the same text toggles playback off.
        press(R.id.tv_result);
        assertFalse("a second tap pauses", player.isPlaying());
        controller.pause().resume();
        press(R.id.tv_result);
        // The newest player is checked, since playback after the resume may run on a new one.
        assertTrue("plays after coming back to the screen", players.get(players.size() - 1).isPlaying());

        press(R.id.tv_re_recored);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_result).getVisibility());
        assertEquals("点击录音", text(R.id.tv_des_bt));
        record();
        // The second take is kept to compare with what the server stored.
        byte[] take2 = Files.readAllBytes(wav.toPath());

        press(R.id.tv_tye);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
        assertEquals(" 恭喜您~提交成功啦", TestSupport.dialogText(R.id.tv_title));
        assertEquals("正确答案：好的，您慢慢看。我们这周新到了几款热销产品，您平时比较看重哪方面呢？我可以帮您快速找到合适的。",
                TestSupport.dialogText(R.id.tv_text));
        // The submit is stored with typedata 3, and its user_answer is a URL whose download equals
        // the second take byte for byte.
        JsonObject first = TestSupport.server().answerRecords(mobile).get(0);
        assertEquals("3", first.get("typedata").getAsString());
        String url = first.getAsJsonArray("question_item").get(0).getAsJsonObject().get("user_answer").getAsString();
        assertArrayEquals(take2, TestSupport.download(url));

        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tye));
        assertEquals("当前第 2题 共2题", text(R.id.tv_title2));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_result).getVisibility());
        // Resets the fake microphone for question 2: 9600 signal bytes, then zeros until the
        // recognizer ends.
        heard = 0;
        speechBytes = 9600; // 0.3 s of speech: the recognizer stops by itself after 4 s of silence (VAD_EOS)
        press(R.id.iv_record);
        TestSupport.waitFor(() -> "结束说话".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("点击文字播放音频", text(R.id.tv_result));
        // Beyond the header the file must hold the 9600 speech bytes plus more than 4 × 32000
        // silent bytes.
        assertTrue(Files.size(wav.toPath()) > 44 + 9600 + 4 * 32000);
        press(R.id.tv_tye);
        TestSupport.waitFor(() -> TestSupport.dialogText(R.id.tv_tye).equals("完成训练"), 5000);
        List<JsonObject> stored = TestSupport.server().answerRecords(mobile);
        // Both answers went into one record, with answer_total 2 and all_right 1.
        assertEquals(1, stored.size());
        assertEquals("2", stored.get(0).get("answer_total").getAsString());
        assertEquals("1", stored.get(0).get("all_right").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tye).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transcriptIsTheFirstCandidateOfEveryWordSlot() {
        // Only the first candidate of each ws slot is kept, so 天起 is dropped, and the words are
        // joined with no separator.
        assertEquals("今天天气不错。", JsonParser.parseIatResult("{\"sn\":1,\"ls\":false,\"bg\":0,\"ed\":0,\"ws\":["
                + "{\"bg\":0,\"cw\":[{\"sc\":0.00,\"w\":\"今天\"}]},"
                + "{\"bg\":0,\"cw\":[{\"sc\":0.00,\"w\":\"天气\"},{\"sc\":0.00,\"w\":\"天起\"}]},"
                + "{\"bg\":0,\"cw\":[{\"sc\":0.00,\"w\":\"不错\"}]},{\"bg\":0,\"cw\":[{\"sc\":0.00,\"w\":\"。\"}]}]}"));
        // An empty ws list gives an empty string, and non-JSON input also gives an empty string
        // rather than an exception.
        assertEquals("", JsonParser.parseIatResult("{\"sn\":2,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}"));
        assertEquals("", JsonParser.parseIatResult("听写失败"));
    }

    @Test
    public void aResultAfterTheEndOfSpeechReachesTheShownTranscript() throws Exception {
        TestSupport.login("13730000002", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkApplicaActivity.class)
                .putExtra("ids", "9").putExtra("course_id", 1).putExtra("type", 1);
        controller = Robolectric.buildActivity(TalkApplicaActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> text(R.id.tv_top).length() > 0, 5000);
        record();
        // the engine's result for the take, as the SDK delivers it after the end of speech
        java.lang.reflect.Field sdk = TalkApplicaActivity.class.getDeclaredField("mRecognizerListener");
        sdk.setAccessible(true);
        ((com.iflytek.cloud.RecognizerListener) sdk.get(activity)).onResult(new com.iflytek.cloud.RecognizerResult(
                "{\"sn\":2,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[{\"bg\":0,\"cw\":[{\"sc\":0.00,\"w\":\"您好\"}]}]}"), true);
        // The recognized text is placed before the play hint in the shown transcript.
        assertEquals("您好点击文字播放音频", text(R.id.tv_result));
    }
}
