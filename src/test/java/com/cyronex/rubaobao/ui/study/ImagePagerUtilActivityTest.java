/*
 * Drives ImagePagerUtilActivity as a real caller would. A bare Activity calls
 * startImagePagerActivity with three image URLs from the test server and start index 1, and the
 * intent it records is used to build the pager screen. The test checks one page and one guide dot
 * per image. It checks that the current page's dot has its own colour, that the colour follows a
 * page change, and that the back button finishes the screen.
 */
package com.cyronex.rubaobao.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImagePagerUtilActivityTest {

    /**
     * Reads the fill colour of the i-th guide dot. Each dot's background must be a
     * GradientDrawable, or the cast throws.
     */
    private static int dotColor(LinearLayout guides, int i) {
        return ((GradientDrawable) guides.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void pagesFromTheGivenImageWithOneDotEachAndClosesOnBack() {
        String url = TestSupport.server().url();
        List<String> images = Arrays.asList(url + "uploads/question_demo.png", url + "uploads/answer_demo_1.png",
                url + "uploads/answer_demo_2.png");
        ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
        Activity caller = home.get();
        // Three images with start index 1, so the pager should open on the middle page.
        ImagePagerUtilActivity.startImagePagerActivity(caller, images, 1, new ImagePagerUtilActivity.ImageSize(200, 200));
        // The start is only recorded on the caller's shadow. Building the pager from that intent
        // keeps the test on exactly the extras the launch carried.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<ImagePagerUtilActivity> controller = Robolectric.buildActivity(ImagePagerUtilActivity.class, intent).setup();
        ImagePagerUtilActivity activity = controller.get();

        ViewPager pager = activity.findViewById(R.id.pager);
        LinearLayout guides = activity.findViewById(R.id.guideGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, guides.getChildCount());
        // Dot 1 belongs to the current page and has the highlight colour, while the other dots
        // have the grey one.
        assertEquals(0xFF1476FE, dotColor(guides, 1));
        assertEquals(0xFFCCCCCC, dotColor(guides, 0));

        // Moving to the last page must move the highlight from dot 1 to dot 2.
        pager.setCurrentItem(2);
        assertEquals(0xFF1476FE, dotColor(guides, 2));
        assertEquals(0xFFCCCCCC, dotColor(guides, 1));

        TestSupport.click(activity.findViewById(R.id.left_back));
        assertTrue(activity.isFinishing());
        // Both controllers are torn down so that neither activity outlives the test.
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
