/*
 * The stand-in server of the app (the real backend is not part of this project): a small HTTP
 * server on the JDK's com.sun.net.httpserver. State lives in memory (Store), seeded from
 * seed.json beside this file. Every answer is the envelope {status, msg, data}: 200 success,
 * 400 bad input, 401 not logged in. Routes are registered per area by the *Api classes.
 * Start: see README (python3-free: `mvn -q compile exec:java`).
 */
package server;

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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class MallServer {

    public static final int DEFAULT_PORT = 8321;

    /** One route: the data of a successful answer, or an ApiError. */
    public interface Handler {
        Object handle(Req req);
    }

    /** A refused request: its status and message go into the envelope. */
    public static class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static ApiError fail(String msg) {
        return new ApiError(400, msg);
    }

    /** A route's answer that is a web page, sent as it is rather than in the envelope. */
    public static class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** An uploaded file: its name as sent and its bytes. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One request: its parameters (query, form or multipart text parts), files and token. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();
        final String token;

        Req(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** A required text parameter. */
        public String need(String name, String msg) {
            String v = param(name);
            if (v.isEmpty()) {
                throw fail(msg);
            }
            return v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw fail("参数错误: " + name);
            }
        }

        /** The logged-in user, or a 401 refusal. */
        public Store.User user() {
            Integer id = token == null ? null : Store.tokens.get(token);
            if (id == null) {
                throw new ApiError(401, "请先登录");
            }
            return Store.users.get(id);
        }
    }

    /** Where this server serves its files: uploads and the goods placeholder. */
    static String filesUrl;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static MallServer start(int port) throws IOException {
        filesUrl = "http://127.0.0.1:" + port + "/files/";
        Store.load();
        MallServer server = new MallServer();
        SysApi.register(server);
        UserApi.register(server);
        CatalogApi.register(server);
        CartApi.register(server);
        OrderApi.register(server);
        WalletApi.register(server);
        AgentApi.register(server);
        PayApi.register(server);
        DetailApi.register(server);
        AddressApi.register(server);
        MyOrderApi.register(server);
        MeApi.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        log("stand-in server on http://127.0.0.1:" + port + "/");
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
        try {
            if (path.startsWith("files/")) {
                byte[] file = Store.files.get(path.substring(6));
                send(ex, file == null ? 404 : 200, "image/png", file == null ? new byte[0] : file);
                return;
            }
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("token"));
            parse(ex, req);
            Map<String, Object> envelope = new LinkedHashMap<>();
            Handler handler = routes.get(path);
            try {
                if (handler == null) {
                    throw new ApiError(404, "no such path: " + path);
                }
                Object data;
                synchronized (Store.class) {
                    data = handler.handle(req);
                }
                if (data instanceof Page) {
                    log(req.method + " /" + path + " " + req.params + " -> page");
                    send(ex, 200, "text/html; charset=utf-8", ((Page) data).html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("status", 200);
                envelope.put("msg", data instanceof String ? data : "成功");
                envelope.put("data", data instanceof String ? null : data);
            } catch (ApiError e) {
                envelope.put("status", e.status);
                envelope.put("msg", e.getMessage());
                envelope.put("data", null);
            }
            log(req.method + " /" + path + " " + req.params + " -> " + envelope.get("status") + " " + envelope.get("msg"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(HttpExchange ex, Req req) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            decodeForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
