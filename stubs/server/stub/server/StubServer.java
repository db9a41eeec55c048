// Stand-in for the FunLife backend: every endpoint of UrlPath and NetworkService, answered from data.json and in-memory state.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/** HTTP side: routes "METHOD path" to the handlers of {@link Api}; every answer is {code, message, data}. */
public final class StubServer {
    static final Gson GSON = new Gson();
    static final Map<String, Handler> ROUTES = new HashMap<>();
    private static String url;

    interface Handler { Object handle(Req r); }

    /** A refusal: sent as {code, message, data:null}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** The request: query, form and JSON body in one map; the user of the "token" header, if any. */
    static final class Req {
        final Map<String, JsonElement> p = new HashMap<>();
        State.User user;
        String base, path;

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k, int def) {
            String v = s(k);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        State.User need() {
            if (user == null) throw new Fail(401, "请先登录");
            return user;
        }

        /** pageNumber (from 1) / pageSize (10) of a list. */
        <T> List<T> page(List<T> all) {
            int size = Math.max(1, i("pageSize", 10)), from = (Math.max(1, i("pageNumber", 1)) - 1) * size;
            return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    static void on(String route, Handler h) { ROUTES.put(route, h); }

    /** Starts the server once on a free loopback port; returns its base URL (ending with "/"). */
    public static synchronized String start() throws Exception {
        if (url != null) return url;
        Api.load(readData());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        server.start();
        return url;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("FunLife stand-in server at " + start());
        Thread.currentThread().join();
    }

    /** data.json from the classpath (tests, exec:java) or from stubs/server (run from the checkout). */
    static JsonObject readData() throws Exception {
        InputStream in = StubServer.class.getResourceAsStream("/data.json");
        if (in == null) in = new java.io.FileInputStream(new File("stubs/server/data.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        JsonObject out = new JsonObject();
        try {
            Req r = new Req();
            r.base = url;
            String q = ex.getRequestURI().getRawQuery();
            form(r, q);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> r.p.put(e.getKey(), e.getValue()));
            else if (!body.isEmpty()) form(r, body);
            r.user = State.byToken(ex.getRequestHeaders().getFirst("token"));
            String path = ex.getRequestURI().getPath().substring(1);
            r.path = path;
            Handler h = ROUTES.get(ex.getRequestMethod() + " " + path);
            if (h == null && path.startsWith("point/") && ex.getRequestMethod().equals("POST")) h = Api::event;
            if (h == null) throw new Fail(404, "no such endpoint: " + ex.getRequestMethod() + " " + path);
            Object data;
            synchronized (State.class) { data = h.handle(r); }
            out.addProperty("code", 0);
            out.addProperty("message", "success");
            out.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.addProperty("code", 500);
            out.addProperty("message", String.valueOf(e));
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static void form(Req r, String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            r.p.put(k, new com.google.gson.JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8)));
        }
    }

    // JSON helpers shared by Api and State.
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) if (p.test(o)) out.add(o);
        return out;
    }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    static int num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    static Comparator<JsonObject> by(String k) { return Comparator.comparingDouble(o -> o.get(k).getAsDouble()); }

    /** An H5 route of data.json ("#/…") as the address the app opens, this server's h5/ page; other links as they are. */
    static String h5(String link) { return link != null && link.startsWith("#/") ? url + "h5/" + link : link; }

    static long now() { return java.time.Instant.now().toEpochMilli(); }

    static String yuan(long fen) { return String.format("%d.%02d", fen / 100, fen % 100); }

    static long fen(String yuan) {
        try { return Math.round(Double.parseDouble(yuan) * 100); } catch (RuntimeException e) { throw new Fail(1, "金额有误"); }
    }
}
