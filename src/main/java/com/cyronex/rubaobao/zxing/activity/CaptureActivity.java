package com.cyronex.rubaobao.zxing.activity;

import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.entiy.Checjk;
import com.cyronex.rubaobao.entiy.SumbitBean;
import com.cyronex.rubaobao.okhttp.network.NetWorks;
import com.cyronex.rubaobao.ui.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * QR sign-in scanner. Shows the back camera's preview, decodes QR codes from its frames and signs
 * the user in to the course with the decoded sign-in code. Opened with startActivityForResult by
 * HomeFragment (type 0) and CourseDetailsActivity (type 1), which then hear "sign_fin" /
 * "sign_finsh" on the EventBus.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * The result both openers declare as RESULT_OK_SCAN.
     */
    public static final int RESULT_OK_SCAN = 161;

    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;

    private Camera camera;
    private boolean hasSurface;
    private String course_id;
    private int type;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("扫码签到");
        setTranslucentImage();
        course_id = getIntent().getStringExtra("course_id");
        type = getIntent().getIntExtra("type", 0);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        capturePreview.getHolder().addCallback(this);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    /**
     * Opens the back camera and asks for the next preview frame. The preview itself starts once
     * the surface exists.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // The screen is portrait while the sensor is landscape.
        camera.setDisplayOrientation(90);
        camera.setOneShotPreviewCallback(this);
        if (hasSurface) {
            startPreview(capturePreview.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "startPreview: " + e.getMessage());
            showCustomToast("相机预览失败");
        }
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Decodes the NV21 frame. Without a QR code in it, the next frame is requested; with one, the
     * decoded text is sent as the sign-in code.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (this.camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result result;
        try {
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            camera.setOneShotPreviewCallback(this);
            return;
        } finally {
            reader.reset();
        }
        Log.i(TAG, "onPreviewFrame: " + result.getText());
        check(result.getText());
    }

    /**
     * Asks the server whether the code belongs to this course, then records the sign-in.
     */
    private void check(String signNum) {
        final Map<String, String> map = new HashMap<>();
        map.put("course_id", course_id);
        map.put("sign_num", signNum);
        NetWorks.Check(map, new Observer<Checjk>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refused(e.getMessage());
            }

            @Override
            public void onNext(Checjk checjk) {
                sign(map);
            }
        });
    }

    private void sign(Map<String, String> map) {
        NetWorks.Sign(map, new Observer<SumbitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                refused(e.getMessage());
            }

            @Override
            public void onNext(SumbitBean sumbitBean) {
                EventBus.getDefault().post(type == 0 ? "sign_fin" : "sign_finsh");
                setResult(RESULT_OK_SCAN);
                finish();
            }
        });
    }

    /**
     * Shows why the code was refused and goes on scanning.
     */
    private void refused(String msg) {
        showCustomToast(msg);
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }
}
