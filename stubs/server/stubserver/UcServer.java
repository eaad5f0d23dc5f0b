package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the H5 module's back end (the "/uc", "/file" and "/logout" calls of UserApi, MainApi,
 * CommonApi, TokenExpiredUtils and the app module's OkGo counts): accounts, tokens, apps, settings,
 * counts, messages and stored files in memory. Every answer is {status, message, serverTime, record}
 * ("200" done, "500" refused, "401" unknown or expired token) sent with HTTP 200.
 */
public class UcServer {
    public static class Account {
        public String userId, loginId, password, userName, phone, email, employeeType, department;
        /** Id of this user in the other system; the token login takes it in the header "token". */
        public String otherId;
        public String loginTime;
        public int todo, processed, heartbeats;
        final Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();

        /** Grants an app ({desc, icon, url, actions}) in the module group groupDesc. */
        public synchronized Account app(String groupDesc, String desc, String url, String actions) {
            Map<String, String> app = new LinkedHashMap<>();
            app.put("desc", desc);
            app.put("icon", "");
            app.put("url", url);
            app.put("actions", actions);
            groups.computeIfAbsent(groupDesc, k -> new ArrayList<>()).add(app);
            return this;
        }
    }

    public static class Message {
        public final long id;
        public final String userId, title;
        public volatile boolean received, read;

        Message(long id, String userId, String title) {
            this.id = id;
            this.userId = userId;
            this.title = title;
        }
    }

    public static class StoredFile {
        public final String id, loginId, name;
        public final byte[] data;
        public volatile String ownerId, ownerObject, ownerType;

        StoredFile(String id, String loginId, String name, byte[] data) {
            this.id = id;
            this.loginId = loginId;
            this.name = name;
            this.data = data;
        }

        String suffix() {
            return name.substring(name.lastIndexOf('.') + 1);
        }
    }

    private interface Route {
        Object answer(Account a, Map<String, String> p, HttpExchange ex, byte[] body) throws IOException;
    }

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    /** The record of /uc/mobile/sett (loginTime is added per user). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>(), gps = new CopyOnWriteArrayList<>();
    /** Files of /file/upload/uploadArray (with their owner once committed) and of the log upload. */
    public final List<StoredFile> files = new CopyOnWriteArrayList<>(), logs = new CopyOnWriteArrayList<>();
    /** Path and query of every request, in order. */
    public final List<String> addresses = new CopyOnWriteArrayList<>();
    /** Latest published app version (yyyyMMddHHmmss) and its apk address; none until set. */
    public volatile String versionId, apkurl;
    private final Map<String, Account> accounts = new LinkedHashMap<>(), tokens = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private long nextId = 1;

