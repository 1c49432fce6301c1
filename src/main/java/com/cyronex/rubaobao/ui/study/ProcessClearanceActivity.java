/*
 * Runs a timed quiz in which the user puts a question's options back into their correct order. The
 * question set is fetched with the id passed in the intent. For each question, the comma-separated
 * options are first shown in their given order for a reading period, then shuffled into a pool;
 * the user taps them from the pool into an answer list. bt_type moves the flow from reading (1) to
 * answering (2), and to a short wait after a correct answer (3); the start button or the end of
 * the countdown moves it from 1 to 2. A submitted answer is right only when the tapped order
 * equals the options order; the result goes into answerlist and is posted with every earlier
 * result and the category ids read in initViews. Getnettext either moves schedule to the next
 * question or resets everything to question 0, and ShowNext and ShowSucceed are the bottom dialogs
 * for a missed question and for the end of the set.
 */
package com.cyronex.rubaobao.ui.study;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.adapter.SingleImageAdapter;
import com.cyronex.rubaobao.adapter.WordGroupTopAdapter;
import com.cyronex.rubaobao.entiy.AnswerBase;
import com.cyronex.rubaobao.entiy.ProcessClearanceBean;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityVideo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.listen.OnItemPositionClickListen;
import com.cyronex.rubaobao.views.CountDownProgress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * schedule indexes both the fetched question list and answerlist, so answerlist must hold exactly
 * one entry per question in the same order; updateViews and every reset in Getnettext build it
 * that way.
 */
public class ProcessClearanceActivity extends BaseActivity {

    /**
     * Shows listtype0, the answer the user is building by tapping options out of the pool.
     */
    @BindView(R.id.rv_word_answer)
    RecyclerView rvWordAnswer;
    /**
     * Shows listtype1, the pool of options not yet placed in the answer.
     */
    @BindView(R.id.rv_wrod_topic)
    RecyclerView rvWrodTopic;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_q_title)
    TextView tv_q_title;
    /**
     * Countdown view whose finish callback both ends the reading phase and, in the answering
     * phase, ends the question with ShowNext.
     */
    @BindView(R.id.count_prgoress)
    CountDownProgress countPrgoress;
    /**
     * The single action button; its label in tv_bt_click follows bt_type ("开始答题" while reading,
     * "提交答案" while answering).
     */
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.tv_bt_click)
    TextView tv_bt_click;
    /**
     * Shown or hidden together with tv_imgs_line, depending on whether the current question has
     * images.
     */
    @BindView(R.id.rv_imgs_ques)
    RecyclerView rv_imgs_ques;
    /**
     * Adapter over listtype0 (answer grid); tapping one of its items sends the option back to the
     * pool.
     */
    private WordGroupTopAdapter wordGroupTopAdapter0;
    /**
     * Adapter over listtype1 (pool grid); tapping one of its items appends the option to the
     * answer.
     */
    private WordGroupTopAdapter wordGroupTopAdapter1;
    /**
     * Fixed-size list view over the split options; its items are copied one by one into listtype1,
     * because taps remove items from the pool and an Arrays.asList list cannot shrink.
     */
    List<String> list_yuans;
    /**
     * Options in the order the user tapped them; on submit they are compared index by index with
     * the options string.
     */
    private List<String> listtype0 = new ArrayList<>();
    /**
     * Filled in the correct order so it can be read during the reading phase, then shuffled in
     * place when answering starts.
     */
    private List<String> listtype1 = new ArrayList<>();
    @BindView(R.id.tv_imgs_line)
    TextView tv_imgs_line;
    private SingleImageAdapter singleImageAdapter;
    /**
     * Image entries split on commas from question_images; the same list backs singleImageAdapter,
     * so clearing, refilling and notifying it updates the grid.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * Answer time of the current question as read from the question; it is multiplied by 1000
     * before being handed to the countdown view, and both phases of a question use it.
     */
    private int time = 0;
    /**
     * Zero-based index of the current question; the header shows schedule + 1, so index 0 reads
     * "当前第 1题".
     */
    private int schedule = 0;
    /**
     * One result per question, created with is_right 0; a question that is never submitted
     * therefore counts as wrong in the summary.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * Taps on either option grid are ignored while this is 1, so the ordered options can be read
     * but not moved before answering starts.
     */
    private int bt_type = 1;//按钮的状态 1为开始答题 2为提交答案 3为答对后等待进入下一题
    /**
     * Null until a successful load. bt_type only leaves 1 once listtype1 is filled or a countdown
     * started by the load ends, so the submit branch and the countdown callbacks always find it
     * set.
     */
    private ProcessClearanceBean GetczfyBase = null;
    //当前的题目的id
    private String ids;

    //当前的分类的id 有大到小
    private String course_id = "";
    /**
     * These stay empty unless the intent's type selects them in initViews; sumbit sends them as
     * they are.
     */
    private String chapter_id = "";
    private String section_id = "";
    private String scene_id = "";


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_process_clearance;
    }

    /**
     * type selects how deep the category path goes: 1 reads only course_id, and each higher value
     * up to 4 also reads the next level down.
     */
    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#F6F5FA"));
        getToolbarTitle().setText("流程通关");
        setTranslucentImage();
        mToolbar.setNavigationIcon(R.mipmap.back_title);
        // Used only by updateViews to request the question set; if the extra is missing it is null
        // and is logged as "null".
        ids = getIntent().getStringExtra("ids");
