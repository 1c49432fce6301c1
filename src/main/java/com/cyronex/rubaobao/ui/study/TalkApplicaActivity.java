/*
 * Runs a quiz of spoken answers. It fetches a question list for the ids passed in the intent and
 * shows one question at a time with its images. The speech recognizer both transcribes the user's
 * speech and saves it as a wav file, which is uploaded; then every answer given so far is
 * submitted. The shared state is answerlist, the question index schedule, answer_id (returned by
 * the first submission and sent back on later ones), and the is_record and is_finish flags that
 * gate recording, playback and submission. The flow runs updateViews (which loads GetczfyBase),
 * then record, stop, uploadAudio, sumbit, the ShowNext dialog, and finally Getnettext, which
 * either advances or restarts.
 */
package com.cyronex.rubaobao.ui.study;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.adapter.SingleImageAdapter;
import com.cyronex.rubaobao.entiy.AnswerBase;
import com.cyronex.rubaobao.entiy.ProcessClearanceBean;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.entiy.UploadFileBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityVideo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkApplicaActivity extends BaseActivity {
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.tv_des_bt)
    TextView tv_des_bt;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.rv_imgs_ques)
    RecyclerView rv_imgs_ques;
    @BindView(R.id.tv_title2)
    TextView tv_title2;//当前题号与总题数
    @BindView(R.id.tv_top)
    TextView tv_top;//当前题目的标题
    @BindView(R.id.re_bg_resu)
    RelativeLayout re_bg_resu;
    private SingleImageAdapter singleImageAdapter;
    //录音识别
    private StringBuffer buffer = new StringBuffer();
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private MediaPlayer recordedSong;
    //用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Static, so the counter printed in onResult is shared by every instance of this activity.
     */
    private static int flg = 0;
    private String ids;
    //engin_type
    private String mEngineType = "cloud";
    /**
     * Chooses the branch in onResult and is also passed to the recognizer as its result format in
     * setParam.
     */
    private String resultType = "json";
    private String language = "zh_cn";
    /**
     * All three permissions are checked and requested together as one group.
     */
    private String[] authComArr = new String[]{Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * While this is false, the delayed message to han is not posted after the last result.
     */
    private boolean cyclic = false;//音频流识别是否循环调用
    /**
     * Keeps requstPermissions from prompting more than once for this activity instance.
     */
    private boolean hasRequestComAuth;
    /**
     * True from a successful startListening until re-record or ShowNext; while true, the next tap
     * on iv_record stops the recording instead of starting one.
     */
    private boolean is_record = false;
    /**
     * Set once the transcript is shown. Submitting and playback both require it, and re-record and
     * ShowNext clear it.
     */
    private boolean is_finish = false;

    /**
     * Only message what == 1 is matched, and it triggers no action.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    break;
            }
        }
    };
    /**
     * The whole transcript joined from mIatResults; it is rendered with a trailing underlined
     * prompt to play the audio.
     */
    private String textResult = "";
    /**
     * Stays null until the first successful question fetch; sumbit, ShowNext and Getnettext all
     * dereference it.
     */
    private ProcessClearanceBean GetczfyBase = null;
    /**
     * One entry per question, with the same index as the question list; user_answer is filled in
     * for the current index after upload.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    private String course_id = "";//大章id
    private String chapter_id = "";
    private String section_id = "";
    private String scene_id = "";
    /**
     * "0" marks the first submission of a pass. It is replaced by the id the server returns and
     * set back to "0" when the quiz restarts.
     */
    private String answer_id = "0";//提交后返回的id
    /**
     * Zero-based index of the current question; the header shows schedule + 1.
     */
    private int schedule = 0;//当前题数为0


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_talk;
    }


    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#F6F5FA"));
        getToolbarTitle().setText("话术应用");
        setTranslucentImage();
        mToolbar.setNavigationIcon(R.mipmap.back_title);
        // The permission request is asynchronous, so the recognizer below is created whether or
        // not access has been granted yet.
        requstPermissions();
        ids = getIntent().getStringExtra("ids");
        // type decides how many ids are read. 1 reads course only, 2 adds chapter, 3 adds section,
        // 4 adds scene, and any other value leaves all four as "". A missing int extra becomes
        // "0"; for example, type 2 with course 5 and chapter 7 gives "5", "7", "", "".
        if (getIntent().getIntExtra("type", 0) == 1) {//大章id
            course_id = getIntent().getIntExtra("course_id", 0) + "";
        } else if (getIntent().getIntExtra("type", 0) == 2) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";//小章
        } else if (getIntent().getIntExtra("type", 0) == 3) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";//小章
            section_id = getIntent().getIntExtra("section_id", 0) + "";//小节
        } else if (getIntent().getIntExtra("type", 0) == 4) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";//小章
            section_id = getIntent().getIntExtra("section_id", 0) + "";//小节
            scene_id = getIntent().getIntExtra("scene_id", 0) + "";//场景
        }
        // Created once here and recreated in onPause after release.
        recordedSong = new MediaPlayer();
        // If creation fails, mIat is null and MyOnClick refuses every button; init errors are only
        // reported through mInitListener.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
    }

    private void requstPermissions() {
        // Runtime requests exist only from API 23; earlier versions grant these permissions at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasCompletePhoneAuth()) {
                if (!hasRequestComAuth) {
                    hasRequestComAuth = true;
                    Log.d(TAG, "requstPermissions " + authComArr);
                    requestPermissions(authComArr, 1);
                }
            }

        }
    }


    //检查所需权限是否已全部授予
    private boolean hasCompletePhoneAuth() {
        // Stops at the first permission that is not granted, so one missing permission makes the
        // whole group count as missing.
        PackageManager pm = getPackageManager();
        boolean hasComAuth = true;
        for (String auth : authComArr) {
            int result = pm.checkPermission(auth, getPackageName());
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasComAuth = false;
                break;
            }
        }
        return hasComAuth;
    }


    @Override
    protected void updateViews() {
        Log.i("ids",ids+"");
        // The question list for ids arrives in onNext; errors are shown as a toast with the
        // exception message.
        NetWorks.GetQistions(ids,new rx.Observer<ProcessClearanceBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(ProcessClearanceBean processClearanceBean) {
                // Only code 1 is handled; any other code leaves the screen empty without a
                // message.
                if (processClearanceBean.getCode() == 1) {
                    // Builds a fresh AnswerBase for each question with is_right preset to 1; the
                    // user's answer is added later in uploadAudio.
                    for (int i = 0; i < processClearanceBean.getData().getQuestion_list().size(); i++) {
                        AnswerBase base = new AnswerBase();
                        base.setQuestion_id(processClearanceBean.getData().getQuestion_list().get(i).getId() + "");
                        base.setIs_right(1);
                        base.setQuestion_title(processClearanceBean.getData().getQuestion_list().get(i).getTitle() + "");
                        base.setQuestion_answer(processClearanceBean.getData().getQuestion_list().get(i).getAnswer());
                        answerlist.add(base);
                    }
                    GetczfyBase = processClearanceBean;
                    // For example, schedule 0 with 5 questions shows "当前第 1题 共5题".
                    tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + processClearanceBean.getData().getQuestion_list().size() + "题");
                    tv_top.setText(processClearanceBean.getData().getQuestion_list().get(schedule).getTitle());
                    if (TextUtils.isEmpty(processClearanceBean.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                        rv_imgs_ques.setVisibility(View.GONE);
                    } else {
                        // question_images is a comma-separated string; for example, "a.jpg,b.jpg"
                        // gives two grid cells.
                        String[] images = processClearanceBean.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                        for (int j = 0; j < images.length; j++) {
                            imgs.add(images[j]);
                        }
                    }
                    // The adapter holds this same imgs list, and Getnettext later refills it and
                    // calls notifyDataSetChanged, so imgs must not be reassigned.
                    singleImageAdapter = new SingleImageAdapter(imgs);
                    rv_imgs_ques.setLayoutManager(new GridLayoutManager(TalkApplicaActivity.this, 3));
                    rv_imgs_ques.setAdapter(singleImageAdapter);
                    singleImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Image taps are ignored while the transcript overlay is shown.
                            if (tv_result.getVisibility() == View.VISIBLE) {
                                return;
                            }
                            // The size of the tapped cell is passed to the pager together with the
                            // full image list and the tapped position.
                            ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                            if (null != singleImageAdapter.getData() && singleImageAdapter.getData().size() > 0) {
                                ImagePagerUtilActivity.startImagePagerActivity(TalkApplicaActivity.this,
                                        singleImageAdapter.getData(), position, size);
                            }
                        }
                    });
                    // Covers the case where the image string was empty and imgs stayed empty.
                    if (imgs.size() == 0) {
                        rv_imgs_ques.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Shared by the adapter and by Getnettext; it holds the current question's image strings.
     */
    private List<String> imgs = new ArrayList<>();


    @OnClick({R.id.iv_record, R.id.tv_result, R.id.tv_tye,
            R.id.tv_re_recored})
    public void MyOnClick(View v) {
        // Every button, including submit and re-record, is blocked when the recognizer could not
        // be created.
        if (null == mIat) {
            // 创建单例失败
            showCustomToast("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            return;
        }
        switch (v.getId()) {
            case R.id.tv_tye://提交
                // Submitting needs a loaded question list and a finished recording; with an empty
                // answerlist the tap does nothing.
                if (answerlist.size() > 0) {
                    if (is_finish) {
                        Log.i("upload", "1111");
                        uploadAudio();
                    } else {
                        showCustomToast("请录制音频");
                    }
                }
                break;
            case R.id.iv_record:
                if (!is_record) {
                    // Clears the previous session's segments so the new transcript starts empty.
                    buffer.setLength(0);
                    mIatResults.clear();
                    // 设置参数
                    setParam();
                    ret = mIat.startListening(mRecognizerListener);
                    if (ret != ErrorCode.SUCCESS) {
                        showCustomToast("听写失败,错误码：" + ret + "," +
                                "请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                    } else {
                        showCustomToast("请开始说话…");
                        tv_des_bt.setText("再按一次他们停止录音并开始识别");
                        iv_record.setImageResource(R.mipmap.icon_st_02);
                        is_record = true;
                    }
                } else {
                    // On the second tap both views are disabled. tv_result becomes clickable again
                    // in the delayed runnable, while iv_record stays locked until re-record or
                    // ShowNext.
                    showCustomToast("识别中");
                    tv_result.setClickable(false);
                    iv_record.setClickable(false);
                    Handler handler = new Handler();
                    // Shows the transcript after 2 s, which gives late onResult callbacks time to
                    // land in textResult before it is rendered; later ones refresh it in printResult.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_result.setText(Html.fromHtml(textResult + "<font color='#1476FE'>" + "<u>" + "点击文字播放音频" + "</u>" + "</font>"));
                            tv_result.setVisibility(View.VISIBLE);
                            re_bg_resu.setBackgroundColor(Color.parseColor("#66000000"));
                            // onEndOfSpeech may already have stopped the session; both paths can
                            // run for one recording.
                            mIat.stopListening();
                            tv_result.setClickable(true);
                            is_finish = true;
                        }
                    }, 2000);

                }
                break;
            case R.id.tv_result:
                // While audio plays, a tap pauses it. Otherwise playAudio resets the player and
                // starts the file from the beginning, so a paused clip restarts rather than
                // resumes.
                if (is_finish) {
                    if (recordedSong.isPlaying()) {
                        Log.i("audio", "11111");
                        recordedSong.pause();
                    } else {
                        Log.i("audio", "22222");
                        // This is the same path as ASR_AUDIO_PATH in setParam and the file read by
                        // uploadAudio; all three must match.
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav");
                        if (!file.exists()) {
                            showCustomToast("暂无音频文件");
                        } else {
                            try {
                                playAudio(new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav"));
                            } catch (Exception e) {
                                showCustomToast("播放失败");
                            }
                        }
                    }
                }
                break;
            case R.id.tv_re_recored:
                // Puts the screen back to its initial recording state; because is_finish is false,
                // submitting is blocked until a new recording finishes. mIatResults is cleared at
                // the next recording start.
                is_record = false;
                is_finish = false;
                iv_record.setClickable(true);
                tv_des_bt.setText("点击录音");
                tv_result.setText("");
                tv_result.setVisibility(View.GONE);
                iv_record.setImageResource(R.mipmap.icon_st_01);
                re_bg_resu.setBackgroundColor(Color.TRANSPARENT);
                textResult = "";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recordedSong != null) {
            recordedSong.release();
            // a released player cannot play again: the next tap on tv_result needs a fresh one
            recordedSong = new MediaPlayer();
        }
    }

    //获取听写结果，以json的格式,最后总的结果为：textResult
    private void printResult(RecognizerResult results) {
        // JsonParser turns the result JSON into its text; the same string is parsed again below
        // only to read sn.
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives "" when sn is absent; if parsing fails, sn stays null and becomes a
            // null key, which HashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, sn 1 with "你好" followed by sn 2 with "世界" produces textResult "你好世界"; a
        // second result for sn 2 would replace "世界".
        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        textResult = resultBuffer.toString();
        Log.i("text", textResult);
        // Results also arrive after the transcript is shown (end of speech, stopListening).
        if (is_finish) {
            tv_result.setText(Html.fromHtml(textResult + "<font color='#1476FE'>" + "<u>" + "点击文字播放音频" + "</u>" + "</font>"));
        }
    }

    //音频流识别监听
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Called for each audio chunk during recording; only the chunk size is logged.
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            showCustomToast("结束说话");
            tv_result.setText(Html.fromHtml(textResult + "<font color='#1476FE'>" + "<u>" + "点击文字播放音频" + "</u>" + "</font>"));
            tv_result.setVisibility(View.VISIBLE);
            re_bg_resu.setBackgroundColor(Color.parseColor("#66000000"));
            mIat.stopListening();
            is_finish = true;
            iv_record.setClickable(false);
            tv_result.setClickable(true);
        }

        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // flg increases once per result received.
            System.out.println(flg++);
            if (resultType.equals("json")) {
                printResult(results);
            } else if (resultType.equals("plain")) {
                buffer.append(results.getResultString());
                tv_result.setText(buffer.toString());
                is_finish = true;
            }

            // The non-short-circuit & evaluates both operands; with cyclic false, no message is
            // posted.
            if (cyclic & isLast) {
                Message m = Message.obtain();
                m.what = 1;
                han.sendMessageDelayed(m, 100);
            }
        }

        @Override
        public void onError(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
    };

    //参数设置
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // Mandarin accent is set only for zh_cn; other languages set just the language code.
        if (language.equals("zh_cn")) {
            Log.e(TAG, "language:" + language);
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language);
        }
        Log.e(TAG, "last language:" + mIat.getParameter(SpeechConstant.LANGUAGE));

        // Both values are in milliseconds: recognition gives up after 4 seconds of silence before
        // speech starts, and ends after 4 seconds of silence once speech has begun.
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "4000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The path is fixed, so each recording writes to the same file that playback and upload
        // read.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav");
    }


    /**
     * Holds the code returned by the last startListening call.
     */
    int ret = 0;

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            // A failed init only produces a toast; mIat itself may still be non-null.
            if (code != ErrorCode.SUCCESS) {
                showCustomToast("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {

        }

        @Override
        public void onError(SpeechError speechError) {
            // Only logs the error description.
            Log.i("shibie", speechError.getPlainDescription(true) + "");
        }
    };

    public void uploadAudio() {
        // The upload starts only if the recorder actually wrote the wav file.
        File fileFirst = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav");
        if (!fileFirst.exists()) {
            showCustomToast("暂无录音文件");
            return;
        }
        NetWorks.UploadAudio(new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/msc/iat.wav"), new rx.Observer<UploadFileBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadFileBean uploadFileBean) {
                if (uploadFileBean.getCode() == 1) {
                    // The uploaded file's full URL becomes the answer for the current question
                    // index.
                    answerlist.get(schedule).setUser_answer(uploadFileBean.getData().getFullurl());
                    // The first submission in a pass sends "0"; later ones send the id stored from
                    // the previous response.
                    sumbit(answer_id);
                }
            }
        });
    }

    public void sumbit(String id) {
        // Form fields for the submission; ids not set in initViews are sent as "".
        Map<String, String> map = new HashMap<>();
        map.put("course_id", course_id);//大章id
        map.put("chapter_id", chapter_id + "");//小章
        map.put("section_id", section_id + "");//小节
        map.put("scene_id", scene_id + "");//场景
        map.put("typedata", "3");//固定
        // Takes the title from the displayed text, which is the current question's title.
        map.put("title", tv_top.getText().toString().trim());//题的标题
        List<AnswerBase> bases = new ArrayList<>();
        // Sends answers 0 through schedule, so each submission repeats all earlier answers; for
        // example, schedule 2 sends three items.
        for (int i = 0; i < schedule + 1; i++) {
            bases.add(answerlist.get(i));
        }
        Log.i("user_anse", JSON.toJSONString(bases));
        map.put("question_item", JSON.toJSONString(bases));
        Log.i("user_anse", JSON.toJSONString(bases));
        map.put("id", id);//第一次提交为0,后面提交为首次提交时返回的
        map.put("answer_total", (schedule + 1) + "");//当前答了几道题
        map.put("queston_total", GetczfyBase.getData().getQuestion_list().size() + "");//共有几道题
        // Added only for the last question; for example, with 5 questions it is sent when schedule
        // is 4.
        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
            map.put("all_right", "1");//闯关状态:已完成
        }
        NetWorks.SumbitAnswer(map, new rx.Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                if (sumbitBean.getCode() == 1) {
                    // Stored so the next submission in this pass sends the server's id instead of
                    // "0".
                    answer_id = sumbitBean.getData().getId();
                    // The result dialog appears only after a successful submission.
                    ShowNext();
                }
            }
        });
    }


    public void ShowNext() {
        // Resets the recording UI the same way re-record does, so the next question starts clean.
        is_record = false;
        is_finish = false;
        iv_record.setClickable(true);
        tv_des_bt.setText("点击录音");
        tv_result.setText("");
        tv_result.setVisibility(View.GONE);
        iv_record.setImageResource(R.mipmap.icon_st_01);
        re_bg_resu.setBackgroundColor(Color.TRANSPARENT);
        textResult = "";
        // The dialog cannot be dismissed by tapping outside or pressing back; the user must use
        // one of its buttons.
        new SYDialog.Builder(TalkApplicaActivity.this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setScreenWidthP(1.0f)
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(IDialog dialog, View view, int layoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        ImageView iv_icon = view.findViewById(R.id.iv_left);
                        tv_title.setText(" 恭喜您~提交成功啦");
                        iv_icon.setImageResource(R.mipmap.icon_st_gou);
                        tv_title.setTextColor(Color.parseColor("#1476FE"));
                        // answer_type 1 shows the answer text. Type 2 treats the answer as a comma
                        // list of images and opens the pager at the first one. Type 3 passes the
                        // answer to the video page. Any other type leaves tv_text as the layout
                        // set it.
                        if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 1) {//文本
                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer());
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 2) {//图片
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'>" + "<u>" + "查看参考图片" + "</u>" + "</font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String[] images = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer().split(",");
                                    ArrayList<String> imgs = new ArrayList<>(Arrays.asList(images));
                                    // A fixed 200 by 200 size is used because there is no tapped
                                    // source view to measure.
                                    ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(200, 200);
                                    ImagePagerUtilActivity.startImagePagerActivity(TalkApplicaActivity.this, imgs, 0, size);
                                }
                            });
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 3) {//视频
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'>" + "<u>" + "查看参视频" + "</u>" + "</font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebActivityVideo.actionStart(TalkApplicaActivity.this, GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer());
                                }
                            });
                        }
                        tv_return_home.setText("再做一次");
                        tv_return_home.setVisibility(View.VISIBLE);
                        // The last question's button finishes the quiz; other questions advance.
                        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
                            tv_tye.setText("完成训练");
                        } else {
                            tv_tye.setText("下一题");
                        }
                        // "再做一次" restarts from question 0 with a rebuilt answer list and
                        // answer_id.
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                schedule = 0;
                                Getnettext(true);
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the last question this closes the activity; otherwise
                                // Getnettext(false) moves to the next question.
                                if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {

                                    dialog.dismiss();
                                    finish();
                                } else {
                                    Getnettext(false);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * isreset true restarts from the first question; false advances schedule by one.
     */
    private void Getnettext(boolean isreset) {
        if (isreset) {
            // Fresh AnswerBase objects drop the user_answer values from the previous pass.
            answerlist.clear();
            // Makes the next sumbit send id "0" again, as on a first submission.
            answer_id = "0";
            for (int i = 0; i < GetczfyBase.getData().getQuestion_list().size(); i++) {
                AnswerBase base = new AnswerBase();
                base.setQuestion_id(GetczfyBase.getData().getQuestion_list().get(i).getId() + "");
                base.setIs_right(1);
                base.setQuestion_title(GetczfyBase.getData().getQuestion_list().get(i).getTitle() + "");
                base.setQuestion_answer(GetczfyBase.getData().getQuestion_list().get(i).getAnswer());
                answerlist.add(base);
            }

            schedule = 0;
            tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
            tv_top.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
            if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                // imgs keeps its old contents here; only the list is hidden.
                rv_imgs_ques.setVisibility(View.GONE);
            } else {
                String[] images = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                // The list is refilled in place and the adapter notified, because the adapter
                // holds this same list object.
                if (imgs.size() > 0) {
                    imgs.clear();
                }
                for (int j = 0; j < images.length; j++) {
                    imgs.add(images[j]);
                }
                singleImageAdapter.notifyDataSetChanged();
                // Shown again because an earlier question without images may have hidden it.
                rv_imgs_ques.setVisibility(View.VISIBLE);
            }


        } else {
            // ShowNext only calls this when schedule is not the last index; for example, with 5
            // questions, schedule 3 becomes 4.
            if (schedule < GetczfyBase.getData().getQuestion_list().size()) {
                schedule++;
                tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                tv_top.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                    rv_imgs_ques.setVisibility(View.GONE);
                } else {
                    String[] images = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                    if (imgs.size() > 0) {
                        imgs.clear();
                    }
                    for (int j = 0; j < images.length; j++) {
                        imgs.add(images[j]);
                    }
                    singleImageAdapter.notifyDataSetChanged();
                    rv_imgs_ques.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * reset returns the player to idle so a new data source can be set. prepare blocks until the
     * file is ready, and state or I/O errors are only printed, so the caller's catch does not see
     * them.
     */
    public void playAudio(File file) {
        try {
            // This step is required after an earlier play or pause; without it, setDataSource
            // would throw IllegalStateException.
            recordedSong.reset();
            recordedSong.setDataSource(file.getPath());
            recordedSong.prepare();//准备播放
            recordedSong.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
