/*
 * Launches PictureSelector screens to take a photo or pick images from the gallery, with or
 * without cropping, and every action compresses the result. A helper is built around either an
 * Activity context or a Fragment, and create() decides which of the two starts the screen. The
 * result therefore comes back through that component's onActivityResult, and every action uses the
 * request code PictureConfig.CHOOSE_REQUEST. The crop fields are set through the setters before an
 * action runs, and they feed the four single-image actions. pickImageAction3 and showCameraAction2
 * use fixed values instead. Each action builds one selector chain that ends in forResult, so
 * nothing is returned directly.
 */
package com.cyronex.rubaobao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.cyronex.rubaobao.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoSelectUtils {
    /**
     * Set by the Context constructor, it must be an Activity because create() casts it. With the
     * Fragment constructor it stays null until create() fills it from the fragment.
     */
    private Context context;
    /**
     * Non-null only with the Fragment constructor, and create() checks it to choose the fragment
     * path.
     */
    Fragment fragment;
    /**
     * create() casts this context to Activity, so an application or service context makes every
     * action throw ClassCastException.
     */
    public PhotoSelectUtils(Context context) {
        this.context = context;
    }

    /**
     * This leaves context null until an action runs. The fragment must be attached at that point;
     * otherwise getActivity() gives null and the actions that call context.getCacheDir() for
     * compressSavePath throw a NullPointerException.
     */
    public PhotoSelectUtils(Fragment fragment) {
        this.fragment=fragment;
    }

    /**
     * With the Fragment constructor, context is taken from the fragment's activity when an action
     * runs, and the result goes to the fragment's onActivityResult.
     */
    private PictureSelector create() {
        if (fragment != null) {
            // Refreshed on every call rather than once. Java evaluates the receiver create()
            // before the later compressSavePath argument, so context is already set when
            // getCacheDir() is read.
            context = fragment.getActivity();
            return PictureSelector.create(fragment);
        }
        return PictureSelector.create((Activity) context);
    }

    //裁剪相关的参数
    private int imgWidth=160;
    /**
     * The defaults give a 160x160 load size, a 1:1 crop ratio and a circular crop with no frame or
     * grid. Setter changes apply to every later action on this instance.
     */
    private int imgHight=160;
    /**
     * The two proportion fields become the crop aspect ratio passed to withAspectRatio; for
     * example, width 16 and height 9 give a 16:9 frame.
     */
    private int imgWidthProportion=1;
    private int imgHightProportion=1;
    /**
     * Circle crop is on by default, which fits the inline notes below that advise turning the
     * frame and grid off for circle crops; both default to false.
     */
    private boolean circleDimmedLayer=true;
    private boolean showCropFrame;
    private boolean showCropGrid;

    /**
     * The action chains read these getters rather than the fields, so they see whatever the
     * setters last stored.
     */
    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * No range check is done, so zero or negative sizes reach glideOverride unchanged.
     */
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHight() {
        return imgHight;
    }

    public void setImgHight(int imgHight) {
        this.imgHight = imgHight;
    }

    public int getImgWidthProportion() {
        return imgWidthProportion;
    }

    /**
     * No zero check is done; for example, width 3 and height 4 become withAspectRatio(3, 4) in the
     * actions that use these fields.
     */
    public void setImgWidthProportion(int imgWidthProportion) {
        this.imgWidthProportion = imgWidthProportion;
    }

    public int getImgHightProportion() {
        return imgHightProportion;
    }

    public void setImgHightProportion(int imgHightProportion) {
        this.imgHightProportion = imgHightProportion;
    }

    public boolean isCircleDimmedLayer() {
        return circleDimmedLayer;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
    }

    public boolean isShowCropFrame() {
        return showCropFrame;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
    }

    public boolean isShowCropGrid() {
        return showCropGrid;
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
    }

    /**
     * 拍照并裁剪
     */
    public void showCameraAction() {
        // 单独拍照
        create()
                .openCamera(PictureMimeType.ofImage())//拍照
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .previewImage(true)// 是否可预览图片
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(getImgWidth(),getImgHight())// 长宽，越小图片加载越快
                .withAspectRatio(getImgWidthProportion(),getImgHightProportion())// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(10)// 小于多少kb的图片不压缩 默认100kb
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath(context.getCacheDir().toString())//压缩后图片指定路径
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Single-image gallery pick with cropping. selectList marks images already chosen, and with
     * maxSelectNum and minSelectNum both 1 the user must confirm exactly one image.
     */
    public void pickImageAction(List<LocalMedia> selectList) {
        // 单独从相册中选择
        create()
                .openGallery(PictureMimeType.ofImage())//图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)//* 最大图片选择数量
                .minSelectNum(1)//* 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)  //* 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)   //  是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(getImgWidth(),getImgHight())//长宽，越小图片加载越快
                .withAspectRatio(getImgWidthProportion(),getImgHightProportion())// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(10)// 小于多少kb的图片不压缩 默认100kb
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath(context.getCacheDir().toString())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 从相册多选图片
     * @param selectList
     * @param max
     */
    public void pickImageAction3(List<LocalMedia> selectList,int max){
        // 相册全局样式
        create()
                .openGallery(PictureMimeType.ofImage())//* 图片
                .loadImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style) // 主题样式设置 具体参考 values/styles
                .isWeChatStyle(true)  // 是否开启微信图片选择风格
                .isWithVideoImage(false)  // 图片和视频是否可以同选,只在mixSelectionMode为Constant.Type_Image_Video_Mixed时有效
                .maxSelectNum(max)//* 最大图片选择数量
                .minSelectNum(1)//* 最小选择数量
                .imageSpanCount(4)//* 每行显示个数
                .isReturnEmpty(false)//* 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.MULTIPLE)//* 多选
                .previewImage(true)//* 是否可预览图片
                .previewVideo(true)//* 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)//* 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)//*是否裁剪
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)//* 同步true或异步false 压缩 默认同步
                .withAspectRatio(1,1)// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量 默认100
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the camera with selection settings also passed. It ignores the crop fields: it always
     * crops 1:1 with a 160x160 load size and a visible frame. Images under 100 KB are left
     * uncompressed here, against 10 KB in the single-image actions.
     */
    public void showCameraAction2(List<LocalMedia> selectList,int maxNum) {
        create()
                .openCamera(PictureMimeType.ofImage())//* 图片
                .loadImageEngine(GlideEngine.createGlideEngine()) // 必选
                .maxSelectNum(maxNum)//* 最大图片选择数量
                .minSelectNum(1)//* 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)//* 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)  //* 是否显示拍照按钮
                .enableCrop(true)//* 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160,160)// 长宽，越小图片加载越快
                .withAspectRatio(1,1)// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .compressSavePath(context.getCacheDir().toString())//压缩图片保存地址
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 以下是不裁剪的,会自动压缩
     */
    public void showCameraActionNoCut() {
        // 单独拍照
        create()
                .openCamera(PictureMimeType.ofImage())//拍照
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .previewImage(true)// 是否可预览图片
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(getImgWidth(),getImgHight())// 长宽，越小图片加载越快
                .withAspectRatio(getImgWidthProportion(),getImgHightProportion())// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(10)// 小于多少kb的图片不压缩 默认100kb
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath(context.getCacheDir().toString())//压缩后图片指定路径
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Uses the same gallery settings as pickImageAction, except that cropping and free-style crop
     * are off. The crop ratio and circle values still passed below would only matter if enableCrop
     * were turned back on.
     */
    public void pickImageActionNoCut(List<LocalMedia> selectList) {
        // 单独从相册中选择
        create()
                .openGallery(PictureMimeType.ofImage())//图片
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)//* 最大图片选择数量
                .minSelectNum(1)//* 最小选择数量
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)  //* 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)   //  是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(getImgWidth(),getImgHight())//长宽，越小图片加载越快
                .withAspectRatio(getImgWidthProportion(),getImgHightProportion())// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(isCircleDimmedLayer())// 是否圆形裁剪
                .showCropFrame(isShowCropFrame())// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(isShowCropGrid())// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(10)// 小于多少kb的图片不压缩 默认100kb
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .compressSavePath(context.getCacheDir().toString())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

}
