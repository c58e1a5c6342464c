/*
 * Stand-in for the app's backend API, which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps what clients send (devices, users, tokens, follows, bookmarks, settings,
 * orders) in memory and computes each answer from that and the seed catalogue (seed.json).
 * Run it with main(port), or start(0) from a test; point the app at it with the system property
 * mundoplus.api=http://127.0.0.1:<port>.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    public final JSONObject seed;
    public final Map<String, JSONObject> devices = new HashMap<>();
    private HttpServer http;

    public StandInServer() throws IOException, JSONException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** One request: its method, path, query and form fields, and headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Call(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }
    }

    /** An answer with a status other than 200. */
    public static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = route(new Call(exchange)).toString();
        } catch (Failure f) {
            status = f.status;
            body = "{\"message\":" + JSONObject.quote(f.getMessage()) + "}";
        } catch (Exception e) {
            status = 500;
            body = "{\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized Object route(Call call) throws Exception {
        String key = call.method + " " + call.path;
        switch (key) {
            case "PUT /api/mobile-app/init":
                return init(call);
            case "POST /api/mnsp/v2/home":
                return home(call);
            default:
                throw new Failure(404, "no route " + key);
        }
    }

    /** Registers the device (by its Device-UUID header) and tells the app its update state. */
    JSONObject init(Call call) throws JSONException {
        String uuid = call.headers.getOrDefault("device-uuid", "");
        JSONObject device = devices.get(uuid);
        if (device == null) {
            device = new JSONObject().put("device_id", devices.size() + 1);
            devices.put(uuid, device);
        }
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            device.put(field.getKey(), field.getValue());
        }
        return new JSONObject()
                .put("device_id", device.getInt("device_id"))
                .put("access_token_active", false)
                .put("app_version", new JSONObject().put("android", seed.getJSONObject("app_version")));
    }

    /** The home feed: one section per seed section, a page at a time. */
    JSONObject home(Call call) throws JSONException {
        int page = Integer.parseInt(call.param("page", "1"));
        JSONArray sections = seed.getJSONArray("home");
        JSONArray data = new JSONArray();
        if (page == 1) {
            for (int i = 0; i < sections.length(); i++) data.put(sections.get(i));
        }
        return new JSONObject().put("data", data);
    }
}
