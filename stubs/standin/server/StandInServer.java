// Stand-in for the app's own server (ApiYHConstants URLs, paths under ntyyap/agmbrv/): a small
// loopback HTTP server with real in-memory state (tourist users and tokens, update info,
// feedback, refunds, agreement pages, price plans read from plans.json). Everything that grants
// VIP goes through Billing, the stand-in billing that answers unpaid. The app is pointed here by
// the system property "app.server.url" (set to baseUrl()). It also stands in for the maker SDK's
// report API (paths at the root: launch/channelV1, s.gif, device/*, ...), which the same setting
// points at: it serves the first config, hands out device fingerprints and records reports. At
// mgw.htm it is the payment SDK's RPC gateway for the security data report and error-log upload.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    public static final String URL_PROPERTY = "app.server.url";
    private static final String API = "/ntyyap/agmbrv/";
    private static final Set<String> MAKER = new HashSet<>(Arrays.asList("/launch/channelV1", "/s.gif",
            "/device/fingerprint", "/device/saveTreatyClickLog", "/device/active", "/device/manageActive",
            "/hlAdLog/report", "/v1/luck/load"));
    private static final String GATEWAY = "/mgw.htm";
    private static final String[] NICKS = {"小林", "阿杰", "晴天", "木子", "一只猫", "老王", "星星", "Lucky"};
    private static final String[] BARRAGES = {"开通了永久会员", "开通了年度会员", "开通了季度会员"};
    private static final byte[] AVATAR = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private static final class User { int id; String token, deviceId, addTime; }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Billing billing = new Billing();
    private final JsonObject plans;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byToken = new HashMap<>(), byDevice = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>(), refunds = new ArrayList<>();
    private final Map<String, Map<String, String>> headersByEndpoint = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private Map<String, String> lastHeaders = Collections.emptyMap();
    private String[] update = {"1.0.0", "false", null, "修复已知问题，提升稳定性"}; // versionId, mustUpdate, downloadUrl, versionBody
    private int nextId = 10001;
    private final JsonObject makerConfig = new JsonObject();
    private final Map<String, String> fingerprints = new HashMap<>();
    private final List<Map<String, String>> makerRequests = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>(), logs = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        plans = JsonParser.parseString(readPlans()).getAsJsonObject();
        plans.remove("_comment");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "standin-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        setMakerConfig(true, false);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 with a free port. */
    public static StandInServer start() { return start(0); }

    public static StandInServer start(int port) {
        try { return new StandInServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- test-only Java API (not reachable over HTTP) ----

    /** Billing: marks the user with this token paid for the given number of days from now (or from the current end). */
    public void markPaid(String token, int days) { billing.pay(user(token).token, days * 86_400_000L, "3"); }

    /** Billing: marks an order created by the app paid; its plan decides the period (grade 1 = permanent). */
    public void markOrderPaid(String orderNo) {
        for (Billing.Order o : billing.orders()) if (o.orderNo.equals(orderNo)) { billing.payOrder(o); return; }
        throw new IllegalArgumentException("no order " + orderNo);
    }

    /** Billing: lets the next user/tryVip.json claim of this user succeed with a trial of this many hours. */
    public void grantTrial(String token, int hours) { billing.grantTrial(user(token).token, hours); }

    /** Moves the server clock forward, so that VIP and trial end times can pass. */
    public void advanceClock(long millis) { billing.advance(millis); }

    public List<Billing.Order> orders() { return billing.orders(); }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<Map<String, String>> refunds() { return new ArrayList<>(refunds); }

    /** Token of the tourist registered for this device id, or null. */
    public synchronized String tokenForDevice(String deviceId) { User u = byDevice.get(deviceId); return u == null ? null : u.token; }

    /** Request headers (lower-case names) of the last call to any endpoint. */
    public synchronized Map<String, String> lastHeaders() { return lastHeaders; }

    /** Request headers of the last call to an endpoint, e.g. "user/touristsRegisterOrGetInfo.json". */
    public synchronized Map<String, String> lastHeaders(String endpoint) { return headersByEndpoint.get(endpoint); }

    /** Paths of all calls so far, in order. */
    public synchronized List<String> calls() { return new ArrayList<>(calls); }

    /** Update info served by configInfo/list.json; versionId null = no update config (status 0). */
    public synchronized void setUpdateInfo(String versionId, boolean mustUpdate, String downloadUrl, String versionBody) {
        update = new String[]{versionId, String.valueOf(mustUpdate), downloadUrl, versionBody};
    }

    /** Maker SDK: the first config served by launch/channelV1 (show switch, protocol status, ad position ids). */
    public synchronized void setMakerConfig(boolean isShow, boolean protocoStatus, String... positionIds) {
        makerConfig.addProperty("isShow", isShow);
        makerConfig.addProperty("isAppShow", true);
        makerConfig.addProperty("isAppPay", false);
        makerConfig.addProperty("protocoStatus", protocoStatus);
        JsonArray positions = new JsonArray();
        for (String id : positionIds) { JsonObject p = new JsonObject(); p.addProperty("positionId", id); positions.add(p); }
        makerConfig.add("positions", positions);
    }

    /** Maker SDK: body fields of every call to its report API, in order, each with its path under "_path". */
    public synchronized List<Map<String, String>> makerRequests() { return new ArrayList<>(makerRequests); }

    /** Payment SDK's RPC gateway (baseUrl() + "mgw.htm"): each security data report received, as sent. */
    public synchronized List<JsonObject> reports() { return new ArrayList<>(reports); }

    /** Payment SDK's RPC gateway: each error log JSON received, as sent. */
    public synchronized List<JsonObject> logs() { return new ArrayList<>(logs); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> headers = new TreeMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            synchronized (this) {
                calls.add(path);
                lastHeaders = Collections.unmodifiableMap(headers);
                if (path.startsWith(API)) headersByEndpoint.put(path.substring(API.length()), lastHeaders);
            }
            if (path.startsWith("/protocol/") && path.endsWith(".html")) {
                send(ex, 200, "text/html;charset=utf-8", page(path.substring(10, path.length() - 5)));
            } else if (path.equals("/static/avatar.png")) {
                send(ex, 200, "image/png", AVATAR);
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(API) && "POST".equals(ex.getRequestMethod())) {
                // a session cookie, as the real server keeps one; the client's cookie jar sends it back
                if (!headers.getOrDefault("cookie", "").contains("sid="))
                    ex.getResponseHeaders().add("Set-Cookie", "sid=" + new BigInteger(64, random).toString(16) + "; Max-Age=86400; Path=/");
                JsonObject out = route(path.substring(API.length()), params(ex), headers);
                if (out == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(GATEWAY) && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json;charset=utf-8", gateway(params(ex)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (MAKER.contains(path) && "POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json;charset=utf-8", maker(path.substring(1), params(ex)).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Body fields, whether form-encoded or a JSON object. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> m = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            for (String kv : body.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        } else if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull())
                    m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return m;
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) { return envelope(200, "success", data); }

    private static JsonObject err(int code, String message) { return envelope(code, message, null); }

    private static JsonElement str(String s) { return new Gson().toJsonTree(s); }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private JsonObject route(String endpoint, Map<String, String> in, Map<String, String> headers) {
        String token = !blank(headers.get("token")) ? headers.get("token") : in.get("token");
        switch (endpoint) {
            case "user/touristsRegisterOrGetInfo.json": return register(in, headers, token);
            case "configInfo/list.json": return updateConfig(in);
            case "feedback/add.json": return addFeedback(in, token);
            case "promote/register/payConfig.json": return ok(plans.deepCopy());
            case "barrage/library/getBarrageLibrary.json": return barrage(in, token);
            case "appPay/wechatPay.json": return pay(in, token, "wechat");
            case "appPay/aliPay.json": return pay(in, token, "alipay");
            case "user/tryVip.json": return tryVip(token);
            case "pay/refund/refundApply.json": return refund(in, token);
            case "protocol/config/getConfig.json": return agreements();
            default: return null;
        }
    }

    private synchronized JsonObject maker(String endpoint, Map<String, String> in) {
        Map<String, String> logged = new TreeMap<>(in);
        logged.put("_path", endpoint);
        makerRequests.add(logged);
        switch (endpoint) {
            case "launch/channelV1": return ok(makerConfig.deepCopy());
            case "device/fingerprint": {
                String device = String.join("|", in.getOrDefault("azidm", ""), in.getOrDefault("mcm", ""), in.getOrDefault("od", ""),
                        in.getOrDefault("brand", ""), in.getOrDefault("ml", ""));
                if (blank(device.replace("|", ""))) return err(400, "设备信息不能为空");
                JsonObject fp = new JsonObject();
                fp.addProperty("fingerprint", fingerprints.computeIfAbsent(device, d -> new BigInteger(128, random).toString(16)));
                return ok(fp);
            }
            default: return ok(null);
        }
    }

    /**
     * One call to the payment SDK's RPC gateway: the form gives operationType and requestData (a JSON
     * array of the method's arguments); the reply's resultStatus 1000 carries the return value in result.
     */
    private synchronized JsonObject gateway(Map<String, String> in) {
        JsonArray args = JsonParser.parseString(in.getOrDefault("requestData", "[]")).getAsJsonArray();
        JsonObject reply = new JsonObject();
        switch (in.getOrDefault("operationType", "")) {
            case "alipay.security.device.data.report": reply.add("result", dataReport(args.get(0).getAsJsonObject())); break;
            case "alipay.security.errorLog.collect": {
                JsonObject collected = new JsonObject();
                collected.addProperty("success", logCollect(args.get(0).getAsString()));
                reply.add("result", str(collected.toString()));
                break;
            }
            default:
                reply.addProperty("resultStatus", 3000);
                reply.addProperty("tips", "unknown operationType " + in.get("operationType"));
                return reply;
        }
        reply.addProperty("resultStatus", 1000);
        return reply;
    }

    /** DataReportResult for a DataReportRequest: refused without a bizType (the merchant), else accepted and signed. */
    private JsonObject dataReport(JsonObject request) {
        reports.add(request.deepCopy());
        JsonObject result = new JsonObject();
        String bizType = text(request, "bizType");
        if (blank(bizType)) {
            result.addProperty("success", false);
            result.addProperty("resultCode", "APPKEY_ERROR");
            return result;
        }
        JsonObject bizData = request.has("bizData") && request.get("bizData").isJsonObject() ? request.getAsJsonObject("bizData") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("appId", bizType);
        data.addProperty("nonce", text(bizData, "nonce"));
        data.addProperty("timestamp", String.valueOf(billing.now()));
        data.addProperty("token", new BigInteger(64, random).toString(16));
        data.addProperty("status", "1");
        data.addProperty("sign", md5(bizType + bizData + data.get("token").getAsString()));
        result.addProperty("success", true);
        result.add("resultData", data);
        return result;
    }

    /** An error log is taken when it is a JSON object naming its log file ("error"). */
    private boolean logCollect(String text) {
        JsonObject log;
        try { log = JsonParser.parseString(text).getAsJsonObject(); } catch (RuntimeException e) { return false; }
        logs.add(log);
        return !blank(text(log, "error"));
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private synchronized User user(String token) {
        User u = token == null ? null : byToken.get(token);
        if (u == null) throw new IllegalArgumentException("unknown token " + token);
        return u;
    }

    private synchronized JsonObject register(Map<String, String> in, Map<String, String> headers, String token) {
        String device = !blank(in.get("reqimei")) ? in.get("reqimei") : !blank(in.get("deviceId")) ? in.get("deviceId") : headers.get("reqimei");
        User u = token == null ? null : byToken.get(token);
        if (u == null && blank(device)) return err(400, "设备号不能为空");
        if (u == null) u = byDevice.get(device);
        boolean created = u == null;
        if (created) {
            u = new User();
            u.id = nextId++;
            u.token = new BigInteger(128, random).toString(16);
            u.deviceId = device;
            u.addTime = Billing.format(billing.now());
            byToken.put(u.token, u);
            byDevice.put(device, u);
        }
        return ok(tokenBean(u, created, in.getOrDefault("appSource", "msqlds"), headers.getOrDefault("channel", "")));
    }

    /** TokenBean JSON: every non-null property gets a value; VIP fields come from billing. */
    private JsonObject tokenBean(User u, boolean created, String appSource, String channel) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"WxUnionid", "addIp", "appleUserIdentifier", "bdDid", "blackBox", "cleanupTotal", "earn",
                "earnBalance", "headPicture", "idfa", "mac", "mobileDevice", "oaid", "registrationId", "walletBalance",
                "wxNumber", "wxOpenid", "zfbAccount", "specialId", "phone", "jiguangId", "channel2", "inTime", "code",
                "idCardNumber", "inviteCode", "luckyTurntablePlayNumber", "myBonusTreeProgressPercent", "newMessage",
                "outTime", "phoneNumber", "playNumber", "playTotalNumber", "realName", "shareQrCodeImage", "uuid",
                "withdrawalTotal", "wxOpenid2", "wxUnionid2"}) o.addProperty(k, "");
        for (String k : new String[]{"activeDayCnt", "coin", "deleted", "earnPhase", "fantasyValue", "finishedAppFuncCnt",
                "isNewbieGuide", "isPlatform", "luckyDrawNumber", "plantTreeNumber", "realNameStatus", "remindState",
                "shareNumber", "todayCoin", "useDays", "waterValue", "yesterdayCoin"}) o.addProperty(k, 0);
        o.addProperty("cash", 0.0);
        o.addProperty("id", u.id);
        o.addProperty("token", u.token);
        o.addProperty("imei", u.deviceId);
        o.addProperty("nickname", "游客" + u.id);
        o.addProperty("appSource", appSource);
        o.addProperty("channel", channel);
        o.addProperty("addTime", u.addTime);
        o.addProperty("updateTime", Billing.format(billing.now()));
        o.addProperty("loginStatus", 1);
        o.addProperty("userStatus", 1);
        o.addProperty("newRegisterUser", created);
        o.addProperty("showSignBtn", false);
        o.addProperty("isVip", billing.isVip(u.token));
        o.addProperty("vipEndTime", billing.vipEndTime(u.token));
        o.addProperty("vipGrade", billing.vipGrade(u.token));
        o.addProperty("vipSurplusDays", billing.surplusDays(u.token));
        o.addProperty("claimVipTime", billing.claimVipTime(u.token));
        o.addProperty("firstOpenVipTimeStamp", billing.firstPaid(u.token));
        return o;
    }

    private synchronized JsonObject updateConfig(Map<String, String> in) {
        if (!"version_message_info".equals(in.get("configKey"))) return err(404, "配置不存在");
        JsonObject info = new JsonObject(), d = new JsonObject();
        info.addProperty("mustUpdate", update[1]);
        info.addProperty("versionId", update[0]);
        info.addProperty("downloadUrl", update[2] != null ? update[2] : baseUrl() + "download/app.apk");
        info.addProperty("versionBody", update[3]);
        d.addProperty("id", 1);
        d.addProperty("name", "版本更新");
        d.addProperty("configKey", "version_message_info");
        d.addProperty("configValue", update[0] == null ? "" : info.toString());
        d.addProperty("appSource", in.get("appSource"));
        d.addProperty("channelName", in.get("channelName"));
        d.addProperty("status", update[0] == null ? 0 : 1);
        return ok(d);
    }

    private synchronized JsonObject addFeedback(Map<String, String> in, String token) {
        if (blank(in.get("content"))) return err(400, "反馈内容不能为空");
        Map<String, String> f = new HashMap<>(in);
        if (token != null) f.put("token", token);
        f.put("time", Billing.format(billing.now()));
        feedback.add(Collections.unmodifiableMap(f));
        return ok(str("提交成功，感谢您的反馈"));
    }

    private JsonObject barrage(Map<String, String> in, String token) {
        int count;
        try { count = Math.max(1, Math.min(50, Integer.parseInt(in.getOrDefault("count", "5").trim()))); }
        catch (NumberFormatException e) { return err(400, "count参数错误"); }
        String type = in.getOrDefault("barrageType", "13"), now = Billing.format(billing.now());
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(i + 1));
            d.addProperty("nick", NICKS[random.nextInt(NICKS.length)]);
            d.addProperty("pic", baseUrl() + "static/avatar.png");
            d.addProperty("barrageTime", (1 + random.nextInt(59)) + "分钟前");
            d.addProperty("barrageValue", BARRAGES[random.nextInt(BARRAGES.length)]);
            d.addProperty("barrageValueType", "TEXT");
            d.addProperty("barrageType", type);
            d.addProperty("createTime", now);
            d.addProperty("updateTime", now);
            d.addProperty("deleted", "0");
            d.addProperty("status", "1");
            d.addProperty("remark", "");
            list.add(d);
        }
        JsonObject b = new JsonObject();
        b.addProperty("barrageType", type);
        b.add("dataList", list);
        b.addProperty("token", token == null ? "" : token);
        return ok(b);
    }

    private JsonObject pay(Map<String, String> in, String token, String payType) {
        synchronized (this) { if (blank(token) || !byToken.containsKey(token)) return err(401, "用户未登录，请重新登录"); }
        JsonObject plan = null;
        for (JsonElement p : plans.getAsJsonArray("payPriceList"))
            if (p.getAsJsonObject().get("productId").getAsString().equals(in.get("productId"))) plan = p.getAsJsonObject();
        if (plan == null) return err(400, "商品不存在");
        Billing.Order o = billing.createOrder(token, payType, plan.get("productId").getAsInt(), plan.get("vipGrade").getAsInt(),
                plan.get("days").getAsInt(), plan.get("amount").getAsLong());
        String ts = String.valueOf(o.createTime / 1000), amount = String.format(Locale.ROOT, "%.2f", o.amount / 100.0);
        JsonObject d = new JsonObject();
        if (payType.equals("wechat")) {
            TreeMap<String, String> w = new TreeMap<>();
            w.put("appid", "YOUR_WX_APP_ID");
            w.put("partnerid", "1900000000");
            w.put("prepayid", "wx" + new BigInteger(96, random).toString(16));
            w.put("noncestr", new BigInteger(64, random).toString(16));
            w.put("timestamp", ts);
            w.put("package", "Sign=WXPay");
            StringBuilder s = new StringBuilder();
            w.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
            w.put("paySign", md5(s + "key=standin").toUpperCase(Locale.ROOT));
            w.put("orderNo", o.orderNo);
            w.forEach(d::addProperty);
        } else {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.orderNo);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", plan.get("name").getAsString());
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String form = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz.toString()) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&notify_url=" + enc(baseUrl() + "appPay/notify") + "&sign_type=RSA2&timestamp=" + enc(Billing.format(o.createTime)) + "&version=1.0";
            // This is an MD5 of the form even though sign_type says RSA2, which in Alipay means an
            // SHA256withRSA signature.
            d.addProperty("form", form + "&sign=" + enc(md5(form)));
            d.addProperty("orderNo", o.orderNo);
        }
        return ok(d);
    }

    private JsonObject tryVip(String token) {
        synchronized (this) { if (blank(token) || !byToken.containsKey(token)) return err(401, "用户未登录，请重新登录"); }
        String[] r = billing.claimTrial(token);
        return r[0] == null ? err(500, r[1]) : envelope(200, r[1], str(r[0]));
    }

    private synchronized JsonObject refund(Map<String, String> in, String token) {
        String phone = in.getOrDefault("phone", "").trim(), reason = in.getOrDefault("userRefundReson", "").trim();
        if (!phone.matches("\\d{11}")) return err(400, "请输入正确的手机号");
        if (reason.isEmpty()) return err(400, "退款理由不能为空");
        if (reason.length() < 30) return err(400, "退款理由不能少于30字");
        Map<String, String> r = new HashMap<>();
        r.put("phone", phone);
        r.put("userRefundReson", reason);
        r.put("token", token == null ? "" : token);
        r.put("time", Billing.format(billing.now()));
        refunds.add(Collections.unmodifiableMap(r));
        return envelope(200, "退款申请成功", str("退款申请已提交，我们将在3个工作日内处理"));
    }

    private static final Map<String, String> PROTOCOLS = new LinkedHashMap<>();
    static {
        PROTOCOLS.put("1", "隐私政策"); PROTOCOLS.put("2", "用户协议"); PROTOCOLS.put("7", "第三方SDK列表");
        PROTOCOLS.put("8", "个人信息收集清单"); PROTOCOLS.put("10", "会员服务协议"); PROTOCOLS.put("11", "自动续费服务协议");
    }

    private JsonObject agreements() {
        JsonArray a = new JsonArray();
        for (String type : PROTOCOLS.keySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("appSource", "msqlds");
            c.addProperty("channel", "");
            c.addProperty("protocolUrl", baseUrl() + "protocol/" + type + ".html");
            c.addProperty("protocolType", Integer.parseInt(type));
            a.add(c);
        }
        return ok(a);
    }

    private static byte[] page(String type) {
        String title = PROTOCOLS.getOrDefault(type, "协议");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>本页面由测试用服务器提供。</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** plans.json from the classpath (standin/server/plans.json) or the source tree. */
    private static String readPlans() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("plans.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/standin/server/plans.json");
            if (Files.isRegularFile(p)) return Files.readString(p);
        }
        throw new IOException("stubs/standin/server/plans.json not found (classpath or working directory)");
    }
}
