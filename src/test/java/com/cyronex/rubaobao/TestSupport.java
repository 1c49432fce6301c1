package com.cyronex.rubaobao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("rubaobao.server", server.url());
        }
        return server;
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
}
