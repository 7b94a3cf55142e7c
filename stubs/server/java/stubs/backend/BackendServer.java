/*
 * Backend replacement (test source root, not part of the app): a loopback HTTP server speaking the
 * app's backend protocol, for tests and local runs. The app posts every command to
 * ApiConfig.getBaseUrl() = <fye.api.url>rtt2/api.php?c=<code>&v=3.0&a=fye with the body
 * Base64(DES(JSON)) keyed with the c code (DesCryptoInterceptor); the reply is encrypted the same
 * way. The JSON carries "command" plus the common params (userid, sid, deviceid, ...) and the
 * command's own params. Replies are computed from the request and from state kept in memory:
 * accounts (by phone or third-party id), auth codes, coins, bills, coupons, products, prices,
 * nation rates, languages, feedback, uploaded files, rooms, phone lines and payment orders.
 * Payment orders stay unpaid; only a test's own call (markPaid) pays one.
 *
 * Tests: BackendServer.start(0); System.setProperty("fye.api.url", BackendServer.url()); ... stop().
 * Standalone: java -cp <test classes>:gson.jar stubs.backend.BackendServer [port]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {

    public static final String OK = "0";
    public static final String ERR_SESSION = "100002";
    public static final String ERR_NO_CODE = "100005";
    public static final String ERR_PARAM = "100006";
    public static final String ERR_COINS = "100010";
    public static final String ERR_TRIAL_TAKEN = "100011";
    public static final String ERR_NO_COUPON = "100012";
    public static final String ERR_NO_RATE = "100013";
    public static final String ERR_LINE_BUSY = "100043";
    public static final String ERR_UNKNOWN = "100404";

    private static final long CODE_TTL_MS = 10 * 60 * 1000;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpServer server;
    private static State state;
    private static final AtomicInteger dropNext = new AtomicInteger();
    private static final AtomicInteger handled = new AtomicInteger();

    private BackendServer() {
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh state; returns url(). */
    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return url();
        }
        state = new State();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rtt2/api.php", BackendServer::handleApi);
        server.createContext("/files/", BackendServer::handleFile);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return url();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Root address for the app's fye.api.url setting, e.g. http://127.0.0.1:40123/ */
    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        System.out.println("Backend replacement listening at " + start(port) + " (set -Dfye.api.url to this)");
    }

    // ------------------------------------------------------------------ test hooks (the "outside world")

    /** Server-side setting returned by GrayControl. */
    public static void setConfig(String key, String value) {
        state.config.put(key, value);
    }

    /** The payment provider's confirmation of an order; credits coins or VIP and records the bill. */
    public static synchronized boolean markPaid(String tradeno) {
        Order o = state.orders.get(tradeno);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        Account a = state.accounts.get(o.userid);
        if (a == null) {
            return true;
        }
        Product p = state.product(o.productId);
        a.coins = a.coins.add(new BigDecimal(p.quantity));
        if (p.vipDays > 0) {
            a.vipEnd = Math.max(System.currentTimeMillis(), a.vipEnd) + p.vipDays * 24L * 3600 * 1000;
        }
        state.bill(a, p.vipDays > 0 ? "12" : "3", o.amount.toPlainString(), p.title, tradeno);
        return true;
    }

    /** Makes the next n requests fail with a dropped connection (no reply). */
    public static void dropNextRequests(int n) {
        dropNext.set(n);
    }

    /** "tradeno:paytype:productId:paid" of each order created so far, oldest first. */
    public static synchronized List<String> orders() {
        List<String> list = new ArrayList<>();
        for (Order o : state.orders.values()) {
            list.add(o.tradeno + ":" + o.payType + ":" + o.productId + ":" + o.paid);
        }
        return list;
    }

    /** Number of command requests answered or dropped so far. */
    public static int handledRequests() {
        return handled.get();
    }

    public static Account accountByPhone(String phone) {
        String id = state.byPhone.get(phone);
        return id == null ? null : state.accounts.get(id);
    }

    public static Account account(String userid) {
        return state.accounts.get(userid);
    }

    public static List<Map<String, String>> feedback() {
        return new ArrayList<>(state.feedback);
    }

    // ------------------------------------------------------------------ protocol

    static String desEncrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String desDecrypt(String text, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    private static void handleApi(HttpExchange ex) throws IOException {
        try {
            if (dropNext.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                return; // closed below without any reply
            }
            String code = null;
            String query = ex.getRequestURI().getRawQuery();
            for (String part : query == null ? new String[0] : query.split("&")) {
                if (part.startsWith("c=")) {
                    code = part.substring(2);
                }
            }
            if (code == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 400, "text/plain", "command code missing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json;
            try {
                json = desDecrypt(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), code);
            } catch (Exception e) {
                send(ex, 400, "text/plain", "body not readable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> reply;
            synchronized (BackendServer.class) {
                reply = dispatch(new Req(JsonParser.parseString(json).getAsJsonObject()));
            }
            send(ex, 200, "text/plain; charset=utf-8",
                    desEncrypt(GSON.toJson(reply), code).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            handled.incrementAndGet();
        }
    }

    private static void handleFile(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/files/".length());
            byte[] data = state.files.get(name);
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", data);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A request: the envelope's fields as strings. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();

        Req(JsonObject o) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    static Map<String, Object> reply(String status, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("descinfo", desc);
        return m;
    }

    static Map<String, Object> ok() {
        return reply(OK, "成功");
    }

    private static Map<String, Object> dispatch(Req r) {
        String cmd = r.get("command");
        switch (cmd) {
            case "GrayControl":
                return grayControl();
            case "SendAuthCode":
                return sendAuthCode(r);
            case "AliGetPhoneNum":
                return aliGetPhoneNum(r);
            case "ThirdPartyLogin":
                return login(r);
            case "QueryProductInfo":
                return products();
            case "ExpensesInfo":
                return expenses(r);
            case "NationTranslateNew":
                return languages(r);
            case "NationRateList":
                if (!"get-time".equals(r.get("case"))) {
                    return nationRates(r, null);
                }
                break;
            case "UploadFile":
                return upload(r);
            case "SendAdvice":
                return advice(r, state.accounts.get(r.get("userid")));
            default:
                break;
        }
        if (!isKnown(cmd)) {
            return reply(ERR_UNKNOWN, "未知命令");
        }
        Account a = state.accounts.get(r.get("userid"));
        if (a == null || a.sid == null || !a.sid.equals(r.get("sid"))) {
            return reply(ERR_SESSION, "登录已失效，请重新登录");
        }
        switch (cmd) {
            case "GetPaymentInfo":
                return paymentInfo(a);
            case "ConsumeCoins":
                return consume(r, a);
            case "EarnCoins":
                return earn(r, a);
            case "GetBills":
                return bills(a);
            case "CouponInfo":
                return coupons(a);
            case "UpdateUserInfo":
                return updateUser(r, a);
            case "UserUnregister":
                return unregister(r, a);
            case "RefreshUserSign":
                a.usersign = token();
                Map<String, Object> m = ok();
                m.put("usersign", a.usersign);
                return m;
            case "GetRoomId":
                return room(a);
            case "GetFriendsList":
                return friends(r, a);
            case "FsCallParam":
                return fsCall(r, a);
            case "NationRateList":
                return nationRates(r, a);
            case "WeChatPay":
                return createOrder(r, a, true);
            case "AliPay":
                return createOrder(r, a, false);
            default:
                return reply(ERR_UNKNOWN, "未知命令");
        }
    }

    private static boolean isKnown(String cmd) {
        return Arrays.asList("GetPaymentInfo", "ConsumeCoins", "EarnCoins", "GetBills", "CouponInfo", "UpdateUserInfo",
                "UserUnregister", "RefreshUserSign", "GetRoomId", "GetFriendsList", "FsCallParam", "NationRateList",
                "WeChatPay", "AliPay").contains(cmd);
    }

    // ------------------------------------------------------------------ commands

    private static Map<String, Object> grayControl() {
        Map<String, Object> m = new LinkedHashMap<>(state.config);
        m.put("status", OK);
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    private static boolean validPhone(String phone) {
        return phone.matches("\\d{5,15}");
    }

    private static Map<String, Object> sendAuthCode(Req r) {
        String phone = r.get("telephone");
        if (!validPhone(phone)) {
            return reply(ERR_PARAM, "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        state.codes.put(phone, new long[]{Long.parseLong(code), System.currentTimeMillis() + CODE_TTL_MS});
        Map<String, Object> m = ok();
        // No SMS is sent: the code exists only in this reply and in the codes map, so a test reads
        // it from here.
        m.put("authcode", code);
        return m;
    }

    private static Map<String, Object> aliGetPhoneNum(Req r) {
        // The carrier's record: the gateway stand-in's token is "gw." followed by the SIM's number.
        String token = r.get("accessToken");
        String phone = token.startsWith("gw.") ? token.substring(3) : "";
        if (!validPhone(phone)) {
            return reply(ERR_PARAM, "一键登录凭证无效");
        }
        state.codes.put(phone, new long[]{-1, System.currentTimeMillis() + CODE_TTL_MS});
        Map<String, Object> m = ok();
        m.put("telephone", phone);
        return m;
    }

    /** Takes the phone's pending verification (an auth code sent or a carrier lookup) if still valid. */
    private static boolean takeVerification(String phone) {
        long[] v = state.codes.remove(phone);
        return v != null && v[1] >= System.currentTimeMillis();
    }

    private static Map<String, Object> login(Req r) {
        String type = r.get("authtype");
        String unionid = r.get("authunionid");
        if (type.isEmpty() || unionid.isEmpty()) {
            return reply(ERR_PARAM, "登录参数不完整");
        }
        Account a;
        boolean created = false;
        if ("SMS".equals(type)) {
            String phone = r.get("telephone").isEmpty() ? r.get("authname") : r.get("telephone");
            if (!r.get("authpassword").equals(phone + "fye")) {
                return reply(ERR_PARAM, "登录参数不完整");
            }
            // The code's value is never compared. Login needs only an unexpired entry for the
            // phone, and removes it, so a second login must request another code first.
            if (!takeVerification(phone)) {
                return reply(ERR_NO_CODE, "请先获取验证码");
            }
            String id = state.byPhone.get(phone);
            a = id == null ? null : state.accounts.get(id);
            if (a == null) {
                a = state.newAccount(r);
                a.telephone = phone;
                state.byPhone.put(phone, a.userid);
                created = true;
            }
        } else {
            String id = state.byThirdParty.get(type + ":" + unionid);
            a = id == null ? null : state.accounts.get(id);
            if (a == null) {
                a = state.newAccount(r);
                created = true;
            }
        }
        state.byThirdParty.put(type + ":" + unionid, a.userid);
        a.authType = type;
        a.authName = r.get("authname");
        a.authPassword = r.get("authpassword");
        a.authUnionid = unionid;
        a.sid = token();
        a.usersign = token();
        a.deviceid = r.get("deviceid");
        Map<String, Object> m = ok();
        m.put("userid", a.userid);
        m.put("sid", a.sid);
        m.put("usersign", a.usersign);
        m.put("name", a.name);
        m.put("sex", a.sex);
        m.put("qq", a.qq);
        m.put("weixin", a.weixin);
        m.put("telephone", a.telephone);
        m.put("email", a.email);
        m.put("photo", a.photo);
        m.put("isFirstLogin", created);
        return m;
    }

    private static Map<String, Object> paymentInfo(Account a) {
        Map<String, Object> m = ok();
        m.put("coins", a.coins.stripTrailingZeros().toPlainString());
        m.put("vipendtime", a.vipEnd == 0 ? "" : time(a.vipEnd));
        m.put("vipStatus", a.vipEnd == 0 ? -1 : a.vipEnd > System.currentTimeMillis() ? 1 : 0);
        return m;
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 ? v : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> consume(Req r, Account a) {
        BigDecimal v = amount(r.get("consumecoins"));
        if (v == null) {
            return reply(ERR_PARAM, "扣费金额不正确");
        }
        if (a.coins.compareTo(v) < 0) {
            return reply(ERR_COINS, "金币不足，请充值");
        }
        a.coins = a.coins.subtract(v);
        state.bill(a, "0", v.stripTrailingZeros().toPlainString(), r.get("descinfo"), null);
        Map<String, Object> m = ok();
        m.put("coins", a.coins.stripTrailingZeros().toPlainString());
        return m;
    }

    /** Trial coins: once per account, at most the configured trialTimes. */
    private static Map<String, Object> earn(Req r, Account a) {
        BigDecimal v = amount(r.get("coins"));
        BigDecimal max = new BigDecimal(state.config.getOrDefault("trialTimes", "30"));
        if (v == null || v.compareTo(max) > 0) {
            return reply(ERR_PARAM, "赠送金额不正确");
        }
        if (a.trialTaken) {
            return reply(ERR_TRIAL_TAKEN, "已领取过试用金币");
        }
        a.trialTaken = true;
        a.coins = a.coins.add(v);
        state.bill(a, "1", v.stripTrailingZeros().toPlainString(), r.get("descinfo"), null);
        Map<String, Object> m = ok();
        m.put("coins", a.coins.stripTrailingZeros().toPlainString());
        return m;
    }

    private static Map<String, Object> bills(Account a) {
        Map<String, Object> m = ok();
        List<Map<String, String>> list = new ArrayList<>(a.bills);
        java.util.Collections.reverse(list);
        m.put("history", list);
        return m;
    }

    private static Map<String, Object> products() {
        Map<String, Object> m = ok();
        List<Map<String, String>> list = new ArrayList<>();
        for (Product p : state.products) {
            list.add(p.toMap());
        }
        m.put("product", list);
        return m;
    }

    private static Map<String, Object> expenses(Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> e : state.expenses) {
            if (r.get("valid").isEmpty() || r.get("valid").equals(e.get("valid"))) {
                list.add(e);
            }
        }
        Map<String, Object> m = ok();
        m.put("expenses", list);
        return m;
    }

    private static Map<String, Object> coupons(Account a) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> c : a.coupons) {
            if ("1".equals(c.get("valid")) && Long.parseLong(c.get("expires")) > System.currentTimeMillis()) {
                Map<String, String> out = new LinkedHashMap<>(c);
                out.remove("expires");
                list.add(out);
            }
        }
        if (list.isEmpty()) {
            return reply(ERR_NO_COUPON, "暂无可用优惠券");
        }
        Map<String, Object> m = ok();
        m.put("coupo", list);
        return m;
    }

    private static Map<String, Object> languages(Req r) {
        if (!"get-all".equals(r.get("case"))) {
            return reply(ERR_PARAM, "不支持的查询");
        }
        int scene;
        try {
            scene = Integer.parseInt(r.get("scene_type"));
        } catch (NumberFormatException e) {
            return reply(ERR_PARAM, "场景不正确");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, String>> from = new ArrayList<>();
        List<Map<String, String>> to = new ArrayList<>();
        for (String[] l : state.languages) {
            // text-only scenes (document 1, camera 6, text 9) list every language; speech scenes
            // only those with a speech code
            if (scene == 1 || scene == 6 || scene == 9 || !l[1].isEmpty()) {
                from.add(State.language(l));
                to.add(State.language(l));
            }
        }
        Map<String, Object> dataList = new LinkedHashMap<>();
        dataList.put("from", from);
        dataList.put("to", to);
        data.put("data_list", dataList);
        data.put("fromLan", from.get(0));
        data.put("toLan", to.get(1));
        data.put("translate_platform", "1");
        data.put("translate_price", state.scenePrice(scene));
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> nationRates(Req r, Account a) {
        String c = r.get("case");
        if ("get-nation-prefix".equals(c)) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] n : state.nations) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("en_nation", n[0]);
                m.put("cn_nation", n[1]);
                m.put("prefix", n[2]);
                m.put("en_letter", n[0].substring(0, 1).toUpperCase());
                m.put("cn_letter", n[4]);
                list.add(m);
            }
            Map<String, Object> m = ok();
            m.put("data", list);
            return m;
        }
        String[] nation = state.nation(r.get("en_nation"), r.get("prefix"));
        if (nation == null) {
            return reply(ERR_NO_RATE, "暂不支持该国家或地区");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if ("get-specific-rate".equals(c)) {
            data.put("tel_price", nation[3]);
        } else if ("get-time".equals(c)) {
            data.put("tel_price", nation[3]);
            data.put("total_time", a.coins.divide(new BigDecimal(nation[3]), 0, java.math.RoundingMode.DOWN).toPlainString());
        } else {
            return reply(ERR_PARAM, "不支持的查询");
        }
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> updateUser(Req r, Account a) {
        String phone = r.get("telephone");
        if (!phone.isEmpty() && !phone.equals(a.telephone)) {
            String other = state.byPhone.get(phone);
            if (other != null && !other.equals(a.userid)) {
                return reply(ERR_PARAM, "该手机号已绑定其他账号");
            }
            if (!takeVerification(phone)) {
                return reply(ERR_NO_CODE, "请先获取验证码");
            }
            if (a.telephone != null && !a.telephone.isEmpty()) {
                state.byPhone.remove(a.telephone);
            }
            a.telephone = phone;
            state.byPhone.put(phone, a.userid);
        }
        a.name = r.p.getOrDefault("name", a.name);
        a.sex = r.p.getOrDefault("sex", a.sex);
        a.qq = r.p.getOrDefault("qq", a.qq);
        a.weixin = r.p.getOrDefault("weixin", a.weixin);
        a.email = r.p.getOrDefault("email", a.email);
        a.photo = r.p.getOrDefault("photo", a.photo);
        return ok();
    }

    private static Map<String, Object> unregister(Req r, Account a) {
        if (!r.get("authunionid").equals(a.authUnionid) || !r.get("authpassword").equals(a.authPassword)) {
            return reply(ERR_PARAM, "账号信息不匹配");
        }
        state.accounts.remove(a.userid);
        state.byPhone.values().removeIf(a.userid::equals);
        state.byThirdParty.values().removeIf(a.userid::equals);
        return ok();
    }

    private static Map<String, Object> advice(Req r, Account a) {
        if (r.get("advice").isEmpty()) {
            return reply(ERR_PARAM, "内容不能为空");
        }
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userid", a == null ? "" : a.userid);
        for (String k : new String[]{"title", "type", "advice", "contact", "url"}) {
            f.put(k, r.get(k));
        }
        f.put("time", time(System.currentTimeMillis()));
        state.feedback.add(f);
        return ok();
    }

    private static Map<String, Object> upload(Req r) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(r.get("data"));
        } catch (IllegalArgumentException e) {
            return reply(ERR_PARAM, "文件内容不正确");
        }
        String name = r.get("filename").replaceAll("[^A-Za-z0-9._-]", "_");
        if (data.length == 0 || name.isEmpty()) {
            return reply(ERR_PARAM, "文件内容不正确");
        }
        String key = state.nextFile.incrementAndGet() + "_" + name;
        state.files.put(key, data);
        Map<String, Object> m = ok();
        // The address points to this server's /files/ context, so it resolves only while this
        // server runs; after stop() and start() the files map is new and empty.
        m.put("url", url() + "files/" + key);
        return m;
    }

    private static Map<String, Object> room(Account a) {
        String id = String.valueOf(state.nextRoom.incrementAndGet());
        state.rooms.put(id, a.userid);
        Map<String, Object> m = ok();
        m.put("roomid", id);
        return m;
    }

    /** Other users of the app, 10 per page, oldest first. */
    private static Map<String, Object> friends(Req r, Account a) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.get("page")));
        } catch (NumberFormatException ignored) {
        }
        List<Map<String, String>> all = new ArrayList<>();
        for (Account o : state.accounts.values()) {
            if (!o.userid.equals(a.userid)) {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("userid", o.userid);
                f.put("name", o.name);
                f.put("photo", o.photo);
                f.put("areaID", o.telephone == null || o.telephone.isEmpty() ? "" : "86");
                all.add(f);
            }
        }
        Map<String, Object> m = ok();
        m.put("users", all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        return m;
    }

    /** Phone lines: take a free one, report its use every few seconds, give it back. */
    private static Map<String, Object> fsCall(Req r, Account a) {
        String c = r.get("case");
        if ("take".equals(c)) {
            for (Line l : state.lines) {
                if (l.holder == null) {
                    l.holder = a.userid;
                    l.since = System.currentTimeMillis();
                    l.reports = 0;
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("telphone", l.account);
                    data.put("password", l.password);
                    data.put("num", l.num);
                    Map<String, Object> m = ok();
                    m.put("data", data);
                    return m;
                }
            }
            return reply(ERR_LINE_BUSY, "线路被占用");
        }
        Line line = null;
        for (Line l : state.lines) {
            if (l.num.equals(r.get("num"))) {
                line = l;
            }
        }
        if (line == null || !a.userid.equals(line.holder)) {
            return reply(ERR_PARAM, "未占用该线路");
        }
        if ("times".equals(c)) {
            line.reports++;
            Map<String, Object> m = ok();
            m.put("data", java.util.Collections.singletonMap("total_time",
                    String.valueOf((System.currentTimeMillis() - line.since) / 1000)));
            return m;
        }
        if ("return".equals(c)) {
            line.holder = null;
            return ok();
        }
        return reply(ERR_PARAM, "不支持的操作");
    }

    /**
     * A payment order ("WeChatPay" / "AliPay") for a product at its price, less the user's coupon
     * if one is valid. It stays unpaid until the provider confirms it (markPaid).
     */
    private static Map<String, Object> createOrder(Req r, Account a, boolean wechat) {
        Product p = state.product(r.get("productid"));
        BigDecimal price = amount(r.get("price"));
        if (p == null || price == null) {
            return reply(ERR_PARAM, "商品或金额不正确");
        }
        BigDecimal full = new BigDecimal(p.promotionPrice);
        boolean allowed = price.compareTo(full) == 0;
        for (Map<String, String> c : a.coupons) {
            if ("1".equals(c.get("valid")) && Long.parseLong(c.get("expires")) > System.currentTimeMillis()
                    && price.compareTo(full.subtract(new BigDecimal(c.get("price")))) == 0) {
                allowed = true;
            }
        }
        if (!allowed) {
            return reply(ERR_PARAM, "商品或金额不正确");
        }
        Order o = new Order();
        o.tradeno = "T" + System.currentTimeMillis() + state.nextOrder.incrementAndGet();
        o.userid = a.userid;
        o.productId = p.productId;
        o.payType = wechat ? "WeChatPay" : "AliPay";
        o.amount = price;
        state.orders.put(o.tradeno, o);
        Map<String, Object> m = reply(OK, p.title);
        m.put("tradeno", o.tradeno);
        // Fixed text that comes from no payment provider. The same holds for appid and
        // selleraccount below.
        m.put("partnerid", "partner-replacement");
        if (wechat) {
            m.put("appid", "wx-replacement");
            m.put("prepayid", "prepay_" + o.tradeno);
            m.put("noncestr", token().substring(0, 16));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("packagevalue", "Sign=WXPay");
            // The prepay id is made up and the sign is random hex that is not computed over the
            // other fields, whereas WeChat Pay signs those fields with the merchant key, so the
            // WeChat SDK cannot complete this order. Only markPaid pays it.
            m.put("sign", token());
        } else {
            m.put("selleraccount", "seller-replacement");
            // Only /rtt2/api.php and /files/ have contexts on this server, so nothing answers at
            // this address.
            m.put("notifyurl", url() + "rtt2/notify");
        }
        return m;
    }

    /** Orders of a user, newest last (for tests and the standalone run). */
    public static List<String> orders(String userid) {
        List<String> list = new ArrayList<>();
        for (Order o : state.orders.values()) {
            if (o.userid.equals(userid)) {
                list.add(o.tradeno);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ state

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    public static final class Account {
        public String userid, sid, usersign, deviceid;
        public String authType, authName, authPassword, authUnionid;
        public String name = "", sex = "", qq = "", weixin = "", email = "", photo = "", telephone = "";
        public BigDecimal coins = BigDecimal.ZERO;
        public long vipEnd;
        public boolean trialTaken;
        public final List<Map<String, String>> bills = new ArrayList<>();
        final List<Map<String, String>> coupons = new ArrayList<>();
    }

    static final class Product {
        String productId, title, price, promotionPrice, quantity, productType;
        int vipDays;

        Map<String, String> toMap() {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("productId", productId);
            m.put("title", title);
            m.put("price", price);
            m.put("promotionPrice", promotionPrice);
            m.put("quantity", quantity);
            m.put("productType", productType);
            m.put("status", "1");
            m.put("descinfo", title);
            return m;
        }
    }

    static final class Line {
        String num, account, password, holder;
        long since;
        int reports;
    }

    static final class Order {
        String tradeno, userid, productId, payType;
        BigDecimal amount;
        boolean paid;
    }

    static final class State {
        final Map<String, String> config = new LinkedHashMap<>();
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final Map<String, String> byPhone = new ConcurrentHashMap<>();
        final Map<String, String> byThirdParty = new ConcurrentHashMap<>();
        final Map<String, long[]> codes = new ConcurrentHashMap<>();
        final List<Product> products = new ArrayList<>();
        final List<Map<String, String>> expenses = new ArrayList<>();
        final List<String[]> nations = new ArrayList<>();
        final List<String[]> languages = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        final Map<String, String> rooms = new LinkedHashMap<>();
        final List<Line> lines = new ArrayList<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final AtomicInteger nextUser = new AtomicInteger(100000);
        final AtomicInteger nextRoom = new AtomicInteger(200000);
        final AtomicInteger nextFile = new AtomicInteger();
        final AtomicInteger nextOrder = new AtomicInteger();
        final AtomicInteger nextBill = new AtomicInteger();

        State() {
            config.put("RefreshTime", "5");
            config.put("trialTimes", "30");
            config.put("isShowCoupon", "1");
            config.put("getCoupouTime", "7200");
            config.put("charge_version", "1");
            config.put("expenses_version", "1");
            config.put("isShowWaterMark", "1");
            config.put("WaterMarkNum", "3");
            // id, title, price, promotion price (yuan), coins given, productType (1: charge screen), VIP days
            product("vip_life", "终身会员+1000金币", "398", "198", "1000", "1", 36500);
            product("vip_year", "年度会员", "298", "128", "0", "1", 365);
            product("coins_1000", "1000金币", "120", "98", "1000", "1", 0);
            product("coins_100", "100金币", "12", "10", "100", "2", 0);
            // expense items: id, name, en_name, price (coins), unit
            expense("4", "文档翻译", "Document translation", "2", "千字符");
            expense("7", "文本翻译", "Text translation", "2", "千字符");
            expense("8", "同声传译", "Simultaneous interpretation", "5", "分钟");
            expense("13", "听译", "Listening translation", "3.5", "分钟");
            expense("15", "拍照翻译", "Photo translation", "1", "次");
            expense("17", "跨应用同传", "Cross-app interpretation", "5", "分钟");
            expense("18", "视频通话翻译", "Video call translation", "7", "分钟");
            expense("19", "语音翻译", "Voice translation", "5", "分钟");
            expense("20", "语音通话翻译", "Voice call translation", "5", "分钟");
            // en_nation, cn_nation, prefix, tel_price (coins/minute), cn_letter
            nations.add(new String[]{"China", "中国", "+86", "1", "Z"});
            nations.add(new String[]{"United States", "美国", "+1", "2", "M"});
            nations.add(new String[]{"Japan", "日本", "+81", "3", "R"});
            nations.add(new String[]{"Korea", "韩国", "+82", "3", "H"});
            nations.add(new String[]{"United Kingdom", "英国", "+44", "3", "Y"});
            nations.add(new String[]{"France", "法国", "+33", "3", "F"});
            nations.add(new String[]{"Germany", "德国", "+49", "3", "D"});
            // text code, speech code, chinese name, english name, cn letter
            languages.add(new String[]{"zh", "zh-CN", "中文", "Chinese", "Z"});
            languages.add(new String[]{"en", "en-US", "英语", "English", "Y"});
            languages.add(new String[]{"ja", "ja-JP", "日语", "Japanese", "R"});
            languages.add(new String[]{"ko", "ko-KR", "韩语", "Korean", "H"});
            languages.add(new String[]{"fr", "fr-FR", "法语", "French", "F"});
            languages.add(new String[]{"de", "de-DE", "德语", "German", "D"});
            languages.add(new String[]{"ru", "ru-RU", "俄语", "Russian", "E"});
            languages.add(new String[]{"th", "", "泰语", "Thai", "T"});
            for (int i = 1; i <= 3; i++) {
                Line l = new Line();
                l.num = "80" + i;
                l.account = "sip-line-" + i;
                // A new random password is made each time State is built, so it changes with every
                // start. The SipUserAgent in this tree accepts any non-empty password.
                l.password = token().substring(0, 12);
                lines.add(l);
            }
        }

        private void product(String id, String title, String price, String promo, String quantity, String type, int vipDays) {
            Product p = new Product();
            p.vipDays = vipDays;
            p.productId = id;
            p.title = title;
            p.price = price;
            p.promotionPrice = promo;
            p.quantity = quantity;
            p.productType = type;
            products.add(p);
        }

        Product product(String id) {
            for (Product p : products) {
                if (p.productId.equals(id)) {
                    return p;
                }
            }
            return null;
        }

        private void expense(String id, String name, String en, String price, String unit) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("valid", "1");
            m.put("name", name);
            m.put("en_name", en);
            m.put("price", price);
            m.put("unit", unit);
            expenses.add(m);
        }

        /** Price of a scene's expense item (scene ids of the app's home grid). */
        String scenePrice(int scene) {
            String id = scene == 1 ? "4" : scene == 2 ? "20" : scene == 5 ? "17" : scene == 6 ? "15"
                    : scene == 7 ? "8" : scene == 8 ? "19" : scene == 9 ? "7" : "18";
            for (Map<String, String> e : expenses) {
                if (e.get("id").equals(id)) {
                    return e.get("price");
                }
            }
            return "0";
        }

        String[] nation(String en, String prefix) {
            for (String[] n : nations) {
                if (n[0].equalsIgnoreCase(en) || (!prefix.isEmpty() && n[2].replace("+", "").equals(prefix.replace("+", "")))) {
                    return n;
                }
            }
            return null;
        }

        static Map<String, String> language(String[] l) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", l[0]);
            m.put("kind", l[1].isEmpty() ? "0" : "1");
            m.put("code", l[1].isEmpty() ? l[0] : l[1]);
            m.put("from_code", l[0]);
            m.put("to_code", l[0]);
            m.put("text_code", l[0]);
            m.put("nation", l[2]);
            m.put("en_nation", l[3]);
            m.put("cn_letter", l[4]);
            m.put("en_letter", l[3].substring(0, 1));
            m.put("type", "1");
            m.put("sort", "1");
            return m;
        }

        Account newAccount(Req r) {
            Account a = new Account();
            a.userid = String.valueOf(nextUser.incrementAndGet());
            a.name = r.get("name").isEmpty() ? "用户" + a.userid : r.get("name");
            a.sex = r.get("sex");
            a.photo = r.get("photo");
            long end = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
            Map<String, String> c = new LinkedHashMap<>();
            c.put("id", "C" + a.userid);
            c.put("appid", "fye");
            c.put("desc", "新用户优惠券");
            c.put("price", "5");
            c.put("valid", "1");
            c.put("endtime", time(end));
            c.put("expires", String.valueOf(end));
            a.coupons.add(c);
            accounts.put(a.userid, a);
            return a;
        }

        void bill(Account a, String type, String fee, String description, String tradeno) {
            Map<String, String> b = new LinkedHashMap<>();
            b.put("time", time(System.currentTimeMillis()));
            b.put("type", type);
            b.put("name", description);
            b.put("userid", a.userid);
            b.put("fee", fee);
            b.put("tradeno", tradeno != null ? tradeno : "B" + System.currentTimeMillis() + nextBill.incrementAndGet());
            b.put("lvl", "0");
            b.put("description", description);
            a.bills.add(b);
        }
    }
}
