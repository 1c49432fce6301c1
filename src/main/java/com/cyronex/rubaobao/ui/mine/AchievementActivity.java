/*
 * Screen for entering personal performance figures: last year's figure, a derived target shown
 * with an "FYC" suffix, and the current figure, plus an optional evidence image. Intent extras
 * fill the fields in initViews, and typing in ed_last recomputes the target. The upload button
 * validates the input and then either submits at once through putProf, or first uploads the picked
 * image through UpLoadPic, whose callback stores the file URL and calls putProf. The state shared
 * across these steps is selectList (filled by onActivityResult), fileUrlUpload (filled by the
 * upload) and user_id. On a successful submission the screen posts an event and closes.
 */
package com.cyronex.rubaobao.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.MineRe;
import com.cyronex.rubaobao.entiy.UploadFileBean;
import com.cyronex.rubaobao.entiy.UploadInfoBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.PhotoSelectUtils;
import com.cyronex.rubaobao.utils.imageload.ImageLoaderV4;
import com.cyronex.rubaobao.views.dialogview.BottomListDialog;
import com.cyronex.rubaobao.views.dialogview.OnClickPositionListener;
import com.lihang.ShadowLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class AchievementActivity extends BaseActivity {

    /**
     * selectList holds the media returned from the picker; onActivityResult replaces it wholesale.
     * Under type 0, a non-empty list makes the upload button send its first item before
     * submitting.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(this);
    private List<LocalMedia> selectList = new ArrayList<>();
    @BindView(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @BindView(R.id.sl_img)
    ShadowLayout sl_img;
    @BindView(R.id.tv_yuq)
    TextView tv_yuq;
    @BindView(R.id.ed_last)
    EditText ed_last;
    @BindView(R.id.ed_now)
    EditText ed_now;
    /**
     * Read from the "type" extra, defaulting to 0. initViews treats 1 specially, while
     * onViewClicked treats 0 specially, so any other value takes the non-null-checked setup and
     * never uploads an image.
     */
    private int type;
    /**
     * Stays empty until an upload returns code 1. putProf adds evidence_img only when this is
     * non-empty.
     */
    private String fileUrlUpload = "";
    /**
     * Stays null under type 1 when the extra holds the text "null", and is then sent to putProf as
     * null.
     */
    private String user_id;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_achievement;
    }

    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("个人业绩");
        setTranslucentImage();
        type = getIntent().getIntExtra("type", 0);

        // Under type 1 the image panel is hidden, and each extra is compared with the literal text
        // "null". Fields whose extra matches keep their layout text. equals is called on each
        // extra, so all four extras must be present under type 1.
        if (type == 1) {
            sl_img.setVisibility(View.GONE);
            if (!getIntent().getStringExtra("last_year").equals("null")) {
                ed_last.setText(getIntent().getStringExtra("last_year"));
            }
            if (!getIntent().getStringExtra("performance_targets").equals("null")) {
                // The target is displayed with a three-character "FYC" suffix, which putProf
                // strips off again before sending.
                tv_yuq.setText(getIntent().getStringExtra("performance_targets") + "FYC");
            }
            if (!getIntent().getStringExtra("to_achieve_results").equals("null")) {
                ed_now.setText(getIntent().getStringExtra("to_achieve_results"));
            }
            if (!getIntent().getStringExtra("user_id").equals("null")) {
                user_id = getIntent().getStringExtra("user_id");
            }
        } else {
            ed_last.setText(getIntent().getStringExtra("last_year"));
            tv_yuq.setText(getIntent().getStringExtra("performance_targets") + "FYC");
            ed_now.setText(getIntent().getStringExtra("to_achieve_results"));
            user_id = getIntent().getStringExtra("user_id");
        }
        ed_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets the target to 100000 plus last year's figure; for example, typing 5000
                // shows "105000FYC". Clearing the field shows "0FYC". A value of 0 leaves the
                // previous target text unchanged.
                if (s.length() > 0) {
                    if (Integer.valueOf(s.toString()) > 0)
                        tv_yuq.setText(100000 + Integer.valueOf(s.toString()) + "FYC");
                } else {
                    tv_yuq.setText("0FYC");
                }
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.iv_add_pic, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic:
                // The menu entries come from R.array.selectList. Position 0 calls
                // pickImageActionNoCut with the current selectList, position 1 calls
                // showCameraActionNoCut, and any other position does nothing.
                String[] stringArray = getResources().getStringArray(R.array.selectList);
                new BottomListDialog.Builder(AchievementActivity.this)
                        .addMenuListItem(stringArray, new OnClickPositionListener() {
                            @Override
                            public void onClickPosition(int position) {
                                switch (position) {
                                    case 0:
                                        photoSelectUtils.pickImageActionNoCut(selectList);
                                        break;
                                    case 1:
                                        photoSelectUtils.showCameraActionNoCut();
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_upload:
                // Both figures must be non-blank after trimming. Under type 0, an empty selectList
                // submits directly; otherwise the first image is uploaded and putProf runs from
                // the upload callback. Other types always submit without uploading.
                if (type == 0) {
                    if (TextUtils.isEmpty(ed_last.getText().toString().trim())) {
                        showCustomToast("请输入去年业绩");
                    } else if (TextUtils.isEmpty(ed_now.getText().toString().trim())) {
                        showCustomToast("请输入当前业绩");
                    } else if (selectList.size() == 0) {
                        putProf();
                    } else {
                        UpLoadPic();
                    }
                } else {
                    if (TextUtils.isEmpty(ed_last.getText().toString().trim())) {
                        showCustomToast("请输入去年业绩");
                    } else if (TextUtils.isEmpty(ed_now.getText().toString().trim())) {
                        showCustomToast("请输入当前业绩");
                    } else {
                        putProf();
                    }
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with CHOOSE_REQUEST are handled. The first selected item is
        // previewed in iv_add_pic with center crop and ic_launcher as the placeholder.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (SdkVersionUtils.checkedAndroid_Q()) {
                        // 注意：Android Q提供的接口上获取文件

                        ImageLoaderV4.getInstance().displayImageByNet(this,
                                selectList.get(0).getAndroidQToPath(),
                                iv_add_pic, R.mipmap.ic_launcher,
                                new CenterCrop());

                    } else {
                        ImageLoaderV4.getInstance().displayImageByNet(this,
                                selectList.get(0).getPath(),
                                iv_add_pic, R.mipmap.ic_launcher,
                                new CenterCrop());

                    }
                    break;
            }
        }
    }


    /**
     * Only the first selected item is uploaded. Submission follows only when the response code is
     * 1. An error or any other code shows its message, and nothing is submitted.
     */
    public void UpLoadPic() {
        String path = "";
        // Picks the path the same way onActivityResult does for the preview, so the file uploaded
        // is the one shown.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            Log.i("loadType", "11111112");
            //注意：Android Q提供的接口上获取文件
            path = selectList.get(0).getAndroidQToPath();
        } else {
            Log.i("loadType", "222223");
            path = selectList.get(0).getPath();
        }
        NetWorks.UploadPic(new File(path), new Observer<UploadFileBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            // A response code other than 1 shows nothing and submits nothing; only onError shows a
            // message.
            @Override
            public void onNext(UploadFileBean fileBean) {
                if (fileBean.getCode() == 1) {
                    // fileUrlUpload must be set before putProf runs, because putProf reads it to
                    // decide whether to send evidence_img.
                    fileUrlUpload = fileBean.getData().getFullurl();
                    putProf();
                }
            }
        });
    }

    private void putProf() {
        //提交数据给后台
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("last_year", ed_last.getText().toString());
        // Drops the last three characters of the target text; for example, "105000FYC" becomes
        // "105000" and "0FYC" becomes "0". This depends on every path that sets tv_yuq appending
        // the "FYC" suffix.
        paramMap.put("expect_performance", tv_yuq.getText().toString().substring(0, tv_yuq.getText().toString().length() - 3));
        paramMap.put("current_performance", ed_now.getText().toString());
        paramMap.put("user_id", user_id);
        if (!TextUtils.isEmpty(fileUrlUpload))
            paramMap.put("evidence_img", fileUrlUpload);
        NetWorks.SumbitPerformance(paramMap, new Observer<UploadInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            // Only code 1 is acted on. Any other code passes silently, and only onError shows a
            // message.
            @Override
            public void onNext(UploadInfoBean uploadInfoBean) {
                if (uploadInfoBean.getCode() == 1) {
                    showCustomToast("提交成功，等待审核");
                    // On code 1, MineRe(true) is posted to EventBus before finishing, so
                    // subscribers learn of the submission. Other codes and errors leave the screen
                    // open and show their message.
                    EventBus.getDefault().post(new MineRe(true));
                    finish();
                }
            }
        });
    }
}
