// Replaces the app's REST backend, which can't be had here: a small HTTP server on this machine
// (the JDK's HttpServer and Gson) that holds its data in memory, seeded from stubs/data/seed.json,
// and computes every answer from what it holds and what the request says.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taldalix.oriental.Utility.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One request: its path parameters, query parameters and JSON body (null when empty). */
    public static class Req {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonElement body;

        Req(String method) {
            this.method = method;
        }

        public String p(String name) {
            return path.get(name);
        }

        public JsonObject bodyObject() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    /** A reply: JSON (a JsonElement or any object Gson writes), or raw bytes with their type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private static BackendServer running;

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public BackendServer(Store store) {
        this.store = store;
        EnquiryEndpoints.register(this);
        OrderListEndpoints.register(this);
        LocationEndpoints.register(this);
        VisitEndpoints.register(this);
        OrderEntryEndpoints.register(this);
    }

    /** Adds an endpoint; {Name} segments of the pattern match any one path segment. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts the server on the port of the address that Config points the app at, once per JVM. */
    public static synchronized BackendServer startDefault() throws IOException {
        if (running == null) {
            URI uri = URI.create(Config.BACKEND);
            BackendServer server = new BackendServer(Store.load(seedPath()));
            server.start(uri.getPort());
            running = server;
        }
        return running;
    }

    static Path seedPath() {
        return Paths.get(System.getProperty("oriental.seed", "stubs/data/seed.json"));
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String rawPath = ex.getRequestURI().getRawPath();
        String[] segs = rawPath.replaceAll("^/+|/+$", "").split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(ex.getRequestMethod()) || route.parts.length != segs.length) {
                continue;
            }
            Req req = new Req(ex.getRequestMethod());
            boolean match = true;
            for (int i = 0; i < segs.length && match; i++) {
                String part = route.parts[i];
                String seg = URLDecoder.decode(segs[i], StandardCharsets.UTF_8);
                if (part.startsWith("{") && part.endsWith("}")) {
                    req.path.put(part.substring(1, part.length() - 1), seg);
                } else {
                    match = part.equals(seg);
                }
            }
            if (!match) {
                continue;
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                req.query.putAll(pairs(rawQuery));
            }
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                req.body = text.isBlank() ? null : parseBody(text, ex.getRequestHeaders().getFirst("Content-Type"));
            }
            Object out;
            synchronized (store) {
                out = route.handler.handle(req);
            }
            if (out instanceof Reply) {
                return (Reply) out;
            }
            String json = out instanceof JsonElement ? out.toString() : gson.toJson(out);
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(404, "text/plain", ("no endpoint " + rawPath).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * JSON bodies are parsed; form bodies (Volley's getParams) become a JSON object of strings. A
     * JSON text sent under the form type (a Volley getBody with StringRequest's default type) is JSON.
     */
    private static JsonElement parseBody(String text, String contentType) {
        if (contentType != null && contentType.contains("x-www-form-urlencoded") && !text.trim().startsWith("{")) {
            JsonObject form = new JsonObject();
            pairs(text).forEach(form::addProperty);
            return form;
        }
        return JsonParser.parseString(text);
    }

    /** The name=value pairs of a query string or form body, decoded. */
    private static Map<String, String> pairs(String text) {
        Map<String, String> out = new HashMap<>();
        for (String kv : text.split("&")) {
            String[] p = kv.split("=", 2);
            out.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                    p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    /** Runs the server on its own until it is stopped: mvn exec:java -Dexec.mainClass=backend.BackendServer */
    public static void main(String[] args) throws Exception {
        startDefault();
        System.out.println("backend replacement listening on " + Config.BACKEND);
        Thread.currentThread().join();
    }
}
