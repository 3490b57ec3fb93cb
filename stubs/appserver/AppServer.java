/*
 * AppServer: a stand-in for the app's server, which can't be had. It does the real work
 * (accounts, SMS codes, goods, orders, allowances, payments) on its own in-memory data,
 * loaded fresh from data.json at each start, for runs and tests. SMS codes and payment
 * orders are written to the log instead of being sent.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String[] STATUS_STR = {"", "待付款", "待发货", "已发货", "已完成"};
    private static final long PAY_TIMEOUT_MS = 15 * 60 * 1000L;
    private static final String SIGN_KEY = "appserver-stand-in-key";

    // ---- data, as in data.json ----
    static class Prisoner { String id, name, idCard; List<String> phones = new ArrayList<String>(); int allowance; }
    static class Account { String phone, password; }
    static class Type { String id, typeName; }
    static class Goods { String id, typeId, goodsName, goodsSpec, goodsImg; int goodsSellPrice; }
    static class Line { String goodsId; int goodsCount; }
    static class Order { String id, prisonerId, phone, createTime, payOrder; int status; List<Line> lines = new ArrayList<Line>(); }
    static class Version { int versionCode; String versionName; }
    static class Data {
        List<Prisoner> prisoners = new ArrayList<Prisoner>();
        List<Account> accounts = new ArrayList<Account>();
        List<Type> types = new ArrayList<Type>();
        List<Goods> goods = new ArrayList<Goods>();
        List<Order> orders = new ArrayList<Order>();
        Version version = new Version();
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<String> log = new ArrayList<String>();
    private final Data data;
    private final Map<String, String> registerCodes = new HashMap<String, String>();
    private final Map<String, String> resetCodes = new HashMap<String, String>();
    private int orderSeq = 0;
    private HttpServer server;
    private ExecutorService executor;

    private AppServer(Data data) {
        this.data = data;
    }

    // ---- public API ----

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with fresh state from data.json. */
    public static AppServer start(int port) {
        AppServer app = new AppServer(loadData());
        try {
            app.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        app.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        });
        app.server.setExecutor(app.executor);
        app.server.createContext("/", app::handle);
        app.server.start();
        app.log("AppServer listening on " + app.getBaseUrl());
        return app;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("AppServer stopped");
    }

    public List<String> getLog() {
        synchronized (log) {
            return new ArrayList<String>(log);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        AppServer app = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(app.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- plumbing ----

    private static Data loadData() {
        InputStream in = AppServer.class.getResourceAsStream("/appserver/data.json");
        if (in == null) {
            throw new IllegalStateException("resource /appserver/data.json not found");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println(line);
    }

    /** An answer: body bytes and content type. */
    private static final class Reply {
        final int code; final byte[] body; final String type;
        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    private Reply json(Object value) {
        return new Reply(200, gson.toJson(value).getBytes(StandardCharsets.UTF_8), JSON);
    }

    private static Reply text(String value) {
        return new Reply(200, value.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            synchronized (this) {
                reply = dispatch(path, p);
            }
        } catch (RuntimeException e) {
            log("Error: " + e);
            reply = new Reply(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private Reply dispatch(String path, Map<String, String> p) {
        switch (path) {
            case "user/check": return json(userCheck(p.get("phone"), p.get("idCard")));
            case "user/login": return json(userLogin(p.get("phone"), p.get("password")));
            case "user/code": return json(userCode(p.get("phone")));
            case "user/register": return json(register(p.get("phoneNumber"), p.get("password"), p.get("verifyCode")));
            case "password/code": return json(passwordCode(p.get("phone")));
            case "password/verify": return json(passwordVerify(p.get("phone"), p.get("code")));
            case "password/reset": return json(passwordReset(p.get("phone"), p.get("code"), p.get("password")));
            case "password/change": return json(passwordChange(p.get("phone"), p.get("oldPassword"), p.get("password")));
            case "goods/types": return json(goodsTypes(intParam(p, "page", 1)));
            case "goods/list": return json(goodsList(p.get("typeId"), intParam(p, "page", 1), intParam(p, "pageSize", 10)));
            case "prisoner/amount": return json(amountLeft(p.get("prisonerId"), null));
            case "app/version": return json(data.version.versionCode);
            case "app/apk": return new Reply(200, apk(), "application/vnd.android.package-archive");
            case "order/submit": return json(submitOrder(p.get("prisonerId"), p.get("phone"), p.get("idAndCountsStr")));
            case "order/goods": return json(orderGoods(p.get("orderId")));
            case "order/counts": return json(orderCounts(p.get("prisonerId")));
            case "order/list": return json(orderList(p.get("prisonerId"), intParam(p, "status", 0),
                    intParam(p, "page", 1), intParam(p, "pageSize", 10)));
            case "order/delete": return json(deleteOrder(p.get("orderId")));
            case "pay/wechat": return json(pay(p.get("orderId"), p.get("amount"), true));
            case "pay/alipay": return json(pay(p.get("orderId"), p.get("amount"), false));
            case "pay/query": return json(payQuery(p.get("orderId")));
            case "pay/notify": return text(payNotify(p.get("orderId")));
            default: return new Reply(404, ("no such path: " + path).getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        }
    }

    // ---- look-ups ----

    private Account account(String phone) {
        for (Account a : data.accounts) if (a.phone.equals(phone)) return a;
        return null;
    }

    private List<Prisoner> prisonersOf(String phone) {
        List<Prisoner> out = new ArrayList<Prisoner>();
        for (Prisoner pr : data.prisoners) {
            if (phone != null && pr.phones.contains(phone)) out.add(pr);
        }
        return out;
    }

    private Prisoner prisoner(String id) {
        for (Prisoner pr : data.prisoners) if (pr.id.equals(id)) return pr;
        return null;
    }

    private Goods goods(String id) {
        for (Goods g : data.goods) if (g.id.equals(id)) return g;
        return null;
    }

    private Order order(String id) {
        for (Order o : data.orders) if (o.id.equals(id)) return o;
        return null;
    }

    private int total(Order o) {
        int sum = 0;
        for (Line l : o.lines) {
            Goods g = goods(l.goodsId);
            sum += (g == null ? 0 : g.goodsSellPrice) * l.goodsCount;
        }
        return sum;
    }

    /** The allowance left this calendar month, not counting the order {@code except} (may be null). */
    private int amountLeft(String prisonerId, Order except) {
        Prisoner pr = prisoner(prisonerId);
        if (pr == null) return 0;
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int left = pr.allowance;
        for (Order o : data.orders) {
            if (o != except && o.prisonerId.equals(prisonerId) && o.createTime.startsWith(month)) left -= total(o);
        }
        return left;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A JSON object from keys and values, in order. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- users and passwords ----

    private int userCheck(String phone, String idCard) {
        if (!isEmpty(phone)) {
            if (account(phone) != null) return 7;
            return prisonersOf(phone).isEmpty() ? 3 : 0;
        }
        if (!isEmpty(idCard)) {
            for (Prisoner pr : data.prisoners) {
                if (pr.idCard.equalsIgnoreCase(idCard.trim())) return 0;
            }
        }
        return 3;
    }

    private Map<String, Object> userLogin(String phone, String password) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Account a = account(phone);
        int result;
        if (a == null) result = 4;
        else if (password == null || !md5(password).equalsIgnoreCase(a.password)) result = 5;
        else if (prisonersOf(phone).isEmpty()) result = 200;
        else {
            result = 0;
            for (Prisoner pr : prisonersOf(phone)) list.add(obj("id", pr.id, "name", pr.name));
        }
        return obj("result", result, "list", list);
    }

    private String smsCode(Map<String, String> codes, String phone) {
        String code = codes.get(phone);
        if (code == null) {
            code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
        }
        log("SMS code for " + phone + ": " + code);
        return code;
    }

    private int userCode(String phone) {
        if (isEmpty(phone)) return 8;
        if (account(phone) != null) return 7;
        if (prisonersOf(phone).isEmpty()) return 8;
        smsCode(registerCodes, phone);
        return 0;
    }

    private int register(String phone, String password, String code) {
        if (isEmpty(phone)) return 3;
        if (account(phone) != null) return 7;
        if (prisonersOf(phone).isEmpty()) return 3;
        String expected = registerCodes.get(phone);
        if (expected == null || !expected.equals(code == null ? null : code.trim())) return -1;
        Account a = new Account();
        a.phone = phone;
        a.password = password == null ? "" : password.toLowerCase();
        data.accounts.add(a);
        registerCodes.remove(phone);
        log("Registered " + phone);
        return 0;
    }

    private int passwordCode(String phone) {
        if (account(phone) == null) return 4;
        smsCode(resetCodes, phone);
        return 0;
    }

    private int passwordVerify(String phone, String code) {
        if (account(phone) == null) return 4;
        String expected = resetCodes.get(phone);
        return expected != null && code != null && expected.equals(code.trim()) ? 0 : 6;
    }

    private int passwordReset(String phone, String code, String password) {
        int check = passwordVerify(phone, code);
        if (check != 0) return check;
        account(phone).password = password == null ? "" : password.toLowerCase();
        resetCodes.remove(phone);
        log("Password reset for " + phone);
        return 0;
    }

    private int passwordChange(String phone, String oldPassword, String password) {
        Account a = account(phone);
        if (a == null) return 4;
        if (oldPassword == null || !oldPassword.equalsIgnoreCase(a.password)) return 5;
        a.password = password == null ? "" : password.toLowerCase();
        log("Password changed for " + phone);
        return 0;
    }

    // ---- goods ----

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (page < 1) page = 1;
        if (pageSize < 1) pageSize = 10;
        long from = (long) (page - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    private Map<String, Object> goodsTypes(int page) {
        List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
        for (Type t : data.types) {
            int count = 0;
            for (Goods g : data.goods) {
                if (g.typeId.equals(t.id)) count++;
            }
            types.add(obj("id", t.id, "typeName", t.typeName, "count", count));
        }
        return obj("hasNextPage", String.valueOf(Math.max(page, 1) * 10L < types.size()),
                "typeGoodsEntities", page(types, page, 10));
    }

    private List<Map<String, Object>> goodsList(String typeId, int page, int pageSize) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
        for (Goods g : data.goods) {
            if (g.typeId.equals(typeId)) all.add(obj("id", g.id, "goodsName", g.goodsName, "goodsSpec",
                    g.goodsSpec == null ? "" : g.goodsSpec, "goodsSellPrice", g.goodsSellPrice, "goodsImg", g.goodsImg));
        }
        return page(all, page, pageSize);
    }

    private byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.properties"));
                zip.write(("versionCode=" + data.version.versionCode + "\nversionName=" + data.version.versionName + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- orders ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> orderData(int result, String msg, List<Map<String, Object>> list) {
        return obj("result", result, "msg", msg, "list", list);
    }

    private Map<String, Object> submitOrder(String prisonerId, String phone, String idAndCounts) {
        List<Map<String, Object>> none = new ArrayList<Map<String, Object>>();
        if (prisoner(prisonerId) == null) return orderData(7, "服刑人员不存在", none);
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        try {
            JsonElement parsed = isEmpty(idAndCounts) ? new JsonArray() : JsonParser.parseString(idAndCounts);
            for (JsonElement e : parsed.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String goodsId = item.get("goodsId").getAsString();
                int count = Integer.parseInt(item.get("goodsCount").getAsString().trim());
                if (goods(goodsId) == null) return orderData(7, "商品不存在: " + goodsId, none);
                if (count <= 0) return orderData(7, "商品数量有误: " + goodsId, none);
                Integer before = counts.get(goodsId);
                counts.put(goodsId, (before == null ? 0 : before) + count);
            }
        } catch (RuntimeException e) {
            return orderData(7, "商品清单有误", none);
        }
        if (counts.isEmpty()) return orderData(7, "请选择商品", none);
        Order o = new Order();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            Line l = new Line();
            l.goodsId = c.getKey();
            l.goodsCount = c.getValue();
            o.lines.add(l);
        }
        if (total(o) > amountLeft(prisonerId, null)) return orderData(-2, "订单金额超出本月剩余可消费额度", none);
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        do {
            orderSeq = (orderSeq + 1) % 1000;
            o.id = stamp + String.format("%03d", orderSeq);
        } while (order(o.id) != null);
        o.prisonerId = prisonerId;
        o.phone = phone;
        o.status = 1;
        o.createTime = now();
        data.orders.add(o);
        log("Order " + o.id + " created for " + prisonerId + " by " + phone + ": " + total(o) + " cents");
        return orderData(0, "", lines(o));
    }

    private List<Map<String, Object>> lines(Order o) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Line l : o.lines) {
            Goods g = goods(l.goodsId);
            out.add(obj("id", l.goodsId, "orderPrisonerId", o.id, "goodsId", l.goodsId,
                    "goodsName", g == null ? "" : g.goodsName, "goodsImg", g == null ? "" : g.goodsImg,
                    "goodsSellPrice", g == null ? 0 : g.goodsSellPrice, "goodsCount", l.goodsCount,
                    "goodsType", g == null ? "" : g.typeId, "createTime", o.createTime));
        }
        return out;
    }

    private List<Map<String, Object>> orderGoods(String orderId) {
        Order o = order(orderId);
        return o == null ? new ArrayList<Map<String, Object>>() : lines(o);
    }

    private Map<String, Object> orderCounts(String prisonerId) {
        int[] n = new int[5];
        for (Order o : data.orders) {
            if (o.prisonerId.equals(prisonerId) && o.status >= 1 && o.status <= 4) n[o.status]++;
        }
        return obj("pay", n[1], "deliveryAudit", n[2], "finished", n[3], "settlement", n[4]);
    }

    private List<Map<String, Object>> orderList(String prisonerId, int status, int page, int pageSize) {
        List<Order> matching = new ArrayList<Order>();
        for (Order o : data.orders) {
            if (o.prisonerId.equals(prisonerId) && (status == 0 || o.status == status)) matching.add(o);
        }
        Collections.sort(matching, (a, b) -> {
            int c = b.createTime.compareTo(a.createTime);
            return c != 0 ? c : b.id.compareTo(a.id);
        });
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Order o : page(matching, page, pageSize)) {
            Line first = o.lines.isEmpty() ? null : o.lines.get(0);
            Goods g = first == null ? null : goods(first.goodsId);
            int totalCount = 0;
            for (Line l : o.lines) totalCount += l.goodsCount;
            out.add(obj("id", o.id, "goodsImg", g == null ? "" : g.goodsImg, "goodsName", g == null ? "" : g.goodsName,
                    "goodsSpec", g == null || g.goodsSpec == null ? "" : g.goodsSpec,
                    "goodsSellPrice", g == null ? 0 : g.goodsSellPrice, "goodsCount", first == null ? 0 : first.goodsCount,
                    "totalCount", totalCount, "totalMoney", total(o), "status", o.status,
                    "statusStr", o.status >= 1 && o.status <= 4 ? STATUS_STR[o.status] : "", "createTime", o.createTime));
        }
        return out;
    }

    private int deleteOrder(String orderId) {
        Order o = order(orderId);
        if (o == null || (o.status != 1 && o.status != 4)) return 1;
        data.orders.remove(o);
        log("Order " + orderId + " deleted");
        return 0;
    }

    // ---- payment ----

    private Map<String, Object> pay(String orderId, String amount, boolean wechat) {
        Order o = order(orderId);
        if (o == null || o.status != 1) return obj("code", 1);
        long created;
        try {
            created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.createTime).getTime();
        } catch (ParseException e) {
            created = 0;
        }
        if (System.currentTimeMillis() - created > PAY_TIMEOUT_MS) return obj("code", 100);
        int total = total(o);
        if (total > amountLeft(o.prisonerId, o)) return obj("code", -2);
        Map<String, Object> out = obj("code", 0);
        if (wechat) {
            String appid = "wx0000000000000000", mchid = "1900000000", prepayid = "wx" + randomHex(14);
            String noncestr = randomHex(16), timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + mchid
                    + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=" + SIGN_KEY).toUpperCase();
            o.payOrder = prepayid;
            out.put("data", obj("appid", appid, "mchid", mchid, "prepayid", prepayid, "noncestr", noncestr,
                    "packageValue", "Sign=WXPay", "timestamp", timestamp, "sign", sign));
        } else {
            String content = "app_id=2021000000000000&out_trade_no=" + o.id + "&total_amount="
                    + String.format("%d.%02d", total / 100, total % 100) + "&subject=订单" + o.id;
            o.payOrder = "ali" + o.id;
            out.put("result", content + "&sign=" + md5(content + SIGN_KEY));
        }
        log("Payment order " + o.payOrder + " (" + (wechat ? "wechat" : "alipay") + ") for order " + o.id
                + ": " + total + " cents (asked " + amount + ")");
        return out;
    }

    private Map<String, Object> payQuery(String orderId) {
        Order o = order(orderId);
        return obj("status", o != null && o.status >= 2 ? 0 : 1);
    }

    private String payNotify(String orderId) {
        Order o = order(orderId);
        if (o == null || o.status != 1 || o.payOrder == null) {
            log("Payment notice for order " + orderId + ": fail");
            return "fail";
        }
        o.status = 2;
        log("Payment notice for order " + orderId + ": paid (" + o.payOrder + ")");
        return "success";
    }

    // ---- helpers ----

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    /** Lowercase hex MD5 of the UTF-8 text, as the app's PasswordEncoder makes it. */
    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
