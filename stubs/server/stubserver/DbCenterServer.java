package stubserver;

import com.evritor.workform.configSetting.bean.ConfigUtilsBean;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory stand-in for the old module's DbCenter back end (test class path only). Form POST in,
 * {code, describe, data} out: "000" ok, "001"/"002" update offered, "100" wrong account or password,
 * "101" account exists, "105" no such account, "112" wrong SMS code, "113" code timed out, "002"
 * ticket taken meanwhile, "10000" unknown token. Tickets: "01" in the hall, "02" assigned and not
 * accepted, "03" accepted, "04" in progress, "05" paused, "06" done, "08" offered for transfer.
 * The pass code goes out over a websocket (SERVER_PASSPORT/{userId}/{token}).
 */
public class DbCenterServer {
    public static class Account {
        public String id, account, password, name, tel, pEmail = "", cEmail = "", signature = "", headPhoto = "";
        public String imgId = "", regId = "", docCode = "", identity = "0", accType = "1", clientId, token, passCode;
        public String authName, authEnterprise, authAreas, score = "5", project = "";
        public final List<String> feedback = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public final List<Map<String, Object>> flowers = new ArrayList<>();
        public final List<Map<String, Object>> deposits = new ArrayList<>();
        // property team: typeId "1" safety, "2" cleaning, "3" repair, "4" service; null = not in the team
        public String teamType, occupation = "";
        /** The account in the /uc system (LoginFactory signs in there with the first) and its clock-in number. */
        public final List<String> otherIds = new ArrayList<>();
        public String attendanceNumber = "";
    }

    public static class Ticket {
        public String id, subject, address = "", status = "01", handler, planStartTime = "2026-12-20 09:00:00", isNewCreate = "0";
        public String lastReason, label = "", imgFlag = "0", money = "0";
        public final List<Map<String, Object>> steps = new ArrayList<>();
    }

    public String latestVersion = "1.0";
    public String minVersion = "0";
    /** The package the version check's url downloads. */
    public byte[] apk = "PK-apk".getBytes(StandardCharsets.UTF_8);
    public long codeLifeMillis = 180_000;
    /** The next this many requests are answered with HTTP 500. */
    public volatile int failNext;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Ticket> tickets = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    /** Menu rows of the mine tab (page "M05" of dataSync/getModules). */
    public final List<Map<String, Object>> mineMenu = new ArrayList<>(Arrays.asList(map("code", "M0501", "content", "认证"),
            map("code", "M0502", "content", "我的工单"), map("code", "M0504", "content", "产品管理"),
            map("code", "M0505", "content", "我的红花"), map("code", "M0506", "content", "我的收入")));
    public final Map<String, List<Map<String, Object>>> payItems = new HashMap<>(); // subId -> pay items
    /** Rows of dataSync/getAreaList, parents first: type OBT002 province, OBT003 city, OBT005 project, OBT006 building. */
    public final List<Map<String, Object>> areas = new ArrayList<>(Arrays.asList(map("id", "p1", "pid", "", "type", "OBT002", "buildName", "Province"),
            map("id", "c1", "pid", "p1", "type", "OBT003", "buildName", "City"), map("id", "x1", "pid", "c1", "type", "OBT005", "buildName", "Project"),
            map("id", "b1", "pid", "x1", "type", "OBT006", "buildName", "Building 1")));
    /** Enterprises {id, enterpriseName, type}. */
    public final List<Map<String, Object>> enterprises = new ArrayList<>(Arrays.asList(map("id", "e1", "enterpriseName", "Alpha Property", "type", "1")));
    /** Announcements of prm/announcement/list: projectId, id, title, content, createTime... */
    public final List<Map<String, Object>> announcements = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>(); // account -> {code, issued millis}
    private final java.util.Set<String> verified = new java.util.HashSet<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private WebSocketServer passport;
    private int nextId = 1;

