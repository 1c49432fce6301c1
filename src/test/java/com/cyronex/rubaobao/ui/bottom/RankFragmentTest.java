/*
 * Tests for the rank tab's WebView and how its WebViewClient treats link URLs. Before each test a
 * user is logged in with the second argument true, MainActivity is built, the rank tab is tapped
 * and the fragment's web_view is kept. click() calls shouldOverrideUrlLoading directly, as a
 * followed link would; true means the client took the URL over. Three outcomes are checked: a
 * testimony link opens WebActivityTwo, another asset page loads in the same view, and file URLs
 * outside the asset directory load nothing.
 */
package com.cyronex.rubaobao.ui.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.cyronex.rubaobao.MainActivity;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.ui.WebActivityTwo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J22: the 排行 tab shows rankingList.html and routes its links. */
@RunWith(RobolectricTestRunner.class)
public class RankFragmentTest {
    /**
     * URL prefix of files bundled in the app's assets.
     */
    private static final String A = "file:///android_asset/";
    private ActivityController<MainActivity> main;
    private WebView web;
    /**
     * Token returned by the login; WebActivityTwo is expected to add it to the testimony URL.
     */
    private String jwt;

    @Before
    public void openRankTab() throws Exception {
        TestSupport.server();
        jwt = TestSupport.login("13612340220", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get().findViewById(R.id.tv_tab_rank));
        web = main.get().getSupportFragmentManager().findFragmentByTag("tab_rank").getView().findViewById(R.id.web_view);
    }

    private boolean click(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void showsTheRankingAndOpensTestimonies() {
        assertEquals(A + "rankingList.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(click(A + "excellentTestimony.html?user_id=5&rank=1"));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebActivityTwo.class.getName(), open.getComponent().getClassName());
        ActivityController<WebActivityTwo> page = Robolectric.buildActivity(WebActivityTwo.class, open).setup();
        // WebActivityTwo puts isShowsSafeArea=false and the jwt ahead of the link's own user_id
        // and rank, keeping those in their original order.
        assertEquals(A + "excellentTestimony.html?isShowsSafeArea=false&jwt=" + jwt + "&user_id=5&rank=1",
                shadowOf((WebView) page.get().findViewById(R.id.web_webactivity)).getLastLoadedUrl());
        page.pause().stop().destroy();
        // another asset link loads in place
        assertTrue(click(A + "rankingList.html?type=month"));
        assertEquals(A + "rankingList.html?type=month", shadowOf(web).getLastLoadedUrl());
        // Loading in place starts no activity, so the queue is empty.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop().destroy();
    }

    @Test
    public void refusesFileLinksOutsideTheAssets() {
        // Three refused cases: the app's private preferences file, an upper-case FILE scheme on
        // external storage, and the asset prefix followed by ../ segments that climb out of it.
        for (String url : new String[]{"file:///data/data/com.cyronex.rubaobao/shared_prefs/config.xml",
                "FILE:///sdcard/Download/a.html", A + "../../data/data/com.cyronex.rubaobao/shared_prefs/config.xml"}) {
            // The URL is the assertion message, so a failure names the case.
            assertTrue(url, click(url));
            // The last loaded URL is still the ranking page, so the refused link was not loaded in
            // place either.
            assertEquals(url, A + "rankingList.html", shadowOf(web).getLastLoadedUrl());
        }
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        TestSupport.assertReadsNoFiles(web);
        main.pause().stop().destroy();
    }
}
