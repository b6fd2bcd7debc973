// Stand-in for the app's own API server (not available): a small working replacement on
// 127.0.0.1 with its state in memory, started by the tests and by the start (StartApp).
package com.velvetro.tmmd.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers every path that the app calls, in the envelope that ReturnUtil reads:
 * {"code": 0, "msg": "success", "data": ...}; a failure has another code and its message.
 * Paths are matched after collapsing repeated slashes (the app writes "host//app/...").
 * Each area of the app registers its paths from its own class (see the constructor).
 */
public class ApiServer {

    /** A request: its form parameters and the session that its token header names. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final byte[] body;
        public final String method;
        /** The signed-in user, or null. */
        public final Store.User user;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, byte[] body, Store.User user) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.user = user;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** What a route answers: the envelope's code, message and data. */
    public static final class Reply {
        final int code;
        final String msg;
        final Object data;
        /** When set, these bytes are sent as they are (stored files). */
        byte[] raw;
        String contentType;
        int status = 200;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "success", data);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    public static Reply bytes(int status, String contentType, byte[] body) {
        Reply r = new Reply(0, null, null);
        r.status = status;
        r.contentType = contentType;
        r.raw = body;
        return r;
    }

    /** The code of an answer that needs a signed-in user. */
    public static final int NOT_SIGNED_IN = 401;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    /** Paths (and, for one that ends in '/', the paths under it) that answer HTTP 500, as a server that has broken down. */
    public final java.util.Set<String> down = ConcurrentHashMap.newKeySet();
    private HttpServer http;

    // The areas whose state other areas read or whose hooks they call (one owner a kind of data).
    private final NewsApi news;
    private final TrackApi track;
    private final GoddessApi goddess;
    private final HomeApi home;
    private final MyCenterApi myCenter;

    public ApiServer() {
        new SystemApi(this);
        new LoginApi(this);
        news = new NewsApi(this);
        track = new TrackApi(this);
        goddess = new GoddessApi(this);
        new InviteApi(this);
        home = new HomeApi(this);
        new SharedApi(this);
        myCenter = new MyCenterApi(this);
    }

    /** Messages, follows and chat gifts. */
    public NewsApi news() {
        return news;
    }

    /** Posts (dynamics and diaries), their comments and likes, the banner news. */
    public TrackApi track() {
        return track;
    }

    /** Goddesses and gift income. */
    GoddessApi goddess() {
        return goddess;
    }

    /** Profiles and what viewers unlocked. */
    HomeApi home() {
        return home;
    }

    /** Albums, traits, money and orders. */
    public MyCenterApi myCenter() {
        return myCenter;
    }

    /** One owner a path: a second registration of the same path is a mistake. */
    public void route(String path, Route route) {
        if (routes.putIfAbsent(path, route) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** A route for every path that starts with the prefix (stored files). */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one). */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        System.out.println("API stand-in listening on " + url());
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    /** e.g. http://127.0.0.1:8765, the value of the app's tmmd.api setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            // "//app/x" in the request line reads as an authority "app": put it back in the path.
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = rawPath.replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Store.User user = store.userByToken(headers.get("token"));
            Request request = new Request(ex.getRequestMethod(), path, params, headers, body, user);
            Route route = routes.get(path);
            if (down.stream().anyMatch(p -> p.equals(path) || p.endsWith("/") && path.startsWith(p))) {
                route = r -> bytes(500, "text/plain", new byte[0]);
            } else if (route == null) {
                for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            Reply reply = route == null ? fail(404, "无此接口: " + path) : route.handle(request);
            System.out.println("API " + path + " " + params + " -> " + (reply.raw != null ? reply.status : reply.code));
            if (reply.raw != null) {
                send(ex, reply.status, reply.contentType, reply.raw);
            } else {
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("code", reply.code);
                envelope.put("msg", reply.msg);
                envelope.put("data", reply.data);
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in on its own: java ... ApiServer [port] */
    public static void main(String[] args) throws IOException {
        new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }
}
