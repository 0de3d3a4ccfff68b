// Part of the stand-in for the app's own server, which cannot be had (stubs/backend).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own server, which cannot be had: a small HTTP server on loopback. It keeps its
 * state in memory, seeded from {@code backend/data.json}, and answers in the app's BaseResponse shape
 * ({@code {"code":0,"message":"ok","data":...}}); a {@link Fail} answers with its code and message.
 * Each group of endpoints registers itself in the constructor.
 */
public class Backend {
    /** One endpoint: returns the response's data or throws {@link Fail}. */
    public interface Route {
        Object handle(Call call) throws IOException;
    }

    /** An error answer with a non-zero code. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A successful answer whose message the app shows. */
    public static class Answer {
        final String message;
        final Object data;

        public Answer(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    static final Gson GSON = new Gson();
    public final JsonObject state;
    /** Uploaded files by their stored path. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AccountRoutes.register(this);
        MineRoutes.register(this);
        HomeRoutes.register(this);
        ProfileRoutes.register(this);
        SettingsRoutes.register(this);
    }

    /** Registers an endpoint by its path without the leading slash, for any method, or by "METHOD path" for one. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on the loopback interface; port 0 picks a free one. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The "scheme://domain" the app's host setting takes. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Route route = routes.getOrDefault(exchange.getRequestMethod() + " " + path, routes.get(path));
            if (route == null) throw new Fail(404, "接口不存在: " + path);
            Object data = route.handle(new Call(this, exchange));
            answer.addProperty("code", 0);
            answer.addProperty("message", data instanceof Answer ? ((Answer) data).message : "ok");
            if (data instanceof Answer) data = ((Answer) data).data;
            answer.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            answer.addProperty("code", f.code);
            answer.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", String.valueOf(e));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The user a token was issued to, or null. */
    public JsonObject userByToken(String token) {
        JsonElement id = token == null ? null : state.getAsJsonObject("sessions").get(token);
        return id == null ? null : userById(id.getAsLong());
    }

    public JsonObject userById(long id) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("user_id").getAsLong() == id) return u.getAsJsonObject();
        }
        return null;
    }

    /** A new random token. */
    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Issues a new session token for the user. */
    public String issueToken(JsonObject user) {
        String token = newToken();
        state.getAsJsonObject("sessions").addProperty(token, user.get("user_id").getAsLong());
        return token;
    }

    /** The state object under the key, created when missing. */
    public JsonObject map(String key) {
        if (!state.has(key)) state.add(key, new JsonObject());
        return state.getAsJsonObject(key);
    }

    /** The caller's entry in the per-user state object under the key, stored from fresh when missing. */
    public JsonObject own(String key, Call call, JsonObject fresh) {
        JsonObject all = map(key);
        if (!all.has(call.uid())) all.add(call.uid(), fresh);
        return all.getAsJsonObject(call.uid());
    }

    /** The state array under the key, created when missing. */
    public JsonArray list(String key) {
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }

    /** One request: its query, form or JSON body values, and the signed-in user. */
    public static class Call {
        public final Backend backend;
        public final HttpExchange exchange;
        public final Map<String, String> params = new HashMap<>();
        public final JsonObject body;

        Call(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] raw = type.startsWith("multipart/") ? new byte[0] : exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.contains("json") && !text.isEmpty()) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else {
                body = new JsonObject();
                if (type.contains("form-urlencoded")) parse(text);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        /** A query or form value, null when absent. */
        public String str(String name) {
            return params.get(name);
        }

        /** A required whole-number value; a missing or bad one is refused. */
        public int integer(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                throw new Fail(400, "参数错误: " + name);
            }
        }

        /** A required long value; a missing or bad one is refused. */
        public long number(String name) {
            try {
                return Long.parseLong(params.get(name));
            } catch (RuntimeException e) {
                throw new Fail(400, "参数错误: " + name);
            }
        }

        /** The signed-in user's id as text (the key of per-user state). */
        public String uid() {
            return user().get("user_id").getAsString();
        }

        /** The signed-in user; without a valid token the call is refused. */
        public JsonObject user() {
            JsonObject user = backend.userByToken(exchange.getRequestHeaders().getFirst("token"));
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }
    }

    /** Runs the backend on the given port (default 8080) until the process ends. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + backend.url());
    }
}
