/*
 * Checks that WebActivityVideo, started through actionStart from a plain host activity, titles its
 * toolbar and begins playing the given video address in its VideoView.
 */
package com.cyronex.rubaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyronex.rubaobao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityVideoTest {

    @Test
    public void playsTheAnswerVideoAddress() {
        // A bare Activity serves as caller so the intent actionStart sends can be captured from
        // its shadow.
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        Activity caller = home.get();
        WebActivityVideo.actionStart(caller, "https://media.w3.org/2010/05/sintel/trailer.mp4");
        ActivityController<WebActivityVideo> controller =
                Robolectric.buildActivity(WebActivityVideo.class, shadowOf(caller).getNextStartedActivity()).setup();
        WebActivityVideo activity = controller.get();

        assertEquals("答案视频", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        VideoView video = activity.findViewById(R.id.video_view);
        // The VideoView must be given exactly the address passed to actionStart.
        assertEquals("https://media.w3.org/2010/05/sintel/trailer.mp4", shadowOf(video).getVideoURIString());
        // START means playback was started during setup, with no tap needed.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The video screen is torn down before its caller, mirroring the order they were opened.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
