/*
 * Stand-in for the app's own servers (the "/api/" method server of JallaTorAPI and ApiClient's
 * v2/, fpa/ and ucd/ services). One small local HTTP server on a free loopback port; the app is
 * pointed at it with the CUSTOM server setting (AppInfo.setServer(SERVER_KIND.CUSTOM, url())).
 * Answers are computed from the request and the server's stored state: its catalog (preferences,
 * price table, banners, activities, toggles, experiments, promo overlay) and what clients sent
 * before (devices, accounts, sessions, tracked events, push tokens, shown overlays).
 */
package com.alnoro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StandInServer {

    /** One request as the handlers see it: query and form fields merged (form wins). */
    public static final class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> form;
        public final String body;

        Request(String path, Map<String, String> query, Map<String, List<String>> form, String body) {
            this.path = path;
            this.query = query;
            this.form = form;
            this.body = body;
        }

        public String param(String name) {
            List<String> v = form.get(name);
            if (v != null && !v.isEmpty()) return v.get(0);
            return query.get(name);
        }

        public String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public List<String> params(String name) {
            List<String> v = form.get(name);
            return v == null ? Collections.<String>emptyList() : v;
        }

        /** The JSON object in form field name, or an empty one. */
        public JSONObject json(String name) {
            try {
                return new JSONObject(param(name, "{}"));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
    }

    /** Computes the answer (a JSON object or array; a web page as a String, a file as its bytes) of one "/api/" method or one path. */
    public interface Endpoint {
        Object answer(Request request, StandInServer server) throws Exception;
    }

    private final Map<String, Endpoint> methods = new HashMap<>();
    private final Map<String, Endpoint> paths = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private static StandInServer shared;
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastRequestAt = System.currentTimeMillis();

    // The server's stored state. Its handlers change it one at a time (under the server's lock); tests and the
    // start command read it while it serves, so its lists are copied on write and its maps are concurrent.
    public final JSONObject catalog = Catalog.create();
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final List<JSONObject> trackedEvents = new CopyOnWriteArrayList<>();
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> items = new ConcurrentHashMap<>();
    /** The photo files uploaded (photo.upload), by the path of their url, served as they were sent. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** The designer's cart: the campaign it was priced under and its promo codes (FpaEndpoints). */
    public final JSONObject cart = new JSONObject();
    /** "METHOD path [method]" of every request, in order; unserved ones start with "UNSERVED ". */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** The mails the server would send, as a mail server logs them: "to=<address> subject: code or link". */
    public final List<String> mails = new CopyOnWriteArrayList<>();
    /** The server's random numbers (sign-in codes, keys of mailed links); seeded, so identical runs mail alike. */
    final java.util.Random random = new java.util.Random(43);
    private static final AtomicInteger servers = new AtomicInteger();
    /** The server's number among those started in this JVM (a start command's server is 1): items of two servers differ. */
    final int number = servers.incrementAndGet();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        StartEndpoints.register(this);
        AccountEndpoints.register(this);
        DesignEndpoints.register(this);
        FpaEndpoints.register(this);
        CartEndpoints.register(this);
        UploadEndpoints.register(this);
        MyDealsEndpoints.register(this);
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        return server;
    }

    /**
     * One server for all tests of a class loader (a Robolectric sandbox), started on first use and
     * left running: services that ApiClient built for its url stay valid from test to test.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The base URL to give AppInfo.setServer(SERVER_KIND.CUSTOM, url). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Serves an "/api/" method (the "method" query parameter, e.g. "app.launch"). */
    public void method(String name, Endpoint endpoint) {
        methods.put(name, endpoint);
    }

    /** Serves a path (e.g. "/v2/passkey/options"); one ending in "/" serves the paths below it too. */
    public void path(String path, Endpoint endpoint) {
        paths.put(path, endpoint);
    }

    /** Waits until no request has been open for quietMillis, at most timeoutMillis. */
    public boolean awaitIdle(long quietMillis, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            if (inFlight.get() == 0 && System.currentTimeMillis() - lastRequestAt >= quietMillis) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Sends (logs) a mail to the address. */
    void mail(String to, String subject, String content) {
        mails.add("to=<" + to + "> " + subject + ": " + content);
    }

    /** The account signed in with the request's session key, or null. */
    public JSONObject accountOf(Request request) {
        String key = request.param("_sessionKey", request.param("session_key"));
        String email = key == null ? null : sessions.get(key);
        return email == null ? null : accounts.get(email);
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("result", true);
    }

    public static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("result", false).put("error", code).put("message", message);
    }

    public static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, List<String>> e : parseForm(exchange.getRequestURI().getRawQuery()).entrySet()) {
                query.put(e.getKey(), e.getValue().get(0));
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, List<String>> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(body) : type != null && type.startsWith("multipart/") ? parseParts(new String(raw, StandardCharsets.ISO_8859_1), type)
                    : new HashMap<String, List<String>>();
            Request request = new Request(path, query, form, body);
            String method = query.get("method");
            Endpoint endpoint = paths.get(path);
            // a path served with a closing "/" serves the files below it
            for (int i = path.lastIndexOf('/'); endpoint == null && i > 0; i = path.lastIndexOf('/', i - 1)) endpoint = paths.get(path.substring(0, i + 1));
            if (endpoint == null && method != null) endpoint = methods.get(method);
            String name = exchange.getRequestMethod() + " " + path + (method == null ? "" : " " + method);
            int status = 200;
            Object answer;
            if (endpoint == null) {
                log.add("UNSERVED " + name);
                status = 404;
                answer = error(404, "the stand-in server does not serve " + name);
            } else {
                log.add(name);
                try {
                    synchronized (this) {
                        answer = endpoint.answer(request, this);
                    }
                } catch (Exception e) {
                    status = 500;
                    answer = error(500, String.valueOf(e));
                }
            }
            // an answer is a JSON value, a web page (a String) or a file's bytes
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? java.util.Objects.requireNonNullElse(java.net.URLConnection.guessContentTypeFromName(path), "image/*")
                    : answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
            lastRequestAt = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static Map<String, List<String>> parseForm(String raw) throws IOException {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            List<String> list = map.get(k);
            if (list == null) map.put(k, list = new ArrayList<>());
            list.add(v);
        }
        return map;
    }

    /**
     * The parts of a multipart body (read byte for byte as ISO-8859-1) by name; a file part's value
     * is its file name, and its content (byte for byte) is the value of its name + ":content".
     */
    static Map<String, List<String>> parseParts(String body, String type) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) return map;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String content = part.substring(end + 4).replaceAll("\r\n$", "");
            boolean isFile = file.find();
            if (isFile) map.put(name.group(1) + ":content", new ArrayList<>(Collections.singletonList(content)));
            String value = isFile ? file.group(1) : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            List<String> list = map.get(name.group(1));
            if (list == null) map.put(name.group(1), list = new ArrayList<>());
            list.add(value);
        }
        return map;
    }

    /** Copies a JSON value, so answers never share objects with the stored state. */
    public static JSONObject copy(JSONObject o) throws JSONException {
        return o == null ? null : new JSONObject(o.toString());
    }

    public static JSONArray copy(JSONArray a) throws JSONException {
        return a == null ? null : new JSONArray(a.toString());
    }
}