//        当前的分类
        if (getIntent().getIntExtra("type", 0) == 1) {
            // getIntExtra falls back to 0, so a selected id that is missing is sent as "0", not
            // "". Example: type 2 with course_id 5 and chapter_id 7 gives "5", "7", "" and ""; a
            // type outside 1 to 4 leaves all four empty.
            course_id = getIntent().getIntExtra("course_id", 0) + "";
        } else if (getIntent().getIntExtra("type", 0) == 2) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";
        } else if (getIntent().getIntExtra("type", 0) == 3) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";
            section_id = getIntent().getIntExtra("section_id", 0) + "";
        } else if (getIntent().getIntExtra("type", 0) == 4) {
            course_id = getIntent().getIntExtra("course_id", 0) + "";
            chapter_id = getIntent().getIntExtra("chapter_id", 0) + "";
            section_id = getIntent().getIntExtra("section_id", 0) + "";
            scene_id = getIntent().getIntExtra("scene_id", 0) + "";
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (countPrgoress != null) {
            // The countdown is resumed only if a tick has been recorded and not cleared by a judged
            // answer. On the first resume, before any countdown has run, nothing is started here.
            if (countdownTimes > 0) {
                initviewProgress2(countdownTimes);
            }
        }
    }


    /**
     * Loads the question set and builds the first question's screen. onError does nothing, so
     * after a failed load the pool stays empty and the start button only shows the network toast.
     */
    @Override
    protected void updateViews() {
        Log.i("ids", ids + "");
        NetWorks.GetQistions(ids, new Observer<ProcessClearanceBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(final ProcessClearanceBean bean) {
                // Any other code leaves the screen empty; nothing is retried.
                if (bean.getCode() == 1) {

                    // Builds one result per question, in list order, before anything is shown, so
                    // answerlist.get(schedule) is valid for every index in the set.
                    for (int i = 0; i < bean.getData().getQuestion_list().size(); i++) {
                        AnswerBase base = new AnswerBase();
                        base.setQuestion_id(bean.getData().getQuestion_list().get(i).getId() + "");
                        base.setIs_right(0);
                        base.setQuestion_title(bean.getData().getQuestion_list().get(i).getTitle() + "");
                        base.setQuestion_answer(bean.getData().getQuestion_list().get(i).getAnswer());
                        answerlist.add(base);
                    }


                    GetczfyBase = bean;
                    // Example: with schedule 0 and 5 questions the header reads "当前第 1题 共5题".
                    tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + bean.getData().getQuestion_list().size() + "题");
                    tv_q_title.setText(bean.getData().getQuestion_list().get(schedule).getTitle());

                    // The options string holds the correct order; the pool is filled in that order
                    // so the reading phase shows the right sequence.
                    String[] ss = bean.getData().getQuestion_list().get(schedule).getOptions().split(",");
                    list_yuans = Arrays.asList(ss);
                    for (int i = 0; i < list_yuans.size(); i++) {
                        listtype1.add(list_yuans.get(i));
                    }
                    // The countdown starts right away, which begins the reading phase; when it
                    // ends, the listener switches to answering.
                    time = bean.getData().getQuestion_list().get(schedule).getAnswertime();
                    initviewProgress();

                    // The answer grid has 3 columns, and each option takes 1, 2 or 3 of them
                    // according to its length in characters: "abc" (3) takes 1, an 8-character
                    // option takes 2, and a 15-character one fills the row.
                    final GridLayoutManager layoutManager = new GridLayoutManager(ProcessClearanceActivity.this, 3);
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
//                            按文字长度决定占用的列数
                            int q = listtype0.get(position).length();
                            if (q < 6) {
                                return 1;
                            } else if (q >= 6 && q < 12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });

                    //有图片的话  显示图片
                    if (TextUtils.isEmpty(bean.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                        // With no images the image grid and its separator are hidden; imgs stays
                        // empty, so the adapter built below shows nothing.
                        rv_imgs_ques.setVisibility(View.GONE);
                        tv_imgs_line.setVisibility(View.GONE);
                    } else {
                        // Each comma-separated entry becomes one image in the grid, in the given
                        // order.
                        String[] ss3 = bean.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                        for (int i3 = 0; i3 < ss3.length; i3++) {
                            imgs.add(ss3[i3]);
                        }


                    }
                    // The adapter gets the imgs list itself, which is why later questions refill
                    // that same list and call notifyDataSetChanged instead of making a new
                    // adapter.
                    singleImageAdapter = new SingleImageAdapter(imgs);
                    rv_imgs_ques.setLayoutManager(new GridLayoutManager(ProcessClearanceActivity.this, 3));
                    rv_imgs_ques.setAdapter(singleImageAdapter);
                    singleImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            //图片查看
                            ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                            // The pager opens at the tapped position and uses the tapped view's
                            // size; with no data, nothing happens.
                            if (singleImageAdapter.getData() != null && singleImageAdapter.getData().size() > 0) {
                                ImagePagerUtilActivity.startImagePagerActivity(ProcessClearanceActivity.this, singleImageAdapter.getData(), position, size);
                            }

                        }
                    });
                    wordGroupTopAdapter0 = new WordGroupTopAdapter(ProcessClearanceActivity.this, listtype0, 0);
                    rvWordAnswer.setLayoutManager(layoutManager);
                    rvWordAnswer.setAdapter(wordGroupTopAdapter0);
                    // Tapping an option in the answer sends it back to the end of the pool, and
                    // the pool scrolls to its last item so the returned option is visible.
                    wordGroupTopAdapter0.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String data) {
//                            非操作状态禁止非法已选答案
                            if (bt_type == 1) {
                                return;
                            }
                            listtype1.add(data);
                            wordGroupTopAdapter0.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();

                            wordGroupTopAdapter1.notifyDataSetChanged();
                            rvWrodTopic.scrollToPosition(wordGroupTopAdapter1.getItemCount() - 1);
                        }
                    });

                    // Same span rule as the answer grid, but it measures items in listtype1
                    // because this grid shows the pool.
                    final GridLayoutManager layoutManager1 = new GridLayoutManager(ProcessClearanceActivity.this, 3);
                    layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
