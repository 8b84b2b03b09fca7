/*
 * Stand-in server: a local HTTP server that stands in for every backend the app and its analytics
 * library call (world api, auth, login portal, sdk-config, service-2d, ai-api, music-api, the bit
 * file host, the analytics ingress and config hosts, and the Mixpanel and Backtrace ingest). It is
 * not the real service. A URL the app names as https://HOST/PATH is reached as <baseUrl>/HOST/PATH
 * (the setting bbworld.server), and requests are routed by HOST. All state is kept in memory.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request that arrived at an ingest host: the host, the path after it and the body. */
    public static final class Received {
        public final String host;
        public final String path;
        public final String body;

        Received(String host, String path, String body) {
            this.host = host;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final World world;
    private final Story story;
    private final List<Received> analyticsReports = new CopyOnWriteArrayList<>();
    private final List<Received> analyticsConfigRequests = new CopyOnWriteArrayList<>();
    private final List<Received> mixpanelPosts = new CopyOnWriteArrayList<>();
    private final List<Received> backtracePosts = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        world = new World("http://127.0.0.1:" + http.getAddress().getPort());
        story = new Story(world);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return world.base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- what arrived, for tests ----

    public List<Received> analyticsReports() { return analyticsReports; }

    public List<Received> analyticsConfigRequests() { return analyticsConfigRequests; }

    public List<Received> mixpanelPosts() { return mixpanelPosts; }

    public List<Received> backtracePosts() { return backtracePosts; }

    // ---- state hooks, for tests ----

    /** The required Android version (a build number) that sdk-config answers; the default is "77". */
    public void setRequiredVersion(String required) {
        synchronized (world) { world.requiredVersion = required; }
    }

    /** Lifetime in seconds of access tokens issued from now on; zero or less issues expired ones. */
    public void setAccessTokenLifetime(long seconds) {
        synchronized (world) { world.tokenLifetime = seconds; }
    }

    /** How many story projects one account may start before cyoa/newId answers 401. */
    public void setProjectLimit(int limit) {
        synchronized (world) { world.projectLimit = limit; }
    }

    /** Signs in as the login portal does (making the account on first use): {access, refresh}, or null. */
    public String[] signIn(String email, String password) {
        synchronized (world) { return world.signIn(email, password); }
    }

    public Integer gems(String email) {
        synchronized (world) { World.Account a = world.byEmail(email); return a == null ? null : a.gems; }
    }

    public void setGems(String email, int gems) {
        synchronized (world) { world.account(email).gems = gems; }
    }

    public String screenName(String email) {
        synchronized (world) { return world.account(email).screenName; }
    }

    public Set<String> pushTokens(String email) {
        synchronized (world) { return Set.copyOf(world.account(email).pushTokens); }
    }

    public List<String> favourites(String email) {
        synchronized (world) { return List.copyOf(world.account(email).favourites); }
    }

    /** Makes a new bit owned by the account, as an upload would; returns its id. */
    public String giveBit(String email, String displayName) {
        synchronized (world) {
            return world.newBit(world.account(email).id, displayName, "BB3", "portrait", null).id;
        }
    }

    /** Reviews a bit submitted for listing: APPROVED lists it publicly, else DECLINED. */
    public void reviewShare(String bitId, boolean approve) {
        synchronized (world) { world.review(bitId, approve); }
    }

    /** The bit as the world api sends it (BBDoc shape), or null when unknown or deleted. */
    public JsonObject bit(String bitId) {
        synchronized (world) {
            World.Bit b = world.bits.get(bitId);
            return b == null || b.deleted ? null : world.doc(b, false);
        }
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex);
            synchronized (world) {
                resp = route(r);
            }
        } catch (Fail f) {
            resp = error(f.status, f.code, f.getMessage());
        } catch (RuntimeException e) {
            resp = error(500, "internal", String.valueOf(e));
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", resp.type);
        resp.headers.forEach(h::set);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Req r) {
        switch (r.host) {
            case "world-api.example": return world.api(r);
            case "files.example": return world.file(r);
            case "service-2d.example":
            case "ai-api.example":
            case "music-api.example": return story.handle(r, world.auth(r));
            case "portal.example": return portal(r);
            case "auth.example": return auth(r);
            case "sdk-config.example": return sdkConfig(r);
            case "api.mixpanel.com": return mixpanel(r);
            case "backtrace.example": return backtrace(r);
            default:
        }
        if (r.host.startsWith("ingress-config.")) return analyticsConfig(r);
        if (r.host.endsWith(".reporting.example") || r.host.endsWith(".analytics.example")) {
            r.require("POST", "session");
            analyticsReports.add(new Received(r.host, r.path, r.text()));
            return json(200, obj("success", true));
        }
        throw new Fail(404, "not_found", "Unknown host " + r.host);
    }

    /**
     * The portal's sign-in pages: login (email and password), and clientGoogleLogin,
     * clientFacebookLogin and clientAppleLogin, where the provider vouches for the email. Each ends
     * by sending the browser to the app's link bbworld://login with the issued tokens.
     */
    private Resp portal(Req r) {
        String provider = r.path.matches("client(Google|Facebook|Apple)Login") ? r.path.substring(6, r.path.length() - 5) : null;
        if (!r.path.equals("login") && provider == null) throw new Fail(404, "not_found", "No page " + r.path);
        if (r.method.equals("GET")) return html(200, loginPage(r.path, provider, ""));
        r.require("POST", r.path);
        Map<String, String> form = r.params();
        String email = form.getOrDefault("email", "").trim();
        String password = provider == null ? form.getOrDefault("password", "") : null;
        if (!email.contains("@") || "".equals(password)) return html(400, loginPage(r.path, provider, "Enter an email and a password."));
        String[] tokens = world.signIn(email, password);
        if (tokens == null) return html(401, loginPage(r.path, provider, "Wrong password for " + email + "."));
        Resp resp = new Resp(302, "text/plain", new byte[0]);
        resp.headers.put("Location", "bbworld://login?token=" + enc(tokens[0]) + "&refreshToken=" + enc(tokens[1]));
        return resp;
    }

    private static String loginPage(String action, String provider, String message) {
        String title = provider == null ? "Sign in" : "Sign in with " + provider;
        return "<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (message.isEmpty() ? "" : "<p class=\"error\">" + message.replace("<", "&lt;") + "</p>")
                + "<form method=\"post\" action=\"" + action + "\">"
                + "<label>Email <input type=\"email\" name=\"email\"></label>"
                + (provider == null ? "<label>Password <input type=\"password\" name=\"password\"></label>" : "")
                + "<button type=\"submit\">Sign in</button></form></body></html>";
    }

    private Resp auth(Req r) {
        r.require("POST", "oauth/token");
        Map<String, String> p = r.params();
        if (!"refresh_token".equals(p.get("grant_type"))) {
            throw new Fail(400, "unsupported_grant_type", "grant_type must be refresh_token");
        }
        if (p.getOrDefault("client_id", "").isEmpty()) throw new Fail(400, "invalid_client", "client_id is required");
        String access = world.refresh(p.get("refresh_token"));
        if (access == null) throw new Fail(401, "invalid_grant", "Unknown refresh token");
        return json(200, obj("access_token", access, "refresh_token", p.get("refresh_token"),
                "token_type", "bearer", "expires_in", Math.max(0, world.tokenLifetime)));
    }

    private Resp sdkConfig(Req r) {
        r.require("GET", "bbworld/version.json");
        return json(200, obj("android", obj("recommended", world.recommendedVersion, "required", world.requiredVersion)));
    }

    private Resp analyticsConfig(Req r) {
        r.require("POST", "config");
        analyticsConfigRequests.add(new Received(r.host, r.path, r.text()));
        JsonObject c = new JsonObject();
        for (String k : new String[]{"TransmitReportsImmediately", "TransmitReportsOnApplicationBackgrounding",
                "TransmitReportsOnApplicationForegrounding", "SendFirstSessionReports", "SendStartSessionReports",
                "SendStopSessionReports", "SendStartBitSessionReports", "SendStopBitSessionReports",
                "SendAdAttemptReports", "SendAdZoneAttemptReports"}) {
            c.addProperty("ConfigSerializationKey" + k, true);
        }
        c.addProperty("ConfigSerializationKeySessionInactivityTimeLimit", 600.0);
        c.addProperty("ConfigSerializationKeyUserSessionBackgroundTimeoutSeconds", 60.0);
        c.addProperty("ConfigSerializationKeyConfigUpdateInterval", 86400.0);
        c.addProperty("ConfigSerializationKeyReportTemporaryFailureLimit", 3.0);
        return json(200, c);
    }

    private Resp mixpanel(Req r) {
        if (!r.method.equals("POST")) throw new Fail(405, "method", "POST only");
        String data = r.params().get("data");
        // The Android SDK sends the batch base64-encoded; a plain JSON batch is kept as it is.
        if (data != null && !data.trim().startsWith("[")) data = new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8);
        mixpanelPosts.add(new Received(r.host, r.path, data != null ? data : r.text()));
        return new Resp(200, "text/plain", "1\n".getBytes(StandardCharsets.UTF_8));
    }

    private Resp backtrace(Req r) {
        r.require("POST", "post");
        String body = r.text();
        r.json(); // must be JSON
        backtracePosts.add(new Received(r.host, r.path, body));
        return json(200, obj("response", "ok", "_rxid", UUID.randomUUID().toString()));
    }

    // ---- HTTP helpers ----

    /** A refused request: answered with {@code status} and a metadata error body. */
    static final class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Req {
        final String method;
        final String host;
        /** The path after the host, without leading or trailing slashes, e.g. "game/play/b1". */
        final String path;
        /** The decoded segments of {@link #path}. */
        final List<String> seg = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawPath();
            List<String> all = new ArrayList<>();
            for (String s : raw.split("/")) if (!s.isEmpty()) all.add(s);
            host = all.isEmpty() ? "" : dec(all.get(0));
            path = all.size() < 2 ? "" : String.join("/", all.subList(1, all.size()));
            for (int i = 1; i < all.size(); i++) seg.add(URLDecoder.decode(all.get(i).replace("+", "%2B"), StandardCharsets.UTF_8));
            parseForm(ex.getRequestURI().getRawQuery(), query);
            InputStream in = ex.getRequestBody();
            if ("gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            body = in.readAllBytes();
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            String t = text().trim();
            if (t.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(t);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new Fail(400, "bad_request", "Body must be a JSON object");
        }

        /** Form fields (or the members of a JSON object body) plus the query string. */
        Map<String, String> params() {
            Map<String, String> p = new LinkedHashMap<>(query);
            String type = String.valueOf(header("Content-Type"));
            if (type.contains("json")) {
                json().entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonNull() ? null
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                parseForm(text(), p);
            }
            return p;
        }

        void require(String m, String p) {
            if (!path.equals(p)) throw new Fail(404, "not_found", "No route " + host + "/" + path);
            if (!method.equals(m)) throw new Fail(405, "method_not_allowed", m + " only");
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Resp html(int status, String page) {
        return new Resp(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject meta(int status, String code, String message) {
        return obj("code", code, "errorcode", status >= 400 ? code : null, "message", message,
                "status", status >= 400 ? "error" : "success", "hmac", "");
    }

    /** The world-api envelope around a payload. */
    static Resp envelope(JsonElement payload) {
        return json(200, obj("timestamp", Instant.now().toString(), "transactionId", UUID.randomUUID().toString(),
                "payload", payload, "metadata", meta(200, "200", "OK")));
    }

    static Resp error(int status, String code, String message) {
        return json(status, obj("timestamp", Instant.now().toString(), "transactionId", UUID.randomUUID().toString(),
                "metadata", meta(status, code, message)));
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e instanceof JsonNull || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Integer num(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? null : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad_request", key + " must be a number");
        }
    }

    static ByteArrayInputStream resource(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing class path resource " + name);
            return new ByteArrayInputStream(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
