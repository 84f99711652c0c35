// Stand-in for the SDK's server (sign-in and billing): an HTTP server on 127.0.0.1 answering the
// SDK's paths from its own state (accounts, phone codes, tokens, ID cards, unpaid orders).
package com.rennevan.sdk.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Predicate;

public class SdkServer {

    /** When set, init replies carry it as update_game. */
    public volatile Map<String, Object> updateGame;
    /** The last phone code "sent", for a step's @code. */
    public volatile String lastCode;
    /** How many heartbeat checks arrived. */
    public volatile int onlineChecks;
    /** How many init requests arrived. */
    public volatile int initRequests;
    /** How many order checks arrived. */
    public volatile int orderChecks;
    /** Init replies' visitor_open_bind: 1 makes 快速游戏 a visitor login, another non-zero value a quick login. */
    public volatile int visitorOpenBind;
    /** Minutes a minor may play, counted from the heartbeats; past them checkOnline answers -2004. 0: no limit. */
    public volatile int minorMinutes;

    /** Seconds between heartbeats that login data asks for. */
    private static final int CHECK_SPAN = 60;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String GAME_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>H5 游戏</title></head><body><h3>H5 游戏</h3>"
            + "<button id=\"login\" onclick=\"window.cxwlapi.login()\">登录</button><p id=\"out\"></p>"
            + "<script>function AndroidCallback(code, data) {"
            + " document.getElementById('out').textContent = code + ' ' + data; }</script></body></html>";

    private final String md5Key;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new TreeMap<>();
    private final Map<String, Order> orders = new TreeMap<>();
    private final List<Map<String, String>> extraData = new ArrayList<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private int nextUid = 10001;
    private int nextOrder = 1;

    private static class Account {
        String uid, platformUid, name, password, phone, token, realName, idCard, deviceId, channelKey;
        int age, online;
        boolean guest, phoneReg, verified;
    }

    private static class Order {
        String id, token, price;
    }

    /** An error reply: code and message. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private SdkServer(String md5Key, int port) throws IOException {
        this.md5Key = md5Key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start(String md5Key) throws IOException {
        return new SdkServer(md5Key, 0);
    }

    public static SdkServer start(String md5Key, int port) throws IOException {
        return new SdkServer(md5Key, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Params of every submitExtraData request, in order. */
    public synchronized List<Map<String, String>> getExtraData() {
        return new ArrayList<>(extraData);
    }

    /** Params of every pushLog request, in order. */
    public synchronized List<Map<String, String>> getLogs() {
        return new ArrayList<>(logs);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> reply;
        try {
            if (path.equals("/h5/game.html")) {
                send(ex, "text/html", GAME_HTML);
                return;
            }
            String raw = ex.getRequestMethod().equals("GET") ? ex.getRequestURI().getRawQuery()
                    : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = parse(raw);
            if (path.equals("/pay/qr")) {
                Order o = orders.get(p.get("order_id"));
                send(ex, "text/html", "<html><body><p>订单 " + (o == null ? "不存在" : o.id + "，金额 "
                        + o.price + " 元，未支付") + "</p></body></html>");
                return;
            }
            if (!sign(p).equals(p.get("gamesign"))) {
                throw new Fail(403, "签名错误");
            }
            reply = answer(path, p);
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
        } catch (Exception e) {
            reply = reply(500, "服务器错误: " + e, null);
        }
        System.out.println("[SdkServer] " + path + " -> " + reply.get("code") + " " + reply.get("message"));
        send(ex, "application/json", GSON.toJson(reply));
    }