    public UcServer() {
        settings.put("MOBILE_FONT_COLOR", "#1E88E5");
        settings.put("MOBILE_TITLE_LEFT_COLOR", "#1E88E5");
        settings.put("MOBILE_TITLE_RIGHT_COLOR", "#1565C0");
        settings.put("MOBILE_BUTTON_COLOR", "#1E88E5");
        settings.put("MOBILE_INDEX_ORG_NAME", "Test Org");
        settings.put("IS_GPS", "0");
        settings.put("TRAJECTORY_CYCLE", "60");
        settings.put("APP_START_PAGE_IMG", "");
        settings.put("ABOUT_PAGE_IMG", "");
        Route login = (a, p, ex, body) -> login(p, ex.getRequestHeaders().getFirst("token"));
        routes.put("/uc/login", login);
        routes.put("/api/uc/login", login);
        routes.put("/uc/user/getUserInfo", (a, p, ex, body) -> ok(userRecord(a)));
        routes.put("/uc/user/getAuthModuleAndApps", (a, p, ex, body) -> authRecords(a));
        routes.put("/uc/user/profilePhoto", (a, p, ex, body) -> ok(avatar(p.get("id"))));
        routes.put("/uc/mobile/sett", (a, p, ex, body) -> {
            Map<String, String> record = new LinkedHashMap<>(settings);
            record.put("loginTime", a.loginTime);
            return ok(record);
        });
        routes.put("/uc/mobile/heartbeat", (a, p, ex, body) -> {
            a.heartbeats++;
            return ok(null);
        });
        routes.put("/uc/mobile/getNewVersion", (a, p, ex, body) -> versionId == null || !"android".equals(p.get("os"))
                ? fail("已是最新版本") : ok(map("versionId", versionId, "apkurl", apkurl)));
        routes.put("/uc/mobile/modifyUserInfo", (a, p, ex, body) -> modifyUserInfo(a, p.get("modifyKey"), p.get("modifyValue")));
        routes.put("/uc/mobile/modifyPassword", (a, p, ex, body) -> {
            if (!a.password.equals(p.get("oldPassword"))) return fail("原密码错误");
            if (empty(p.get("newPassword"))) return fail("新密码不能为空");
            a.password = p.get("newPassword");
            return ok(null);
        });
        routes.put("/logout", (a, p, ex, body) -> {
            tokens.values().remove(a);
            return ok(null);
        });
        routes.put("/uc/mobile/getTodoTaskNumber", (a, p, ex, body) -> ok(String.valueOf(a.todo)));
        routes.put("/uc/wf/task/processed/count", (a, p, ex, body) -> ok(String.valueOf(a.processed)));
        routes.put("/uc/msg/noReadCount", (a, p, ex, body) ->
                ok(String.valueOf(messages.stream().filter(m -> m.userId.equals(a.userId) && !m.read).count())));
        routes.put("/api/uc/msg/receipt", (a, p, ex, body) -> markMessage(a, p.get("receiptNo"), p.get("id"), false));
        routes.put("/api/uc/msg/read", (a, p, ex, body) -> markMessage(a, p.get("receiptNo"), p.get("ids"), true));
        routes.put("/uc/mobile/feedback", (a, p, ex, body) -> {
            if (empty(p.get("content"))) return fail("反馈内容不能为空");
            feedback.add(map("loginId", a.loginId, "content", p.get("content")));
            return ok(null);
        });
        routes.put("/file/upload/uploadArray", (a, p, ex, body) -> {
            List<Map<String, String>> record = new ArrayList<>();
            for (StoredFile f : parts(a, ex, body)) {
                files.add(f);
                String url = url() + "/file/download/" + f.id;
                record.add(map("id", f.id, "thumburl", url, "type", "image", "suffix", f.suffix(), "url", url));
            }
            return record.isEmpty() ? fail("没有文件") : ok(record);
        });
        routes.put("/file/upload/commitToStore", (a, p, ex, body) -> store(p, false));
        routes.put("/file/upload/replaceToStore", (a, p, ex, body) -> store(p, true));
        routes.put("/uc/mobile/uploadLogs", (a, p, ex, body) -> {
            List<StoredFile> parts = parts(a, ex, body);
            logs.addAll(parts);
            return parts.isEmpty() ? fail("没有文件") : ok(null);
        });
        routes.put("/uc/staff/recordGps", (a, p, ex, body) -> {
            Map<String, String> point = jsonObject(new String(body, StandardCharsets.UTF_8));
            point.put("loginId", a.loginId);
            gps.add(point);
            return ok(null);
        });
    }

    public void start() throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // no 40 ms Nagle wait per answer
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address for the preference "address": no trailing slash, the code appends "/uc/...". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized Account addUser(String loginId, String password, String userName) {
        Account a = new Account();
        a.userId = String.valueOf(nextId++);
        a.loginId = loginId;
        a.password = password;
        a.userName = userName;
        accounts.put(loginId, a);
        return a;
    }

    /** A valid access token for a, as a login would give. */
    public synchronized String login(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        a.loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return token;
    }

    /** Ends every session, so the next call with an old token gets "401". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    public synchronized Message addMessage(Account a, String title) {
        Message m = new Message(nextId++, a.userId, title);
        messages.add(m);
        return m;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        addresses.add(ex.getRequestURI().toString());
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        Object answer;
        if (path.startsWith("/file/download/")) {
            StoredFile f = file(path.substring(15));
            byte[] data = f == null ? new byte[0] : f.data;
            ex.sendResponseHeaders(f == null ? 404 : 200, data.length == 0 ? -1 : data.length);
            ex.getResponseBody().write(data);
            ex.close();
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        try {
            Map<String, String> p = params(ex, body);
            String token = ex.getRequestHeaders().getFirst("accessToken");
            Account a = tokens.get(token != null ? token : p.get("accessToken"));
            answer = a == null && !path.endsWith("/uc/login") ? answer("401", "登录已过期，请重新登录") : route.answer(a, p, ex, body);
        } catch (RuntimeException e) {
            answer = fail(String.valueOf(e));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> login(Map<String, String> p, String otherToken) {
        for (Account a : accounts.values()) {
            if (otherToken != null ? otherToken.equals(a.otherId)
                    : a.loginId.equals(p.get("username")) && a.password.equals(p.get("password"))) {
                return ok(map("accessToken", login(a)));
            }
        }
        return fail(otherToken != null ? "账号未关联" : "用户名或密码错误");
    }

    private static Map<String, String> userRecord(Account a) {
        return map("userId", a.userId, "loginId", a.loginId, "userName", a.userName, "phone", a.phone,
                "email", a.email, "employeeType", a.employeeType, "department", a.department);
    }

    private Map<String, Object> authRecords(Account a) {
        List<Map<String, Object>> records = new ArrayList<>();
        synchronized (a) {
            for (Map.Entry<String, List<Map<String, String>>> g : a.groups.entrySet()) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("desc", g.getKey());
                record.put("apps", g.getValue());
                records.add(record);
            }
        }
        Map<String, Object> answer = ok(null);
        answer.put("records", records);
        return answer;
    }

    /** Base64 of the file bound to staff id by replaceToStore (PA_STAFF / ROLE_APP_ICON), "" if none. */
    private String avatar(String id) {
        for (StoredFile f : files) {
            if ("PA_STAFF".equals(f.ownerObject) && "ROLE_APP_ICON".equals(f.ownerType) && f.ownerId.equals(id)) {
                return Base64.getEncoder().encodeToString(f.data);
            }
        }
        return "";
    }

