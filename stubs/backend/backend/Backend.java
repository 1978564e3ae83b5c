/*
 * Stand-in for the app's backend (the real server cannot be had here).
 * Backend: a small HTTP server on 127.0.0.1 that serves RetrofitService's paths from the Store.
 * Every answer is HTTP 200 with {"code":0,"msg":..,"data":..}; a refusal has a non-zero code and a
 * readable msg, 300 when the call needs a user and the token is missing or unknown.
 * A user's first signed-in call of a day is the daily sign-in (每日签到): it gives 1 point, type 1.
 * GET /files/<name> serves a picture from the folder files/ beside the seed, and 404 for any other
 * name; attachments and videos are not served.
 * Each area registers its routes from its own file, one line in registerAreas().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

    public static final int REFUSED = 1;
    public static final int NO_LOGIN = 300;
    public static final String OK = "ok";
    public static final int SIGN_IN = 1;

    /** Answers one call; returns the envelope's data (never null), or throws a refusal. */
    public interface Handler {
        Object handle(Call call);
    }

    /** A refusal: code and a message the app shows to the user. */
    public static class Refused extends RuntimeException {
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public Store store;
    private final Path seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public Backend(Path seed) throws IOException {
        this.seed = seed;
        this.store = new Store(seed);
        registerAreas();
    }

    /** Back to the seed's state and the areas' own routes, with no one signed in. */
    public void reset() throws IOException {
        store = new Store(seed);
        sessions.clear();
        registerAreas();
    }

    private void registerAreas() {
        AccountApi.register(this);
        MessageApi.register(this);
        CourseApi.register(this);
        CollectApi.register(this);
        ExamApi.register(this);
        NoticeApi.register(this);
        PracticeApi.register(this);
        SurveyApi.register(this);
        ApplyApi.register(this);
        PartyApi.register(this);
        ForumApi.register(this);
        NewsApi.register(this);
        BookApi.register(this);
        RankApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Refused refuse(String msg) {
        return new Refused(REFUSED, msg);
    }

    /** An ordered JSON object for a reply: map("key1", value1, "key2", value2, ...). */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Signs the user in: a fresh token of letters and digits that starts with a letter. */
    public String newSession(Store.User user) {
        String token = "tk" + String.format("%032x", new BigInteger(128, random));
        sessions.put(token, user.id);
        return token;
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Handler handler = routes.get(path);
            if (handler == null) {
                throw refuse("接口不存在");
            }
            Call call = new Call(this, exchange);
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            if (data == null) {
                throw new IllegalStateException("no data for " + path);
            }
            envelope.put("code", 0);
            envelope.put("msg", "成功");
            envelope.put("data", data);
        } catch (Refused r) {
            envelope.put("code", r.code);
            envelope.put("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", REFUSED);
            envelope.put("msg", "服务器出错，请稍后再试");
        }
        byte[] bytes = gson.toJson(clean(gson.toJsonTree(envelope))).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A PNG of the folder files/ beside the seed, or 404 for a name that the folder doesn't hold. */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path folder = seed.toAbsolutePath().normalize().resolveSibling("files");
        Path file = folder.resolve(name).normalize();
        if (!folder.equals(file.getParent()) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The app's converter turns "" into null: leave out empty strings and nulls, and put ' for ". */
    private static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject cleaned = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (!v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                        && v.getAsString().isEmpty())) {
                    cleaned.add(m.getKey(), clean(v));
                }
            }
            return cleaned;
        }
        if (e.isJsonArray()) {
            JsonArray cleaned = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                cleaned.add(clean(item));
            }
            return cleaned;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().replace('"', '\'');
            return new JsonPrimitive(s.isEmpty() ? " " : s);
        }
        return e;
    }

    /** Reads a number leniently: 5, 5.0, 1.2E7 or "5" give a Double; anything else null. */
    public static Double number(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return Double.valueOf(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** One request: its body, its paging header and its user. */
    public static class Call {
        public final Backend backend;
        public final Store store;
        public final JsonObject header;
        public final JsonObject body;
        private final String token;

        Call(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.store = backend.store;
            JsonObject payload = null;
            try {
                JsonElement json = JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                payload = json.isJsonObject() ? json.getAsJsonObject() : null;
            } catch (RuntimeException notJson) {
                // a form or GET request: no body
            }
            header = object(payload, "header");
            body = object(payload, "body");
            String httpToken = exchange.getRequestHeaders().getFirst("token");
            token = httpToken != null && !httpToken.isEmpty() ? httpToken : str(header, "token");
        }

        private static JsonObject object(JsonObject payload, String key) {
            return payload != null && payload.get(key) != null && payload.get(key).isJsonObject()
                    ? payload.getAsJsonObject(key) : new JsonObject();
        }

        private static String str(JsonObject o, String key) {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /**
         * The token's user, signed in for the day on the first call of the day; without a valid
         * token the call is refused with code 300.
         */
        public Store.User user() {
            Integer id = token == null ? null : backend.sessions.get(token);
            Store.User user = id == null ? null : store.user(id);
            if (user == null) {
                throw new Refused(NO_LOGIN, "登录失效，请重新登录！");
            }
            String today = LocalDate.now().toString();
            if (store.points.stream().noneMatch(p -> p.userId == user.id && p.pointType == SIGN_IN
                    && p.gainTime.startsWith(today))) {
                store.award(user.id, SIGN_IN, 1);
            }
            return user;
        }

        /** A body value as text, or null when it is absent. */
        public String str(String key) {
            return str(body, key);
        }

        /** A body value as a whole number, or null when it is absent or no number. */
        public Integer integer(String key) {
            Double d = number(body.get(key));
            return d == null ? null : d.intValue();
        }

        /** A body value that must be a whole number; else the call is refused. */
        public int requireInt(String key) {
            Integer i = integer(key);
            if (i == null) {
                throw refuse("参数错误");
            }
            return i;
        }

        public int nowPage() {
            Double d = number(header.get("nowPage"));
            return d == null || d < 1 ? 1 : d.intValue();
        }

        public int pageSize() {
            Double d = number(header.get("pagesize"));
            return d == null || d < 1 ? 10 : d.intValue();
        }

        /** The header's page of the items: {"dataList":[...],"page":{nowPage,pageSize,totalPage,totalRecord}}. */
        public Map<String, Object> page(List<?> items) {
            int now = nowPage();
            int size = pageSize();
            int total = items.size();
            int from = (int) Math.min(total, (long) (now - 1) * size);
            int to = Math.min(total, from + size);
            return map("dataList", new ArrayList<>(items.subList(from, to)),
                    "page", map("nowPage", now, "pageSize", size,
                            "totalPage", (total + size - 1) / size, "totalRecord", total));
        }
    }

    /** Runs the server alone: args = port [seed path]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Path.of(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        Backend backend = new Backend(seed).start(port);
        System.out.println("Backend stand-in listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