    private Map<String, Object> answer(String path, Map<String, String> p) {
        Account a;
        switch (path) {
            case "/api/sdk/init":
                initRequests++;
                return ok("初始化成功", initData());
            case "/api/user/login":
                a = find(x -> x.name.equals(p.get("user_name")));
                if (a == null || !a.password.equals(p.get("password"))) {
                    throw new Fail(1003, "账号或密码错误");
                }
                return login(a, false);
            case "/api/user/loginToken":
                return ok("登录成功", loginData(auth(p.get("uid"), p.get("token")), false));
            case "/api/user/visitor":
                a = find(x -> x.guest && Objects.equals(x.deviceId, p.get("device_id")));
                if (a != null) {
                    return login(a, false);
                }
                a = create(newName("yk"), newToken().substring(0, 8));
                a.guest = true;
                a.deviceId = p.get("device_id");
                return login(a, true);
            case "/api/user/quick":
                return login(create(newName("cx"), newToken().substring(0, 8)), true);
            case "/api/user/channelLogin":
                if (empty(p.get("uid")) || empty(p.get("token"))) {
                    throw new Fail(1003, "渠道登录验证失败");
                }
                String key = p.get("platformId") + ":" + p.get("uid");
                a = find(x -> key.equals(x.channelKey));
                if (a != null) {
                    return login(a, false);
                }
                a = create(newName("qd"), newToken().substring(0, 8));
                a.channelKey = key;
                a.platformUid = p.get("uid");
                return login(a, true);
            case "/api/user/register":
                checkName(p.get("user_name"));
                checkPassword(p.get("password"));
                if (find(x -> x.name.equals(p.get("user_name"))) != null) {
                    throw new Fail(1002, "账号已存在");
                }
                return login(create(p.get("user_name"), p.get("password")), true);
            case "/api/user/getCode":
                if (p.get("phone") == null || !p.get("phone").matches("1[3-9]\\d{9}")) {
                    throw new Fail(1010, "手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(p.get("phone") + "|" + p.get("type"), code);
                lastCode = code;
                System.out.println("[SdkServer] code for " + p.get("phone") + " (" + p.get("type") + "): " + code);
                return ok("验证码已发送", null);
            case "/api/user/phoneLogin":
                a = byPhone(p.get("phone"));
                if (a == null) {
                    throw new Fail(1007, "该手机号未注册");
                }
                useCode(p, p.get("type"));
                return login(a, false);
            case "/api/user/phoneRegister":
                if (byPhone(p.get("phone")) != null) {
                    throw new Fail(1002, "该手机号已注册");
                }
                checkPassword(p.get("password"));
                useCode(p, p.get("type"));
                a = create(p.get("phone"), p.get("password"));
                a.phone = p.get("phone");
                a.phoneReg = true;
                return login(a, true);
            case "/api/user/forgetPassword":
                a = byPhone(p.get("phone"));
                if (a == null) {
                    throw new Fail(1007, "该手机号未注册");
                }
                checkPassword(p.get("password"));
                useCode(p, "findpwd");
                a.password = p.get("password");
                return ok("密码重置成功", null);
            case "/api/user/changePassword":
                a = find(x -> x.name.equals(p.get("user_name")));
                if (a == null || !a.password.equals(p.get("old_password"))) {
                    throw new Fail(1003, "账号或原密码错误");
                }
                checkPassword(p.get("new_password"));
                if (!p.get("new_password").equals(p.get("confirm_password"))) {
                    throw new Fail(1011, "两次输入的密码不一致");
                }
                a.password = p.get("new_password");
                return ok("密码修改成功", null);
            case "/api/user/bindPhone":
                a = auth(p.get("user_id"), p.get("token"));
                Account other = byPhone(p.get("phone"));
                if (other != null && other != a) {
                    throw new Fail(1002, "该手机号已被绑定");
                }
                useCode(p, "bindphone");
                a.phone = p.get("phone");
                return ok("绑定成功", null);
            case "/api/user/bindCard":
                return bindCard(auth(p.get("user_id"), p.get("token")), p.get("real_name"), p.get("id_card"));
            case "/api/pay/getAuthOrder":
                return order(auth(p.get("user_id"), p.get("token")), p);
            case "/api/pay/checkOrder":
                orderChecks++;
                if (!orders.containsKey(p.get("order_id"))) {
                    throw new Fail(1006, "订单不存在");
                }
                throw new Fail(1001, "订单未支付");
            case "/api/pay/getPayCodeUrl":
                Order o = orders.get(p.get("order_id"));
                if (o == null || !o.token.equals(p.get("token"))) {
                    throw new Fail(1006, "订单不存在");
                }
                return ok("成功", map("code_url", url() + "/pay/qr?order_id=" + o.id));
            case "/api/game/submitExtraData":
            case "/api/game/pushLog":
                (path.endsWith("pushLog") ? logs : extraData).add(p);
                return ok("上报成功", null);
            case "/api/game/checkOnline":
                onlineChecks++;
                a = find(x -> x.uid.equals(p.get("user_id")));
                if (a == null) {
                    throw new Fail(1005, "请先登录");
                }
                if (a.verified && a.age < 18) {
                    // Each heartbeat stands for one check_span online.
                    a.online += CHECK_SPAN;
                    if (minorMinutes > 0 && a.online > minorMinutes * 60) {
                        throw new Fail(-2004, "您今日的游戏时长已达上限，请注意休息");
                    }
                }
                return ok("成功", map("status", a.verified ? 1 : 3));
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private Map<String, Object> initData() {
        Map<String, Object> d = map("is_open_switch_login", "2", "visitor_open_bind", visitorOpenBind, "user_agree", 0,
                "save_msg_state", 0, "screenshot_tips", "账号密码已截图保存到相册，请妥善保管",
                "game_url", url() + "/h5/game.html");
        if (updateGame != null) {
            d.put("update_game", updateGame);
        }
        return d;
    }

    private Map<String, Object> bindCard(Account a, String name, String idCard) {
        if (a.verified) {
            throw new Fail(-4025, "已实名认证");
        }
        if (empty(name)) {
            throw new Fail(1009, "请输入真实姓名");
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idCard.matches("\\d{17}[\\dX]") ? idCard.substring(6, 14) : "",
                    DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            birth = LocalDate.MAX;
        }
        if (birth.isAfter(LocalDate.now())) {
            throw new Fail(1009, "身份证号码错误");
        }
        a.realName = name;
        a.idCard = idCard;
        a.age = Period.between(birth, LocalDate.now()).getYears();
        a.verified = true;
        return ok("实名认证成功", map("age", a.age, "count_open", a.age < 18 ? 1 : 0));
    }

    private Map<String, Object> order(Account a, Map<String, String> p) {
        if (!a.verified) {
            throw new Fail(400, "请先实名认证");
        }
        Order o = new Order();
        o.id = "CX" + System.currentTimeMillis() + nextOrder++;
        o.token = newToken();
        o.price = p.get("price");
        orders.put(o.id, o);
        List<Object> channels = List.of(
                map("pay_type", "alipaywap", "pay_name", "支付宝", "icon_url", ""),
                map("pay_type", "wechatpaywap", "pay_name", "微信支付", "icon_url", ""));
        return ok("下单成功", map("order_id", o.id, "token", o.token, "pay_channel", channels));
    }

    private Map<String, Object> login(Account a, boolean created) {
        a.token = newToken();
        return ok(created ? "注册成功" : "登录成功", loginData(a, created));
    }

    private Map<String, Object> loginData(Account a, boolean created) {
        boolean minor = a.verified && a.age < 18;
        return map("uid", a.uid, "platform_uid", a.platformUid, "user_name", a.name,
                "password", created ? a.password : "", "phone", a.phone == null ? "" : a.phone,
                "access_token", a.token, "sdk_token", a.token, "msg", "", "activity_sate", 0,
                "guest", a.guest ? 1 : 0, "bind_phone", a.phone == null ? 0 : 1,
                "id_card_check", a.verified ? 1 : 0, "switch_bind", 0, "force_bind", 0, "age", a.age,
                "check_span", CHECK_SPAN, "addiction_status", 0, "open_count", minor ? 1 : 0,
                "new_phone", created ? 1 : 0, "mobile_reg", a.phoneReg ? 1 : 0);
    }

    private Account create(String name, String password) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.platformUid = a.uid;
        a.name = name;
        a.password = password;
        accounts.add(a);
        return a;
    }

    private Account find(Predicate<Account> test) {
        return accounts.stream().filter(test).findFirst().orElse(null);
    }

    private Account byPhone(String phone) {
        return phone == null ? null : find(x -> phone.equals(x.phone));
    }

    private Account auth(String uid, String token) {
        Account a = find(x -> x.uid.equals(uid) && x.token != null && x.token.equals(token));
        if (a == null) {
            throw new Fail(1005, "请先登录");
        }
        return a;
    }

    private void useCode(Map<String, String> p, String type) {
        String key = p.get("phone") + "|" + type;
        if (p.get("code") == null || !p.get("code").equals(codes.get(key))) {
            throw new Fail(1004, "验证码错误");
        }
        codes.remove(key);
    }

    private static void checkName(String name) {
        if (name == null || !name.matches("[A-Za-z0-9_]{6,18}")) {
            throw new Fail(1000, "账号需为6-18位字母或数字");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("\\S{6,14}")) {
            throw new Fail(1000, "密码需为6-14位");
        }
    }

    private String newName(String prefix) {
        while (true) {
            String name = prefix + (10000000 + random.nextInt(90000000));
            if (find(x -> x.name.equals(name)) == null) {
                return name;
            }
        }
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String sign(Map<String, String> p) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("gamesign") && !e.getKey().equals("model")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append("&key=").append(md5Key);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(md5);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new TreeMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            if (!kv.isEmpty()) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(i < 0 ? "" : kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return reply(200, message, data);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = map("code", code, "message", message);
        if (data != null) {
            r.put("data", data);
        }
        return r;
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