    public static DbCenterServer start() throws IOException {
        DbCenterServer s = new DbCenterServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        CountDownLatch started = new CountDownLatch(1);
        s.passport = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                conn.send(s.passCode(handshake.getResourceDescriptor()));
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        s.passport.start();
        try {
            started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return s;
    }

    public void stop() {
        server.stop(0);
        try {
            passport.stop(100);
        } catch (InterruptedException ignored) {
        }
    }

    /** A new pass code for /CommonService/PassportConnector/{userId}/{token}, or "10000" for a stale token. */
    private synchronized String passCode(String path) {
        String[] part = path.split("/");
        Account a = part.length > 2 ? byToken(part[part.length - 1]) : null;
        if (a == null || !a.id.equals(part[part.length - 2])) return gson.toJson(reply("10000", "login timed out", null));
        a.passCode = String.valueOf(10000000 + nextId++ * 7919 % 90000000);
        return gson.toJson(map("act", "qrcode", "code", "000", "describe", "ok", "qrVal", a.passCode, "qrNum", "1", "qrType", a.identity,
                "loseTime", "2026-12-31 23:59:59", "privateVal", "pv-" + a.id, "privateNum", String.valueOf(nextId)));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The settings that point the app here: ConfigUtils.getInstence().addConfigSettings(bean). */
    public ConfigUtilsBean configBean() {
        ConfigUtilsBean bean = new ConfigUtilsBean();
        bean.SERVER_HTTP = bean.SERVER_HTTPS = bean.SERVER_IMAGE = bean.SERVER_HTML = baseUrl();
        bean.SERVER_PASSCODE = "ws://127.0.0.1:" + passport.getPort();
        bean.PROJECT_NAME = "stub";
        return bean;
    }

    public synchronized Account seedAccount(String account, String password) {
        Account a = new Account();
        a.id = "u" + nextId++;
        a.account = a.tel = account;
        a.password = password;
        a.name = "User " + account;
        accounts.put(account, a);
        return a;
    }

    public synchronized Ticket addTicket(String subject) {
        Ticket t = new Ticket();
        t.id = "wo" + nextId++;
        t.subject = subject;
        tickets.put(t.id, t);
        return t;
    }

    /** Adds an area row under pid; returns its id. */
    public synchronized String addArea(String pid, String type, String buildName) {
        String id = "a" + nextId++;
        areas.add(map("id", id, "pid", pid, "type", type, "buildName", buildName));
        return id;
    }

    public synchronized String addEnterprise(String enterpriseName, String type) {
        String id = "e" + nextId++;
        enterprises.add(map("id", id, "enterpriseName", enterpriseName, "type", type));
        return id;
    }

    public synchronized Account addTeamMember(String account, String typeId, String occupation) {
        Account a = seedAccount(account, "");
        a.teamType = typeId;
        a.occupation = occupation;
        return a;
    }

    /** The SMS code last sent to the account, or null. */
    public synchronized String lastCode(String account) {
        return codes.containsKey(account) ? codes.get(account)[0] : null;
    }

    public synchronized void expireToken(String account) {
        accounts.get(account).token = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        if (path.equals("/apk/smwy.apk")) {
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(apk);
            }
            return;
        }
        if (failNext > 0) {
            failNext--;
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        Map<String, Object> reply;
        synchronized (this) {
            try {
                reply = path.equals("/api/imginfo/upload") ? upload(body)
                        : answer(path.replaceFirst("^/DbCenter", ""), form(new String(body, StandardCharsets.UTF_8) + "&" + ex.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                reply = reply("999", e.toString(), null);
            }
        }
        byte[] out = (reply == null ? "" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "/user/login": {
                Account a = accounts.get(p.get("account"));
                if (a == null || !a.password.equals(p.get("password"))) return reply("100", "wrong account or password", null);
                a.token = UUID.randomUUID().toString();
                return ok(loginInfo(a));
            }
            case "/user/getRegisterAuthCode":
            case "/user/getPasswordAuthCode": {
                boolean exists = accounts.containsKey(p.get("account"));
                if (path.contains("Register") && exists) return reply("101", "account exists", null);
                if (path.contains("Password") && !exists) return reply("105", "account not found", null);
                codes.put(p.get("account"), new String[]{String.valueOf(100000 + nextId++ * 7919 % 900000), String.valueOf(System.currentTimeMillis())});
                return ok(null);
            }
            case "/user/verifyAuthCode": {
                String[] c = codes.get(p.get("account"));
                if (c == null || !c[0].equals(p.get("authCode"))) return reply("112", "wrong code", null);
                if (System.currentTimeMillis() - Long.parseLong(c[1]) > codeLifeMillis) return reply("113", "code timed out", null);
                verified.add(p.get("account"));
                return ok(null);
            }
            case "/user/registerUser":
            case "/user/updatePassword": {
                String name = p.containsKey("tel") ? p.get("tel") : p.get("email");
                Account a = accounts.get(name);
                if (!verified.remove(name)) return reply("112", "account not verified by SMS code", null);
                if (path.endsWith("registerUser")) {
                    if (a != null) return reply("101", "account exists", null);
                    a = seedAccount(name, p.get("userPwd"));
                    a.project = p.getOrDefault("project", "");
                } else {
                    if (a == null) return reply("105", "account not found", null);
                    a.password = p.get("userPwd");
                }
                return ok(a.id);
            }
            case "/version/checkVersion": {
                String v = p.getOrDefault("version", "");
                if (v.compareTo(latestVersion) >= 0) return ok(null);
                Map<String, Object> d = map("url", baseUrl() + "/apk/smwy.apk", "version", latestVersion,
                        "list", Arrays.asList("new version " + latestVersion));
                return reply(v.compareTo(minVersion) < 0 ? "002" : "001", "update", d);
            }
        }
        Account a = byToken(p.get("token"));
        if (a == null) return reply("10000", "login timed out", null);
        switch (path) {
            case "/personalCenter/personalInfo":
            case "/personalCenter/accountInfo":
                return ok(profile(a));
            case "/personalCenter/updatePersonalInfo":
                a.headPhoto = p.getOrDefault("headPhoto", a.headPhoto);
                a.name = p.getOrDefault("individualName", a.name);
                a.imgId = p.getOrDefault("imgId", a.imgId);
                a.regId = p.getOrDefault("regId", a.regId);
                a.docCode = p.getOrDefault("docCode", a.docCode);
                return ok(profile(a));
            case "/home/getSuperHomePageDetail": {
                List<Map<String, Object>> team = new ArrayList<>();
                for (Account m : accounts.values()) {
                    if (m.teamType != null && (p.getOrDefault("typeId", "").isEmpty() || m.teamType.equals(p.get("typeId")))) {
                        team.add(map("userId", m.id, "userName", m.name, "occupation", m.occupation, "origin", "Project",
                                "profile", m.signature, "rewardNum", String.valueOf(m.flowers.size()), "headPhoto", m.headPhoto));
                    }
                }
                return ok(map("personal", page(team, p)));
            }
            case "/dataSync/getModules":
                return ok(Arrays.asList(map("code", "M05", "modules", mineMenu)));
            case "/wo/getWoPendingAndProcessing": {
                int pending = 0, processing = 0;
                for (Ticket t : tickets.values()) {
                    if (p.getOrDefault("owner", "").equals(t.handler)) {
                        if (t.status.equals("03") || t.status.equals("05")) pending++;
                        if (t.status.equals("04")) processing++;
                    }
                }
                return ok(map("pendingWo", String.valueOf(pending), "processingWo", String.valueOf(processing)));
            }
            case "/personalCenter/updateAccountInfo":
                a.tel = p.getOrDefault("tel", a.tel);
                a.pEmail = p.getOrDefault("pEmail", a.pEmail);
                a.cEmail = p.getOrDefault("cEmail", a.cEmail);
                return ok(null);
            case "/personalCenter/updatePersionalitySignature":
                a.signature = p.get("personalitySignature");
                return ok(null);
            case "/personalCenter/feedback":
                a.feedback.add(p.get("content"));
                return ok(null);
            case "/reward/getMyRewardList":
                return ok(map("size", a.flowers.size(), "list", page(a.flowers, p)));
            case "/reward/getMyDepositList":
                return ok(page(a.deposits, p));
            case "/message/getMessageList":
                return ok(page(a.messages, p));
            case "/push/bindClientId":
                a.clientId = p.get("clientId");
                return ok(null);
            case "/identity/getAuditStatus":
                return ok(map("identity", a.identity));
            case "/pass/getQrInfo":
                return ok(map("id", a.id, "qrType", a.identity, "qrVal", a.id + ":" + a.token, "auditDesc", ""));
            case "/dataSync/getAreaList": {
                List<Object> under = new ArrayList<>(Arrays.asList(p.getOrDefault("pid", ""))), found = new ArrayList<>();
                for (Map<String, Object> r : areas) {
                    if (under.get(0).equals("") || under.contains(r.get("pid"))) {
                        found.add(r);
                        under.add(r.get("id"));
                    }
                }
                return ok(found);
            }
            case "/dataSync/getEnterpriseByType":
            case "/dataSync/getEnterpriseList": {
                boolean byType = path.endsWith("ByType");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> e : enterprises) {
                    String n = (String) e.get("enterpriseName");
                    if (byType ? e.get("type").equals(p.get("type")) : n.toLowerCase().contains(p.getOrDefault("searchVal", "").toLowerCase())) {
                        found.add(map(byType ? "id" : "custId", e.get("id"), "enterpriseName", n));
                    }
                }
                return ok(byType ? found : page(found, p));
            }
            case "/prm/announcement/list": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> n : announcements) {
                    if (String.valueOf(n.get("projectId")).equals(p.get("projectId"))) found.add(n);
                }
                return ok(page(found, p));
            }
            case "/subscribe/getPayItems":
                return ok(payItems.getOrDefault(p.get("subId"), new ArrayList<>()));
            case "/identity/submitAuth":
                a.authName = p.get("name");
                a.authEnterprise = p.get("enterpriseId");
                a.authAreas = p.get("areaIds");
                a.identity = "1";
                return ok(map("id", a.id, "qrType", a.identity, "auditDesc", ""));
            case "/workOrder/getHallList": {
                List<Object> turn = new ArrayList<>(), notAccept = new ArrayList<>(), handling = new ArrayList<>();
                for (Ticket t : tickets.values()) {
                    if (t.status.equals("08") && !a.id.equals(t.handler)) turn.add(hallItem(t, "1"));
                    else if (t.status.equals("01") || t.status.equals("02") && a.id.equals(t.handler)) notAccept.add(hallItem(t, t.status.equals("02") ? "1" : "2"));
                    else if (t.status.equals("04") && a.id.equals(t.handler)) handling.add(hallItem(t, "3"));
                }
                return ok(map("turnList", turn, "notAcceptList", notAccept, "handlingList", handling));
            }
            case "/workOrder/grabTicket":
            case "/workOrder/acceptTicket":
            case "/workOrder/rejectTicket": {
                Ticket t = tickets.get(p.get("woId"));
                boolean mine = t != null && t.status.equals("02") && a.id.equals(t.handler);
                boolean free = t != null && t.status.equals("01");
                if (path.endsWith("grabTicket") ? !free : !mine) return reply("002", "ticket already taken", null);
                t.handler = path.endsWith("rejectTicket") ? null : a.id;
                t.status = path.endsWith("rejectTicket") ? "01" : "03";
                return ok(null);
            }
            case "/workOrder/turnDeal": {
                Ticket t = tickets.get(p.get("woId"));
                if (t == null || !t.status.equals("08")) return reply("002", "transfer withdrawn", null);
                if ("1".equals(p.get("type"))) t.handler = a.id;
                t.status = "03";
                return ok(null);
            }
            case "/workOrder/getMyTicketList": {
                List<String> wanted = Arrays.asList(p.getOrDefault("status", "").split(","));
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Ticket t : tickets.values()) {
                    if (a.id.equals(t.handler) && (wanted.contains(t.status) || p.getOrDefault("status", "").isEmpty())) {
                        mine.add(map("id", t.id, "isNewCreate", t.isNewCreate, "subject", t.subject, "address", t.address,
                                "modify", t.planStartTime, "planStartTime", t.planStartTime));
                    }
                }
                return ok(page(mine, p));
            }
            case "/workOrder/getDetail": {
                Ticket t = tickets.get(p.get("woId"));
                if (t == null) return reply("105", "no such ticket", null);
                Map<String, Object> steps = new LinkedHashMap<>();
                for (int i = 0; i < t.steps.size(); i++) steps.put(String.valueOf(i + 1), t.steps.get(i));
                List<Object> actions = new ArrayList<>(), operates = new ArrayList<>();
                if (a.id.equals(t.handler) && !t.status.equals("06")) {
                    actions.add(map("actionCode", "04", "actionName", "Reject"));
                    actions.add(map("actionCode", "08", "actionName", "Transfer"));
                    actions.add(map("actionCode", "07", "actionName", "Complete"));
                    for (String[] o : new String[][]{{"04", "驳回"}, {"08", "转派"}, {"07", "完成"}}) operates.add(map("operateCode", o[0], "operateName", o[1]));
                }
                return ok(map("detail", map("woId", t.id, "woCode", t.id.toUpperCase(), "subId", "", "subCode", "", "subject", t.subject,
                        "address", t.address, "description", t.subject, "planStartTime", t.planStartTime, "contactor", "Desk",
                        "mobileNumber", "10000000000", "images", "", "label", t.label), "steps", steps, "actions", actions, "operates", operates));
            }
            case "/workOrder/doAction": {
                Ticket t = tickets.get(p.get("woId"));
                if (t == null || !a.id.equals(t.handler) || t.status.equals("06")) return reply("002", "not your open ticket", null);
                String code = p.get("actionCode");
                t.status = code.equals("04") ? "01" : code.equals("08") ? "08" : code.equals("07") ? "06" : "04";
                if (code.equals("04")) t.handler = null;
                t.lastReason = p.get("reason");
                t.steps.add(map("woStep", String.valueOf(t.steps.size() + 1), "stepName", code, "description", t.lastReason, "time", t.planStartTime));
                return ok(null);
            }
        }
        return null;
    }

