/*
 * Tests WebActivityTwo in three ways: the URL it loads for each asset page, the link routes on the
 * team page, and a source scan showing every asset page named in the app exists and its links lead
 * somewhere handled. Pages are opened from LoginActivity's link and through actionStart with and
 * without a posttype. loaded() takes the caller's next started intent, so each start must be
 * followed by exactly one loaded() call, in order.
 */
package com.cyronex.rubaobao.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.cyronex.rubaobao.R;
import com.cyronex.rubaobao.TestSupport;
import com.cyronex.rubaobao.ui.login.LoginActivity;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J28: the web screen loads each asset page with its query, and routes the pages' links. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTwoTest {
    private static final String A = "file:///android_asset/";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void pagesLoadWithSafeAreaJwtAndTheirKey() throws Exception {
        // Logs in without completing the profile; the stored token is the jwt every loaded URL
        // must carry.
        String jwt = TestSupport.login("13512340281", false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Tapping tv_uese opens details.html, whose expected keys are article_id=18&isApp=1.
        login.get().findViewById(R.id.tv_uese).performClick();
        assertEquals(A + "details.html?isShowsSafeArea=false&jwt=" + jwt + "&article_id=18&isApp=1", loaded(login.get()));
        // page, posttype as the callers pass it (null: no posttype), the key the page gets
        String[][] pages = {{"questionnaireSurvey.html", "7", "&course_id=7"}, {"myTraining.html", "1001", "&user_id=1001"},
                {"messageCenter.html", "1", "&active=1"}, {"excellentTestimony.html", "user_id=5&rank=1", "&user_id=5&rank=1"},
                {"teamManagement.html", null, ""}};
        // Each row holds page, posttype (null for none) and expected suffix; the posttype lands
        // under a different key per page: course_id, user_id, active, or appended whole, as for
        // excellentTestimony; with no posttype nothing follows the jwt.
        for (String[] p : pages) {
            if (p[1] == null) {
                WebActivityTwo.actionStart(login.get(), A + p[0]);
            } else {
                WebActivityTwo.actionStart(login.get(), A + p[0], p[1]);
            }
            assertEquals(A + p[0] + "?isShowsSafeArea=false&jwt=" + jwt + p[2], loaded(login.get()));
        }
        login.pause().stop().destroy();
    }

    /** Builds the web screen the caller started and returns the URL it loaded. */
    private static String loaded(Activity caller) {
        // Consumes the intent from the caller's shadow, so an extra started activity would shift
        // every later result.
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(WebActivityTwo.class.getName(), open.getComponent().getClassName());
        ActivityController<WebActivityTwo> c = Robolectric.buildActivity(WebActivityTwo.class, open).setup();
        // The URL the screen handed its WebView during setup.
        String url = shadowOf((WebView) c.get().findViewById(R.id.web_webactivity)).getLastLoadedUrl();
        c.pause().stop().destroy();
        return url;
    }

    @Test
    public void routesOfTheTeamPage() {
        TestSupport.assertWebRoutes(WebActivityTwo.class, new Intent(RuntimeEnvironment.getApplication(),
                WebActivityTwo.class).putExtra("url", A + "teamManagement.html"));
    }

    /** Every page the code names ships, and each of its links reaches a route or another shipped page. */
    @Test
    public void namedPagesShipAndTheirLinksLeadSomewhere() throws Exception {
        // A TreeSet removes duplicate names and sorts them, so the summary built below has a
        // stable order.
        Set<String> pages = new TreeSet<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // Captures the name after the asset prefix up to the first character that is not a
                // word character or dot, e.g. "details.html" from a URL ending in "?id=1".
                Matcher m = Pattern.compile(A + "([\\w.]+)").matcher(Files.readString(f));
                while (m.find()) pages.add(m.group(1));
            }
        }
        // Guards against the scan silently finding nothing, e.g. when run from another working
        // directory.
        assertTrue(pages.toString(), pages.size() > 10 && pages.contains("rankingList.html"));
        StringBuilder all = new StringBuilder();
        for (String page : pages) {
            String html = asset(page);
            List<String> links = new ArrayList<>();
            Matcher href = Pattern.compile("href=\"([^\"]*)\"").matcher(html);
            while (href.find()) {
                URI u = URI.create(A + page).resolve(href.group(1));
                // as the WebView hands links on: http hosts in lower case, file links as file:///path?query
                String link = u.getHost() != null ? u.toString().replace(u.getHost(), u.getHost().toLowerCase())
                        : "file://" + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
                links.add(link);
                // Route links handled by the screen itself are exempt; every other link must point
                // into the assets and name a file that exists.
                if (!link.matches("http://www\\.(back|home|share)\\.com/?") && !link.contains("www.editPerformance.com")
                        && !link.contains("cancelOrder")) {
                    assertTrue(page + " links to " + link, link.startsWith(A));
                    // Strips the asset folder and drops the query; opening a missing asset throws,
                    // failing the test.
                    asset(u.getPath().substring("/android_asset/".length()));
                }
            }
            // rankingList.html is the one page not required to offer back and home links.
            if (!page.equals("rankingList.html")) {
                // Compared without the trailing slash, as the normalised links above come out for
                // these hosts.
                assertTrue(page, links.contains("http://www.back.com") && links.contains("http://www.home.com"));
            }
            // One summary line per page: its name, its links, and a marker when it defines
            // OpenedCases, so the regexes below can check a page's links and function together.
            all.append(page).append(links).append(html.contains("function OpenedCases()") ? "OpenedCases" : "").append('\n');
        }
        String s = all.toString();
        // The team page must link to editPerformance with all four values the route passes to
        // AchievementActivity.
        assertTrue(s, s.matches("(?s).*teamManagement\\.html\\[[^\\n]*" + A + "www\\.editPerformance\\.com\\?"
                + "performance_targets=\\w+&to_achieve_results=\\w+&last_year=\\w+&user_id=\\d+.*"));
        // orderList both links to cancelOrder and defines OpenedCases, which the cancelOrder route
        // calls.
        assertTrue(s, s.matches("(?s).*orderList\\.html\\[[^\\n]*cancelOrder[^\\n]*OpenedCases\\n.*"));
        // The ranking page must open excellentTestimony with a query attached.
        assertTrue(s, s.matches("(?s).*rankingList\\.html\\[[^\\n]*" + A + "excellentTestimony\\.html\\?\\w.*"));
    }

    private static String asset(String name) throws Exception {
        // Reads through the app's asset manager, the same source the WebView pages come from; a
        // missing name throws.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
