/*
 * Opens a screen for one video address passed through the launching intent under INTENT_VIDEO_URL.
 * BaseActivity.onCreate runs initViews first, which styles the window and attaches the playback
 * controls, and then updateViews, which reads the address back and starts playback.
 */
package com.cyronex.rubaobao.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.ui.base.BaseActivity;

/**
 * Plays the answer video of a question from its address, with the system playback controls.
 */
public class WebActivityVideo extends BaseActivity {
    public static final String INTENT_VIDEO_URL = "videoUrl";

    @BindView(R.id.video_view)
    VideoView videoView;

    /**
     * The address goes into the intent unparsed; updateViews turns it into a Uri.
     */
    public static void actionStart(Context context, String videoUrl) {
        Intent intent = new Intent(context, WebActivityVideo.class);
        intent.putExtra(INTENT_VIDEO_URL, videoUrl);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_web_video;
    }

    @Override
    protected void initViews() {
        setStatusBar(Color.parseColor("#1476FE"));
        getToolbarTitle().setText("答案视频");
        // Runs after setStatusBar so the icon colour is chosen against the blue just set.
        setTranslucentImage();
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void updateViews() {
        String videoUrl = getIntent().getStringExtra(INTENT_VIDEO_URL);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }
}