    private Map<String, Object> upload(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher m = Pattern.compile("name=\"token\"(?:\r\n[^\r\n]+)*\r\n\r\n([^\r]*)").matcher(text);
        if (!m.find() || byToken(m.group(1)) == null) return reply("10000", "login timed out", null);
        String ref = "img" + nextId++;
        images.put(ref, body);
        return ok(ref);
    }

    private Account byToken(String token) {
        for (Account a : accounts.values()) {
            if (a.token != null && a.token.equals(token)) return a;
        }
        return null;
    }

    private Map<String, Object> loginInfo(Account a) {
        return map("id", a.id, "account", a.account, "nickName", a.name, "userName", a.name, "tel", a.tel, "pEmail", a.pEmail,
                "cEmail", a.cEmail, "status", a.identity, "token", a.token, "ticket", "", "auditDesc", "", "accType", a.accType,
                "project", a.project.isEmpty() ? new ArrayList<>() : Arrays.asList(map("id", a.project, "projectCode", a.project, "projectName", a.project)),
                "identity", Arrays.asList(map("custIdentity", "owner", "auditStatus", a.identity)),
                "privateVal", "pv-" + a.id, "privateNum", "1", "otherIds", a.otherIds, "attendanceNumber", a.attendanceNumber);
    }

    private Map<String, Object> profile(Account a) {
        int accepted = 0, finished = 0;
        for (Ticket t : tickets.values()) {
            if (a.id.equals(t.handler)) {
                accepted++;
                if (t.status.equals("06")) finished++;
            }
        }
        return map("userId", a.id, "headPhoto", a.headPhoto, "headPhotoURL", a.headPhoto.isEmpty() ? "" : baseUrl() + "/img/" + a.headPhoto,
                "individualName", a.name, "nickName", a.name, "gender", "", "sysAccount", a.account, "tel", a.tel, "pEmail", a.pEmail,
                "cEmail", a.cEmail, "acceptWo", String.valueOf(accepted), "finishWo", String.valueOf(finished), "score", a.score,
                "imgId", a.imgId, "regId", a.regId, "docCode", a.docCode, "personalitySignature", a.signature);
    }

    private Map<String, Object> hallItem(Ticket t, String woType) {
        return map("id", t.id, "isNewCreate", t.isNewCreate, "imgFlag", t.imgFlag, "subject", t.subject, "address", t.address,
                "planStartTime", t.planStartTime, "lable", t.label, "handleBy", t.handler == null ? "" : t.handler,
                "woType", woType, "money", t.money, "woStatusStr", t.status);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(p.getOrDefault("pageIndex", p.getOrDefault("pageNum", "1"))) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, Object> ok(Object data) {
        return reply("000", "ok", data);
    }

    private static Map<String, Object> reply(String code, String describe, Object data) {
        return map("code", code, "describe", describe, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
