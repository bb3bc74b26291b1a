// Stand-in for the app's backend (BuildConfig.BASE_URL, https://videoapp.example/) and for the other
// hosts the app calls: the SoundStripe music catalogue (https://api.soundstripe.com/), the presigned
// upload URLs and the public media host (https://media.files.example/). One JDK HTTP server, data in
// memory, every route the app's Retrofit services call. Hosts are told apart by path prefix:
//   <base>/            backend routes (auth/v1/..., media/v1/..., ...)
//   <base>/soundstripe/ SoundStripe API (v1/songs...)
//   <base>/upload/      presigned PUT URLs handed out by */getUploadUrl
//   <base>/files/       public media host (GET returns the stored bytes; a video also as HLS, Media.hls)
package stubserver;

import com.sun.net.httpserver.Headers;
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

public final class StubServer {

    /** Who may call a route: anyone, anyone (a token, when sent, must be valid), or a logged-in user. */
    enum Access { PUBLIC, OPTIONAL, USER }

    interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** An error answered with the body NetworkResponse.kt reads. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String systemMessage;

        ApiError(int status, String message, String systemMessage) {
            super(message);
            this.status = status;
            this.systemMessage = systemMessage;
        }

        ApiError(int status, String message) {
            this(status, message, null);
        }
    }

    /** A non-JSON answer (stored files, SoundStripe JSON:API with its own content type, empty bodies). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request, as the handlers see it. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        Headers headers;
        byte[] rawBody = new byte[0];
        Map<String, Object> body = new LinkedHashMap<>();
        Store.User user;
        String deviceId;

        String param(String name) {
            return params.get(name);
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int dflt) {
            String v = query.get(name);
            if (v == null) return dflt;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        String s(String... keys) {
            return Json.str(body, keys);
        }

        /** A body field the request cannot do without. */
        String need(String... keys) {
            String v = Json.str(body, keys);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, keys[0] + " is required");
            return v.trim();
        }

        Store.User me() {
            if (user == null) throw new ApiError(401, "Full authentication is required to access this resource");
            return user;
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    static final class Route {
        final String method;
        final String[] segs;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.segs = pattern.split("/");
            this.access = access;
            this.handler = handler;
        }

        int literals() {
            int n = 0;
            for (String s : segs) if (!s.startsWith("{") && !s.equals("**")) n++;
            return n;
        }

        /** A last segment "**" takes the rest of the path (one or more segments), as param "**". */
        boolean matches(String[] path, Map<String, String> out) {
            boolean rest = segs[segs.length - 1].equals("**");
            if (rest ? path.length < segs.length : path.length != segs.length) return false;
            for (int i = 0; i < segs.length; i++) {
                if (rest && i == segs.length - 1) {
                    out.put("**", String.join("/", java.util.Arrays.copyOfRange(path, i, path.length)));
                    return true;
                }
                if (segs[i].startsWith("{")) {
                    if (path[i].isEmpty()) return false;
                    out.put(segs[i].substring(1, segs[i].length() - 1), path[i]);
                } else if (!segs[i].equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** The table the route groups fill. */
    static final class Router {
        final List<Route> routes = new ArrayList<>();

        void get(String p, Access a, Handler h) {
            routes.add(new Route("GET", p, a, h));
        }

        void post(String p, Access a, Handler h) {
            routes.add(new Route("POST", p, a, h));
        }

        void put(String p, Access a, Handler h) {
            routes.add(new Route("PUT", p, a, h));
        }

        void delete(String p, Access a, Handler h) {
            routes.add(new Route("DELETE", p, a, h));
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();
    private final boolean verbose = Boolean.getBoolean("stubserver.verbose");

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        int bound = http.getAddress().getPort();
        String publicUrl = System.getProperty("stubserver.publicUrl", "http://127.0.0.1:" + bound + "/");
        if (!publicUrl.endsWith("/")) publicUrl += "/";
        store = new Store(publicUrl);
        store.loadSeed();
        AuthRoutes.register(router, store);
        UserRoutes.register(router, store);
        VideoRoutes.register(router, store);
        PostRoutes.register(router, store);
        StoryRoutes.register(router, store);
        ChatRoutes.register(router, store);
        LiveRoutes.register(router, store);
        GiftRoutes.register(router, store);
        NotificationRoutes.register(router, store);
        GeneralRoutes.register(router, store);
        FileRoutes.register(router, store);
        SoundStripeRoutes.register(router, store);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on the port (0 = a free port) of 127.0.0.1. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for BuildConfig.BASE_URL (system property optube.baseUrl). */
    public String baseUrl() {
        return store.publicUrl;
    }

    /** The value for the SoundStripe host (system property optube.soundStripeUrl). */
    public String soundStripeUrl() {
        return store.publicUrl + "soundstripe/";
    }

    /** The value for the public media host (system property optube.mediaUrl). */
    public String mediaUrl() {
        return store.mediaBase();
    }

    /** The system properties that point the app at this server. */
    public Map<String, String> appProperties() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("optube.baseUrl", baseUrl());
        m.put("optube.soundStripeUrl", soundStripeUrl());
        m.put("optube.mediaUrl", mediaUrl());
        return m;
    }

    /** The data the server holds, for tests that check what a job changed. */
    public Store store() {
        return store;
    }

    /** The one-time code last sent to a mobile number (as the server logged it), or null. */
    public String lastOtp(String mobileNumber) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(Store.digits(mobileNumber));
            return otp == null ? null : otp.code;
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8080"));
        StubServer server = start(port);
        System.out.println("Stub server listening on " + server.baseUrl());
        System.out.println("Point the app at it with:");
        for (Map.Entry<String, String> e : server.appProperties().entrySet()) {
            System.out.println("  -D" + e.getKey() + "=" + e.getValue());
        }
        System.out.flush();
        Thread.currentThread().join();
    }

    // --- request handling ---------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        try {
            Req req = read(ex);
            result = dispatch(req);
        } catch (ApiError e) {
            status = e.status;
            result = errorBody(e);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = errorBody(new ApiError(500, "Internal error: " + e));
        }
        if (verbose) {
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                    + (result instanceof Raw ? ((Raw) result).status : status));
        }
        try {
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                for (Map.Entry<String, String> h : raw.headers.entrySet()) {
                    ex.getResponseHeaders().set(h.getKey(), h.getValue());
                }
                if (raw.contentType != null) ex.getResponseHeaders().set("Content-Type", raw.contentType);
                boolean head = "HEAD".equals(ex.getRequestMethod());
                if (raw.bytes.length == 0 || head) {
                    if (head) ex.getResponseHeaders().set("Content-Length", Integer.toString(raw.bytes.length));
                    ex.sendResponseHeaders(raw.status, -1);
                } else {
                    ex.sendResponseHeaders(raw.status, raw.bytes.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(raw.bytes);
                    }
                }
            } else {
                byte[] bytes = Json.write(result).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(status, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req req) throws IOException {
        String[] segs = req.path.isEmpty() ? new String[0] : req.path.split("/", -1);
        for (int i = 0; i < segs.length; i++) segs[i] = percentDecode(segs[i]);
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route r : router.routes) {
            Map<String, String> p = new LinkedHashMap<>();
            if (!r.matches(segs, p)) continue;
            pathKnown = true;
            boolean methodOk = r.method.equals(req.method) || (r.method.equals("GET") && req.method.equals("HEAD"));
            if (!methodOk) continue;
            if (best == null || r.literals() > best.literals()) {
                best = r;
                bestParams = p;
            }
        }
        if (best == null) {
            if (pathKnown) throw new ApiError(405, "Request method '" + req.method + "' is not supported");
            throw new ApiError(404, "No route for " + req.method + " /" + req.path);
        }
        req.params.putAll(bestParams);
        synchronized (store) {
            store.expire();
            authenticate(req, best.access);
            return best.handler.handle(req);
        }
    }

    private void authenticate(Req req, Access access) {
        if (access == Access.PUBLIC) return;
        String token = null;
        List<String> auths = req.headers.get("Authorization");
        if (auths != null) {
            for (String a : auths) {
                if (a.regionMatches(true, 0, "Bearer ", 0, 7)) token = a.substring(7).trim();
            }
        }
        if (token == null || token.isEmpty()) {
            if (access == Access.USER) {
                throw new ApiError(401, "Full authentication is required to access this resource", "UNAUTHORIZED");
            }
            return;
        }
        Store.Token t = store.accessTokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(401, t == null ? "Invalid access token" : "Access token expired",
                    t == null ? "INVALID_TOKEN" : "TOKEN_EXPIRED");
        }
        Store.User u = store.users.get(t.userId);
        if (u == null || !u.isActive()) {
            throw new ApiError(401, "Account is not active", "UNAUTHORIZED");
        }
        req.user = u;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) path = path.substring(1);
        while (path.endsWith("/") && !path.isEmpty()) path = path.substring(0, path.length() - 1);
        req.path = path;
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        req.headers = ex.getRequestHeaders();
        req.deviceId = ex.getRequestHeaders().getFirst("deviceId");
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            req.rawBody = bos.toByteArray();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (req.rawBody.length > 0 && !path.startsWith("upload/")) {
            String text = new String(req.rawBody, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseQuery(text, form);
                req.body.putAll(form);
            } else {
                try {
                    Object parsed = Json.parse(text);
                    if (parsed instanceof Map) req.body = Json.map(parsed);
                } catch (IOException | RuntimeException e) {
                    throw new ApiError(400, "Malformed JSON body: " + e.getMessage());
                }
            }
        }
        return req;
    }

    private static void parseQuery(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // keep the raw text
            }
            // A name given twice keeps its last value, as SoundStripe's API reads a query
            // (the catalogue's search appends filter[q] to a URL that already has it).
            out.put(k, v);
        }
    }

    /** Percent-decoding of one path segment ('+' stays '+'). */
    static String percentDecode(String s) {
        if (s.indexOf('%') < 0) return s;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                try {
                    out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep the '%'
                }
            }
            byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, Object> errorBody(ApiError e) {
        return Json.obj(
                "timestamp", Json.time(System.currentTimeMillis()),
                "status", Integer.toString(e.status),
                "error", reason(e.status),
                "message", e.getMessage(),
                "userMessage", e.getMessage(),
                "systemMessage", e.systemMessage);
    }

    private static String reason(int status) {
        switch (status) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 402: return "Payment Required";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 410: return "Gone";
            default: return status >= 500 ? "Internal Server Error" : "Error";
        }
    }
}
