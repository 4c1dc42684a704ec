/*
 * Each request passes through handle: query and body (form or multipart) are merged into one
 * parameter map, each key ending in _encrypt also gets a decrypted copy under the bare name, and
 * route then runs while holding the server's monitor, so it cannot interleave with the
 * synchronized helpers. route returns raw bytes for a known /files/ name; otherwise it returns a
 * JSON object from ok, fail or the 404 branch. The HTTP status is 200 in every case, and the
 * outcome is carried in the code field. User ids, script ids and SMS codes come from counters that
 * only grow.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the app's backend servers (api.example, api.userhub.example, service.example,
 * cms.example), which can't be had here. One in-process HTTP server on loopback, routed by path,
 * with real in-memory state: users, the SMS codes it "sends" (recorded in smsCodes), scripts per
 * user with paging, usage tracks, crash reports, profile changes and uploaded avatars (served
 * back under /files/), share accounts with invitees and cash requests, and unpaid pay orders. Every answer is {"code":200|4xx,"msg","data"}.
 * Values of "*_encrypt" params are decoded with the app's AES key (crypto.EncryptUtils).
 */
public class StubServer {
    public static final int PAGE_SIZE = 10;
    static final String KEY = "autocue-key-2020";

    public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> scripts = new LinkedHashMap<>();
    public final List<Map<String, String>> tracks = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** Uploaded files by name, served back under /files/<name>. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public String kefu = "13800138000";
    /** Share accounts by user id (see shareOf), the cash requests and the pay orders. */
    public final Map<Integer, JSONObject> shares = new LinkedHashMap<>();
    public final List<Map<String, String>> cashRequests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> orders = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private int nextUserId = 1;
    private int nextScriptId = 1;
    private int nextSmsCode = 123456;

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a user directly, as if registered earlier; returns it. */
    public synchronized JSONObject addUser(String phone, String password) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextUserId++);
        user.put("phone", phone);
        user.put("password", password);
        user.put("nickname", "");
        user.put("vip", 0);
        user.put("sex", 1);
        user.put("channel", "official");
        user.put("create_time", now());
        users.put(user.getInteger("id"), user);
        return user;
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The scripts of one user, newest first. */
    public synchronized List<JSONObject> scriptsOf(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject script : scripts.values()) {
            if (script.getInteger("user_id") == userId) {
                list.add(script);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, params);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, uploads);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        for (String key : new ArrayList<>(params.keySet())) {
            if (key.endsWith("_encrypt")) {
                params.put(key.substring(0, key.length() - "_encrypt".length()), decrypt(params.get(key)));
            }
        }
        Object answer;
        synchronized (this) {
            answer = route(path, params, uploads);
        }
        byte[] out = (answer instanceof byte[]) ? (byte[]) answer : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Object route(String path, Map<String, String> p, Map<String, byte[]> uploads) {
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            return files.get(path.substring(7));
        }
        switch (path) {
            case "/user/addUserTrack":
                tracks.add(p);
                return ok(null);
            case "/api/appConfig":
                JSONObject config = new JSONObject(true);
                config.put("kefu", kefu);
                return ok(config);
            case "/crash/addCrashInfo":
                crashReports.add(p);
                return ok(null);
            case "/user/sendSmsCode":
                if (p.getOrDefault("phone", "").length() != 11) {
                    return fail("手机号格式不正确");
                }
                smsCodes.put(p.get("phone"), String.valueOf(nextSmsCode++));
                return ok(null);
            case "/user/loginBySmsV4": {
                String code = smsCodes.get(p.get("phone"));
                if (code == null || !code.equals(p.get("sms_code"))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(p.get("phone"));
                JSONObject user = userByPhone(p.get("phone"));
                return ok(user != null ? user : addUser(p.get("phone"), ""));
            }
            case "/user/loginByPhonePassV4": {
                JSONObject user = userByPhone(p.getOrDefault("phone", ""));
                if (user == null) {
                    return fail("账号不存在");
                }
                if (!user.getString("password").equals(p.get("password"))) {
                    return fail("密码错误");
                }
                return ok(user);
            }
            case "/user/registerV4NoSmsCode":
            case "/user/registerV4NoSmsCodeV2": {
                if (userByPhone(p.getOrDefault("phone", "")) != null) {
                    return fail("该手机号已注册");
                }
                JSONObject user = addUser(p.get("phone"), p.get("password"));
                if (p.containsKey("birthday")) {
                    user.put("birthday", p.get("birthday"));
                }
                return ok(user);
            }
            case "/user/checkBirthday":
            case "/user/resetPasswordByBirthday": {
                JSONObject user = userByPhone(p.getOrDefault("phone", ""));
                if (user == null) {
                    return fail("账号不存在");
                }
                if (!p.getOrDefault("birthday", "").equals(user.getString("birthday"))) {
                    return fail("生日不正确");
                }
                if (path.endsWith("resetPasswordByBirthday")) {
                    user.put("password", p.get("password"));
                }
                return ok(null);
            }
            case "/autocue/fetchWordsList": {
                List<JSONObject> list = scriptsOf(parseInt(p.get("user_id")));
                int page = parseInt(p.get("page_index"));
                JSONObject result = new JSONObject(true);
                int from = Math.min(page * PAGE_SIZE, list.size());
                result.put("list", new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size()))));
                result.put("totalSize", list.size());
                return ok(result);
            }
            case "/autocue/addWords": {
                JSONObject script = new JSONObject(true);
                script.put("id", nextScriptId++);
                script.put("user_id", parseInt(p.get("user_id")));
                script.put("name", p.get("name"));
                script.put("words", p.get("words"));
                script.put("create_time", now());
                scripts.put(script.getInteger("id"), script);
                return ok(script);
            }
            case "/autocue/modWords":
            case "/autocue/deleteWords": {
                JSONObject script = scripts.get(parseInt(p.get("id")));
                if (script == null) {
                    return fail("台本不存在");
                }
                if (script.getInteger("user_id") != parseInt(p.get("user_id"))) {
                    return fail("无权操作该台本");
                }
                if (path.endsWith("deleteWords")) {
                    scripts.remove(script.getInteger("id"));
                } else {
                    script.put("name", p.get("name"));
                    script.put("words", p.get("words"));
                }
                return ok(null);
            }
            case "/user/modUserInfo": {
                JSONObject user = users.get(parseInt(p.get("user_id")));
                if (user == null) {
                    return fail("用户不存在");
                }
                String type = p.getOrDefault("type", "");
                String value = p.getOrDefault("value", "");
                if ("sex".equals(type)) {
                    if (!"1".equals(value) && !"2".equals(value)) {
                        return fail("性别不正确");
                    }
                    user.put("sex", Integer.parseInt(value));
                } else if (type.matches("nickname|wechat|email|address")) {
                    user.put(type, value);
                } else {
                    return fail("不支持修改该信息");
                }
                return ok(user);
            }
            case "/user/modUserPassword": {
                JSONObject user = users.get(parseInt(p.get("user_id")));
                if (user == null) {
                    return fail("用户不存在");
                }
                if (p.getOrDefault("password", "").length() < 6) {
                    return fail("密码长度不得小于6位");
                }
                user.put("password", p.get("password"));
                return ok(null);
            }
            case "/user/modUserPhone": {
                JSONObject user = users.get(parseInt(p.get("user_id")));
                if (user == null) {
                    return fail("用户不存在");
                }
                String phone = p.getOrDefault("phone", "");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(p.get("sms_code"))) {
                    return fail("验证码错误");
                }
                JSONObject owner = userByPhone(phone);
                if (owner != null && owner != user) {
                    return fail("该手机号已被绑定");
                }
                smsCodes.remove(phone);
                user.put("phone", phone);
                return ok(user);
            }
            case "/user/delUser": {
                if (users.remove(parseInt(p.get("user_id"))) == null) {
                    return fail("用户不存在");
                }
                return ok(null);
            }
            case "/user/uploadHeadimg": {
                JSONObject user = users.get(parseInt(p.get("user_id")));
                if (user == null) {
                    return fail("用户不存在");
                }
                byte[] image = uploads.get("head_img");
                if (image == null || image.length == 0) {
                    return fail("请选择头像");
                }
                String name = "head_" + user.getInteger("id") + "_" + (files.size() + 1) + ".jpeg";
                files.put(name, image);
                user.put("headimg", baseUrl() + "/files/" + name);
                return ok(user.getString("headimg"));
            }
            case "/user/fetchUserShare":
            case "/user/cashRequest": {
                if (!users.containsKey(parseInt(p.get("user_id")))) {
                    return fail("用户不存在");
                }
                JSONObject share = shareOf(parseInt(p.get("user_id")));
                if (path.endsWith("fetchUserShare")) {
                    return ok(share);
                }
                if (p.getOrDefault("cash_alipay_account", "").isEmpty() || p.getOrDefault("cash_alipay_name", "").isEmpty()) {
                    return fail("信息不完整");
                }
                if (share.getDoubleValue("money") <= 0) {
                    return fail("没有可提现金额");
                }
                cashRequests.add(p);
                share.put("cash_alipay_account", p.get("cash_alipay_account"));
                share.put("cash_alipay_name", p.get("cash_alipay_name"));
                share.put("money_cashed", round(share.getDoubleValue("money_cashed") + share.getDoubleValue("money")));
                share.put("money", 0.0);
                for (Object row : share.getJSONArray("shareList")) {
                    ((JSONObject) row).put("cashed", 1);
                }
                return ok(null);
            }
            case "/user_payment/fetchWXPaymentInfo":
            case "/user_payment/fetchAliPaymentInfo": {
                if (!users.containsKey(parseInt(p.get("user_id")))) {
                    return fail("用户不存在");
                }
                double money;
                try {
                    money = Double.parseDouble(decrypt(p.get("encrypt_money")));
                } catch (RuntimeException e) {
                    money = 0;
                }
                if (money <= 0) {
                    return fail("金额不正确");
                }
                return ok(newOrder(path.contains("WX") ? "wx" : "ali", parseInt(p.get("user_id")), money, p));
            }
            default:
                JSONObject answer = new JSONObject(true);
                answer.put("code", 404);
                answer.put("msg", "接口不存在: " + path);
                return answer;
        }
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 200);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 400);
        answer.put("msg", msg);
        return answer;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            if (headers.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The share account of a user, opened on first use with its own code (8折, 20% commission). */
    public synchronized JSONObject shareOf(int userId) {
        JSONObject share = shares.get(userId);
        if (share == null) {
            share = new JSONObject(true);
            share.put("money", 0.0);
            share.put("money_cashed", 0.0);
            share.put("share_code", String.valueOf(880000 + userId));
            share.put("share_code_money", 0.8);
            share.put("share_code_percent", 0.2);
            share.put("cash_alipay_account", "");
            share.put("cash_alipay_name", "");
            share.put("shareList", new com.alibaba.fastjson.JSONArray());
            shares.put(userId, share);
        }
        return share;
    }

    /** Records that the invitee paid with the inviter's code: a row, and the commission added to the balance. */
    public synchronized JSONObject addInvitee(int inviterId, JSONObject invitee, double payMoney) {
        JSONObject share = shareOf(inviterId);
        JSONObject row = new JSONObject(true);
        row.put("user_id", invitee.getInteger("id"));
        row.put("user_phone", invitee.getString("phone"));
        row.put("create_time", now());
        row.put("pay_money", payMoney);
        row.put("gen_share_money", round(payMoney * share.getDoubleValue("share_code_percent")));
        row.put("cashed", 0);
        share.getJSONArray("shareList").add(row);
        share.put("money", round(share.getDoubleValue("money") + row.getDoubleValue("gen_share_money")));
        return row;
    }

    /** A pay order, unpaid until a payment service confirms it (none does here); returns what the app needs to pay. */
    Object newOrder(String type, int userId, double money, Map<String, String> p) {
        JSONObject order = new JSONObject(true);
        order.put("out_trade_no", "T" + System.currentTimeMillis() + orders.size());
        order.put("type", type);
        order.put("user_id", userId);
        order.put("money", money);
        order.put("desc", p.get("desc"));
        order.put("extra", p.get("extra"));
        order.put("status", "unpaid");
        orders.add(order);
        if (type.equals("ali")) {
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + order.getString("out_trade_no")
                    + "\",\"total_amount\":\"" + money + "\",\"subject\":\"" + p.get("desc") + "\"}&method=alipay.trade.app.pay";
            return content + "&sign=" + md5(content);
        }
        JSONObject info = new JSONObject(true);
        info.put("appId", "wx0000000000000000");
        info.put("mchId", "1900000000");
        info.put("prepayId", "wx" + order.getString("out_trade_no"));
        info.put("nonceStr", md5(order.getString("out_trade_no")).substring(0, 16));
        info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("tradeType", "APP");
        info.put("sign", md5(info.toJSONString()).toUpperCase());
        return info;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
