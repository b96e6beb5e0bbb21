/*
 * Stand-in for the app's API server (ApiClient: HOST_URL + /api, wallet calls under /api/zxc,
 * version calls under /api/version), written for this project from the app's calls and parsing.
 * It answers the endpoints the app calls, with state in memory: accounts, SMS codes, tokens,
 * authorizations and messages, wallets (keys and wallet files through org.web3j:crypto),
 * balances and transfers. The people, companies, resumes, appraisals and the latest version come
 * from stubs/server/data.json, read at start; files under stubs/server/files are served at /files/.
 * start() binds 127.0.0.1 on a free port and points the app at it (system property norredex.host).
 */
package io.norredex.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.crypto.exception.CipherException;
import org.web3j.utils.Numeric;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public class ApiServer {
    public static final String DATA_DIR = System.getProperty("norredex.stub.data", "stubs/server");
    private static ApiServer running;

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> queries = new HashMap<>();
    private final List<JsonObject> authorizations = new ArrayList<>();
    private final Map<String, BigDecimal> balances = new HashMap<>();
    private final Map<String, List<JsonObject>> histories = new HashMap<>();
    private final Random random = new Random();
    private final ObjectMapper mapper = new ObjectMapper();

    /** Starts the server once per JVM and points the app's ApiClient at it. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            System.setProperty("norredex.host", running.url());
        }
        return running;
    }

    private ApiServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_DIR, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        accountRoutes();
        peopleRoutes();
        walletRoutes();
        routes.put("/api/version/latest", p -> ok(latestVersion()));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code sent to the mobile number and not yet used, as printed on stdout. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The query string of the request line of the last call to the path (null without one). */
    public synchronized String query(String path) {
        return queries.get(path);
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Function<Map<String, String>, String> route = routes.get(exchange.getRequestURI().getPath());
        String body;
        if (route == null) {
            body = fail(404, "no such call");
        } else {
            synchronized (this) {
                queries.put(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
                body = route.apply(params);
            }
        }
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        File file = new File(new File(DATA_DIR, "files"), name);
        exchange.getRequestBody().readAllBytes();
        if (!file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String ok(Object payload) {
        JsonObject ret = new JsonObject();
        ret.addProperty("status", 200);
        ret.addProperty("msg", "ok");
        ret.add("data", new Gson().toJsonTree(payload));
        return ret.toString();
    }

    private static String fail(int status, String msg) {
        JsonObject ret = new JsonObject();
        ret.addProperty("status", status);
        ret.addProperty("msg", msg);
        ret.addProperty("error", status);
        return ret.toString();
    }

    /** The logged-in user that the request's token names, or null. */
    private JsonObject caller(Map<String, String> p) {
        return tokens.get(p.get("token"));
    }

    private Function<Map<String, String>, String> loggedIn(java.util.function.BiFunction<JsonObject, Map<String, String>, String> route) {
        return p -> {
            JsonObject caller = caller(p);
            return caller == null ? fail(401, "请先登录") : route.apply(caller, p);
        };
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Wallet calls carry the app's install id (seller_id) and its check (key). */
    private Function<Map<String, String>, String> seller(Function<Map<String, String>, String> route) {
        return p -> {
            String uuid = p.getOrDefault("seller_id", "");
            String check = uuid.isEmpty() ? "" : md5(uuid.substring(0, Math.min(8, uuid.length())) + md5(uuid) + "app");
            return uuid.isEmpty() || !check.equals(p.get("key")) ? fail(403, "非法请求") : route.apply(p);
        };
    }

    // ---- accounts ----

    private JsonObject userBy(String field, String value) {
        for (JsonObject user : users) {
            if (value != null && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject sms(int error, String msg) {
        JsonObject sms = new JsonObject();
        sms.addProperty("error", error);
        sms.addProperty("msg", msg);
        return sms;
    }

    private void accountRoutes() {
        routes.put("/api/send/register/auth/code/mobile", p -> {
            if (userBy("mobile", p.get("mobile")) != null) {
                return ok(sms(1, "该手机号已注册"));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(p.get("mobile"), code);
            System.out.println("[stand-in server] SMS to " + p.get("mobile") + ": " + code);
            return ok(sms(0, "验证码已发送"));
        });
        routes.put("/api/register", p -> {
            String code = smsCodes.get(p.get("mobile"));
            if (code == null || !code.equals(p.get("authCode"))) {
                return ok(sms(1, "验证码错误"));
            }
            if (userBy("idcard", p.get("idCard")) != null) {
                return ok(sms(1, "该身份证号已注册"));
            }
            smsCodes.remove(p.get("mobile"));
            JsonObject user = new JsonObject();
            user.addProperty("id", users.size() + 1);
            user.addProperty("name", "用户" + p.get("mobile").substring(p.get("mobile").length() - 4));
            user.addProperty("sex", 0);
            user.addProperty("idcard", p.get("idCard"));
            user.addProperty("mobile", p.get("mobile"));
            user.addProperty("password", p.get("password"));
            users.add(user);
            return ok(sms(0, "注册成功"));
        });
        routes.put("/api/login", p -> {
            JsonObject user = userBy("idcard", p.get("username"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                return fail(400, "身份证号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            JsonObject ret = new JsonObject();
            ret.add("id", user.get("id"));
            ret.addProperty("token", token);
            return ok(ret);
        });
        routes.put("/api/user/find_password/mobile", p -> userBy("mobile", p.get("mobile")) == null
                ? ok(sms(1, "该手机号未注册"))
                : ok(sms(0, "重置密码短信已发送")));
        routes.put("/api/user/restore_password", p -> {
            JsonObject ret = new JsonObject();
            JsonObject user = caller(p);
            if (user == null || !user.get("password").getAsString().equals(p.get("old_password"))) {
                ret.addProperty("status_code", 1);
                ret.addProperty("message", user == null ? "请先登录" : "原密码错误");
            } else {
                user.addProperty("password", p.get("new_password"));
                ret.addProperty("status_code", 0);
                ret.addProperty("message", "修改成功");
            }
            return ret.toString();
        });
    }

    // ---- people ----

    private JsonObject authorization(int applyer, int authorizer) {
        JsonObject found = null;
        for (JsonObject auth : authorizations) {
            if (auth.get("applyer_user_id").getAsInt() == applyer && auth.get("authorizer_user_id").getAsInt() == authorizer) {
                found = auth;
            }
        }
        return found;
    }

    /** One may see one's own record, and another's once that person agreed to one's application. */
    private boolean canView(JsonObject caller, String userId) {
        JsonObject auth = authorization(caller.get("id").getAsInt(), Integer.parseInt(userId));
        return caller.get("id").getAsString().equals(userId) || auth != null && auth.get("auth_state").getAsInt() == 2;
    }

    private JsonElement record(String table, Map<String, String> p) {
        JsonElement found = data.getAsJsonObject(table).get(p.get("employee_user_id") + "-" + p.get("company_user_id"));
        return found == null ? new JsonObject() : found.deepCopy();
    }

    private void peopleRoutes() {
        routes.put("/api/user/search", loggedIn((me, p) -> {
            String keyword = p.getOrDefault("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonObject user : users) {
                if (user != me && (user.get("name").getAsString().contains(keyword) || user.get("mobile").getAsString().equals(keyword)
                        || user.get("idcard").getAsString().equals(keyword))) {
                    JsonObject auth = authorization(me.get("id").getAsInt(), user.get("id").getAsInt());
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "name", "mobile", "idcard"}) {
                        row.add(key, user.get(key));
                    }
                    row.addProperty("is_auth", auth == null ? 0 : auth.get("auth_state").getAsInt());
                    found.add(row);
                }
            }
            return ok(found);
        }));
        routes.put("/api/authorization/show_apply", loggedIn((me, p) -> {
            JsonObject other = userBy("id", p.get("authorizer_user_id"));
            if (other == null) {
                return fail(404, "用户不存在");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("authorization_id", String.valueOf(authorizations.size() + 1));
            auth.addProperty("applyer_user_id", me.get("id").getAsString());
            auth.addProperty("authorizer_user_id", other.get("id").getAsString());
            auth.addProperty("content", me.get("name").getAsString() + "申请查看" + other.get("name").getAsString() + "的就职信息");
            auth.addProperty("created_at", now());
            auth.addProperty("auth_state", 1);
            authorizations.add(auth);
            return ok(new JsonObject());
        }));
        routes.put("/api/authorization/update", loggedIn((me, p) -> {
            for (JsonObject auth : authorizations) {
                if (auth.get("authorization_id").getAsString().equals(p.get("id"))
                        && auth.get("authorizer_user_id").getAsString().equals(me.get("id").getAsString())) {
                    auth.addProperty("auth_state", Integer.parseInt(p.get("status")));
                    JsonObject status = new JsonObject();
                    status.addProperty("status", 1);
                    return ok(status);
                }
            }
            return fail(404, "授权申请不存在");
        }));
        routes.put("/api/message/list", loggedIn((me, p) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (int i = authorizations.size() - 1; i >= 0; i--) {
                JsonObject auth = authorizations.get(i);
                if (auth.get("applyer_user_id").getAsString().equals(me.get("id").getAsString())
                        || auth.get("authorizer_user_id").getAsString().equals(me.get("id").getAsString())) {
                    mine.add(auth);
                }
            }
            JsonObject ret = new JsonObject();
            ret.addProperty("count", mine.size());
            ret.add("list", new Gson().toJsonTree(page(mine, p.get("page"), p.get("page_num"))));
            return ok(ret);
        }));
        routes.put("/api/employees/info/base", loggedIn((me, p) -> {
            JsonObject user = userBy("id", p.get("employee_user_id"));
            if (user == null || !canView(me, p.get("employee_user_id"))) {
                return fail(403, "无权查看");
            }
            JsonObject ret = user.deepCopy();
            ret.remove("password");
            return ok(ret);
        }));
        routes.put("/api/other/employee/company/lists", loggedIn((me, p) -> {
            JsonElement jobs = data.getAsJsonObject("jobs").get(p.get("employee_user_id"));
            return canView(me, p.get("employee_user_id")) ? ok(jobs == null ? new JsonArray() : jobs) : fail(403, "无权查看");
        }));
        routes.put("/api/employee/appraises/base", loggedIn((me, p) -> {
            if (!canView(me, p.get("employee_user_id"))) {
                return fail(403, "无权查看");
            }
            JsonObject resume = record("resumes", p).getAsJsonObject();
            for (Map.Entry<String, JsonElement> list : resume.entrySet()) {
                for (JsonElement item : list.getValue().getAsJsonArray()) {
                    for (JsonElement attachment : item.getAsJsonObject().getAsJsonArray("attachments") == null
                            ? new JsonArray() : item.getAsJsonObject().getAsJsonArray("attachments")) {
                        attachment.getAsJsonObject().addProperty("url", url() + "/files/" + attachment.getAsJsonObject().get("url").getAsString());
                    }
                }
            }
            return ok(resume);
        }));
        routes.put("/api/employee/appraises", loggedIn((me, p) -> {
            if (!canView(me, p.get("employee_user_id"))) {
                return fail(403, "无权查看");
            }
            JsonObject appraisals = record("appraisals", p).getAsJsonObject();
            for (Map.Entry<String, JsonElement> list : appraisals.entrySet()) {
                for (JsonElement item : list.getValue().getAsJsonArray()) {
                    JsonObject appraise = item.getAsJsonObject().getAsJsonObject("appraise");
                    // The data file gives each appraisal's age in days; its date is counted back from now.
                    appraise.addProperty("created_at", date(System.currentTimeMillis() - appraise.get("days_ago").getAsLong() * 86400000L));
                    appraise.addProperty("employee_user_id", Integer.parseInt(p.get("employee_user_id")));
                    JsonArray opinions = opinions(p.get("employee_user_id"), item.getAsJsonObject().get("appraise_id").getAsString(), list.getKey());
                    item.getAsJsonObject().add("opinion", opinions);
                }
            }
            return ok(appraisals);
        }));
        routes.put("/api/appraise/opinion/renew", loggedIn((me, p) -> {
            if (!me.get("id").getAsString().equals(p.get("employee_user_id"))) {
                return fail(403, "只能对自己的考评发表意见");
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("opinion", Integer.parseInt(p.get("opinion")));
            opinions(p.get("employee_user_id"), p.get("appraise_id"), p.get("type")).add(opinion);
            return ok(new JsonArray());
        }));
    }

    private final Map<String, JsonArray> opinionStore = new HashMap<>();

    /** The opinions given on one appraisal item; the app's type is the item's kind. */
    private JsonArray opinions(String userId, String appraiseId, String type) {
        return opinionStore.computeIfAbsent(userId + "-" + appraiseId + "-" + kind(type), k -> new JsonArray());
    }

    private static String kind(String type) {
        return type.startsWith("perform") ? "performance" : type.startsWith("attend") ? "attendance" : type;
    }

    private static <T> List<T> page(List<T> all, String page, String size) {
        int count = Integer.parseInt(size);
        int from = Math.max(0, (Integer.parseInt(page) - 1) * count);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
    }

    private static String now() {
        return date(System.currentTimeMillis());
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    // ---- wallet ----

    private static JsonObject keys(ECKeyPair pair) {
        JsonObject ret = new JsonObject();
        ret.addProperty("prvk", Numeric.toHexStringNoPrefixZeroPadded(pair.getPrivateKey(), 64));
        ret.addProperty("pubk", Numeric.toHexStringNoPrefixZeroPadded(pair.getPublicKey(), 128));
        ret.addProperty("addr", Numeric.prependHexPrefix(Keys.getAddress(pair)));
        return ret;
    }

    /** One account under an address with or without its 0x (a wallet file's address has none). */
    private static String accountKey(String address) {
        return Numeric.prependHexPrefix(address).toLowerCase(Locale.ROOT);
    }

    /** 64 hex digits (web3j's check counts only the length, and a non-hex key would throw). */
    private static boolean validKey(String prk) {
        return WalletUtils.isValidPrivateKey(prk) && Numeric.cleanHexPrefix(prk).matches("[0-9a-fA-F]+");
    }

    private BigDecimal balance(String address) {
        return balances.computeIfAbsent(accountKey(address), a -> data.get("opening_balance").getAsBigDecimal());
    }

    private void addHistory(String address, String other, String amount, String remark, boolean incoming, String txId) {
        JsonObject info = new JsonObject();
        info.addProperty("address", other);
        info.addProperty("amount", amount);
        info.addProperty("notes", remark);
        info.addProperty("time", now());
        info.addProperty("status", "success");
        info.addProperty("incoming", incoming);
        JsonObject value = new JsonObject();
        value.add("tx_info", info);
        JsonObject tx = new JsonObject();
        tx.addProperty("tx_id", txId);
        tx.add("value", value);
        histories.computeIfAbsent(accountKey(address), a -> new ArrayList<>()).add(0, tx);
    }

    private void walletRoutes() {
        routes.put("/api/zxc/generate", seller(p -> {
            try {
                JsonObject pair = keys(Keys.createEcKeyPair());
                JsonObject ret = new JsonObject();
                ret.add("private_key", pair.get("prvk"));
                ret.add("public_key", pair.get("pubk"));
                ret.add("address", pair.get("addr"));
                return ok(ret);
            } catch (Exception e) {
                return fail(500, e.getMessage());
            }
        }));
        routes.put("/api/zxc/download", seller(p -> {
            try {
                ECKeyPair pair = ECKeyPair.create(Numeric.toBigInt(p.get("prvk")));
                if (!Numeric.prependHexPrefix(Keys.getAddress(pair)).equalsIgnoreCase(p.get("addr"))) {
                    return fail(400, "地址与私钥不符");
                }
                return mapper.writeValueAsString(Wallet.createLight(p.get("pwd"), pair));
            } catch (Exception e) {
                return fail(400, "生成钱包文件失败");
            }
        }));
        routes.put("/api/zxc/decode/wallet", seller(p -> {
            try {
                JsonObject crypto = new JsonObject();
                crypto.addProperty("cipher", p.get("crypto_salt"));
                crypto.addProperty("ciphertext", p.get("crypto_iv"));
                crypto.add("cipherparams", JsonParser.parseString(p.get("crypto_puk")));
                crypto.addProperty("kdf", p.get("crypto_prk"));
                crypto.add("kdfparams", JsonParser.parseString(p.get("crypto_pw")));
                crypto.addProperty("mac", p.get("crypto_mac"));
                JsonObject json = new JsonObject();
                json.addProperty("address", Numeric.cleanHexPrefix(p.get("address")));
                json.addProperty("version", 3);
                json.add("crypto", crypto);
                WalletFile file = mapper.readValue(json.toString(), WalletFile.class);
                return ok(keys(Wallet.decrypt(p.get("pwd"), file)));
            } catch (CipherException e) {
                return fail(400, "密码错误");
            } catch (Exception e) {
                return fail(400, "钱包文件无效");
            }
        }));
        routes.put("/api/zxc/prk_generate", seller(p -> {
            String prk = p.getOrDefault("prk", "");
            if (!validKey(prk)) {
                return fail(400, "私钥无效");
            }
            return ok(keys(ECKeyPair.create(Numeric.toBigInt(prk))));
        }));
        routes.put("/api/zxc/amount", seller(p -> {
            JsonObject ret = new JsonObject();
            ret.addProperty("amount", balance(p.get("address")).toPlainString());
            return ok(ret);
        }));
        routes.put("/api/zxc/history", seller(p -> ok(page(histories.getOrDefault(
                accountKey(p.get("address")), new ArrayList<>()), p.get("page"), p.get("count")))));
        routes.put("/api/zxc/check_addr", seller(p -> WalletUtils.isValidAddress(p.getOrDefault("addr", ""))
                ? ok(new JsonObject()) : fail(400, "地址无效")));
        routes.put("/api/zxc/transact", seller(p -> {
            String to = p.getOrDefault("rec_addr", "");
            String prk = p.getOrDefault("private_key", "");
            BigDecimal amount;
            try {
                amount = new BigDecimal(p.get("amount"));
            } catch (Exception e) {
                return fail(400, "金额无效");
            }
            if (!validKey(prk) || !WalletUtils.isValidAddress(to)) {
                return fail(400, "地址或私钥无效");
            }
            String from = Numeric.prependHexPrefix(Keys.getAddress(ECKeyPair.create(Numeric.toBigInt(prk))));
            if (amount.signum() <= 0 || balance(from).compareTo(amount) < 0) {
                return fail(400, "余额不足");
            }
            balances.put(accountKey(from), balance(from).subtract(amount));
            balances.put(accountKey(to), balance(to).add(amount));
            String txId = Numeric.toHexStringWithPrefixZeroPadded(new BigInteger(256, random), 64);
            String remark = p.getOrDefault("remark", "");
            addHistory(from, to, amount.toPlainString(), remark, false, txId);
            addHistory(to, from, amount.toPlainString(), remark, true, txId);
            JsonObject ret = new JsonObject();
            ret.addProperty("tx_id", txId);
            return ok(ret);
        }));
    }

    /** The latest version the server offers (from data.json), for a test to change its fields. */
    public JsonObject version() {
        return data.getAsJsonObject("version");
    }

    private JsonObject latestVersion() {
        JsonObject version = version().deepCopy();
        version.addProperty("url", url() + "/files/" + version.remove("file").getAsString());
        return version;
    }
}
