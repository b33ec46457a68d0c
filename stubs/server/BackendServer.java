// Stand-in for the app's backend server, which can't be had: a small HTTP server on loopback
// (JDK com.sun.net.httpserver) serving every REST endpoint of com.soltator.retrofit.SoltatorGoRestInterface
// from an in-memory Store seeded from seed.json beside this file. The start command and the tests
// start it and set the system property api.base.url to url().
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.Error;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in: one dispatcher over a route table (verb + path pattern -> handler), the
 * Bearer-token check, JSON errors ({"error":{"code","message"}}), a log of the requests, and a few
 * methods for tests to look into the store.
 */
public class BackendServer {

    /** Handles one request; returns a model (written as JSON), a Raw body, or null (204). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-2xx answer with the ErrorResponse body. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final String code;

        public ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** A body that is not JSON (images). */
    public static class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request as it reached the server (for tests). */
    public static class LoggedRequest {
        public String method;
        public String path;
        public String query;
        public String body;
        public Long userId;
        public int status;

        @Override
        public String toString() {
            return method + " " + path + (query != null ? "?" + query : "") + " -> " + status;
        }
    }

    static class Route {
        final String verb;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String verb, String path, Handler handler) {
            this.verb = verb;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    public final List<LoggedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    /** The port taken at the first start; a restart after stop() listens on it again (0: none yet). */
    private int port;

    public BackendServer(Store store) {
        this.store = store;
        new UserRoutes(this).register();
        new CatalogRoutes(this).register();
        new ShopRoutes(this).register();
        new WineRoutes(this).register();
        new MarketRoutes(this).register();
        new ListRoutes(this).register();
        new SocialRoutes(this).register();
        new FollowRequestRoutes(this).register();
        new UserSearchSocket(this).register();
        new SupportRoutes(this).register();
        new AdventureRoutes(this).register();
        TasteRoutes.register(this);
    }

    /** Starts a server with a freshly seeded store on an ephemeral loopback port. */
    public static BackendServer start() {
        BackendServer server = new BackendServer(Store.seeded());
        server.listen();
        return server;
    }

    public synchronized void listen() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            port = http.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not listen", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        store.baseUrl = url();
    }

