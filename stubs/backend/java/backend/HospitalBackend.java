/*
 * Stand-in for the hospital's servers (nurse gateway, nurse HIS API, yxserver, online-doctor):
 * a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) with an in-memory hospital loaded
 * from seed.json (next to this class on the class path). Every server base of the app is pointed
 * at it through the app's gateway settings (see README.md), so one server answers them all: a
 * request is routed by the end of its path, whatever base it came in on. Replies use the app's
 * envelope {code, msg, message, success, data}: code "1" and success true when it worked.
 *
 * start(port) / stop() / port() run it in-process (tests, the start command); main runs it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HospitalBackend {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** every request seen, "METHOD path", newest last (for tests) */
    private static final List<String> requestLog = new ArrayList<>();
    /** every request seen in full (method, headers, body), oldest first */
    private static final List<Request> callLog = new ArrayList<>();

    /**
     * Starts the server on 127.0.0.1:port (0 = any free port) with a fresh store from seed.json;
     * a running server is stopped first. Returns the port.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = Store.fromSeed();
        synchronized (requestLog) {
            // a fresh store: the requests of the last run do not count
            requestLog.clear();
        }
        synchronized (callLog) {
            callLog.clear();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", HospitalBackend::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "hospital-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The live store, to read or change the hospital between requests. */
    public static Store store() {
        return store;
    }

    public static List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Every request seen, as received (method, headers, raw body, parameters), oldest first. */
    public static List<Request> calls() {
        synchronized (callLog) {
            return new ArrayList<>(callLog);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int p = start(port);
        System.out.println("hospital backend on http://127.0.0.1:" + p + "/");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ plumbing

    private static void handle(HttpExchange ex) throws IOException {
        String reply;
        byte[] raw = null;
        String session = null;
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            String body = readBody(ex.getRequestBody());
            JsonObject json = null;
            if (!body.isEmpty()) {
                String trimmed = body.trim();
                if (trimmed.startsWith("{")) {
                    json = JsonParser.parseString(trimmed).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } else if (trimmed.contains("=")) {
                    parseQuery(trimmed, params);
                }
            }
            synchronized (requestLog) {
                requestLog.add(ex.getRequestMethod() + " " + path);
            }
            Request req = new Request(path, params, json, ex.getRequestHeaders().getFirst("Authorization"));
            req.method = ex.getRequestMethod();
            req.headers = ex.getRequestHeaders();
            req.body = body;
            synchronized (callLog) {
                callLog.add(req);
            }
            byte[] file = store.files.get(path);
            if (file != null) {
                // a stored file (an APK, a PDF) goes out as it is
                ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (!store.loginExpiredCode.isEmpty() && req.authorization != null) {
                // the server no longer knows the login the signed request comes with
                reply = GSON.toJson(Routes.fail(store.loginExpiredCode, "登录已过期，请重新登录"));
            } else {
                JsonObject answer = Routes.route(store, req);
                session = answer.has("session") ? "yx_session=" + answer.remove("session").getAsString() + "; Path=/" : null;
                // a file the server hands out goes as its own bytes, not as JSON
                raw = answer.has("rawFile") ? answer.get("rawFile").getAsString().getBytes(StandardCharsets.ISO_8859_1) : null;
                reply = GSON.toJson(answer);
            }
        } catch (Exception e) {
            JsonObject err = Routes.fail("500", "stand-in error: " + e);
            reply = GSON.toJson(err);
        }
        byte[] bytes = raw != null ? raw : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", raw != null ? "application/octet-stream" : "application/json;charset=UTF-8");
        if (!store.grayToken.isEmpty()) {
            ex.getResponseHeaders().add("Set-Cookie", "gray_token=" + store.grayToken + "; Path=/");
        }
        if (session != null) {
            ex.getResponseHeaders().add("Set-Cookie", session);   // a login's session: who the caller is
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                into.put(key, value);
            }
        }
    }

    /** One incoming call: normalised path, all parameters (query, form and top-level JSON). */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final JsonObject json;
        public final String authorization;
        public String method;
        public com.sun.net.httpserver.Headers headers;
        /** the raw request body (a JSON array body, e.g. createGroup's member ids, is only here) */
        public String body = "";

        Request(String path, Map<String, String> params, JsonObject json, String authorization) {
            this.path = path;
            this.params = params;
            this.json = json;
            this.authorization = authorization;
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public boolean endsWith(String suffix) {
            return path.endsWith(suffix);
        }
    }

    static JsonElement nul() {
        return JsonNull.INSTANCE;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }
}
