/*
 * Runs a step-by-step practice screen where the user answers each question fetched by `ids` by
 * attaching photos or videos. The attached files are uploaded, their returned URLs are stored as
 * the current answer, and the answers so far are submitted. A bottom dialog then shows the
 * reference answer and offers "retry" or "next/finish". `initViews` reads the level ids and wires
 * the media grid, and `updateViews` loads the question set into `GetczfyBase` and `answerlist`.
 * After that, `schedule` is the single cursor that `uploadPic`, `sumbit`, `ShowNext` and
 * `Getnettext` all index by, and `answer_id` carries the server's record id from one submit to the
 * next.
 */
package com.cyronex.rubaobao.ui.study;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.adapter.GridImageAdapter;
import com.cyronex.rubaobao.adapter.SingleImageAdapter;
import com.cyronex.rubaobao.entiy.AnswerBase;
import com.cyronex.rubaobao.entiy.FileBean;
import com.cyronex.rubaobao.entiy.ProcessClearanceBean;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.entiy.UploadBean;
import com.cyronex.rubaobao.entiy.UploadPicsBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.WebActivityVideo;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.MyLog;
import com.cyronex.rubaobao.utils.PhotoSelectUtils;
import com.cyronex.rubaobao.views.FullyGridLayoutManager;
import com.cyronex.rubaobao.views.MyScrollView;
import com.cyronex.rubaobao.views.PopReleaseMeetUtils;
import com.cyronex.rubaobao.views.VIvoWebview2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.ninetripods.sydialoglib.IDialog;
import com.ninetripods.sydialoglib.SYDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observer;

/**
 * 工具精炼页面
 */
public class ToolTrainActivity extends BaseActivity {
    /**
     * Bottom popup offering camera or gallery; created once in initViews, while its option
     * listeners are re-attached every time the add cell is tapped.
     */
    private PopReleaseMeetUtils popReleaseMeetUtils;

