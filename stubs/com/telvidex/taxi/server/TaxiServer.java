/*
 * A small stand-in for the app's taxi server, which can't be had here: it answers the app's
 * HTTP calls /server/<name>.php on 127.0.0.1:18080 and its UDP messages (TaxiUdp) on 127.0.0.1:18081.
 * Its data is loaded from stubs/server/data.json and changes in memory as calls come in.
 */
package com.telvidex.taxi.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvidex.taxi.database.StreamUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaxiServer {
    static final String HOST = "127.0.0.1";
    static final int HTTP_PORT = 18080, UDP_PORT = 18081;
    // The running server is found here by every class loader (each Robolectric sandbox has its own
    // copy of this class), so a later start() can close one started by another loader.
    private static final String RUNNING = "com.telvidex.taxi.server.running";

    static JSONObject data;
    static final Map<String, String> smsCodes = new HashMap<String, String>();
    static final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private static final Random random = new Random();
    private static HttpServer http;
    private static TaxiUdp udp;
    private static IOException failure;
    /** The bytes of all replies sent (HTTP bodies and UDP packets): what its client has received from it. */
    private static long bytesSent;

    private TaxiServer() {
    }

    /** Starts the HTTP and UDP servers once, in daemon threads, and loads the data. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Closeable) {
            try {
                ((Closeable) other).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        reset();
        // Another test run on this machine may hold the ports for a while: then it waits, up to a minute.
        for (int attempt = 1; http == null; attempt++) {
            // Created inside a daemon thread, so the server's own dispatcher threads are daemons too.
            Thread starter = new Thread(TaxiServer::bind);
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
                if (http == null && failure instanceof BindException && attempt < 60) {
                    Thread.sleep(1000);
                } else if (http == null) {
                    throw new IllegalStateException("taxi server could not start", failure);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.getProperties().put(RUNNING, (Closeable) () -> {
            synchronized (TaxiServer.class) {
                if (http != null) {
                    udp.close();
                    http.stop(0);
                    http = null;
                }
            }
        });
    }

    private static void bind() {
        try {
            http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
            http.createContext("/server/", TaxiServer::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "TaxiServer-http");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            udp = new TaxiUdp(HOST, UDP_PORT);
        } catch (IOException e) {
            failure = e;
            if (http != null) {
                http.stop(0);
                http = null;
            }
        }
    }

    /** Reloads the data file and forgets everything the calls changed. */
    public static synchronized void reset() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/server/data.json", e);
        }
        smsCodes.clear();
        images.clear();
        TaxiUdp.clear();
    }

    /** The bytes of the replies sent so far, HTTP and UDP. */
    public static synchronized long bytesSent() {
        return bytesSent;
    }

    static synchronized void sent(int bytes) {
        bytesSent += bytes;
    }

    /** The last code "texted" to this phone by sendSMSMessage.php, or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring("/server/".length()).replace(".php", "");
        Map<String, String> params = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = StreamUtils.readBytes(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            readParams(new String(body, StandardCharsets.UTF_8), params);
        }
        int status = 200;
        byte[] reply;
        try {
            Object answer;
            synchronized (TaxiServer.class) {
                answer = answer(name, params, files);
            }
            if (answer == null) {
                status = 404;
                reply = ("no such page: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "image".equals(name) ? "image/png" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        sent(reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static Object answer(String name, Map<String, String> params, Map<String, byte[]> files) throws Exception {
        String phone = params.get("phone");
        switch (name) {
        case "getPassengerInfo": {
            JSONArray found = new JSONArray();
            for (JSONObject passenger : list("passengers")) {
                if (passenger.getString("deviceID").equals(params.get("deviceID"))) {
                    found.put(new JSONObject().put("phoneNumber", passenger.getString("phoneNumber")));
                }
            }
            return ok("").put("passenger", found);
        }
        case "sendSMSMessage": {
            JSONObject reply;
            String pair = phone + "-" + phone;
            String encrypt = params.get("encrypt");
            if (!"generateCode".equals(params.get("action"))) {
                reply = error("errorNo", 1, "未知操作");
            } else if (!isPhone(phone)) {
                reply = error("errorNo", 2, "请输入正确的手机号码");
            } else if (encrypt == null // "phone-phone" encoded (partner/, trade/) or hashed (call/)
                    || !(pair.equals(decode(encrypt)) || encrypt.equalsIgnoreCase(StreamUtils.hash(pair.getBytes())))) {
                reply = error("errorNo", 3, "非法请求");
            } else {
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                reply = ok("验证码已发送").put("validateCode", StreamUtils.hash((code + "-" + code).getBytes()));
            }
            return StreamUtils.encode(reply.toString().getBytes(StandardCharsets.UTF_8));
        }
        case "register": {
            if (!isPhone(phone)) {
                return error("errorNo", 1, "请输入正确的手机号码");
            }
            String deviceId = params.get("deviceID");
            if (deviceId == null || deviceId.length() == 0 || "null".equals(deviceId)) {
                return error("errorNo", 2, "无法获取设备号");
            }
            JSONArray passengers = new JSONArray();
            for (JSONObject passenger : list("passengers")) {
                if (!passenger.getString("phoneNumber").equals(phone) && !passenger.getString("deviceID").equals(deviceId)) {
                    passengers.put(passenger);
                }
            }
            passengers.put(new JSONObject().put("phoneNumber", phone).put("deviceID", deviceId).put("city", str(params, "city"))
                    .put("os", str(params, "os")).put("version", str(params, "version")));
            data.put("passengers", passengers);
            return ok("注册成功");
        }
        case "getTaxiWithPassenger": {
            JSONArray taxis = new JSONArray();
            int lat = Integer.parseInt(params.get("latitude")), lon = Integer.parseInt(params.get("longitude"));
            for (JSONObject driver : list("drivers")) {
                TaxiUdp.Taxi taxi = TaxiUdp.taxi(driver.getString("phone"));
                if (taxi != null && taxi.online() && taxi.busy && TaxiUdp.near(lat, lon, taxi.lat, taxi.lon)) {
                    taxis.put(new JSONObject().put("id", driver.getString("qrID")).put("driverName", driver.getString("driverName"))
                            .put("phoneNumber", driver.getString("phone")).put("taxiID", driver.getString("taxiID")));
                }
            }
            return taxis;
        }
        case "getTaxiInfoByMD5": {
            JSONObject driver = find("drivers", "qrID", params.get("id"));
            if (driver == null) {
                return error("errorNo", 1, "无效的二维码");
            }
            if (!isPhone(phone)) {
                return error("errorNo", 2, "请输入正确的手机号码");
            }
            JSONObject points = data.getJSONObject("points");
            String taxiId = driver.getString("taxiID");
            addMessage(2, phone, "乘坐" + taxiId + "获得积分", points.getInt("passenger"), driver.getString("driverName"));
            addMessage(2, driver.getString("phone"), "乘客" + phone.substring(7) + "扫码乘车获得积分", points.getInt("taxi"), "");
            return ok("").put("isTaxi", 1).put("score", String.valueOf(totalScore(phone)))
                    .put("returnMsg", "您乘坐的出租车:" + taxiId + "\n司机:" + driver.getString("driverName") + "\n电话:" + driver.getString("phone")
                            + "\n本次获得" + points.getInt("passenger") + "积分");
        }
        case "getTaxiDriver": {
            JSONArray found = new JSONArray();
            JSONObject driver = find("drivers", "phone", phone);
            if (driver != null) {
                TaxiUdp.Taxi taxi = TaxiUdp.taxi(phone);
                String callStatus = taxi == null || !taxi.online() ? "-1" : taxi.busy ? "1" : "0";
                found.put(new JSONObject().put("taxiID", driver.getString("taxiID")).put("driverName", driver.getString("driverName"))
                        .put("callStatus", callStatus).put("destination", driver.optString("destination")));
            }
            return found;
        }
        case "clientAccessRecord":
            data.getJSONArray("accessRecords").put(record(params));
            return ok("");
        case "sendErrorMsg":
            data.getJSONArray("errorReports").put(record(params));
            return ok("");
        case "getDMByDeviceID":
        case "getDM": {
            List<JSONObject> coupons = new ArrayList<JSONObject>();
            String action = "getDM".equals(name) ? "getDM" : str(params, "action");
            if (!"getDM".equals(action) && !"getDMByStoreID".equals(action) && !"getAllDMByCity".equals(action)) {
                return error("errorNO", 1, "未知操作");
            }
            for (JSONObject coupon : list("coupons")) {
                JSONObject store = find("stores", "storeID", coupon.get("storeID"));
                if ("getDM".equals(action) ? String.valueOf(coupon.get("dmID")).equals(params.get("dmID"))
                        : "getDMByStoreID".equals(action) ? String.valueOf(coupon.get("storeID")).equals(params.get("storeID"))
                        : store.getString("city").equals(params.get("city"))) {
                    coupons.add(new JSONObject().put("dmID", coupon.getInt("dmID")).put("storeID", coupon.getInt("storeID"))
                            .put("status", today().compareTo(coupon.getString("expireDate")) > 0 ? 6 : coupon.getInt("status"))
                            .put("imageURL", coupon.getString("imageURL")).put("caption", coupon.getString("caption"))
                            .put("startDate", coupon.getString("startDate")).put("expireDate", coupon.getString("expireDate"))
                            .put("storeName", store.getString("storeName")).put("canUseNum", usesLeft(coupon, params.get("deviceID"))));
                }
            }
            if ("getDM".equals(action) && coupons.isEmpty()) {
                return error("errorNO", 2, "优惠券不存在");
            }
            return new JSONObject().put("errorNO", "0").put("errorMsg", "").put("DM", page(coupons, params));
        }
        case "useDMVerify": {
            JSONObject coupon = find("coupons", "dmID", params.get("dmID"));
            if (!"useDM".equals(params.get("action"))) {
                return error("errorNo", 1, "未知操作");
            }
            if (coupon == null) {
                return error("errorNo", 2, "优惠券不存在");
            }
            JSONObject store = find("stores", "storeID", coupon.get("storeID"));
            int left = usesLeft(coupon, params.get("deviceID"));
            if (!store.getString("verifyCode").equals(params.get("verifyCode"))) {
                return error("errorNo", 3, "验证密码错误");
            } else if (today().compareTo(coupon.getString("expireDate")) > 0) {
                return error("errorNo", 4, "优惠券已过期");
            } else if (left < 0) {
                return error("errorNo", 5, "优惠券尚未开始使用");
            } else if (left == 0) {
                return error("errorNo", 6, "优惠券已用完");
            }
            data.getJSONArray("couponUses").put(record(params));
            return ok("").put("useNumber", left - 1);
        }
        case "getStore": {
            JSONObject store = find("stores", "storeID", params.get("storeID"));
            if (store == null) {
                return error("errorNo", 1, "商户不存在");
            }
            return ok("").put("store", new JSONArray().put(new JSONObject().put("storeName", store.getString("storeName"))
                    .put("address", store.getString("address")).put("introduction", store.getString("introduction"))
                    .put("phoneNumber", store.getString("phoneNumber")).put("latitude", store.getDouble("latitude"))
                    .put("longitude", store.getDouble("longitude")).put("storeImageURL", store.getString("storeImageURL"))));
        }
        case "userMemberCard": {
            JSONObject card = find("cards", "cardNumber", params.get("cardNumber"));
            if (card == null) {
                return error("errorNo", 1, "会员卡不存在");
            }
            JSONObject template = find("cardTemplates", "templateID", card.get("templateID"));
            if (!find("stores", "storeID", template.get("storeID")).getString("verifyCode").equals(params.get("verifyCode"))) {
                return error("errorNo", 2, "验证密码错误");
            }
            card.append("uses", record(params));
            return ok("使用成功");
        }
        case "getMessage": {
            List<JSONObject> messages = new ArrayList<JSONObject>();
            String user = phone != null ? phone : str(params, "deviceID");
            List<JSONObject> all = list("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject message = all.get(i);
                if (String.valueOf(message.get("type")).equals(params.get("type")) && ("".equals(message.getString("to")) || message.getString("to").equals(user))
                        && ("".equals(message.getString("city")) || message.getString("city").equals(params.get("city")))) {
                    messages.add(new JSONObject().put("content", message.getString("content")).put("createTime", message.getString("createTime"))
                            .put("score", message.getString("score")).put("driver", message.getString("driver")));
                }
            }
            return new JSONObject().put("errorNO", "0").put("errorMsg", "").put("totalScore", totalScore(user)).put("msgs", page(messages, params));
        }
        case "getScoreRule": {
            String rule = data.getJSONObject("scoreRules").optString(str(params, "type"));
            if (rule.length() == 0) {
                return error("errorNO", 1, "暂无积分规则");
            }
            return new JSONObject().put("errorNO", "0").put("errorMsg", "").put("scoreRule", rule);
        }
        case "getFeedbackToClient": {
            JSONArray faq = data.getJSONObject("faq").optJSONArray(str(params, "type"));
            return faq != null ? faq : new JSONArray();
        }
        case "feedback":
            if (!"add".equals(params.get("action")) || str(params, "feedback").trim().length() == 0) {
                return "false";
            }
            data.getJSONArray("feedback").put(record(params));
            return "true";
        case "takeTaxi": {
            if (find("drivers", "phone", phone) == null) {
                return error("errorNo", 1, "司机未注册");
            }
            if (!"on".equals(params.get("action")) && !"off".equals(params.get("action"))) {
                return error("errorNo", 2, "未知操作");
            }
            TaxiUdp.update(phone, str(params, "id"), Integer.parseInt(params.get("latitude")), Integer.parseInt(params.get("longitude")), "on".equals(params.get("action")));
            return ok("");
        }
        case "upload": {
            if (!isPhone(phone) || str(params, "name").length() == 0 || str(params, "taxiID").length() == 0) {
                return error("errorNo", 1, "请填写完整的注册信息");
            }
            JSONObject driver = find("drivers", "phone", phone);
            boolean added = driver == null;
            if (added) {
                driver = new JSONObject().put("phone", phone).put("destination", "")
                        .put("qrID", StreamUtils.hash((phone + "-" + System.nanoTime()).getBytes(StandardCharsets.UTF_8)));
                data.getJSONArray("drivers").put(driver);
            }
            driver.put("driverName", params.get("name")).put("taxiID", params.get("taxiID")).put("city", str(params, "city"))
                    .put("recommend", str(params, "recommend")).put("deviceID", str(params, "id"));
            if (files.containsKey("uploadedfile")) {
                images.put("avatar" + phone, files.get("uploadedfile"));
                driver.put("avatarURL", "http://" + HOST + ":" + HTTP_PORT + "/server/image.php?name=avatar" + phone);
            }
            return ok(added ? "注册成功" : "修改成功");
        }
        case "checkNetworkStatus":
            return new JSONObject().put("status", "0");
        case "device": {
            if (!"updateDevice".equals(params.get("action"))) {
                return error("errorNo", 1, "未知操作");
            }
            JSONArray devices = new JSONArray();
            for (JSONObject device : list("devices")) {
                if (!device.getString("deviceID").equals(str(params, "deviceID"))) {
                    devices.put(device);
                }
            }
            data.put("devices", devices.put(record(params)));
            return ok("");
        }
        case "callRecord":
            data.getJSONArray("callRecords").put(record(params));
            return ok("");
        case "getVersion": {
            JSONObject version = data.getJSONObject("version").optJSONObject(str(params, "os"));
            return version != null ? ok("").put("version", version.getString("version")).put("url", version.getString("url"))
                    : error("errorNo", 1, "不支持的系统");
        }
        case "getStores": {
            JSONArray stores = new JSONArray();
            for (JSONObject store : list("stores")) {
                if (store.getString("city").equals(params.get("city"))) {
                    JSONObject item = new JSONObject(store.toString());
                    item.remove("verifyCode");
                    stores.put(item);
                }
            }
            return ok("").put("store", stores);
        }
        case "getStoreTypes": {
            JSONArray types = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject store : list("stores")) {
                if (store.getString("city").equals(params.get("city")) && !seen.contains(store.getString("storeType"))) {
                    seen.add(store.getString("storeType"));
                    String url = "http://" + HOST + ":" + HTTP_PORT + "/server/image.php?name=type" + seen.size();
                    types.put(new JSONObject().put("type", store.getString("storeType")).put("typeButtonSelectUrl", url + "select")
                            .put("typeButtonDefalutBgUrl", url + "default").put("defalutLogUrl", url));
                }
            }
            return ok("").put("types", types);
        }
        case "getAreas": {
            JSONArray areas = new JSONArray();
            for (JSONObject area : list("areas")) {
                if (area.getString("city").equals(params.get("city"))) {
                    areas.put(area);
                }
            }
            return ok("").put("areas", areas);
        }
        case "getMemberCards": {
            JSONArray cards = new JSONArray();
            for (JSONObject template : list("cardTemplates")) {
                JSONObject card = null;
                for (JSONObject issued : list("cards")) {
                    if (issued.get("templateID").equals(template.get("templateID"))
                            && (issued.getString("deviceID").equals(str(params, "deviceID")) || issued.getString("phoneNumber").equals(phone))) {
                        card = issued;
                    }
                }
                cards.put(new JSONObject().put("templateID", template.getInt("templateID")).put("barcodeType", template.getString("barcodeType"))
                        .put("cardImageURL", template.getString("cardImageURL")).put("cardDescription", template.getString("cardDescription"))
                        .put("cardNumber", card == null ? "" : card.getString("cardNumber"))
                        .put("realName", card == null ? "" : card.getString("realName"))
                        .put("phoneNumber", card == null ? "" : card.getString("phoneNumber")));
            }
            return ok("").put("memberCard", cards);
        }
        case "applyMemberCard": {
            JSONObject template = find("cardTemplates", "templateID", params.get("templateID"));
            if (template == null) {
                return error("errorNo", 1, "会员卡不存在");
            }
            if (!isPhone(phone) || str(params, "name").trim().length() == 0) {
                return error("errorNo", 2, "请填写完整的申请信息");
            }
            if (!str(params, "verifyCode").equals(smsCodes.get(phone))) {
                return error("errorNo", 3, "验证码错误");
            }
            int count = 0;
            for (JSONObject issued : list("cards")) {
                if (issued.get("templateID").equals(template.get("templateID"))) {
                    if (issued.getString("phoneNumber").equals(phone)) {
                        return error("errorNo", 4, "您已申领过该会员卡");
                    }
                    count++;
                }
            }
            String cardNumber = String.valueOf(template.getInt("templateID") * 10000 + count + 1);
            data.getJSONArray("cards").put(new JSONObject().put("cardNumber", cardNumber).put("templateID", template.getInt("templateID"))
                    .put("realName", params.get("name")).put("phoneNumber", phone).put("deviceID", str(params, "deviceID")));
            return ok("申请成功").put("cardNumber", cardNumber);
        }
        case "image":
            return image(str(params, "name"));
        case "CallTaxi.apk":
        case "tts.apk":
            return download(name);
        default:
            return null;
        }
    }

    // ---- helpers ----

    static List<JSONObject> list(String key) throws Exception {
        List<JSONObject> items = new ArrayList<JSONObject>();
        JSONArray array = data.getJSONArray(key);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /** The first item of the list whose field equals the value (numbers and strings alike). */
    static JSONObject find(String key, String field, Object value) throws Exception {
        for (JSONObject item : list(key)) {
            if (item.has(field) && String.valueOf(item.get(field)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("errorNo", "0").put("errorMsg", message);
    }

    static JSONObject error(String key, int number, String message) throws Exception {
        return new JSONObject().put(key, String.valueOf(number)).put("errorMsg", message);
    }

    static String str(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static JSONObject record(Map<String, String> params) throws Exception {
        return new JSONObject(params).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    static void addMessage(int type, String to, String content, int score, String driver) throws Exception {
        data.getJSONArray("messages").put(new JSONObject().put("type", type).put("to", to).put("city", "").put("content", content)
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("score", String.valueOf(score)).put("driver", driver));
    }

    static int totalScore(String user) throws Exception {
        int total = 0;
        for (JSONObject message : list("messages")) {
            if (message.getInt("type") == 2 && message.getString("to").equals(user) && message.getString("score").length() > 0) {
                total += Integer.parseInt(message.getString("score"));
            }
        }
        return total;
    }

    /** Uses left to this device: -1 before the start date, else the limit less the uses so far. */
    static int usesLeft(JSONObject coupon, String deviceId) throws Exception {
        if (today().compareTo(coupon.getString("startDate")) < 0) {
            return -1;
        }
        int used = 0;
        for (JSONObject use : list("couponUses")) {
            if (use.getString("dmID").equals(String.valueOf(coupon.get("dmID"))) && use.optString("deviceID").equals(deviceId)) {
                used++;
            }
        }
        return Math.max(0, coupon.getInt("useLimit") - used);
    }

    static JSONArray page(List<JSONObject> items, Map<String, String> params) {
        int start = params.containsKey("start") ? Integer.parseInt(params.get("start")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : items.size();
        JSONArray page = new JSONArray();
        for (int i = start; i < items.size() && i < start + limit; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private static String decode(String text) {
        try {
            return StreamUtils.decode(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** An uploaded picture, or a small picture drawn in a colour taken from the name. */
    private static byte[] image(String name) throws IOException {
        if (images.containsKey(name)) {
            return images.get(name);
        }
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                picture.setRGB(x, y, x < 4 || y < 4 || x > 59 || y > 59 ? 0xffffff : name.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** A file offered for download (the new app, the speech engine): 100 KB made from its name, the same on every call. */
    private static byte[] download(String name) {
        byte[] bytes = new byte[100 * 1024];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static void readParams(String text, Map<String, String> params) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                String value = pair.substring(equals + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // kept as sent
                }
                params.put(pair.substring(0, equals), value);
            }
        }
    }

    /** Splits a multipart/form-data body into text fields and files. */
    private static void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=\"")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
