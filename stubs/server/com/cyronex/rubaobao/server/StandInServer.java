/*
 * Backend stand-in: replaces the app's own server, which can't be had. It serves every path of
 * okhttp/api/NetService with the same methods and parameters, answering the envelope
 * {"code":1|0,"msg":"..","data":..} with data shaped as the entiy beans read it. All state lives in
 * memory, seeded from stubs/server/data.json (read relative to the working directory). Uploaded
 * files and the seed pictures are kept in a temporary folder and served back under /uploads/.
 * Used by the tests and the start command; one instance per JVM.
 */
package com.cyronex.rubaobao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String DATA_FILE = "stubs/server/data.json";
    private static final Map<String, String> CONTENT_TYPES = Map.of("png", "image/png", "jpg", "image/jpeg",
            "jpeg", "image/jpeg", "gif", "image/gif", "webp", "image/webp", "wav", "audio/wav", "mp3", "audio/mpeg",
            "amr", "audio/amr", "mp4", "video/mp4");

    /** A refusal: answered as code 0 with this message. */
    private static final class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    private static final class User {
        int id;
        String mobile;
        /** Stored profile fields, named as GetUserBean reads them. */
        JsonObject profile;
        int courseId;
        /** Courses whose questionnaire the user has filled in (seeded: the page reports nothing here). */
        final Set<Integer> questionnaires = new HashSet<>();
        int isupdate;
        int todayOnline;
        int online;
        LocalDate onlineDay = LocalDate.now();
    }

    private static final class Seat {
        final int userId;
        final int row;
        final int column;

        Seat(int userId, int row, int column) {
            this.userId = userId;
            this.row = row;
            this.column = column;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Path uploads;
    private final String url;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    private final Map<Integer, List<Seat>> seats = new HashMap<>();
    /** "userId:courseId" of every recorded sign-in. */
    private final Set<String> signins = new HashSet<>();
    private final Map<Integer, JsonObject> questions = new LinkedHashMap<>();
    /** Answer records of submitAnswer, by record id. */
    private final Map<Integer, JsonObject> answerRecords = new LinkedHashMap<>();
    private final List<JsonObject> performanceAudits = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextUserId = 1001;
    private int nextRecordId = 1;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{url}", url)).getAsJsonObject();
        uploads = Files.createTempDirectory("stand-in-uploads");
        for (JsonElement e : data.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            Files.write(uploads.resolve(img.get("name").getAsString()), solidPng(img.get("width").getAsInt(),
                    img.get("height").getAsInt(), Integer.parseInt(img.get("color").getAsString().substring(1), 16)));
        }
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            courses.put(c.get("id").getAsInt(), c);
            List<Seat> taken = new ArrayList<>();
            for (JsonElement s : c.getAsJsonArray("seat_list")) {
                JsonObject o = s.getAsJsonObject();
                taken.add(new Seat(o.get("user_id").getAsInt(), o.get("row").getAsInt(), o.get("column").getAsInt()));
            }
            seats.put(c.get("id").getAsInt(), taken);
        }
        for (JsonElement e : data.getAsJsonArray("questions")) {
            questions.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** A plain one-colour RGB PNG of the given size. */
    private static byte[] solidPng(int width, int height, int rgb) throws IOException {
        byte[] line = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            line[1 + x * 3] = (byte) (rgb >> 16);
            line[2 + x * 3] = (byte) (rgb >> 8);
            line[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(line);
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", header.toByteArray());
        pngChunk(png, "IDAT", pixels.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeInt(content.length);
        out.write(name);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------- API for tests and start

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public String url() {
        return url;
    }

    /** The last code issued to this mobile by addons/shopro/sms/send, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Copies of the answer records submitAnswer stored for this mobile's user, oldest first. */
    public synchronized List<JsonObject> answerRecords(String mobile) {
        return byUser(answerRecords.values(), "user_id", mobile);
    }

    /** Copies of the performance audits (subPerformanceAudit) this mobile's user submitted, oldest first. */
    public synchronized List<JsonObject> performanceAudits(String mobile) {
        return byUser(performanceAudits, "submitted_by", mobile);
    }

    /** Copies of the feedback messages (addMessage) this mobile's user sent, oldest first. */
    public synchronized List<JsonObject> feedback(String mobile) {
        return byUser(feedback, "user_id", mobile);
    }

    private List<JsonObject> byUser(Collection<JsonObject> records, String field, String mobile) {
        List<JsonObject> list = new ArrayList<>();
        User u = usersByMobile.get(mobile);
        for (JsonObject r : records) {
            if (u != null && r.get(field).getAsInt() == u.id) {
                list.add(r.deepCopy());
            }
        }
        return list;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.list(uploads)) {
            for (Iterator<Path> it = files.iterator(); it.hasNext(); ) {
                Files.deleteIfExists(it.next());
            }
            Files.deleteIfExists(uploads);
        } catch (IOException ignored) {
            // a leftover temp folder does no harm
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("uploads/")) {
                serveFile(ex, path.substring("uploads/".length()));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            decodeForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            List<MultipartReader.Part> parts = MultipartReader.read(contentType, body);
            String token = ex.getRequestHeaders().getFirst("token");
            JsonObject answer;
            try {
                synchronized (this) {
                    answer = route(method + " " + path, params, parts, token);
                }
            } catch (Refusal r) {
                answer = envelope(0, r.getMessage(), null);
            }
            send(ex, answer == null ? 404 : 200, GSON.toJson(answer == null ? envelope(0, "接口不存在", null) : answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(envelope(0, "服务器错误", null)));
        }
    }

    private static void decodeForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (name.contains("/") || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
            send(ex, 404, GSON.toJson(envelope(0, "文件不存在", null)));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ex.getResponseHeaders().set("Content-Type", CONTENT_TYPES.getOrDefault(ext, "application/octet-stream"));
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static JsonObject envelope(int code, String msg, Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload == null ? JsonNull.INSTANCE
                : payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return o;
    }

    private static JsonObject ok(String msg, Object payload) {
        return envelope(1, msg, payload);
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject route(String key, Map<String, String> p, List<MultipartReader.Part> parts, String token)
            throws IOException {
        switch (key) {
            case "GET addons/banner/Index/get_banner_list": {
                JsonElement list = data.getAsJsonObject("banners").get(p.getOrDefault("cate_id", ""));
                return ok("获取成功", list == null ? new JsonArray() : list);
            }
            case "GET api/index/version_info":
                return ok("获取成功", data.get("version"));
            case "GET addons/shopro/address/get_area":
                return ok("获取成功", data.get("areas"));
            case "GET addons/shopro/index/get_education":
                return ok("获取成功", data.get("education"));
            case "GET addons/shopro/index/get_addtime":
                return ok("获取成功", data.get("addtime"));
            case "GET addons/shopro/index/get_profession":
                return ok("获取成功", data.get("profession"));
            case "POST addons/shopro/sms/send":
                return sendSms(p.getOrDefault("mobile", "").trim());
            case "POST addons/shopro/user/mobileLogin":
                return login(p.getOrDefault("mobile", "").trim(), p.getOrDefault("code", "").trim());
            case "POST addons/shopro/user/update_info":
                return updateInfo(user(token), p);
            case "GET addons/shopro/user/index":
            case "GET api/User/getMyPageInfo":
                return ok("获取成功", memberInfo(user(token)));
            case "POST addons/shopro/user/update_online_time":
                return addOnlineMinute(user(token));
            case "GET api/Question/index":
                return ok("获取成功", home(user(token)));
            case "GET api/Question/getCourseList":
                return ok("获取成功", data.get("course_tree"));
            case "POST api/Question/getCourseinfo":
                return ok("获取成功", courseDetail(user(token), course(p.get("id"))));
            case "GET api/Question/getQuestionList":
                return questionList(p.getOrDefault("rexam_question_ids", ""));
            case "POST api/Question/saveCoursespply":
                return selectSeat(user(token), course(p.get("course_id")), p);
            case "POST api/Question/signNum": {
                User u = user(token);
                JsonObject c = checkSignCode(p);
                JsonObject d = new JsonObject();
                d.addProperty("course_id", c.get("id").getAsInt());
                d.addProperty("signin", signins.contains(u.id + ":" + c.get("id").getAsInt()) ? 1 : 0);
                return ok("签到码正确", d);
            }
            case "POST api/Question/saveCourseSignin": {
                User u = user(token);
                JsonObject c = checkSignCode(p);
                signins.add(u.id + ":" + c.get("id").getAsInt());
                return ok("签到成功", null);
            }
            case "POST api/Question/submitAnswer":
                return submitAnswer(user(token), p);
            case "POST api/Question/subPerformanceAudit":
                return performanceAudit(user(token), p);
            case "POST api/user/cancel":
                return cancel(user(token));
            case "GET api/user/addMessage": {
                User u = user(token);
                JsonObject f = new JsonObject();
                f.addProperty("user_id", u.id);
                f.addProperty("message", p.getOrDefault("message", ""));
                f.addProperty("images", p.getOrDefault("images", ""));
                feedback.add(f);
                return ok("提交成功", null);
            }
            case "POST index/Ajax/upload": {
                for (MultipartReader.Part part : parts) {
                    if (part.name.equals("file") && part.filename != null) {
                        return ok("上传成功", saveUpload(part));
                    }
                }
                throw new Refusal("请选择上传文件");
            }
            case "POST index/Ajax/uploadAll": {
                JsonArray saved = new JsonArray();
                for (MultipartReader.Part part : parts) {
                    if (part.name.equals("file[]") && part.filename != null) {
                        saved.add(saveUpload(part));
                    }
                }
                if (saved.size() == 0) {
                    throw new Refusal("请选择上传文件");
                }
                return ok("上传成功", saved);
            }
            default:
                return null;
        }
    }

    private User user(String token) {
        User u = token == null ? null : usersByToken.get(token);
        if (u == null) {
            throw new Refusal("请先登录");
        }
        return u;
    }

    private JsonObject course(String id) {
        JsonObject c = id == null || !id.trim().matches("\\d+") ? null : courses.get(Integer.parseInt(id.trim()));
        if (c == null) {
            throw new Refusal("课程不存在");
        }
        return c;
    }

    private JsonObject sendSms(String mobile) {
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Refusal("手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        // Unlike a real SMS endpoint, no message leaves the process: the code is only printed here
        // and kept in smsCodes, where smsCode() lets tests read it.
        System.out.println("[stand-in] sms code for " + mobile + ": " + code);
        return ok("发送成功", null);
    }

    private JsonObject login(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Refusal("验证码错误");
        }
        User u = usersByMobile.get(mobile);
        if (u == null) {
            u = new User();
            u.id = nextUserId++;
            u.mobile = mobile;
            u.courseId = data.get("current_course_id").getAsInt();
            u.profile = data.getAsJsonObject("new_member").deepCopy();
            for (JsonElement e : data.getAsJsonArray("members")) {
                if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        u.profile.add(f.getKey(), f.getValue().deepCopy());
                    }
                }
            }
            u.profile.remove("mobile");
            // A seeded member may name its own course; 0 means none.
            if (u.profile.has("course_id")) {
                u.courseId = u.profile.remove("course_id").getAsInt();
            }
            if (u.profile.has("questionnaires")) {
                for (JsonElement q : u.profile.remove("questionnaires").getAsJsonArray()) {
                    u.questionnaires.add(q.getAsInt());
                }
            }
            if (u.profile.get("nickname").getAsString().isEmpty()) {
                u.profile.addProperty("nickname", "学员" + mobile.substring(mobile.length() - 4));
            }
            usersByMobile.put(mobile, u);
        }
        String token = randomHex(16);
        usersByToken.put(token, u);
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("isupdate", u.isupdate);
        for (String f : new String[]{"nickname", "company_name", "class_name", "area"}) {
            info.add(f, u.profile.get(f));
        }
        JsonObject d = new JsonObject();
        d.add("userinfo", info);
        return ok("登录成功", d);
    }

    private JsonObject updateInfo(User u, Map<String, String> p) {
        for (String f : new String[]{"avatar", "birthday", "job_number", "organization"}) {
            if (p.containsKey(f)) {
                u.profile.addProperty(f, p.get(f));
            }
        }
        for (String f : new String[]{"gender", "education_id", "addtime_id", "profession_id"}) {
            if (p.getOrDefault(f, "").matches("\\d+")) {
                u.profile.addProperty(f, Integer.parseInt(p.get(f)));
            }
        }
        // The area text is the province name followed by the city name, as the city picker shows it.
        for (JsonElement prov : data.getAsJsonArray("areas")) {
            if (!prov.getAsJsonObject().get("id").getAsString().equals(p.get("province_id"))) {
                continue;
            }
            for (JsonElement city : prov.getAsJsonObject().getAsJsonArray("children")) {
                if (city.getAsJsonObject().get("id").getAsString().equals(p.get("city_id"))) {
                    u.profile.addProperty("province_id", p.get("province_id"));
                    u.profile.addProperty("city_id", p.get("city_id"));
                    u.profile.addProperty("area", prov.getAsJsonObject().get("name").getAsString()
                            + city.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        u.isupdate = 1;
        return ok("保存成功", null);
    }

    private static String optionName(JsonArray options, int id) {
        for (JsonElement e : options) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private JsonObject memberInfo(User u) {
        JsonObject d = u.profile.deepCopy();
        d.addProperty("user_id", u.id);
        d.addProperty("education_title", optionName(data.getAsJsonArray("education"), d.get("education_id").getAsInt()));
        d.addProperty("addtime_title", optionName(data.getAsJsonArray("addtime"), d.get("addtime_id").getAsInt()));
        d.addProperty("profession_title", optionName(data.getAsJsonArray("profession"), d.get("profession_id").getAsInt()));
        JsonObject level = null;
        for (JsonElement e : data.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("min_score").getAsInt() <= d.get("score").getAsInt()) {
                level = e.getAsJsonObject();
            }
        }
        JsonObject lv = new JsonObject();
        lv.add("title", level.get("title"));
        lv.add("img", level.get("img"));
        d.add("level", lv);
        rollOnlineDay(u);
        d.addProperty("today_online_time", u.todayOnline);
        d.addProperty("online_time", u.online);
        JsonObject c = courses.get(u.courseId);
        if (c == null) {
            d.add("course", JsonNull.INSTANCE);
        } else {
            JsonObject course = new JsonObject();
            course.add("course_id", c.get("id"));
            course.add("course_name", c.get("course_name"));
            StringBuilder teachers = new StringBuilder();
            for (JsonElement t : c.getAsJsonArray("teachers")) {
                teachers.append(teachers.length() > 0 ? "、" : "").append(t.getAsJsonObject().get("name").getAsString());
            }
            course.addProperty("teacher_name", teachers.toString());
            course.add("curriculumtime", c.get("curriculumtime"));
            course.add("text", c.get("text"));
            d.add("course", course);
        }
        return d;
    }

    private void rollOnlineDay(User u) {
        if (!LocalDate.now().equals(u.onlineDay)) {
            u.onlineDay = LocalDate.now();
            u.todayOnline = 0;
        }
    }

    /** One report of TimerServiceRU = one minute online. */
    private JsonObject addOnlineMinute(User u) {
        rollOnlineDay(u);
        u.todayOnline++;
        u.online++;
        JsonObject d = new JsonObject();
        d.addProperty("today_online_time", u.todayOnline);
        d.addProperty("online_time", u.online);
        return ok("更新成功", d);
    }

    private Seat seatOf(User u, int courseId) {
        for (Seat s : seats.get(courseId)) {
            if (s.userId == u.id) {
                return s;
            }
        }
        return null;
    }

    private JsonObject home(User u) {
        JsonObject d = new JsonObject();
        d.add("review_video", data.get("review_video"));
        JsonObject c = courses.get(u.courseId);
        if (c == null) {
            d.add("course", JsonNull.INSTANCE);
        } else {
            int id = c.get("id").getAsInt();
            JsonObject course = new JsonObject();
            course.addProperty("id", id);
            for (String f : new String[]{"course_name", "opening_date", "opening_time", "row", "column"}) {
                course.add(f, c.get(f));
            }
            course.addProperty("signin", signins.contains(u.id + ":" + id) ? "1" : "0");
            JsonArray list = new JsonArray();
            for (Seat s : seats.get(id)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", s.userId);
                o.addProperty("row", s.row);
                o.addProperty("column", s.column);
                list.add(o);
            }
            course.add("seat_list", list);
            course.addProperty("seated", seatOf(u, id) == null ? 0 : 1);
            course.addProperty("evaluate", u.questionnaires.contains(id) ? 1 : 0);
            JsonArray teachers = c.getAsJsonArray("teachers");
            for (int i = 0; i < 2; i++) {
                JsonObject t = null;
                if (i < teachers.size()) {
                    t = new JsonObject();
                    t.add("name", teachers.get(i).getAsJsonObject().get("name"));
                    t.add("avatar", teachers.get(i).getAsJsonObject().get("avatar"));
                }
                course.add(i == 0 ? "teacher" : "teacher2", t == null ? JsonNull.INSTANCE : t);
            }
            d.add("course", course);
        }
        d.add("article_list", data.get("articles"));
        d.add("notification_list", data.get("notifications"));
        d.addProperty("skill_attainment_rate", String.valueOf(skillRate(u)));
        JsonObject rate = new JsonObject();
        rate.add("performance_targets", u.profile.get("performance_targets"));
        rate.add("to_achieve_results", u.profile.get("to_achieve_results"));
        d.add("achievement_rate", rate);
        return d;
    }

    /**
     * Share (in whole percent) of the questions of the user's course tree that the user has
     * answered right at least once.
     */
    private int skillRate(User u) {
        Set<String> all = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("course_tree")) {
            if (e.getAsJsonObject().get("course_id").getAsInt() == u.courseId) {
                collectQuestionIds(e.getAsJsonObject(), all);
            }
        }
        Set<String> right = new HashSet<>();
        for (JsonObject r : answerRecords.values()) {
            if (r.get("user_id").getAsInt() != u.id || !r.has("course_id")
                    || !r.get("course_id").getAsString().equals(String.valueOf(u.courseId))) {
                continue;
            }
            for (JsonElement item : r.getAsJsonArray("question_item")) {
                JsonObject o = item.getAsJsonObject();
                if (o.has("is_right") && o.get("is_right").getAsInt() == 1 && o.has("question_id")) {
                    right.add(o.get("question_id").getAsString());
                }
            }
        }
        right.retainAll(all);
        return all.isEmpty() ? 0 : right.size() * 100 / all.size();
    }

    private static void collectQuestionIds(JsonObject node, Set<String> into) {
        for (String f : new String[]{"rexam_question_lctg", "rexam_question_gjjl", "rexam_question_hsyy"}) {
            for (String id : node.get(f).getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    into.add(id.trim());
                }
            }
        }
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                collectQuestionIds(child.getAsJsonObject(), into);
            }
        }
    }

    private JsonObject courseDetail(User u, JsonObject c) {
        int id = c.get("id").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        for (String f : new String[]{"course_name", "coverimg", "curriculumtime", "apply_total", "row", "column"}) {
            d.add(f, c.get(f));
        }
        JsonArray list = new JsonArray();
        for (Seat s : seats.get(id)) {
            JsonObject o = new JsonObject();
            o.addProperty("row", s.row);
            o.addProperty("column", s.column);
            list.add(o);
        }
        d.add("seat_list", list);
        d.addProperty("signin", signins.contains(u.id + ":" + id) ? 1 : 0);
        d.addProperty("is_questionnaire", u.questionnaires.contains(id) ? 1 : 0);
        d.addProperty("seated", seatOf(u, id) == null ? 0 : 1);
        JsonArray teachers = c.getAsJsonArray("teachers");
        for (int i = 0; i < 2; i++) {
            JsonObject t = null;
            if (i < teachers.size()) {
                t = new JsonObject();
                for (String f : new String[]{"name", "theme", "intro", "cover"}) {
                    t.add(f, teachers.get(i).getAsJsonObject().get(f));
                }
            }
            d.add(i == 0 ? "teacher_info" : "teacher_info2", t == null ? JsonNull.INSTANCE : t);
        }
        return d;
    }

    private JsonObject questionList(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject q = id.trim().matches("\\d+") ? questions.get(Integer.parseInt(id.trim())) : null;
            if (q != null) {
                list.add(q);
            }
        }
        JsonObject d = new JsonObject();
        d.add("question_list", list);
        return ok("获取成功", d);
    }

    private JsonObject selectSeat(User u, JsonObject c, Map<String, String> p) {
        int id = c.get("id").getAsInt();
        String rowText = p.getOrDefault("row", "");
        String columnText = p.getOrDefault("column", "");
        int row = rowText.matches("\\d+") ? Integer.parseInt(rowText) : 0;
        int column = columnText.matches("\\d+") ? Integer.parseInt(columnText) : 0;
        if (row < 1 || column < 1 || row > c.get("row").getAsInt() || column > c.get("column").getAsInt()) {
            throw new Refusal("座位不存在");
        }
        List<Seat> taken = seats.get(id);
        for (Seat s : taken) {
            if (s.row == row && s.column == column && s.userId != u.id) {
                throw new Refusal("该座位已被选");
            }
        }
        taken.removeIf(s -> s.userId == u.id);
        taken.add(new Seat(u.id, row, column));
        return ok("选座成功", null);
    }

    private JsonObject checkSignCode(Map<String, String> p) {
        JsonObject c = course(p.get("course_id"));
        if (!c.get("sign_code").getAsString().equals(p.getOrDefault("sign_num", "").trim())) {
            throw new Refusal("签到码不正确");
        }
        return c;
    }

    /**
     * Stores one attempt. id "0" (or none) opens a new record; a later submit of the same run sends
     * the id returned before and replaces that record's answers with the ones sent now.
     */
    private JsonObject submitAnswer(User u, Map<String, String> p) {
        JsonArray items;
        try {
            items = JsonParser.parseString(p.getOrDefault("question_item", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal("答题数据有误");
        }
        String idText = p.getOrDefault("id", "0").trim();
        int recordId = idText.matches("\\d+") ? Integer.parseInt(idText) : 0;
        JsonObject record;
        if (recordId == 0) {
            recordId = nextRecordId++;
            record = new JsonObject();
            record.addProperty("id", recordId);
            record.addProperty("user_id", u.id);
            answerRecords.put(recordId, record);
        } else {
            record = answerRecords.get(recordId);
            if (record == null || record.get("user_id").getAsInt() != u.id) {
                throw new Refusal("答题记录不存在");
            }
        }
        for (String f : new String[]{"course_id", "chapter_id", "section_id", "scene_id", "typedata", "title",
                "answer_total", "queston_total", "all_right"}) {
            if (p.containsKey(f)) {
                record.addProperty(f, p.get(f));
            }
        }
        record.add("question_item", items);
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(recordId));
        return ok("提交成功", d);
    }

    private JsonObject performanceAudit(User u, Map<String, String> p) {
        JsonObject audit = new JsonObject();
        audit.addProperty("submitted_by", u.id);
        for (String f : new String[]{"user_id", "last_year", "expect_performance", "current_performance", "evidence_img"}) {
            audit.addProperty(f, p.getOrDefault(f, ""));
        }
        performanceAudits.add(audit);
        return ok("提交成功，等待审核", null);
    }

    private JsonObject cancel(User u) {
        usersByMobile.remove(u.mobile);
        usersByToken.values().removeIf(x -> x == u);
        smsCodes.remove(u.mobile);
        for (List<Seat> list : seats.values()) {
            list.removeIf(s -> s.userId == u.id);
        }
        signins.removeIf(s -> s.startsWith(u.id + ":"));
        answerRecords.values().removeIf(r -> r.get("user_id").getAsInt() == u.id);
        return ok("注销成功", null);
    }

    private JsonObject saveUpload(MultipartReader.Part part) throws IOException {
        String ext = "";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0 && part.filename.substring(dot).matches("\\.[A-Za-z0-9]{1,8}")) {
            ext = part.filename.substring(dot).toLowerCase();
        }
        String name = LocalDate.now().toString().replace("-", "") + '_' + randomHex(8) + ext;
        Files.write(uploads.resolve(name), part.data);
        JsonObject d = new JsonObject();
        d.addProperty("fullurl", url + "uploads/" + name);
        return d;
    }

    private String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