    /**
     * Holds only the most recent picker result; onActivityResult replaces this reference wholesale
     * before copying its items into selectList3.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * Media attached to the current question; this list instance is given to the grid adapter and
     * to photoSelectUtils, and a submit is refused while it is empty.
     */
    private List<LocalMedia> selectList3 = new ArrayList<>();
    private GridImageAdapter mAdapter;
    /**
     * Cap for the grid; the pickers receive the remaining room, e.g. 99 minus 3 already attached
     * gives 96.
     */
    private int maxSelectNum = 99;
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);
    private ArrayList<UploadBean> upload_list = new ArrayList<>();
    /**
     * Loaded question set; stays null until a response with code 1 arrives, and MyOnClick checks
     * it before anything that dereferences it can run.
     */
    private ProcessClearanceBean GetczfyBase = null;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rv_imgs_ques)
    RecyclerView rv_imgs_ques;
    @BindView(R.id.wv_ss)
    VIvoWebview2 wv_ss;
    @BindView(R.id.sv_s)
    MyScrollView sv_s;
    /**
     * URLs of the current question's reference images, split from a comma string; the same
     * instance backs singleImageAdapter, so it is cleared and refilled in place, never replaced.
     */
    private List<String> imgs = new ArrayList<>();
    /**
     * One entry per question in server order, so index i here matches index i of the question
     * list; user_answer is filled at index schedule after an upload.
     */
    private List<AnswerBase> answerlist = new ArrayList<>();
    /**
     * Zero-based index of the question on screen; the counter text shows schedule + 1.
     */
    private int schedule = 0;
    private SingleImageAdapter singleImageAdapter;
    /**
     * These level ids stay empty strings unless the launch type includes that level, and are sent
     * as-is in every submit.
     */
    private String course_id = "";
    private String chapter_id = "";
    private String section_id = "";
    private String scene_id = "";
    /**
     * "0" before the first submit of a round; each successful submit replaces it with the id the
     * server returns, and a retry resets it to "0".
     */
    private String answer_id = "0";
    private String ids;
    private String commitImg = "";
    @BindView(R.id.tv_imgs_line)
    TextView tv_imgs_line;
    private boolean isUpload = false;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tool;
    }

    @Override
    protected void initViews() {
        setTranslucentImage();
        getToolbarTitle().setText("工具精炼");
        mToolbar.setNavigationIcon(R.mipmap.back_title);
        // Passed unchanged to GetQistions in updateViews; a missing extra yields null here.
        ids = getIntent().getStringExtra("ids");
        // Type picks how many levels are read: 1 course, 2 adds chapter, 3 adds section, 4 adds
        // scene. E.g. type 3 with course 5, chapter 2, section 7 gives "5", "2", "7" and scene "".
        // A missing int extra becomes "0", and any other type leaves all four empty.
        if (getIntent().getIntExtra("type", 0) == 1) {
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
        popReleaseMeetUtils = new PopReleaseMeetUtils(this);
        // The add cell of the grid opens the popup; camera and gallery each dismiss it before
        // starting their permission check.
        mAdapter = new GridImageAdapter(this, R.layout.gv_filter_image, 0, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                //弹出选择
                popReleaseMeetUtils.showBottom();
                popReleaseMeetUtils.getTvTakeCamera().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popReleaseMeetUtils.dismiss();
                        openCamera();
                    }
                });
                popReleaseMeetUtils.getTvOpenImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popReleaseMeetUtils.dismiss();
                        openImage();
                    }
                });
                popReleaseMeetUtils.getTvSelectImg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        });
        // Three columns with 8 dp gaps, matching the span count given to the decoration.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        int spacingInPixels = ScreenUtils.dip2px(this, 8);
        rvImg.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        // Hands over the selectList3 instance itself, which is why later changes to that list only
        // need notifyDataSetChanged.
        mAdapter.setList(selectList3);
        mAdapter.setSelectMax(maxSelectNum);
        rvImg.setAdapter(mAdapter);
        // Only video and audio items get a preview; image items match no case and the tap does
        // nothing.
        mAdapter.setOnItemClickListener((position, v) -> {
            if (selectList3.size() > 0) {
                LocalMedia media = selectList3.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 视频
                        PictureSelector.create(ToolTrainActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 音频
                        PictureSelector.create(ToolTrainActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        });
        // Removes the entry at the tapped position from the adapter's list and redraws the whole
        // grid.
        mAdapter.setDeleteItemListener(new GridImageAdapter.onDeletePicListener() {
            @Override
            public void onDeletePicClick(int position) {
                Log.i("img", position + "");
                mAdapter.getList().remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Web view setup runs last, after the grid is ready.
        initWebSettings();
    }

    @Override
    protected void updateViews() {
        Log.i("ids", ids + "");
        // Questions arrive through onNext; only code 1 fills answerlist, stores GetczfyBase and
        // shows the question at schedule.
        NetWorks.GetQistions(ids, new Observer<ProcessClearanceBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure GetczfyBase stays null, so the submit button keeps showing the
                // load-failure toast.
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(ProcessClearanceBean processClearanceBean) {
                if (processClearanceBean.getCode() == 1) {
                    // Every answer starts with is_right set to 1 and carries the question's id,
                    // title and reference answer for the submit payload.
                    for (int i = 0; i < processClearanceBean.getData().getQuestion_list().size(); i++) {
                        AnswerBase answerBase = new AnswerBase();
                        answerBase.setQuestion_id(processClearanceBean.getData().getQuestion_list().get(i).getId() + "");
                        answerBase.setIs_right(1);
                        answerBase.setQuestion_title(processClearanceBean.getData().getQuestion_list().get(i).getTitle() + "");
                        answerBase.setQuestion_answer(processClearanceBean.getData().getQuestion_list().get(i).getAnswer());
                        answerlist.add(answerBase);
                    }
                    GetczfyBase = processClearanceBean;
                    // E.g. schedule 0 with 5 questions shows "当前第 1题 共5题".
                    tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + processClearanceBean.getData().getQuestion_list().size() + "题");
                    tv_top.setText(processClearanceBean.getData().getQuestion_list().get(schedule).getTitle());
                    // An empty image string hides the grid and its divider; otherwise the string
                    // is split on commas, so "a.png,b.png" adds two entries.
                    if (TextUtils.isEmpty(processClearanceBean.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                        rv_imgs_ques.setVisibility(View.GONE);
                        tv_imgs_line.setVisibility(View.GONE);
                    } else {
                        String[] ss = processClearanceBean.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                        for (int i = 0; i < ss.length; i++) {
                            imgs.add(ss[i]);
                        }
                    }
                    // The adapter is created even when imgs is empty, because Getnettext later
                    // refills imgs and calls notifyDataSetChanged on this adapter.
                    singleImageAdapter = new SingleImageAdapter(imgs);
                    rv_imgs_ques.setLayoutManager(new GridLayoutManager(ToolTrainActivity.this, 3));
                    rv_imgs_ques.setAdapter(singleImageAdapter);
                    singleImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                            // The tapped cell's size is passed to the pager along with the full
                            // list and start position.
                            ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(view.getWidth(), view.getHeight());
                            if (singleImageAdapter.getData() != null && singleImageAdapter.getData().size() > 0) {
                                ImagePagerUtilActivity.startImagePagerActivity(ToolTrainActivity.this, singleImageAdapter.getData(), position, size);
                            }
                        }
                    });
                    // Also catches a non-empty string that splits into nothing: ",".split(",")
                    // yields zero elements, so the grid is hidden.
                    if (imgs.size() == 0) {
                        rv_imgs_ques.setVisibility(View.GONE);
                        tv_imgs_line.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Parses the HTML and forces every img to width 100% and height auto; the returned text is the
     * whole serialized document, including the html, head and body wrappers Jsoup adds.
     */
    private String getNewContent2(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    /**
     * Same as getNewContent2, but only img elements with a non-empty class attribute are resized;
     * the rest keep their own sizes.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            if (element.className() != null && element.className().length() > 0) {
                element.attr("width", "100%").attr("height", "auto");
            }
        }
        return doc.toString();
    }

    /**
     * Wraps a body fragment in a page whose viewport is the device width with zoom locked, and
     * whose CSS caps images at the container width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Wraps a body fragment with CSS that caps images at full width, keeps them at least 10px
     * tall, removes paragraph top and bottom margins, and gives the body no margin or padding.
     */
    private String getHtmlData2(String bodyHTML) {
        String head = "<html>" +
                "<header>" +
                "<style> " +
                "img{" +
                "max-width:100%;" +
                "width:auto !important;" +
                "height:auto !important;" +
                "min-height:10px;" +
                "} " +
                "p{" +
                "margin-top:0 !important;" +
                "margin-bottom:0 !important;" +
                "}" +
                "</style>" +
                "</header>";
        return head + "<body style='margin:0;padding:0'>" + bodyHTML + "</body></html>";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers fall through, so the grid keeps its current items.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList1.clear();
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    MyLog.d("yang", "selectList1==" + selectList1.size());
                    // The result replaces, rather than appends to, the attached media, so the grid
                    // shows exactly what the picker returned.
                    if (selectList3.size() > 0) {
                        selectList3.clear();
                    }
                    selectList3.addAll(selectList1);
                    // Needed because the adapter holds selectList3 itself, not a copy.
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * On Android M and later, camera, storage and audio permissions are requested at runtime.
     * RxPermissions emits one Boolean that is true only when all of them are granted, and only
     * then does the camera open. Older versions grant permissions at install, so the camera opens
     * directly.
     */
    private void openCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                photoSelectUtils.showCameraAction2(selectList3, maxSelectNum - mAdapter.getList().size());
                            } else {
                                // Oups permission denied
                                showCustomToast("权限拒绝");
                            }
                        }
                    });
        } else {
            photoSelectUtils.showCameraAction2(selectList3, maxSelectNum - mAdapter.getList().size());
        }

    }

    /**
     * Same flow as openCamera for the gallery, without the audio permission; the picker is also
     * given the remaining room below maxSelectNum.
     */
    private void openImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                photoSelectUtils.pickImageAction3(selectList3, maxSelectNum - mAdapter.getList().size());
                            } else {
                                // Oups permission denied
                                showCustomToast("权限拒绝");
                            }
                        }
                    });
        } else {
            photoSelectUtils.pickImageAction3(selectList3, maxSelectNum - mAdapter.getList().size());
        }
    }

    @OnClick({R.id.tv_bt_click})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bt_click:
                // A submit needs the loaded questions and at least one picture; without them the user
                // only sees a toast.
                if (GetczfyBase == null) {
                    showCustomToast("获取题目失败，请检查网络");
                } else if (selectList3.size() > 0) {
                    uploadPic();
                } else {
                    showCustomToast("请上传图片");
                }
                break;
        }
    }

    /**
     * Builds one FileBean per attached item with its local path and sends the list as a JSON
     * string under "fileList". On a successful upload, the returned URLs become the current answer
     * and sumbit runs.
     */
    public void uploadPic() {
        Map<String, String> map = new HashMap<>();
        List<FileBean> filesList = new ArrayList<>();
        for (int i = 0; i < selectList3.size(); i++) {
            FileBean fileBean = new FileBean();
            // On Android Q and later the Q-specific path from LocalMedia is used; older versions
            // use the plain path.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                Log.i("loadType", "11111112");
                fileBean.setFileUrl(selectList3.get(i).getAndroidQToPath());
            } else {
                Log.i("loadType", "222223");
                fileBean.setFileUrl(selectList3.get(i).getPath());
            }
            filesList.add(fileBean);
        }
        // E.g. two attached pictures give a JSON array of two objects, each with its file URL.
        map.put("fileList", JSON.toJSONString(filesList));
        Log.i("file", JSON.toJSONString(filesList));
        NetWorks.UploadPicAll(map, new Observer<UploadPicsBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadPicsBean uploadPicsBean) {
                // Only a code of 1 moves on to the submit. Any other code, and any network error,
                // arrives in onError, which leaves the screen unchanged and shows its message.
                if (uploadPicsBean.getCode() == 1) {
                    // Joins the returned full URLs with commas and no leading comma: "u1" then
                    // "u2" gives "u1,u2"; an empty data list gives "".
                    StringBuilder zImageUrl = new StringBuilder();
                    for (int i = 0; i < uploadPicsBean.getData().size(); i++) {
                        if (zImageUrl.length() > 0) {
                            zImageUrl.append(",").append(uploadPicsBean.getData().get(i).getFullurl());
                        } else {
                            zImageUrl.append(uploadPicsBean.getData().get(i).getFullurl());
                        }
                    }
                    // The answer is stored against the current question only; earlier entries keep
                    // their earlier uploads.
                    answerlist.get(schedule).setUser_answer(zImageUrl.toString());
                    // The stored record id is sent along, so the server receives "0" on the first
                    // question of a round and the previous id afterwards.
                    sumbit(answer_id);
                }
            }
        });
    }

    /**
     * Sends the level ids, the current title and every answer from index 0 through schedule, so
     * each submit repeats all earlier answers of the round; schedule 2 sends three entries.
     */
    public void sumbit(String l_id) {
        Map<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("chapter_id", chapter_id + "");
        map.put("section_id", section_id + "");
        map.put("scene_id", scene_id + "");
        // Fixed value "1" for every submit from this screen.
        map.put("typedata", "1");
        map.put("title", tv_top.getText().toString().trim() + "");
        List<AnswerBase> list = new ArrayList<>();
        for (int i = 0; i < schedule + 1; i++) {
            list.add(answerlist.get(i));
        }
        Log.i("user_anse", JSON.toJSONString(list));
        map.put("question_item", JSON.toJSONString(list));
        Log.i("user_anse", JSON.toJSONString(list));
        map.put("id", l_id);
        // Count of answers in question_item; it always equals the list size built above.
        map.put("answer_total", schedule + 1 + "");//提交题目的总数
        map.put("queston_total", GetczfyBase.getData().getQuestion_list().size() + "");//题目总数
        // Only the last question adds all_right; with 5 questions that is schedule 4.
        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
            //表示最后一道题
            map.put("all_right", "1");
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
                // Code 1 stores the new record id before the dialog opens, so the next submit
                // reuses it; other codes leave the screen as it is.
                if (sumbitBean.getCode() == 1) {
                    answer_id = sumbitBean.getData().getId();

                    ShowNext();
                }
            }
        });
    }

    /**
     * Bottom dialog that cannot be dismissed by back or an outside tap, so the user must pick
     * retry or next/finish.
     */
    public void ShowNext() {
        new SYDialog
                .Builder(this)
                .setCancelableOutSide(false)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)//可放在对话框所有方向上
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
                        ImageView iv_left = view.findViewById(R.id.iv_left);
                        tv_title.setText(" 恭喜您~提交成功啦");
                        iv_left.setImageResource(R.mipmap.icon_st_gou);//对号
                        tv_title.setTextColor(Color.parseColor("#1476FE"));//蓝色
                        // The reference answer is shown by answer_type: 1 as plain text, 2 as a
                        // link opening the comma-separated image URLs, 3 as a link opening the
                        // video page; other types keep the layout's default text.
                        if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 1) {
                            tv_text.setText("正确答案：" + GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer());
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 2) {
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'><u>查看参考图片</u></font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String[] ss = GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer().split(",");
                                    ArrayList<String> imgs = new ArrayList(Arrays.asList(ss));
                                    // A fixed 200×200 size is used because the pager is not opened
                                    // from a grid cell.
                                    ImagePagerUtilActivity.ImageSize size = new ImagePagerUtilActivity.ImageSize(200, 200);
                                    ImagePagerUtilActivity.startImagePagerActivity(ToolTrainActivity.this, imgs, 0, size);
                                }
                            });
                        } else if (GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer_type() == 3) {
                            tv_text.setText(Html.fromHtml("正确答案：" + "<font color='#1476FE'><u>查看参视频</u></font>"));
                            tv_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WebActivityVideo.actionStart(ToolTrainActivity.this, GetczfyBase.getData().getQuestion_list().get(schedule).getAnswer());
                                }
                            });
                        }
                        // "Retry" restarts the round from question one using the cached questions,
                        // without reloading them.
                        tv_return_home.setText("再做一次");
                        tv_return_home.setVisibility(View.VISIBLE);
                        // On the last question the forward button finishes the screen instead of
                        // moving on.
                        if (schedule == GetczfyBase.getData().getQuestion_list().size() - 1) {
                            tv_tye.setText("完成训练");
                        } else {
                            tv_tye.setText("下一题");
                        }
                        // Retry dismisses the dialog and rebuilds the round through
                        // Getnettext(true).
                        tv_return_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                schedule = 0;
                                Getnettext(true);
                            }
                        });
                        // On the last question this closes the activity; otherwise it advances to
                        // the next question.
                        tv_tye.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * With isreset true, rebuilds answerlist from the cached GetczfyBase, resets answer_id to "0"
     * and schedule to 0, and shows the first question. With false, moves schedule forward by one
     * and shows that question. Both paths clear the attached media.
     */
    private void Getnettext(boolean isreset) {
        if (isreset) {
            answerlist.clear();
            answer_id = "0";
            for (int i = 0; i < GetczfyBase.getData().getQuestion_list().size(); i++) {
                AnswerBase answerBase = new AnswerBase();
                answerBase.setQuestion_id(GetczfyBase.getData().getQuestion_list().get(i).getId() + "");
                answerBase.setIs_right(1);
                answerBase.setQuestion_title(GetczfyBase.getData().getQuestion_list().get(i).getTitle() + "");
                answerBase.setQuestion_answer(GetczfyBase.getData().getQuestion_list().get(i).getAnswer());
                answerlist.add(answerBase);
            }
            schedule = 0;
            tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
            tv_top.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
            if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                rv_imgs_ques.setVisibility(View.GONE);
                tv_imgs_line.setVisibility(View.GONE);
            } else {
                String[] ss = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                // Clearing and refilling in place keeps the list instance that singleImageAdapter
                // holds.
                if (imgs.size() > 0) {
                    imgs.clear();
                }
                for (int i = 0; i < ss.length; i++) {
                    imgs.add(ss[i]);
                }
                singleImageAdapter.notifyDataSetChanged();
                // Shown again because an earlier question may have hidden the grid.
                rv_imgs_ques.setVisibility(View.VISIBLE);
                tv_imgs_line.setVisibility(View.VISIBLE);
            }

            // The next answer starts with no attached media.
            selectList3.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            // Advances only while schedule is below the question count.
            if (schedule < GetczfyBase.getData().getQuestion_list().size()) {
                schedule = schedule + 1;
                tv_title2.setText("当前第 " + (schedule + 1) + "题 共" + GetczfyBase.getData().getQuestion_list().size() + "题");
                tv_top.setText(GetczfyBase.getData().getQuestion_list().get(schedule).getTitle());
                if (TextUtils.isEmpty(GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images())) {
                    rv_imgs_ques.setVisibility(View.GONE);
                    tv_imgs_line.setVisibility(View.GONE);
                } else {
                    String[] ss = GetczfyBase.getData().getQuestion_list().get(schedule).getQuestion_images().split(",");
                    if (imgs.size() > 0) {
                        imgs.clear();
                    }
                    for (int i = 0; i < ss.length; i++) {
                        imgs.add(ss[i]);
                    }
                    singleImageAdapter.notifyDataSetChanged();
                    rv_imgs_ques.setVisibility(View.VISIBLE);
                    tv_imgs_line.setVisibility(View.VISIBLE);
                }
                selectList3.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initWebSettings() {
        // Each touch asks the parent scroll view not to intercept, so the web view keeps its own
        // scroll gestures; returning false still lets the WebView handle the event.
        wv_ss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        wv_ss.setOnScrollChangeListener(new VIvoWebview2.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Repeats the no-intercept request while the page scrolls.
                wv_ss.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }
        });
        WebSettings webSettings = wv_ss.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps pages loaded over https from loading http resources. The setting exists only
            // from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //根据webview大小匹配html页面的大小变化
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Fixes text scaling at 100%, whatever the system font size.
        webSettings.setTextZoom(100);
        webSettings.setLoadsImagesAutomatically(true);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持通过JS打开新窗口
        //设置缓存
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(false);
        // A later setAppCacheEnabled(false) call overrides this, since the last call wins.
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getApplication().getCacheDir().getAbsolutePath();
        //设置应用缓存路径
        webSettings.setAppCachePath(appCachePath);
        //开启数据库缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);


        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        //缩放操作
        webSettings.setDisplayZoomControls(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放，默认为true
        webSettings.setSupportZoom(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        // Replaces the whole user agent string instead of appending to the default.
        webSettings.setUserAgentString("User-Agent:Android");     //设置用户代理，一般不用
        setZoomControlGoneX(wv_ss.getSettings(), new Object[]{false});
        // A fixed HTML fragment of links and images is loaded into the web view.
        String s = "<div>\n" +
                "<a style=\"font-size: 3s0px\" href=\"https://www.blog.example/\"> 示例链接</a> \n" +
                "</div>\n" +
                "<img src=\"http://media.example/uploads/20210518/3700bb4623d5059c5ec6579bb4efe89d.png\">\n" +
                "<div>\n" +
                "<a style=\"font-size: 3s0px\" href=\"https://www.blog.example/\"> 示例链接</a> \n" +
                "</div>\n" +
                "<img src=\"http://media.example/uploads/20210518/3700bb4623d5059c5ec6579bb4efe89d.png\">\n" +
                "<div>\n" +
                "<a style=\"font-size: 3s0px\" href=\"https://www.blog.example/\"> 示例链接</a> \n" +
                "</div>\n" +
                "<img src=\"http://media.example/uploads/20210518/3700bb4623d5059c5ec6579bb4efe89d.png\">\n";
        // The null base URL means relative links in the fragment have no base to resolve against.
        wv_ss.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
    }

    // 通过反射调用 setDisplayZoomControls(false) 隐藏缩放控件
    public void setZoomControlGoneX(WebSettings settings, Object[] os) {
        try {
            // Finds setDisplayZoomControls among the public methods of the runtime class of
            // settings and invokes it with false, whatever values os holds.
            Class<?> classType = settings.getClass();

            Class<?>[] paramTypes = new Class<?>[os.length];
            for (int i = 0; i < os.length; i++) {
                // A null element in os throws here, and the outer catch only prints it.
                paramTypes[i] = os[i].getClass();
            }

            Method[] methods = classType.getMethods();
            for (int i = 0; i < methods.length; i++) {
                // Only the first method with this name is invoked, and the search stops there
                // whether or not the call succeeds.
                if (methods[i].getName().equals("setDisplayZoomControls")) {
                    try {
                        // Any failure of the call is printed and the method returns without
                        // retrying.
                        methods[i].invoke(settings, false);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
