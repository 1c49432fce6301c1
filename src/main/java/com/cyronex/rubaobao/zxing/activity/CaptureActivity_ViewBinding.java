/*
 * Butter Knife binding for CaptureActivity: the constructor looks up capture_preview in the given
 * root and stores it in the activity's field, and unbind clears that field. The one-argument form
 * searches the window's decor view, so the activity's layout has to be set first.
 */
package com.cyronex.rubaobao.zxing.activity;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

/**
 * Binds the camera preview surface. A missing id or wrong view type throws during construction.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
        this.target = target;

        target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once; a second call finds target already null and throws.
        CaptureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.capturePreview = null;
    }
}