//                            按文字长度决定占用的列数
                            int q = listtype1.get(position).length();
                            Log.i("lenth", q + "");
                            if (q < 6) {
                                return 1;
                            } else if (q >= 6 && q < 12) {
                                return 2;
                            } else {
                                return 3;
                            }
                        }
                    });
                    wordGroupTopAdapter1 = new WordGroupTopAdapter(ProcessClearanceActivity.this, listtype1, 1);
                    rvWrodTopic.setLayoutManager(layoutManager1);
                    rvWrodTopic.setAdapter(wordGroupTopAdapter1);
                    // Tapping an option in the pool appends it to the answer, so the order of taps
                    // becomes the answer order. Example: pool [c,a,b], then tapping a and then b,
                    // gives answer [a,b] and pool [c].
                    wordGroupTopAdapter1.setOnItemPositionClickListen(new OnItemPositionClickListen() {
                        @Override
                        public void onClick(int position, String data) {
                            //                            非操作状态禁止非法已选答案
                            if (bt_type == 1) {
                                return;
                            }
                            listtype0.add(data);
                            wordGroupTopAdapter1.getList().remove(position);
                            wordGroupTopAdapter0.notifyDataSetChanged();
                            wordGroupTopAdapter1.notifyDataSetChanged();
                            rvWordAnswer.scrollToPosition(wordGroupTopAdapter0.getItemCount() - 1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the one action button; what it does depends on bt_type, and taps while bt_type is 3
     * do nothing.
     */
    @OnClick(R.id.ll_send)
    public void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send:
                if (bt_type == 1) {
                    // An empty pool means the question set never loaded, since a loaded question
                    // always fills it.
                    if (listtype1.size() > 0) {
                        bt_type = 2;
                        tv_bt_click.setText("提交答案");
                        // Starting early skips the rest of the reading time: the pool is shuffled
                        // and the countdown restarts with the question's full time for answering.
                        Collections.shuffle(listtype1);
                        wordGroupTopAdapter1.notifyDataSetChanged();
                        countPrgoress.setCountdown();
                        initviewProgress();
                    } else {
                        showCustomToast("获取题目失败，请检查网络");
                    }

                } else if (bt_type == 2) {
                    // The options are split again from the stored question, so the comparison
                    // always uses the correct order and not the shuffled pool.
                    String[] ss = GetczfyBase.getData().getQuestion_list().get(schedule).getOptions().split(",");

                    Log.e("wordGroupTopAdapter0", "getList:" + wordGroupTopAdapter0.getList().size());
                    Log.e("wordGroupTopAdapter0", "split:" + ss.length);
                    // Every option must be placed before the answer is judged; otherwise a toast
                    // is shown and the countdown keeps running.
                    if (wordGroupTopAdapter0.getList().size() == ss.length) {
                        int is_right = 1;
                        StringBuilder builder = new StringBuilder();
                        // The options string is kept in the correct order, so the answer is right
                        // only if every slot matches the option at the same index. For example,
                        // options "a,b,c" with answer [a,c,b] gives is_right=0 and user_answer "a,c,b".
                        for (int i = 0; i < wordGroupTopAdapter0.getList().size(); i++) {
                            if (builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(wordGroupTopAdapter0.getList().get(i));
                            if (!wordGroupTopAdapter0.getList().get(i).equals(ss[i])) {
                                is_right = 0;
                            }
                        }
                        // Recorded before any dialog or delayed advance, so sumbit below and
                        // ShowSucceed both see this question's result.
                        answerlist.get(schedule).setIs_right(is_right);
                        Log.i("user_anse", builder.toString());

                        answerlist.get(schedule).setUser_answer(builder.toString());
                        // Every branch below stops the countdown, so onResume must not restart it.
                        countdownTimes = 0;
                        // A wrong answer keeps schedule as it is; ShowNext lets the user move on
                        // or start the set again.
                        if (is_right == 0) {
                            countPrgoress.setCountdown();
                            ShowNext();
                        } else if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
                            countPrgoress.setCountdown();
                            ShowSucceed(true);

                        } else {
                            // Until the delayed advance loads the next question, the countdown is
                            // stopped and further taps on submit are ignored.
                            bt_type = 3;
                            countPrgoress.setCountdown();
                            Toast.makeText(this, "回答正确，两秒后进入下一题！", Toast.LENGTH_SHORT).show();
                            // The next question loads 2000 ms later, on the Handler of the thread
                            // that runs this click.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // A screen closed during the delay starts no next question.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    countPrgoress.setCountdown();
                                    Getnettext(false);
                                }
                            }, 2000);
                        }
                        // sumbit runs now, before the delayed advance increments schedule, so the
                        // posted list covers questions 0 to schedule inclusive; answering the
                        // third question sends 3 entries and answer_total "3".
                        sumbit(answer_id);
                    } else {
                        Toast.makeText(this, "请完成题目要求后再点击提交", Toast.LENGTH_SHORT).show();
                    }
                }
                break;


        }
    }


    /**
     * Loads another question into the shared lists and views. With isreset true it rebuilds
     * answerlist, sets answer_id back to "0" and reloads question 0; with false it increments
     * schedule and loads that question. Either way it ends in the reading phase (bt_type 1) with a
     * fresh countdown.
     */
    private void Getnettext(boolean isreset) {
        // In a set of more than one question, the last index always leads to the summary, whatever
        // isreset says; reset callers set schedule to 0 first so that they reach a reset branch.
        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
            if (GetczfyBase.getData().getQuestion_list().size() > 1) {
                ShowSucceed(true);
            } else {
                // Only a single-question set reaches this reset, when schedule 0 is also the last
                // index.
                if (isreset) {
                    countPrgoress.setCountdown();
                    // The results are rebuilt with is_right 0, and answer_id goes back to "0", so
                    // the next submission again sends "0" as its id.
                    answerlist.clear();
                    answer_id = "0";
                    for (int i = 0; i < GetczfyBase.getData().getQuestion_list().size(); i++) {
                        AnswerBase base = new AnswerBase();
                        base.setQuestion_id(GetczfyBase.getData().getQuestion_list().get(i).getId() + "");
                        base.setIs_right(0);
                        base.setQuestion_title(GetczfyBase.getData().getQuestion_list().get(i).getTitle() + "");
                        base.setQuestion_answer(GetczfyBase.getData().getQuestion_list().get(i).getAnswer());
                        answerlist.add(base);
                    }
                    schedule = 0;

                    // Both option lists are emptied before the question is loaded, so no option
                    // from the earlier attempt stays in either grid.
                    listtype1.clear();
                    wordGroupTopAdapter0.getList().clear();
                    wordGroupTopAdapter1.getList().clear();
                    time = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswertime();
                    tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                    tv_q_title.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                    String[] s2 = GetczfyBase.getData().getQuestion_list().get(schedule).getOptions().split(",");
                    list_yuans = Arrays.asList(s2);
                    for (int y4 = 0; y4 < list_yuans.size(); y4++) {
                        listtype1.add(list_yuans.get(y4));
                    }
                    //有图片的话  显示图片
                    if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                        rv_imgs_ques.setVisibility(View.GONE);
                        tv_imgs_line.setVisibility(View.GONE);
                    } else {
                        String[] ss3 = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                        // imgs is the adapter's own list, so it is cleared and refilled in place
                        // and then notified.
                        if (imgs.size() > 0) {
                            imgs.clear();
                        }
                        for (int i3 = 0; i3 < ss3.length; i3++) {
                            imgs.add(ss3[i3]);
                        }
                        singleImageAdapter.notifyDataSetChanged();
                        rv_imgs_ques.setVisibility(View.VISIBLE);
                        tv_imgs_line.setVisibility(View.VISIBLE);
                    }

                    wordGroupTopAdapter0.notifyDataSetChanged();
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    // Back to the reading phase: taps on options are ignored again until the start
                    // button or the countdown switches to answering.
                    bt_type = 1;
                    tv_bt_click.setText("开始答题");
                    initviewProgress();

                } else if (schedule < GetczfyBase.getData().getQuestion_list().size()) {
                    schedule++;

                    listtype1.clear();
                    wordGroupTopAdapter0.getList().clear();
                    wordGroupTopAdapter1.getList().clear();
                    time = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswertime();
                    tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                    tv_q_title.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                    String[] s2 = GetczfyBase.getData().getQuestion_list().get(schedule).getOptions().split(",");
                    list_yuans = Arrays.asList(s2);
                    for (int y4 = 0; y4 < list_yuans.size(); y4++) {
                        listtype1.add(list_yuans.get(y4));
                    }
                    //有图片的话  显示图片
                    if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                        rv_imgs_ques.setVisibility(View.GONE);
                        tv_imgs_line.setVisibility(View.GONE);
                    } else {
                        String[] ss3 = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                        if (imgs.size() > 0) {
                            imgs.clear();
                        }
                        for (int i3 = 0; i3 < ss3.length; i3++) {
                            imgs.add(ss3[i3]);
                        }
                        singleImageAdapter.notifyDataSetChanged();
                        rv_imgs_ques.setVisibility(View.VISIBLE);
                        tv_imgs_line.setVisibility(View.VISIBLE);
                    }

                    wordGroupTopAdapter0.notifyDataSetChanged();
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    bt_type = 1;
                    tv_bt_click.setText("开始答题");
                    initviewProgress();
                } else {
                    ShowSucceed(true);
                }
            }
        } else {
            // Reached when schedule is before the last index; with isreset it starts the set over
            // exactly as the single-question reset above does.
            if (isreset) {
                countPrgoress.setCountdown();
                answerlist.clear();
                answer_id = "0";
                for (int i = 0; i < GetczfyBase.getData().getQuestion_list().size(); i++) {
                    AnswerBase base = new AnswerBase();
                    base.setQuestion_id(GetczfyBase.getData().getQuestion_list().get(i).getId() + "");
                    base.setIs_right(0);
                    base.setQuestion_title(GetczfyBase.getData().getQuestion_list().get(i).getTitle() + "");
                    base.setQuestion_answer(GetczfyBase.getData().getQuestion_list().get(i).getAnswer());
                    answerlist.add(base);
                }
                schedule = 0;
                listtype1.clear();
                wordGroupTopAdapter0.getList().clear();
                wordGroupTopAdapter1.getList().clear();
                time = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswertime();
                tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                tv_q_title.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                String[] s2 = GetczfyBase.getData().getQuestion_list().get(schedule).getOptions().split(",");
                list_yuans = Arrays.asList(s2);
                for (int y4 = 0; y4 < list_yuans.size(); y4++) {
                    listtype1.add(list_yuans.get(y4));
                }
                //有图片的话  显示图片
                if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                    rv_imgs_ques.setVisibility(View.GONE);
                    tv_imgs_line.setVisibility(View.GONE);
                } else {
                    String[] ss3 = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                    if (imgs.size() > 0) {
                        imgs.clear();
                    }
                    for (int i3 = 0; i3 < ss3.length; i3++) {
                        imgs.add(ss3[i3]);
                    }
                    singleImageAdapter.notifyDataSetChanged();
                    rv_imgs_ques.setVisibility(View.VISIBLE);
                    tv_imgs_line.setVisibility(View.VISIBLE);
                }

                wordGroupTopAdapter0.notifyDataSetChanged();
                wordGroupTopAdapter1.notifyDataSetChanged();
                bt_type = 1;
                tv_bt_click.setText("开始答题");
                initviewProgress();
            } else if (schedule < GetczfyBase.getData().getQuestion_list().size()) {
                schedule++;

                listtype1.clear();
                wordGroupTopAdapter0.getList().clear();
                wordGroupTopAdapter1.getList().clear();
                time = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswertime();
                tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                tv_q_title.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                String[] s2 = GetczfyBase.getData().getQuestion_list().get(schedule).getOptions().split(",");
                list_yuans = Arrays.asList(s2);
                for (int y4 = 0; y4 < list_yuans.size(); y4++) {
                    listtype1.add(list_yuans.get(y4));
                }
                //有图片的话  显示图片
                if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                    rv_imgs_ques.setVisibility(View.GONE);
                    tv_imgs_line.setVisibility(View.GONE);
                } else {
                    String[] ss3 = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                    if (imgs.size() > 0) {
                        imgs.clear();
                    }
                    for (int i3 = 0; i3 < ss3.length; i3++) {
                        imgs.add(ss3[i3]);
                    }
                    singleImageAdapter.notifyDataSetChanged();
                    rv_imgs_ques.setVisibility(View.VISIBLE);
                    tv_imgs_line.setVisibility(View.VISIBLE);
                }

                wordGroupTopAdapter0.notifyDataSetChanged();
                wordGroupTopAdapter1.notifyDataSetChanged();
                bt_type = 1;
                tv_bt_click.setText("开始答题");
                initviewProgress();
            } else {
                ShowSucceed(true);
            }
        }
    }

    /**
     * Starts the countdown from time. When it finishes in the reading phase it switches to
     * answering, shuffles the pool and calls itself again, so one question with time 30 passes 30
     * * 1000 to the view twice, once per phase. Each tick saves the reported value in
     * countdownTimes so onResume can continue.
     */
    private void initviewProgress() {
        countPrgoress.setCountdownTime(time * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();
                } else {
                    // Running out of time while answering shows ShowNext with nothing submitted,
                    // so this question's is_right stays 0.
                    ShowNext();
                    countPrgoress.setStop();
                }
            }

            @Override
            public void countdownTick(long countdownTimes) {
                // The field is written on every tick; MyOnClick sets it back to 0 once an answer
                // is judged.
                ProcessClearanceActivity.this.countdownTimes = countdownTimes;
            }
        });
    }

    /**
     * Last value reported by the countdown tick, 0 once the countdown has finished or the answer
     * was judged. onResume uses it to continue the countdown.
     */
    private long countdownTimes;
    /**
     * Same listener logic as initviewProgress, but it starts from the saved tick value times 1000
     * instead of the full time. If it ends in the reading phase, the answering countdown started
     * next uses the full time again.
     */
    private void initviewProgress2(long countdownTimes1) {
        countPrgoress.setCountdownTime(countdownTimes1 * 1000);
        countPrgoress.startCountDownTime(new CountDownProgress.OnCountdownFinishListener() {
            @Override
            public void countdownFinished() {
                if (bt_type == 1) {
                    bt_type = 2;
                    tv_bt_click.setText("提交答案");
                    Collections.shuffle(listtype1);
                    wordGroupTopAdapter1.notifyDataSetChanged();
                    initviewProgress();
                } else {
                    ShowNext();
                    countPrgoress.setStop();
                }
            }

            @Override
            public void countdownTick(long countdownTimes) {
                ProcessClearanceActivity.this.countdownTimes = countdownTimes;
            }
        });
    }

    /**
     * The countdown view's setCountdown runs whenever the screen pauses; onResume starts it again
     * from countdownTimes when that value is above 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        countPrgoress.setCountdown();
    }

    /**
     * End-of-set dialog; it cannot be dismissed by back or by an outside tap, so the user must
     * either start again or close the screen.
     */
    private void ShowSucceed(boolean b) {
        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)//设置方向
                .setScreenWidthP(1.0f)//设置宽度
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, final View view, int layoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        final TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        final TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        ImageView iv_left = view.findViewById(R.id.iv_left);
                        iv_left.setImageResource(R.mipmap.icon_st_gou);
                        tv_title.setTextColor(Color.parseColor("#1476FE"));
                        // Counts over the whole answerlist, so missed and timed-out questions
                        // count as wrong. Example: in 4 questions, right on 1, 2 and 4 and wrong
                        // on 3, the text reads 答对3题，答错1题.
                        int q_right = 0;
                        int q_error = 0;
                        for (int i = 0; i < answerlist.size(); i++) {
                            if (answerlist.get(i).getIs_right() == 0) {
                                q_error = q_error + 1;
                            } else {
                                q_right = q_right + 1;
                            }
                        }
                        String s = "您本次训练共答对" + "<font color='#1476FE'>" + q_right + "</font>" + "题，答错" + "<font color='#FF4E54'>" + q_error + "</font>" + "题";
                        tv_text.setText(Html.fromHtml(s));
                        tv_title.setText(" 恭喜您~闯关完成啦");
                        tv_return_home.setText("再做一次");
                        tv_tye.setText("完成训练");
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The check passes because the text was just set to "再做一次".
                                if (!tv_return_home.getText().toString().equals("返回首页")) {
                                    dialog.dismiss();
                                    // schedule is set to 0 first so Getnettext(true) takes a reset
                                    // branch and not the summary branch.
                                    schedule = 0;
                                    Getnettext(true);
                                }
                            }
                        });
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With the text set to "完成训练" above, this button closes the dialog
                                // and then the activity.
                                if (tv_tye.getText().toString().equals("完成训练")) {
                                    //返回首页
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    dialog.dismiss();
                                    Getnettext(true);
                                }

                            }
                        });
                    }
                }).show();
    }

    /**
     * Shown after a wrong submission and when the answering countdown runs out; it shows the
     * correct answer in a form chosen by the question's answer_type.
     */
    public void ShowNext() {

        new SYDialog.Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)//设置方向
                .setScreenWidthP(1.0f)//设置宽度
                .setDialogView(R.layout.dialog_test_layout)
                .setAnimStyle(R.style.PracticeModeAnimation)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        TextView tv_return_home = view.findViewById(R.id.tv_return_home);
                        TextView tv_tye = view.findViewById(R.id.tv_tye);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        tv_title.setText(" 回答错误");
                        tv_title.setTextColor(Color.parseColor("#FF6066"));
                        if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 1) {
                            // The options string already holds the correct order, so it is shown
                            // as it is, e.g. "a,b,c".
                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQuestion_list().get(schedule).getOptions());
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 2) {
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'><u>查看参考图片</u></font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The answer field is split on commas into an image list,
                                    // opened at the first image with a fixed 200 by 200 size.
                                    String[] ss = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer().split(",");
                                    ArrayList<String> list0 = new ArrayList<>(Arrays.asList(ss));
                                    ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(200, 200);
                                    ImagePagerUtilActivity.startImagePagerActivity(ProcessClearanceActivity.this, list0, 0, size);
                                }
                            });
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 3) {
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'><u>查看参视频</u></font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For this answer_type the answer field is passed to the video
                                    // screen as it is.
                                    WebActivityVideo.actionStart(ProcessClearanceActivity.this, GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer());
                                }
                            });
                        }
                        tv_return_home.setText("再做一次");
                        tv_return_home.setVisibility(View.VISIBLE);
                        tv_tye.setText("下一题");

                        // Starts the whole set again from the first question, clearing every
                        // result.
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
                                // On the last question "下一题" leads to the summary; otherwise the
                                // next question loads in its reading phase.
                                if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
                                    countPrgoress.setCountdown();
                                    ShowSucceed(true);
                                } else {
                                    countPrgoress.setCountdown();
                                    Getnettext(false);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }).show();

    }

    /**
     * Id returned by the last successful submission; it starts as "0" and each later submission
     * sends the id returned by the one before it.
     */
    private String answer_id = "0";

    /**
     * Posts the category ids, the shown question title and the results of questions 0 to schedule
     * as JSON. Only the last question adds all_right. On success the returned id replaces
     * answer_id; on failure the error message is shown as a toast.
     */
    public void sumbit(String q_id) {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("chapter_id", chapter_id + "");
        map.put("section_id", section_id + "");
        map.put("scene_id", scene_id + "");
        map.put("typedata", 2 + "");
        map.put("title", tv_q_title.getText().toString().trim() + "");
        List<AnswerBase> list = new ArrayList<>();
        // schedule is still the index of the question just answered, so this copies schedule + 1
        // entries.
        for (int i = 0; i < schedule + 1; i++) {
            list.add(answerlist.get(i));
        }
        Log.i("user_anse", JSON.toJSONString(list));
        map.put("question_item", JSON.toJSONString(list));
        Log.i("user_anse", JSON.toJSONString(list));
        map.put("id", q_id);
        map.put("answer_total", (schedule + 1) + "");
        map.put("queston_total", GetczfyBase.getData().getQuestion_list().size() + "");
//        是否做完
        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
            int all_right = 1;
            // 1 only if every result is nonzero; for 3 questions that were right, wrong, right it
            // stays 0.
            for (int i = 0; i < answerlist.size(); i++) {
                if (answerlist.get(i).getIs_right() == 0) {
                    all_right = 0;
                }
            }
//            是否全部答对
            map.put("all_right", all_right + "");
        }
        NetWorks.SumbitAnswer(map, new Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                // Only code 1 updates answer_id; any other reply keeps the previous id for the
                // next submission.
                if (sumbitBean.getCode() == 1) {
                    answer_id = sumbitBean.getData().getId();
                }
            }
        });
    }
}
