/*
 * Runs a feedback screen that collects a text message and up to three picked or captured media
 * items, shows them in a three-column grid, and posts them in two network steps. selectList3 is
 * handed to the grid adapter through setList, and onActivityResult refills that same list instance
 * before redrawing. The submit button checks the text and the image list, then uploadPic sends the
 * local file paths. Only when the upload answers with code 1 are the returned URLs joined and
 * passed to sumbit, which sends them together with the text.
 */
package com.cyronex.rubaobao.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.adapter.GridImageAdapter;
import com.cyronex.rubaobao.entiy.FileBean;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.entiy.UploadPicsBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.cyronex.rubaobao.utils.MyLog;
import com.cyronex.rubaobao.utils.PhotoSelectUtils;
import com.cyronex.rubaobao.views.FullyGridLayoutManager;
import com.cyronex.rubaobao.views.PopReleaseMeetUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class IdearActivity extends BaseActivity {

    /**
     * Holds only the latest picker result and is replaced on every CHOOSE_REQUEST result; the grid
     * and the upload never read it directly.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * The list given to the grid adapter and the source of the files sent by uploadPic; each pick
     * result clears and refills it, so a new pick replaces the earlier items instead of adding to
     * them.
     */
    private List<LocalMedia> selectList3 = new ArrayList<>();
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.ed_idear)
    EditText ed_idear;


    /**
     * Built during field initialisation with this activity; openCamera and openImage pass it
     * selectList3 and the number of slots still free.
     */
    private PhotoSelectUtils photoSelectUtils = new PhotoSelectUtils(IdearActivity.this);
    private GridImageAdapter mAdapter;
    private PopReleaseMeetUtils popReleaseMeetUtils;
    /**
     * Caps the grid and sets how many more items the picker may add: maxSelectNum minus the
     * current adapter list size, e.g. 3 - 1 = 2 when one item is already shown.
     */
    private int maxSelectNum = 3;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_idear;
    }

    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("意见反馈");
        setTranslucentImage();


        // Built once and reused; the add-tile callback below sets its button listeners again each
        // time it is shown.
        popReleaseMeetUtils = new PopReleaseMeetUtils(IdearActivity.this);

        // The add-tile callback opens the bottom popup; its camera and gallery buttons dismiss the
        // popup before starting the capture or pick flow.
        mAdapter = new GridImageAdapter(IdearActivity.this, R.layout.gv_filter_image, 0, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {

                popReleaseMeetUtils.showBottom();

                // Setting the listener again on each add click replaces the one from the previous
                // click, so each button keeps a single handler.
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
        // Three columns, vertical, not reversed; the decoration adds 8 dp spacing converted to
        // pixels for this screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        rvImg.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(IdearActivity.this, 8), false));

        // The list and the cap are set before setAdapter, so the first layout pass already sees
        // them.
        mAdapter.setList(selectList3);
        mAdapter.setSelectMax(maxSelectNum);
        rvImg.setAdapter(mAdapter);
        // A thumbnail click previews only video or audio through PictureSelector's external
        // players; any other media type matches no case and does nothing. The size check only
        // rules out an empty list.
        mAdapter.setOnItemClickListener((position, v) -> {
            if (selectList3.size() > 0) {
                LocalMedia media = selectList3.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(IdearActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(IdearActivity.this).externalPictureAudio(media.getPath());
                        break;

                }
            }
        });

        // Removes the item at the tapped position from the adapter's list and redraws the whole
        // grid.
        mAdapter.setDeleteItemListener(new GridImageAdapter.onDeletePicListener() {
            @Override
            public void onDeletePicClick(int position) {
                Log.i("img", position + "");
                mAdapter.getList().remove(position);
                mAdapter.notifyDataSetChanged();

            }
        });

    }


    @Override
    protected void updateViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves the grid as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                selectList1.clear();
                selectList1 = PictureSelector.obtainMultipleResult(data);
                MyLog.d("yang", "selectList1==" + selectList1.size());
                // Clearing and refilling keeps the selectList3 instance that was given to setList,
                // rather than pointing the field at a new list.
                if (selectList3.size() > 0) {
                    selectList3.clear();
                }
                selectList3.addAll(selectList1);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // From Android M (API 23) the permissions are requested at runtime; RxPermissions emits a
        // single true only if every requested permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                            if (granted) {
                                // Remaining slots are recomputed from the adapter's current list
                                // at the moment permission is granted.
                                photoSelectUtils.showCameraAction2(selectList3, maxSelectNum - (mAdapter.getList().size()));
                            } else {
                                showCustomToast("权限拒绝");
                            }
                        }
                    });
        } else {
            // Below API 23 the permissions are granted at install time, so the camera flow starts
            // directly.
            photoSelectUtils.showCameraAction2(selectList3, maxSelectNum - (mAdapter.getList().size()));
        }

    }

    /**
     * 打开相册
     */
    private void openImage() {
        // The gallery flow asks for storage and camera permission, but not audio recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                            if (granted) {
                                photoSelectUtils.pickImageAction3(selectList3, maxSelectNum - (mAdapter.getList().size()));
                            } else {
                                showCustomToast("权限拒绝");
                            }
                        }
                    });
        } else {
            photoSelectUtils.pickImageAction3(selectList3, maxSelectNum - (mAdapter.getList().size()));
        }


    }


    @OnClick({R.id.tv_bt_click})
    public void MyOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bt_click:
                if (TextUtils.isEmpty(ed_idear.getText().toString())) {
                    showCustomToast("请输入反馈内容");
                } else {
                    if (selectList3.size() > 0) {
                        uploadPic();
                    } else {
                        showCustomToast("请上传图片");
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds one FileBean per selected item and sends the list as a JSON string under the key
     * "fileList"; two items give a JSON array of two objects, each carrying a fileUrl.
     */
    public void uploadPic() {
        Map<String, String> dataMaps = new HashMap<>();

        List<FileBean> fileBeanList = new ArrayList<>();

        for (int i = 0; i < selectList3.size(); i++) {
            FileBean fileBean = new FileBean();
            // On Android Q and above the item's Android-Q path is sent, otherwise its plain path.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                Log.i("loadType", "11111112");
                fileBean.setFileUrl(selectList3.get(i).getAndroidQToPath());
            } else {
                Log.i("loadType", "222223");
                fileBean.setFileUrl(selectList3.get(i).getPath());
            }
            fileBeanList.add(fileBean);
        }

        dataMaps.put("fileList", JSON.toJSONString(fileBeanList));
        Log.i("file", JSON.toJSONString(fileBeanList));

        // A failed request ends in a toast with the exception message; the feedback itself is
        // never sent in that case.
        NetWorks.UploadPicAll(dataMaps, new Observer<UploadPicsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(UploadPicsBean data) {
                // Only code 1 continues to sumbit; any other code, and any error, ends with its
                // message shown. The returned URLs are joined with commas, e.g. "a.jpg" and "b.jpg"
                // become "a.jpg,b.jpg".
                if (data.getCode() == 1) {

                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append((data.getData()).get(i).getFullurl());
                    }
                    // sumbit is reached only after a code-1 upload, so the feedback carries server
                    // URLs rather than local paths; an empty data list passes an empty string.
                    sumbit(stringBuilder.toString());
                }
            }
        });


    }


    /**
     * Sends the feedback with the comma-joined image URLs.
     */
    private void sumbit(String img) {
        Map dataMap = new HashMap();
        dataMap.put("message", ed_idear.getText().toString());
        dataMap.put("images", img);


        // The message text is read again here, so edits made while the upload was running are
        // included.
        NetWorks.IdearPut(img, ed_idear.getText().toString(), new Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showCustomToast(e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                // The success toast appears only for code 1; the screen stays open either way.
                if (sumbitBean.getCode() == 1) {
                    showCustomToast("提交成功");

                }


            }
        });
    }


}
