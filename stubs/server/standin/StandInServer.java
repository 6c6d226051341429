// Stand-in for the app's backend, its log server and its time source (the hosts that the JVM
// property app.host points at). Plain JDK HttpServer plus Gson, bound to 127.0.0.1 only: it serves
// what the code calls from a JSON data file given at start and from what clients send it (issued
// ids, received logs), and prints each request it serves.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    // JPAESEncrypt.KEY_PASSWORD; the client right-pads it with '0' to 32 chars (see aesKey()).
    private static final String KEY_PASSWORD = "Z2T0RSxDMYQZi5scWJzIjU==";
    // A 1x1 PNG, so cover URLs in the data file load as images instead of failing.
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    // Fields that name a device at registration; ua and install/update times change between runs.
    private static final String[] DEVICE_KEYS = {"fingerprint", "azid", "oaid", "imei", "mac", "pkg"};

    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject data;
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, JsonObject> devices = new HashMap<>(); // device key -> {fid, iid}
    private final Map<String, JsonObject> byFid = new HashMap<>(), byIid = new HashMap<>();

    private StandInServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One daemon thread: handlers never run concurrently, and a test JVM is not kept alive.
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port, File dataFile) {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            return new StandInServer(port, JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server failed to start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Each log entry received, with the batch's "__tags__" kept alongside under that key. */
    public synchronized List<JsonObject> logs() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject log : logs) copy.add(log.deepCopy());
        return Collections.unmodifiableList(copy);
    }

    /** The lines printed for each request served: method, path+query, status. */
    public synchronized List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length != 2) {
            System.err.println("usage: StandInServer <port> <dataFile>");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("stand-in server at " + s.base());
        Thread.currentThread().join();
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    // ---- dispatch ----

    /** A reply: HTTP status, the envelope code (for the printed line), content type and body. */
    private record Reply(int status, int code, String type, byte[] body) {}

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        // Retrofit paths come with or without a leading slash; both mean the host root here.
        String path = ("/" + ex.getRequestURI().getPath()).replaceAll("/{2,}", "/");
        Reply r;
        try {
            r = route(method, path, query(ex.getRequestURI().getRawQuery()), ex);
        } catch (RuntimeException e) { // bad JSON, a missing field, a non-number where one is due
            // First line only: Gson appends a troubleshooting link to its messages.
            r = fail(400, "bad request: " + String.valueOf(e.getMessage()).split("\n")[0]);
        }
        // The SDK sends the user's token as a header once it has one.
        String token = ex.getRequestHeaders().getFirst("token");
        String line = method + " " + ex.getRequestURI() + " " + r.status
                + (r.code != r.status ? " code=" + r.code : "")
                + (token != null && !token.isEmpty() ? " token=" + token : "");
        requests.add(line);
        System.out.println(line);
        ex.getResponseHeaders().set("Content-Type", r.type);
        // HEAD never has a body; the JDK stamps the Date header itself with this host's clock.
        boolean head = method.equals("HEAD");
        ex.sendResponseHeaders(r.status, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
        ex.close();
    }

    private Reply route(String m, String path, Map<String, String> q, HttpExchange ex) throws IOException {
        boolean get = m.equals("GET"), post = m.equals("POST");
        switch (path) {
            case "/track/v2/register": return post ? register(body(ex)) : notAllowed();
            case "/app-customer-web/app-ad-config/select-app-ad-config": return get ? adConfig(q) : notAllowed();
            case "/app-customer-web/channel/black-match": return get ? region(q) : notAllowed();
            case "/user/v1/loginById": return post ? login(body(ex)) : notAllowed();
            case "/track/tags": return post ? tags(body(ex)) : notAllowed();
            case "/logstores/logs/track": return post ? storeLogs(ex) : notAllowed();
            case "/rest/api3.do": // the time source: only the Date header matters to RT
                if (m.equals("HEAD")) return new Reply(200, 200, "application/json", new byte[0]);
                return get ? ok(obj("t", String.valueOf(System.currentTimeMillis()))) : notAllowed();
            case "/gj_app/v1/protocol/config/getConfig": return get ? protocols(q, ex) : notAllowed();
            case "/app-customer-web/config-info/get-by-config-key": return get ? configValue(q) : notAllowed();
            case "/playlet-customer-web/drama-resource/list": return get ? dramaPage(q) : notAllowed();
            case "/playlet-customer-web/drama-resource/get-media-play-url": return get ? playUrl(q) : notAllowed();
            default: break;
        }
        if (get && path.startsWith("/track/adx/")) return attribution(path.substring("/track/adx/".length()));
        if (get && path.startsWith("/track/config/")) return trackConfig(path.substring("/track/config/".length()));
        JsonObject pages = data.has("pages") ? data.getAsJsonObject("pages") : new JsonObject();
        if (get && pages.has(path)) {
            return new Reply(200, 200, "text/html; charset=utf-8", bytes(fill(pages.get(path).getAsString())));
        }
        if (get && path.startsWith("/covers/")) return new Reply(200, 200, "image/png", PNG);
        return json(404, 404, "no route " + m + " " + path, JsonNull.INSTANCE);
    }

    // ---- the in-app SDK's backend ----

    private Reply register(JsonObject b) {
        for (String k : new String[]{"type", "os_ver", "pkg"}) if (!b.has(k)) return fail(400, "missing " + k);
        Map<String, String> f = flat(b);
        StringBuilder key = new StringBuilder();
        for (String k : DEVICE_KEYS) key.append(k).append('=').append(f.getOrDefault(k, "")).append('&');
        // The same device gets the same ids again; a new one gets fresh ids.
        JsonObject ids = devices.computeIfAbsent(key.toString(), k -> obj("fid", newId(), "iid", newId()));
        JsonObject device = b.deepCopy(); // kept, with its ids, for attribution and tag rules
        device.add("fid", ids.get("fid"));
        device.add("iid", ids.get("iid"));
        byFid.put(ids.get("fid").getAsString(), device);
        byIid.put(ids.get("iid").getAsString(), device);
        return ok(ids);
    }

    private Reply attribution(String iid) {
        JsonObject device = byIid.get(iid);
        if (device == null) return fail(404, "unknown iid");
        JsonObject rule = firstRule("attributions", flat(device));
        return ok(rule == null ? JsonNull.INSTANCE : rule.get("data"));
    }

    private Reply adConfig(Map<String, String> q) {
        JsonObject rule = firstRule("adConfigs", q);
        if (rule == null || rule.get("config").isJsonNull()) return fail(404, "no ad config for " + q);
        JsonElement c = rule.get("config");
        String plain = fill(c.isJsonPrimitive() ? c.getAsString() : GSON.toJson(c));
        return ok(new JsonPrimitive(encode(plain)));
    }

    private Reply region(Map<String, String> q) {
        JsonObject rule = firstRule("regionRules", q);
        JsonObject r = new JsonObject();
        r.addProperty("windowEnable", rule == null || !rule.has("windowEnable") || rule.get("windowEnable").getAsBoolean());
        r.addProperty("flag", rule == null || !rule.has("flag") || rule.get("flag").getAsBoolean());
        r.add("lastClickValidTime", rule != null && rule.has("lastClickValidTime") ? rule.get("lastClickValidTime") : new JsonArray());
        r.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        return ok(r);
    }

    private Reply login(JsonObject b) {
        String fid = str(b, "fid");
        if (fid == null || !byFid.containsKey(fid)) return fail(401, "unknown fid");
        return ok(obj("token", "tk_" + newId(), "fid", fid));
    }

    private Reply tags(JsonObject b) {
        String fid = str(b, "fid");
        if (fid == null || !byFid.containsKey(fid)) return fail(401, "unknown fid");
        Map<String, String> facts = flat(byFid.get(fid));
        if (str(b, "app_source") != null) facts.put("app_source", str(b, "app_source"));
        JsonObject rule = firstRule("tags", facts);
        return ok(rule == null ? JsonNull.INSTANCE : rule.get("tags"));
    }

    private Reply trackConfig(String appSource) {
        JsonObject rule = firstRule("trackConfigs", Map.of("app_source", appSource));
        if (rule == null) return ok(JsonNull.INSTANCE);
        JsonObject r = new JsonObject();
        r.add("track_events", rule.has("track_events") ? rule.get("track_events") : new JsonArray());
        // The log server is this server unless the file names another.
        r.addProperty("track_server", rule.has("track_server") ? rule.get("track_server").getAsString() : base());
        return ok(r);
    }

    // ---- the log server ----

    private Reply storeLogs(HttpExchange ex) throws IOException {
        if (!"0.6.0".equals(ex.getRequestHeaders().getFirst("x-log-apiversion"))) {
            return fail(400, "x-log-apiversion 0.6.0 required");
        }
        JsonObject b = body(ex);
        JsonArray batch = b.getAsJsonArray("__logs__");
        JsonElement tags = b.has("__tags__") ? b.get("__tags__") : new JsonObject();
        for (JsonElement e : batch) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            log.add("__tags__", tags.deepCopy());
            logs.add(log);
        }
        JsonObject r = new JsonObject();
        r.addProperty("received", batch.size());
        return ok(r);
    }

    // ---- the app's own API ----

    private Reply protocols(Map<String, String> q, HttpExchange ex) {
        // The app sends appSource/channel as headers, not query params; either narrows the list.
        JsonArray out = new JsonArray();
        for (JsonElement e : array("protocols")) {
            JsonObject p = e.getAsJsonObject();
            boolean keep = true;
            for (String k : new String[]{"appSource", "channel"}) {
                String want = q.containsKey(k) ? q.get(k) : ex.getRequestHeaders().getFirst(k);
                String have = str(p, k);
                if (want != null && have != null && !have.equals("*") && !have.equals(want)) keep = false;
            }
            if (keep) out.add(p);
        }
        return ok(out);
    }

    private Reply configValue(Map<String, String> q) {
        String key = q.get("configKey");
        JsonObject values = data.has("configValues") ? data.getAsJsonObject("configValues") : new JsonObject();
        if (key == null || !values.has(key)) return fail(404, "unknown configKey " + key);
        JsonObject r = new JsonObject();
        r.add("configValue", values.get(key));
        return ok(r);
    }

    private Reply dramaPage(Map<String, String> q) {
        // Defaults are the client's own (pageNum 1, pageSize 1000).
        int num = Integer.parseInt(q.getOrDefault("pageNum", "1"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "1000"));
        if (num < 1 || size < 1) return fail(400, "pageNum and pageSize must be >= 1");
        JsonArray all = array("dramas"), page = new JsonArray();
        for (long i = (long) (num - 1) * size; i < Math.min(all.size(), (long) num * size); i++) {
            JsonObject d = all.get((int) i).getAsJsonObject().deepCopy();
            d.remove("playUrl"); // the list carries only what Getdramalist holds
            page.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("data", page);
        return ok(r);
    }

    private Reply playUrl(Map<String, String> q) {
        String id = q.get("dramaId");
        int num = Integer.parseInt(q.getOrDefault("mediaNum", "1"));
        for (JsonElement e : array("dramas")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("id").getAsString().equals(id)) continue;
            if (num < 1 || num > d.get("mediaCount").getAsInt()) return fail(404, "mediaNum out of range: " + num);
            return ok(new JsonPrimitive(d.get("playUrl").getAsString().replace("{mediaNum}", String.valueOf(num))));
        }
        return fail(404, "unknown drama " + id);
    }

    // ---- helpers ----

    /** The first rule in data[key] whose "match" fits the facts; "*" matches any value. */
    private JsonObject firstRule(String key, Map<String, String> facts) {
        for (JsonElement e : array(key)) {
            JsonObject rule = e.getAsJsonObject();
            boolean fits = true;
            if (rule.has("match")) {
                for (Map.Entry<String, JsonElement> m : rule.getAsJsonObject("match").entrySet()) {
                    String want = m.getValue().getAsString();
                    if (!want.equals("*") && !want.equals(facts.get(m.getKey()))) fits = false;
                }
            }
            if (fits) return rule;
        }
        return null;
    }

    private JsonArray array(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private Reply ok(JsonElement payload) { return json(200, 200, "ok", payload); }

    /** Errors go in the envelope with HTTP 200, the way the clients read them (apiData throws). */
    private Reply fail(int code, String message) { return json(200, code, message, JsonNull.INSTANCE); }

    private Reply notAllowed() { return json(405, 405, "method not allowed", JsonNull.INSTANCE); }

    private Reply json(int status, int code, String message, JsonElement payload) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.add("data", payload == null ? JsonNull.INSTANCE : payload); // a rule without the key
        return new Reply(status, code, "application/json; charset=utf-8", bytes(fill(GSON.toJson(env))));
    }

    /** The data file writes ${host} for this server's base URL, since the port is picked at start. */
    private String fill(String text) {
        return text.replace("${host}", base());
    }

    /** What JPAESEncrypt.encode does: AES/ECB/PKCS5Padding, Base64 without line breaks. */
    private static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey());
            return Base64.getEncoder().encodeToString(cipher.doFinal(bytes(plain)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SecretKeySpec aesKey() {
        StringBuilder key = new StringBuilder(KEY_PASSWORD);
        while (key.length() < 32) key.append('0');
        return new SecretKeySpec(bytes(key.toString()), "AES");
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Top-level primitive fields as strings, so rules compare 35 and "35" alike. */
    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonPrimitive()) m.put(e.getKey(), e.getValue().getAsString());
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
