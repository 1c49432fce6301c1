/*
 * Tests WebActivityTest two ways: with no extras it loads built-in sample HTML through
 * loadDataWithBaseURL and handles the shared link routes, and with a url and posttype it loads
 * that page with its query.
 */
package com.cyronex.rubaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** J29: the teaching demo screen (opened from 我的's sl_teach without extras) shows its sample and routes links. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTestScreenTest {
    /**
     * Carries no extras; loadsTheLinkItIsGiven copies it before adding some, so this field stays
     * bare for the route test.
     */
    private final Intent open = new Intent(RuntimeEnvironment.getApplication(), WebActivityTest.class);

    @Test
    public void showsItsSampleContentAndRoutesLinks() {
        ActivityController<WebActivityTest> c = Robolectric.buildActivity(WebActivityTest.class, open).setup();
        // With no url extra, the sample comes through loadDataWithBaseURL rather than loadUrl, so
        // that shadow record is read.
        ShadowWebView.LoadDataWithBaseURL sample =
                shadowOf((WebView) c.get().findViewById(R.id.web_webactivity)).getLastLoadDataWithBaseURL();
        assertEquals("text/html UTF-8", sample.mimeType + " " + sample.encoding);
        assertTrue(sample.data, sample.data.contains("示例站点") && sample.data.contains("<img src=\"http"));
        // This screen is torn down before assertWebRoutes builds its own copies from the same
        // intent.
        c.pause().stop().destroy();
        TestSupport.assertWebRoutes(WebActivityTest.class, open);
    }

    @Test
    public void loadsTheLinkItIsGiven() {
        String page = "file:///android_asset/myTraining.html";
        ActivityController<WebActivityTest> c = Robolectric.buildActivity(WebActivityTest.class,
                new Intent(open).putExtra("url", page).putExtra("posttype", "1001")).setup();
        // Expected form: page, then isShowsSafeArea=false, the stored jwt, and the posttype sent
        // as user_id, e.g. myTraining.html?isShowsSafeArea=false&jwt=<jwt>&user_id=1001.
        assertEquals(page + "?isShowsSafeArea=false&jwt=" + SharedPrefUtil.getjwt() + "&user_id=1001",
                shadowOf((WebView) c.get().findViewById(R.id.web_webactivity)).getLastLoadedUrl());
        c.pause().stop().destroy();
    }
}
