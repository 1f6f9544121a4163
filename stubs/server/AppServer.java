// Stand-in for the app's backend, which can't be had (see the class comment).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.utils.DESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that serves
 * the paths of the app's Api/Server interfaces from an in-memory store seeded by data.json beside
 * this file. Replies are EncryptBean JSON whose content is DES-encrypted with the app's DESUtil;
 * what a request writes changes the store, and later reads return it. The pictures the seed names
 * are served as they are from upload/ beside data.json.
 */
public class AppServer {
    /** A route: gets the request, returns the reply object (encrypted unless {@link Plain}). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A reply sent as it is, not wrapped in an EncryptBean. */
    public static class Plain {
        final int code;
        final String type;
        final byte[] body;

        public Plain(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Plain(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** A refusal: HTTP 400 with the message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    public static class Request {
        public final String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String[] groups;
        public final String body;

        Request(String method, String[] groups, String body) {
            this.method = method;
            this.groups = groups;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The body as JSON, decrypting it when the app sent it DES-encrypted. */
        public JsonObject json() throws Exception {
            String text = body.trim();
            if (text.startsWith("\"")) {
                text = new Gson().fromJson(text, String.class);
            }
            if (!text.startsWith("{")) {
                text = DESUtil.decrypt(text);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    public final JsonObject store;
    /** The folder of the seed file, which also holds the pictures the seed names. */
    final Path folder;
    private HttpServer http;

    public AppServer() throws IOException {
        String data = System.getProperty("cmyj.server.data", "stubs/server/data.json");
        store = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8)).getAsJsonObject();
        folder = Paths.get(data).toAbsolutePath().getParent();
        Routes.install(this);
    }

    /** Adds a route; the path is a regex over the request path without the leading "/". */
    public void on(String method, String pathRegex, Route route) {
        routes.put(Pattern.compile(method + " " + pathRegex), route);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending in "/". */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return base();
    }

    /** The base URL of the started server, ending in "/". */
    String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public JsonArray table(String name) {
        if (!store.has(name)) {
            store.add(name, new JsonArray());
        }
        return store.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String key = exchange.getRequestMethod() + " " + path;
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            Request request = null;
            Route route = null;
            for (Map.Entry<Pattern, Route> e : routes.entrySet()) {
                Matcher m = e.getKey().matcher(key);
                if (m.matches()) {
                    String[] groups = new String[m.groupCount()];
                    for (int i = 0; i < groups.length; i++) {
                        groups[i] = m.group(i + 1);
                    }
                    request = new Request(exchange.getRequestMethod(), groups, read(exchange.getRequestBody()));
                    route = e.getValue();
                    break;
                }
            }
            if (route == null) {
                throw new Refused("no such path: " + key);
            }
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(request.body, request.params);
            }
            Object result = route.handle(request);
            if (result instanceof Plain) {
                code = ((Plain) result).code;
                type = ((Plain) result).type;
                reply = ((Plain) result).body;
            } else {
                JsonObject bean = new JsonObject();
                bean.addProperty("encryptContent", DESUtil.encrypt(result instanceof String ? (String) result : gson.toJson(result)));
                reply = bean.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused e) {
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            reply = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e));
            reply = error.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