    private Map<String, Object> modifyUserInfo(Account a, String key, String value) {
        if ("phone".equals(key)) {
            a.phone = value;
        } else if ("email".equals(key)) {
            a.email = value;
        } else {
            return fail("不能修改" + key);
        }
        return ok(null);
    }

    private Map<String, Object> markMessage(Account a, String receiptNo, String id, boolean read) {
        for (Message m : messages) {
            if (String.valueOf(m.id).equals(id) && m.userId.equals(a.userId) && a.userId.equals(receiptNo)) {
                if (read) m.read = true;
                else m.received = true;
                return ok(null);
            }
        }
        return fail("消息不存在");
    }

    /** Binds the uploaded files "ids" to the owner; replace first unbinds the owner's earlier files. */
    private Map<String, Object> store(Map<String, String> p, boolean replace) {
        List<StoredFile> chosen = new ArrayList<>();
        for (String id : String.valueOf(p.get("ids")).split(",")) {
            StoredFile f = file(id);
            if (f == null) return fail("文件不存在: " + id);
            chosen.add(f);
        }
        if (empty(p.get("ownerId")) || empty(p.get("ownerObject")) || empty(p.get("ownerType"))) return fail("缺少归属");
        for (StoredFile f : files) {
            if (replace && p.get("ownerId").equals(f.ownerId) && p.get("ownerObject").equals(f.ownerObject)
                    && p.get("ownerType").equals(f.ownerType)) {
                f.ownerId = f.ownerObject = f.ownerType = null;
            }
        }
        for (StoredFile f : chosen) {
            f.ownerId = p.get("ownerId");
            f.ownerObject = p.get("ownerObject");
            f.ownerType = p.get("ownerType");
        }
        return ok(null);
    }

    private StoredFile file(String id) {
        for (StoredFile f : files) {
            if (f.id.equals(id)) return f;
        }
        return null;
    }

    /** File parts of a multipart body (ISO-8859-1 keeps bytes and chars one to one). */
    private List<StoredFile> parts(Account a, HttpExchange ex, byte[] body) {
        List<StoredFile> out = new ArrayList<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.contains("boundary=")) return out;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int i = s.indexOf(boundary), next; i >= 0 && (next = s.indexOf(boundary, i + boundary.length())) >= 0; i = next) {
            String part = s.substring(i + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            Matcher m = FILENAME.matcher(part.substring(0, Math.max(split, 0)));
            if (split >= 0 && m.find()) {
                out.add(new StoredFile(String.valueOf(nextId++), a.loginId, m.group(1),
                        part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return out;
    }

    /** Query, form and JSON-object body parameters together. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        decode(ex.getRequestURI().getRawQuery(), p);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(text, p);
        } else if (type.contains("json") && text.trim().startsWith("{")) {
            jsonObject(text).forEach(p::putIfAbsent);
        }
        return p;
    }

    private static Map<String, String> jsonObject(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) m.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static void decode(String query, Map<String, String> p) throws IOException {
        if (empty(query)) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> answer(String status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("serverTime", String.valueOf(System.currentTimeMillis()));
        return m;
    }

    private static Map<String, Object> ok(Object record) {
        Map<String, Object> m = answer("200", "操作成功");
        if (record != null) m.put("record", record);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return answer("500", message);
    }
}
