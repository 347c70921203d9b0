/*
 * Stand-in for the app's own backend: the content API (ApiClient base), the subscription API,
 * the content-update-status and help services, and the logo and media files. The privacy, SSL
 * charge and operator charging pages go to WebViews, which fetch nothing under Robolectric, so
 * none is served. For tests and local runs only; nothing leaves 127.0.0.1. Billing and sign-in
 * are a plain stand-in: everything answers unpaid / not charged, and only a test's own call of
 * markSubscribed(msisdn) marks a number subscribed.
 */
package net.dalsano.ent.cinematic.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves every endpoint of network/ApiInterface under its full path (the app's base URLs have
 * different path prefixes: /api/v1/, /api/app/v1/, / and /service/) from the data file
 * backend-stub.json on the class path. Point the app at it with the system property
 * cinematic.backend = getBaseUrl().
 */
public class BackendStub {

    private static final String DATA_FILE = "/backend-stub.json";
    private static final String JSON = "application/json; charset=utf-8";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    /** The data file with every path made absolute; not changed after start(). */
    private JsonObject data;
    private final Map<String, JsonObject> contents = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, Long> subscribedAt = new ConcurrentHashMap<>();
    /** msisdn -> contentId -> entry, oldest first; guarded by this. */
    private final Map<String, Map<String, JsonObject>> watchLater = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> continueWatching = new HashMap<>();
    private int dataVersion;
    private String updateDate = now();

    /**
     * Starts on a free loopback port.
     */
    public void start() throws IOException {
        start(0);
    }

    private synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        loadData();
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * "http://127.0.0.1:PORT", the value for the cinematic.backend property.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /**
     * Marks a number subscribed: sub-info then answers status "1" with the operator's first pack
     * is_subscribe true. Only tests call this; the stand-in itself never charges anyone.
     */
    public void markSubscribed(String msisdn) {
        subscribedAt.put(msisdn, System.currentTimeMillis());
    }

    /**
     * The last code send-common-otp made for this number, or null.
     */
    public String lastOtp(String msisdn) {
        return otps.get(msisdn);
    }

    /**
     * Changes the key content-update-status answers, as a data change on the server would.
     *
     * @return the new key
     */
    public synchronized String bumpDataKey() {
        dataVersion++;
        updateDate = now();
        return dataKey();
    }

    // ------------------------------------------------------------------ data

