package com.cyronex.rubaobao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.cyronex.rubaobao.entiy.TurnHomeEven;
import com.cyronex.rubaobao.ui.mine.AchievementActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.cyronex.rubaobao.server.StandInServer;
import com.cyronex.rubaobao.utils.SharedPrefUtil;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

/** Shared test helpers: one backend stand-in per JVM (NetWorks builds its Retrofit once), login, waiting. */
public final class TestSupport {
    private static StandInServer server;
    private static final OkHttpClient http = new OkHttpClient();

    private TestSupport() {
    }

    public static synchronized StandInServer server() {
        allowClicks();
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("rubaobao.server", server.url());
        }
        return server;
    }

    /**
     * ButterKnife's click listeners ignore every click until the main looper runs the re-enable they post; the
     * looper is emptied between tests, so a test ending right after a click would mute all later ones.
     * PictureSelector likewise ignores an open within 800 ms of the last one.
     */
    public static void allowClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** "short class [asset page] [posttype]" of a started screen, e.g. ".ui.WebActivityTwo details.html 19". */
    public static String target(Intent i) {
        String url = i.getStringExtra("url");
        return i.getComponent().getShortClassName() + (url == null ? "" : " " + url.replace("file:///android_asset/", ""))
                + (i.hasExtra("posttype") ? " " + i.getStringExtra("posttype") : "");
    }

    /** A small PNG file in the app's cache folder, as a picked or shot picture. */
    public static java.io.File png(String name) throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the PictureSelector screen the activity opened last as the picker does with these files chosen
     * (each given as its path, crop path and Android Q copy), then lets the picker open again at once.
     */
    public static void pickPictures(Activity activity, java.io.File... files) {
        java.util.List<com.luck.picture.lib.entity.LocalMedia> list = new java.util.ArrayList<>();
        for (java.io.File f : files) {
            com.luck.picture.lib.entity.LocalMedia m = new com.luck.picture.lib.entity.LocalMedia();
            m.setPath(f.getPath());
            m.setCut(true);
            m.setCutPath(f.getPath());
            m.setAndroidQToPath(f.getPath());
            m.setMimeType("image/png");
            list.add(m);
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(list));
        allowClicks();
    }

    /** Runs the main looper until cond holds (network answers arrive on it from RxJava's io threads). */
    public static void waitFor(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JSONObject post(String path, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder req = new Request.Builder().url(server().url() + path).post(form.build());
        if (token != null) req.header("token", token);
        try (Response r = http.newCall(req.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /**
     * Taps a view and runs the main looper: ButterKnife's click listeners ignore every click until a
     * posted runnable re-enables them (a static flag that outlives the test when left pending).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Raw HTTP GET (the stand-in serves addons/shopro/user/index and the option lists by GET). */
    public static JSONObject get(String path, String token) throws Exception {
        Request.Builder req = new Request.Builder().url(server().url() + path);
        if (token != null) req.header("token", token);
        try (Response r = http.newCall(req.build()).execute()) {
            return new JSONObject(r.body().string());
        }
    }

    /** Logs a user in over HTTP as LoginActivity does, stores the token like it, and returns the token. */
    public static String login(String mobile, boolean completeProfile) throws Exception {
        post("addons/shopro/sms/send", null, "mobile", mobile, "event", "mobilelogin");
        String token = post("addons/shopro/user/mobileLogin", null, "mobile", mobile, "code", server().smsCode(mobile))
                .getJSONObject("data").getJSONObject("userinfo").getString("token");
        if (completeProfile) {
            post("addons/shopro/user/update_info", token, "avatar", server().url() + "uploads/none.png",
                    "birthday", "1990-01-01", "gender", "1", "education_id", "1", "addtime_id", "1",
                    "profession_id", "1", "job_number", "A001", "organization", "一部", "province_id", "",
                    "city_id", "", "isupdate", "1");
            SharedPrefUtil.putBoolean("is_login", true);
        }
        SharedPrefUtil.putString(SharedPrefUtil.TOKEN, token);
        return token;
    }
    /** Subscriber counting the TurnHomeEven events the web screens post. */
    public static class HomeEvents {
        public int count;

        @Subscribe
        public void on(TurnHomeEven e) {
            count++;
        }
    }

    /** Hands url to the WebViewClient of a web screen (WebActivityTwo, WebActivityTest) as a clicked link. */
    public static boolean webRoute(Activity screen, String url) {
        WebView web = screen.findViewById(R.id.web_webactivity);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /**
     * The routes of a web screen opened with open: www.back.com closes it, www.home.com posts TurnHomeEven and
     * closes it, www.share.com shows dialog_share, cancelOrder calls the page's OpenedCases(),
     * www.editPerformance.com opens AchievementActivity with type 1 and the link's four values, which it shows.
     */
    public static void assertWebRoutes(Class<? extends Activity> screen, Intent open) {
        HomeEvents home = new HomeEvents();
        EventBus.getDefault().register(home);
        try {
            for (String url : new String[]{"http://www.back.com/", "http://www.home.com/"}) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, open).setup();
                assertTrue(url, webRoute(c.get(), url) && c.get().isFinishing());
                c.pause().stop().destroy();
            }
        } finally {
            EventBus.getDefault().unregister(home);
        }
        assertEquals("TurnHomeEven from www.home.com", 1, home.count);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, open).setup();
        webRoute(c.get(), "http://www.share.com/");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.ll_wechat).performClick();
        assertFalse(share.isShowing());
        webRoute(c.get(), "file:///android_asset/www.cancelOrder.com");
        WebView web = c.get().findViewById(R.id.web_webactivity);
        assertEquals("javascript:OpenedCases()", shadowOf(web).getLastLoadedUrl());
        assertReadsNoFiles(web);
        webRoute(c.get(), "file:///android_asset/www.editPerformance.com?performance_targets=120000"
                + "&to_achieve_results=80000&last_year=20000&user_id=2");
        assertFalse(c.get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AchievementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1 120000 80000 20000 2", next.getIntExtra("type", 0) + " "
                + next.getStringExtra("performance_targets") + " " + next.getStringExtra("to_achieve_results")
                + " " + next.getStringExtra("last_year") + " " + next.getStringExtra("user_id"));
        ActivityController<AchievementActivity> a = Robolectric.buildActivity(AchievementActivity.class, next).setup();
        assertEquals("20000 120000FYC 80000", ((TextView) a.get().findViewById(R.id.ed_last)).getText() + " "
                + ((TextView) a.get().findViewById(R.id.tv_yuq)).getText() + " "
                + ((TextView) a.get().findViewById(R.id.ed_now)).getText());
        a.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** Pages in this view neither read the device's files nor, when secure, load plain-http content. */
    public static void assertReadsNoFiles(WebView web) {
        android.webkit.WebSettings s = web.getSettings();
        assertEquals("false false false " + android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, s.getAllowFileAccess()
                + " " + s.getAllowFileAccessFromFileURLs() + " " + s.getAllowUniversalAccessFromFileURLs() + " "
                + s.getMixedContentMode());
    }

    /** The bytes a GET of this address answers (files the stand-in serves back). */
    public static byte[] download(String url) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** The colour in the middle of the picture a view shows (0 while it shows none). */
    private static int shownColor(android.widget.ImageView view) {
        if (!(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return 0;
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Waits until the view shows the stand-in's plain picture of this colour (data.json's images). */
    public static void assertShows(String color, android.widget.ImageView view) {
        int want = android.graphics.Color.parseColor(color);
        waitFor(() -> shownColor(view) == want, 5000);
        assertEquals(Integer.toHexString(want), Integer.toHexString(shownColor(view)));
    }

    /** The text of a view in the dialog shown last. */
    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Until the returned handle is closed, the stand-in answers every request under this path (e.g.
     * "/api/Question/index") with HTTP 500, so the app's request fails as on a network or server error.
     */
    public static AutoCloseable failing(String path) throws Exception {
        java.lang.reflect.Field f = StandInServer.class.getDeclaredField("http");
        f.setAccessible(true);
        com.sun.net.httpserver.HttpServer http = (com.sun.net.httpserver.HttpServer) f.get(server());
        http.createContext(path, x -> {
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        return () -> http.removeContext(path);
    }
}
