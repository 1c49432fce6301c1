/*
 * Finds the video view by id in the activity's content and stores it in the activity's field;
 * unbind clears that field again. The one-argument constructor searches the whole decor view of
 * the window.
 */
package com.cyronex.rubaobao.ui;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyronex.rubaobao.R;

/**
 * Binds the video view. A missing id or wrong view type throws during construction.
 */
public class WebActivityVideo_ViewBinding implements Unbinder {
    private WebActivityVideo target;

    @UiThread
    public WebActivityVideo_ViewBinding(WebActivityVideo target) {
        // The decor view holds the content set by setContentView, which is where video_view is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivityVideo_ViewBinding(WebActivityVideo target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivityVideo target = this.target;
        // A second unbind call fails here, because the first one nulled target before clearing the
        // field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.videoView = null;
    }
}
