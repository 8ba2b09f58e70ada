/*
 * Stand-in for the app's own HTTP API server, which cannot be had here. It serves, on this machine,
 * the endpoints the app's screens call, answering each request from the data it keeps (loaded from
 * stubserver/*.json and changed by the requests that change things), in the app's envelope
 * {"h": {"code", "msg"}, "b": body}. Used by the start command and the tests; point the app at it with
 * the system property student.api.base (see http/RetrofitClient). The image cloud's stand-in (ImageCloud)
 * answers on the same address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** The API root the app's relative paths resolve under. */
    public static final String API_ROOT = "/stu/v21/";

    /** One request: method, path below the API root, query and form parameters, session token. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> params = new HashMap<>();
        public String token;
        /** Headers to send with the answer (e.g. the x-auth-token of a fresh login). */
        public Map<String, String> replyHeaders = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    /** Thrown by a route to answer with a head code other than 200. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Route {
        Object handle(Request request, JsonObject data);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final ImageCloud cloud = new ImageCloud();
    private HttpServer server;

    public StubServer() {
        data = new JsonObject();
        Routes.register(this);
    }

    /** Adds the top-level members of stubserver/NAME.json to the kept data. */
    public void load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name + ".json")) {
            JsonObject part = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public JsonObject data() {
        return data;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. Returns the base URL for the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // Uploaded pictures are served back from here, so the app shows what it stored.
        data.getAsJsonObject("personal").getAsJsonObject("upload").addProperty("accessUrl", address + ImageCloud.FILES);
        return address + API_ROOT;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (cloud.serve(exchange, path)) {
            return;
        }
        request.path = path.startsWith(API_ROOT) ? path.substring(API_ROOT.length()) : path;
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if ("POST".equals(request.method)) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        }
        request.token = exchange.getRequestHeaders().getFirst("x-auth-token");
        JsonObject envelope = new JsonObject();
        JsonObject head = new JsonObject();
        int status = 200;
        Route route = routes.get(request.method + " " + request.path);
        if (route == null) {
            status = 404;
            head.addProperty("code", 404);
            head.addProperty("msg", "no such endpoint");
        } else {
            try {
                Object body;
                synchronized (data) {
                    body = route.handle(request, data);
                }
                head.addProperty("code", 200);
                head.addProperty("msg", "success");
                envelope.add("b", body instanceof JsonElement ? (JsonElement) body : gson.toJsonTree(body));
            } catch (Failure f) {
                head.addProperty("code", f.code);
                head.addProperty("msg", f.getMessage());
            }
        }
        envelope.add("h", head);
        request.replyHeaders.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        send(exchange, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with the status and the body, of the given content type; an empty body is sent as none. */
    static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The signed-in user of a request, or a head code 10 (login expired) failure. */
    public static JsonObject user(Request request, JsonObject data) {
        if (request.token != null) {
            for (JsonElement u : data.getAsJsonArray("users")) {
                if (request.token.equals(u.getAsJsonObject().get("token").getAsString())) {
                    return u.getAsJsonObject();
                }
            }
        }
        throw new Failure(10, "请先登录");
    }

    /** The entries of an array whose field equals the value. */
    public static JsonArray where(JsonArray array, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && f.getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Runs the server by itself until killed: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        System.out.println(new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