    private void loadData() throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException(DATA_FILE + " is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = (JsonObject) absolute(gson.fromJson(reader, JsonObject.class));
        }
        contents.clear();
        for (JsonElement item : data.getAsJsonArray("Items")) {
            for (JsonElement content : item.getAsJsonObject().getAsJsonArray("contents")) {
                JsonObject c = content.getAsJsonObject();
                contents.put(str(c, "contentId"), c);
            }
        }
    }

    /**
     * Makes every string that starts with "/" an absolute URL on this server.
     */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                e.setValue(absolute(e.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(baseUrl + element.getAsString());
        }
        return element;
    }

    private synchronized String dataKey() {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] hash = sha.digest((data + "#" + dataVersion).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                key.append(String.format("%02x", hash[i]));
            }
            return key.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String[] seg = path.split("/");
            JsonObject body = body(ex);

            if (path.startsWith("/api/v1/content")) {
                content(ex, method, path, seg, q, body);
            } else if (path.startsWith("/api/v1/send-common-otp/") && seg.length == 5) {
                sendOtp(ex, seg[4]);
            } else if (path.startsWith("/api/v1/purchaseproduct/")) {
                JsonObject result = new JsonObject();
                result.addProperty("result", "not charged");
                result.addProperty("ProductId", get(q, "ProductId"));
                json(ex, 200, result);
            } else if (path.equals("/api/v1/ssl-info")) {
                JsonObject result = new JsonObject();
                result.add("desc", data.get("gateways"));
                json(ex, 200, result);
            } else if (path.equals("/api/v1/ssl-pack-info")) {
                sslPackInfo(ex, body);
            } else if (path.startsWith("/api/v1/logo/")) {
                send(ex, 200, "image/png", image(path, 64, 64));
            } else if (path.startsWith("/api/app/v1/sub-info/") && seg.length == 6) {
                json(ex, 200, subInfo(seg[5], get(q, "operator")));
            } else if (path.startsWith("/api/app/v1/sub-unsub/") && seg.length == 8) {
                subUnsub(ex, method, seg[5], seg[6], seg[7]);
            } else if (path.equals("/content-update-status")) {
                JsonObject result = new JsonObject();
                result.addProperty("key", dataKey());
                result.addProperty("update_date", updateDate);
                json(ex, 200, result);
            } else if (path.equals("/service/help")) {
                help(ex, get(q, "op").toLowerCase());
            } else if (path.startsWith("/media/")) {
                media(ex, path, seg);
            } else {
                notFound(ex, path);
            }
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("errorMessage", String.valueOf(e));
            json(ex, 500, error);
        } finally {
            ex.close();
        }
    }

    private void content(HttpExchange ex, String method, String path, String[] seg,
                         Map<String, String> q, JsonObject body) throws IOException {
        String sub = path.substring("/api/v1/content".length());
        switch (sub) {
            case "":
                JsonObject all = new JsonObject();
                all.add("Items", data.get("Items"));
                json(ex, 200, all);
                return;
            case "/deeplink-single-content":
                JsonObject single = new JsonObject();
                single.addProperty("content_id", data.get("deeplinkSingle").getAsString());
                json(ex, 200, single);
                return;
            case "/deeplink-multiple-content":
                json(ex, 200, items(byIds(data.getAsJsonArray("deeplinkMultiple"))));
                return;
            case "/category/topcontent":
                json(ex, 200, items(byIds(data.getAsJsonArray("topContent"))));
                return;
            case "/related-content":
                json(ex, 200, items(related(obj(body, "searchinfo"))));
                return;
            case "/search":
                json(ex, 200, items(search(get(q, "searchKey"))));
                return;
            case "/songlist":
                json(ex, 200, items(songs(get(q, "album"))));
                return;
            case "/continue-watching":
                addContinueWatching(ex, obj(body, "continueWatching"));
                return;
            case "/useractivity":
                System.out.println("[BackendStub] useractivity " + obj(body, "useractivity"));
                text(ex, "{\"result\":\"success\"}");
                return;
            case "/watchlater":
                if ("POST".equals(method)) {
                    addWatchLater(ex, q);
                } else {
                    watchList(ex, get(q, "userId"));
                }
                return;
            case "/watchstate":
                text(ex, watchState(get(q, "userId"), get(q, "contentId")));
                return;
            case "/add-user-info":
                JsonObject info = obj(body, "userinfo");
                users.put(str(info, "msisdn"), str(info, "deviceid"));
                System.out.println("[BackendStub] user recorded " + str(info, "msisdn"));
                JsonObject recorded = new JsonObject();
                recorded.addProperty("otp_info", "");
                recorded.addProperty("is_verified", true);
                json(ex, 200, recorded);
                return;
            case "/popup-content":
            case "/popup-content/":
                JsonObject popup = data.getAsJsonObject("popup");
                JsonObject result = new JsonObject();
                result.add("content_info", contents.get(str(popup, "contentId")));
                result.add("settings", popup.get("settings"));
                json(ex, 200, result);
                return;
            default:
                break;
        }
        if (sub.startsWith("/detail/") && seg.length == 6 && contents.containsKey(seg[5])) {
            json(ex, 200, contents.get(seg[5]));
        } else if (sub.startsWith("/continue-watching/") && seg.length == 6) {
            continueWatchingList(ex, seg[5]);
        } else {
            notFound(ex, path);
        }
    }

    // ------------------------------------------------------------------ contents

    private List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            if (contents.containsKey(id.getAsString())) {
                list.add(contents.get(id.getAsString()));
            }
        }
        return list;
    }

    /**
     * Contents of the same type that share the album or list the artist (case-insensitive).
     */
    private List<JsonObject> related(JsonObject info) {
        String type = str(info, "type");
        String album = str(info, "album");
        String artist = str(info, "artist").trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (!type.isEmpty() && !type.equalsIgnoreCase(str(c, "type"))) {
                continue;
            }
            boolean sameAlbum = !album.isEmpty() && album.equals(str(c, "album"));
            if (sameAlbum || (!artist.isEmpty() && artists(c).contains(artist))) {
                list.add(c);
            }
        }
        return list;
    }

    private static List<String> artists(JsonObject content) {
        List<String> names = new ArrayList<>();
        for (String name : str(content, "artist").split(",")) {
            names.add(name.trim().toLowerCase());
        }
        return names;
    }

    /**
     * Contents whose title or artist contains the key, ignoring case.
     */
    private List<JsonObject> search(String searchKey) {
        String key = searchKey.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        if (key.isEmpty()) {
            return list;
        }
        for (JsonObject c : contents.values()) {
            if (str(c, "title").toLowerCase().contains(key)
                    || str(c, "artist").toLowerCase().contains(key)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<JsonObject> songs(String album) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (!album.isEmpty() && album.equals(str(c, "album"))) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject items(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject c : list) {
            array.add(c);
        }
        JsonObject result = new JsonObject();
        result.addProperty("Count", list.size());
        result.add("Items", array);
        result.addProperty("ScannedCount", contents.size());
        return result;
    }

    // ------------------------------------------------------------------ user stores

    private void addContinueWatching(HttpExchange ex, JsonObject in) throws IOException {
        String msisdn = str(in, "msisdn");
        String contentId = str(in, "contentId");
        if (msisdn.isEmpty() || contentId.isEmpty()) {
            badRequest(ex, "msisdn and contentId are required");
            return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("contentId", contentId);
        item.addProperty("contentLength", str(in, "contentLength"));
        item.addProperty("createdate", now());
        item.addProperty("landscape", str(in, "landscape"));
        item.addProperty("playPercentDuration", str(in, "playPercentDuration"));
        item.addProperty("playTime", str(in, "playTime"));
        item.addProperty("portrait", str(in, "portrait"));
        item.addProperty("premium", str(in, "premium"));
        item.addProperty("title", str(in, "title"));
        item.addProperty("type", str(in, "type"));
        item.addProperty("userid", msisdn);
        synchronized (this) {
            put(continueWatching, msisdn, contentId, item);
        }
        text(ex, "{\"result\":\"success\"}");
    }

    private void continueWatchingList(HttpExchange ex, String userId) throws IOException {
        List<JsonObject> list;
        synchronized (this) {
            list = newestFirst(continueWatching.get(userId));
        }
        JsonObject result = items(list);
        result.remove("ScannedCount");
        result.addProperty("Status", "success");
        json(ex, 200, result);
    }

    private void addWatchLater(HttpExchange ex, Map<String, String> q) throws IOException {
        String userId = get(q, "userId");
        String contentId = get(q, "contentId");
        if (userId.isEmpty() || contentId.isEmpty()) {
            badRequest(ex, "userId and contentId are required");
            return;
        }
        JsonObject content = contents.get(contentId);
        JsonObject item = new JsonObject();
        item.addProperty("category", content == null ? "" : str(content, "category"));
        item.addProperty("contentId", contentId);
        item.addProperty("premium", get(q, "premium"));
        item.addProperty("thumbnail", get(q, "thumbnail"));
        item.addProperty("watchState", get(q, "watchState"));
        synchronized (this) {
            put(watchLater, userId, contentId, item);
        }
        text(ex, "{\"result\":\"success\"}");
    }

    /**
     * The user's entries whose watchState is "1", newest first.
     */
    private void watchList(HttpExchange ex, String userId) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        synchronized (this) {
            for (JsonObject item : newestFirst(watchLater.get(userId))) {
                if ("1".equals(str(item, "watchState"))) {
                    list.add(item);
                }
            }
        }
        JsonObject result = items(list);
        result.addProperty("ScannedCount", list.size());
        json(ex, 200, result);
    }

    private synchronized String watchState(String userId, String contentId) {
        Map<String, JsonObject> entries = watchLater.get(userId);
        JsonObject item = entries == null ? null : entries.get(contentId);
        return item != null && "1".equals(str(item, "watchState")) ? "1" : "0";
    }

    private static void put(Map<String, Map<String, JsonObject>> store, String user, String id,
                            JsonObject item) {
        Map<String, JsonObject> entries = store.get(user);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            store.put(user, entries);
        }
        entries.remove(id);
        entries.put(id, item);
    }

    private static List<JsonObject> newestFirst(Map<String, JsonObject> entries) {
        List<JsonObject> list = entries == null ? new ArrayList<>() : new ArrayList<>(entries.values());
        Collections.reverse(list);
        return list;
    }

    // ------------------------------------------------------------------ sign-in and billing

    /**
     * A fresh code per request, returned in otp_info (the app compares it on the phone) and
     * printed, as the SMS would bring it.
     */
    private void sendOtp(HttpExchange ex, String msisdn) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(msisdn, code);
        System.out.println("[BackendStub] OTP for " + msisdn + ": " + code);
        JsonObject result = new JsonObject();
        result.addProperty("otp_info", code);
        result.addProperty("is_verified", false);
        json(ex, 200, result);
    }

    private JsonObject subInfo(String msisdn, String operator) {
        JsonObject op = data.getAsJsonObject("operators").getAsJsonObject(operator);
        Long since = subscribedAt.get(msisdn);
        JsonArray packs = new JsonArray();
        String days = "";
        if (op != null) {
            for (JsonElement element : op.getAsJsonArray("packs")) {
                JsonObject pack = element.getAsJsonObject().deepCopy();
                boolean current = since != null && packs.size() == 0;
                if (current) {
                    days = str(pack, "day");
                }
                pack.addProperty("sub_unsub_url", baseUrl + "/api/app/v1/sub-unsub/" + operator
                        + "/" + str(pack, "pack") + "/" + msisdn);
                pack.addProperty("is_subscribe", current);
                packs.add(pack);
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", since != null ? "1" : "0");
        status.addProperty("messageBody", days);
        status.addProperty("subDate", since != null ? format(since) : "");
        status.addProperty("expiryDate", since != null && !days.isEmpty()
                ? format(since + Long.parseLong(days) * 24L * 3600L * 1000L) : "");
        status.addProperty("billingType", op != null ? str(op, "billingType") : "");
        JsonObject user = new JsonObject();
        user.addProperty("msisdn", msisdn);
        user.addProperty("oparetorname", operator);
        user.addProperty("logo", baseUrl + "/api/v1/logo/" + operator + ".png");
        JsonObject result = new JsonObject();
        result.add("user_info", user);
        result.add("pack_list", packs);
        result.add("subin_status_info", status);
        return result;
    }

    /**
     * The pack's sub_unsub_url. POST (GP) and GET (unsubscribe) get JSON; nothing is ever
     * charged. GP's POST only starts a purchase (its ProductId leads to the code and purchaseproduct, which refuses).
     */
    private void subUnsub(HttpExchange ex, String method, String operator, String pack,
                          String msisdn) throws IOException {
        if ("POST".equals(method)) {
            JsonObject result = new JsonObject();
            result.addProperty("result", "success");
            result.addProperty("ProductId", pack);
            json(ex, 200, result);
        } else {
            subscribedAt.remove(msisdn);
            json(ex, 200, subInfo(msisdn, operator));
        }
    }

    private void sslPackInfo(HttpExchange ex, JsonObject in) throws IOException {
        String type = str(in, "type");
        JsonElement packs = data.getAsJsonObject("gatewayPacks").get(type);
        JsonObject result = new JsonObject();
        result.addProperty("logo", str(in, "logo"));
        result.addProperty("gw", str(in, "gw"));
        result.addProperty("type", type);
        result.add("pack_info", packs != null ? packs : new JsonArray());
        json(ex, 200, result);
    }

    // ------------------------------------------------------------------ help and files

    private void help(HttpExchange ex, String op) throws IOException {
        JsonObject help = data.getAsJsonObject("help");
        String info = help.get("default").getAsString();
        for (Entry<String, JsonElement> e : help.entrySet()) {
            if (op.equals(e.getKey()) || (!op.isEmpty() && op.contains(e.getKey()))) {
                info = e.getValue().getAsString();
                break;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("helpInfo", info);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject result = new JsonObject();
        result.add("Items", items);
        json(ex, 200, result);
    }

    /**
     * /media/portrait|landscape/NAME.png are placeholder images; anything else (videos) is the
     * same one-frame WebM clip.
     */
    private void media(HttpExchange ex, String path, String[] seg) throws IOException {
        if (path.endsWith(".png")) {
            boolean portrait = seg.length > 2 && "portrait".equals(seg[2]);
            boolean landscape = seg.length > 2 && "landscape".equals(seg[2]);
            send(ex, 200, "image/png",
                    image(path, portrait ? 180 : landscape ? 320 : 64, portrait ? 270 : landscape ? 180 : 64));
        } else {
            send(ex, 200, "video/webm", WEBM);
        }
    }

    /**
     * A WebM clip built here: one VP9 track of 64x36, one minute long, a single frame at 0 and a
     * cue for it, so a player can read its track, seek and play it.
     */
    private static final byte[] WEBM = webm();

    static byte[] webm() {
        byte[] info = cat(ebml(0x2AD7B1, uint(1000000)),
                ebml(0x4489, ByteBuffer.allocate(8).putDouble(60000).array()));
        byte[] video = cat(ebml(0xB0, uint(64)), ebml(0xBA, uint(36)));
        byte[] track = ebml(0xAE, cat(ebml(0xD7, uint(1)), ebml(0x73C5, uint(1)), ebml(0x83, uint(1)),
                ebml(0x86, "V_VP9".getBytes(StandardCharsets.US_ASCII)), ebml(0xE0, video)));
        byte[] head = cat(ebml(0x1549A966, info), ebml(0x1654AE6B, track));
        byte[] cluster = ebml(0x1F43B675, cat(ebml(0xE7, uint(0)),
                ebml(0xA3, new byte[]{(byte) 0x81, 0, 0, (byte) 0x80, 0, 0, 0, 0})));
        byte[] cues = cues(0);
        cues = cues(head.length + cues.length);
        return cat(ebml(0x1A45DFA3, ebml(0x4282, "webm".getBytes(StandardCharsets.US_ASCII))),
                ebml(0x18538067, cat(head, cues, cluster)));
    }

    /** A cue at time 0 for the cluster at the given offset in the segment. */
    private static byte[] cues(long clusterPosition) {
        return ebml(0x1C53BB6B, ebml(0xBB, cat(ebml(0xB3, uint(0)),
                ebml(0xB7, cat(ebml(0xF7, uint(1)), ebml(0xF1, uint(clusterPosition)))))));
    }

    /** An EBML element: its id, its size in eight bytes, its payload. */
    private static byte[] ebml(int id, byte[] payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = id > 0xFFFFFF ? 24 : id > 0xFFFF ? 16 : id > 0xFF ? 8 : 0; shift >= 0; shift -= 8) {
            out.write(id >> shift);
        }
        out.write(1);
        for (int shift = 48; shift >= 0; shift -= 8) {
            out.write((int) ((long) payload.length >> shift));
        }
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    private static byte[] uint(long value) {
        return ByteBuffer.allocate(4).putInt((int) value).array();
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private byte[] image(String path, int width, int height) {
        byte[] png = images.get(path);
        if (png == null) {
            png = png(width, height, path.hashCode() & 0x7f7f7f);
            images.put(path, png);
        }
        return png;
    }

    /**
     * A plain one-colour RGB PNG.
     */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", header.toByteArray());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] bytes) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(bytes);
        d.writeInt(bytes.length);
        d.write(name);
        d.write(bytes);
        d.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject obj(JsonObject parent, String key) {
        JsonElement e = parent.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String get(Map<String, String> q, String key) {
        String value = q.get(key);
        return value == null ? "" : value;
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) {
            return new JsonObject();
        }
        return gson.fromJson(text, JsonObject.class);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Answers read as plain text by the app (Call&lt;String&gt;). */
    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void badRequest(HttpExchange ex, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorMessage", message);
        json(ex, 400, error);
    }

    private void notFound(HttpExchange ex, String path) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("errorMessage", "not found: " + path);
        json(ex, 404, error);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    /**
     * Dates as the app parses them (DateTimeUtil.formatter).
     */
    private static String format(long millis) {
        return new SimpleDateFormat("MM/dd/yyyy, HH:mm:ss a", Locale.US).format(new Date(millis));
    }
}