    /** The base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    void route(String verb, String path, Handler handler) {
        routes.add(new Route(verb, path, handler));
    }

    // ---- for tests

    /** Puts the store back as seeded and empties the log, as a new run of the server would have it (each test starts from the seed). */
    public void reseed() {
        Store seed = Store.seeded();
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(seed.tables);
            store.tokens.clear();
            store.refreshTokens.clear();
            store.images.clear();
            store.images.putAll(seed.images);
            store.config = seed.config;
            store.nextId = seed.nextId;
        }
        requests.clear();
    }

    public List<UserBackend> users() {
        synchronized (store) {
            List<UserBackend> list = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                list.add(Store.as(UserBackend.class, store.user(Store.lng(u, "id"), Store.lng(u, "id"))));
            }
            return list;
        }
    }

    /** The user with this e-mail (e-mail included), or null. */
    public UserBackend findUser(String email) {
        synchronized (store) {
            JsonObject u = store.userByEmail(email);
            return u == null ? null : Store.as(UserBackend.class, store.user(Store.lng(u, "id"), Store.lng(u, "id")));
        }
    }

    /** Makes an access token expire now: requests with it get 401 until the app refreshes it. */
    public void expireAccessToken(String accessToken) {
        synchronized (store) {
            Store.Token t = store.tokens.get(accessToken);
            if (t != null) {
                t.expiresAt = 0;
            }
        }
    }

    /** Makes every access token issued so far expire now. */
    public void expireAllAccessTokens() {
        synchronized (store) {
            store.tokens.values().forEach(t -> t.expiresAt = 0);
        }
    }

    public List<LoggedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path starts with the given one (no leading slash). */
    public List<LoggedRequest> requests(String pathPrefix) {
        List<LoggedRequest> list = new ArrayList<>();
        for (LoggedRequest r : requests()) {
            if (r.path.startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- dispatch

    private void serve(HttpExchange ex) throws IOException {
        LoggedRequest log = new LoggedRequest();
        log.method = ex.getRequestMethod();
        log.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        log.query = ex.getRequestURI().getRawQuery();
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            log.path = r.path;
            log.body = r.isMultipart() ? "(multipart, " + r.bytes.length + " bytes)" : r.text();
            Object result;
            synchronized (store) {
                store.authenticate(r);
                log.userId = r.userId;
                result = dispatch(r);
            }
            if (result == null) {
                status = 204;
                out = null;
            } else if (result instanceof Raw) {
                status = 200;
                type = ((Raw) result).contentType;
                out = ((Raw) result).bytes;
            } else {
                status = 200;
                out = Store.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = errorBody(e.code, e.getMessage());
            if (status == 307) {
                ex.getResponseHeaders().set("Location", e.getMessage());
            }
        } catch (NumberFormatException | com.google.gson.JsonParseException | IllegalStateException e) {
            status = 400;
            out = errorBody("invalid_request", "The request is malformed: " + e.getMessage());
        } catch (Exception e) {
            status = 500;
            out = errorBody("server_error", String.valueOf(e));
            e.printStackTrace();
        }
        log.status = status;
        requests.add(log);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.verb.equals(r.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                r.pathVars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
            }
            return route.handler.handle(r);
        }
        throw pathKnown ? new ApiError(405, "method_not_allowed", r.method + " is not allowed on " + r.path)
                : new ApiError(404, "not_found", "No such endpoint: " + r.path);
    }

    static byte[] errorBody(String code, String message) {
        ErrorResponse response = new ErrorResponse();
        Error error = new Error();
        error.code = code;
        error.message = message;
        response.error = error;
        return Store.GSON.toJson(response).getBytes(StandardCharsets.UTF_8);
    }

    /** A request: path variables, query and form parameters, body, and the signed-in user. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> pathVars = new LinkedHashMap<>();
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final byte[] bytes;
        public final String contentType;
        public final String authorization;
        public Long userId;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            path = p.replaceAll("^/+", "").replaceAll("/+$", "");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            bytes = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery());
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (k.endsWith("[]")) {
                    k = k.substring(0, k.length() - 2);
                }
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }

        public boolean isMultipart() {
            return contentType != null && contentType.startsWith("multipart/");
        }

        public String text() {
            return new String(bytes, isMultipart() ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        }

        /** The bytes of the first part of a multipart body (the uploaded file). */
        public byte[] part() {
            if (!isMultipart() || !contentType.contains("boundary=")) {
                return bytes;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String s = text();
            int start = s.indexOf("\r\n\r\n");
            int end = start < 0 ? -1 : s.indexOf("\r\n--" + boundary, start + 4);
            return start < 0 || end < 0 ? bytes : java.util.Arrays.copyOfRange(bytes, start + 4, end);
        }

        public String path(String name) {
            return pathVars.get(name);
        }

        /** The user named by the {id} path variable ("me" for the signed-in user). */
        public long uid() {
            return "me".equals(pathVars.get("id")) ? user() : pathLong("id");
        }

        /** The {id} user, who must be the signed-in user (403 otherwise). */
        public long self() {
            long id = uid();
            if (id != user()) {
                throw new ApiError(403, "forbidden", "Only the user may do this");
            }
            return id;
        }

        public long pathLong(String name) {
            try {
                return Long.parseLong(pathVars.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "not_found", "No " + name + " " + pathVars.get(name));
            }
        }

        /** A query or form parameter (named x or x[]); null when absent or empty. */
        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() || v.get(0).isEmpty() || "null".equals(v.get(0)) ? null : v.get(0);
        }

        /** Every value of a list parameter (repeated keys or comma-separated). */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(name, Collections.emptyList())) {
                for (String part : v.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
            return out;
        }

        public List<Long> longs(String name) {
            List<Long> out = new ArrayList<>();
            for (String v : list(name)) {
                out.add(Long.parseLong(v));
            }
            return out;
        }

        public Long longParam(String name) {
            String v = param(name);
            return v == null ? null : Long.valueOf(v);
        }

        public int intParam(String name, int def) {
            String v = param(name);
            return v == null ? def : Integer.parseInt(v);
        }

        public Float floatParam(String name) {
            String v = param(name);
            return v == null ? null : Float.valueOf(v);
        }

        public boolean flag(String name, boolean def) {
            String v = param(name);
            return v == null ? def : "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        public JsonObject json() {
            String t = text();
            return t.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
        }

        public <T> T body(Class<T> type) {
            T value = Store.GSON.fromJson(text(), type);
            if (value == null) {
                throw new ApiError(400, "invalid_body", "A JSON body is needed");
            }
            return value;
        }

        /** The signed-in user's id; 401 when the request carries no valid token. */
        public long user() {
            if (userId == null) {
                throw new ApiError(401, "unauthorized", "Sign in first");
            }
            return userId;
        }

        /** A page of the list by start/limit, or page/per_page (pages count from 1). */
        public <T> List<T> page(List<T> all, int defaultLimit) {
            int size = intParam("per_page", intParam("limit", defaultLimit));
            int start = intParam("start", intParam("offset", 0));
            String page = param("page");
            if (start == 0 && page != null && Integer.parseInt(page) > 1) {
                start = (Integer.parseInt(page) - 1) * size;
            }
            if (start >= all.size() || size <= 0) {
                return new ArrayList<>();
            }
            return new ArrayList<>(all.subList(start, Math.min(all.size(), start + size)));
        }
    }
}
