// Stand-in for the app's REST backend (GlobalControl.BASE_URL): a loopback HTTP server answering /api/<path> with the
// {"response":{"status","message","data"|"Data"}} envelope, always HTTP 200, and serving the images it names under /img/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private final Store store = new Store();
    private final Map<String, Api.Route> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;

    private BackendServer(int port) throws IOException {
        new AccountRoutes(store).register(routes);
        new VehicleRoutes(store).register(routes);
        new BookingRoutes(store).register(routes);
        new PackageRoutes(store).register(routes);
        new CardRoutes(store).register(routes);
        new ContentRoutes(store).register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        store.host = "http://127.0.0.1:" + port() + "/";
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            if (path.startsWith("/img/")) {
                byte[] up;
                synchronized (store) {
                    up = store.uploads.get(path.substring(5));
                }
                out = up != null ? up : PNG;
                type = up != null ? "image/jpeg" : "image/png";
            } else {
                Api.Route route = path.startsWith("/api/") ? routes.get(path.substring(5).trim()) : null;
                JsonObject res;
                if (route == null) {
                    res = Api.fail("Unknown request: " + path);
                } else {
                    try {
                        Api.Req req = parse(ex);
                        synchronized (store) {
                            store.sent.put(path.substring(5).trim(), req.p);
                            res = route.handle(req);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        res = Api.fail("Something went wrong: " + e);
                    }
                }
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static Api.Req parse(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = r.headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("multipart/")) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (bm.find()) multipart(r, new String(body, StandardCharsets.ISO_8859_1), "--" + bm.group(1));
        } else if (text.startsWith("{")) {
            json(r, text);
        } else {
            form(r, text);
        }
        return r;
    }

    private static void json(Api.Req r, String text) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
            if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), Api.str(e.getValue()));
    }

    private static void form(Api.Req r, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become values (a part holding a JSON object also gives its keys); non-empty file parts are kept as bytes. */
    private static void multipart(Api.Req r, String body, String boundary) {
        for (String part : List.of(body.split(Pattern.quote(boundary)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher nm = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!nm.find()) continue;
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) {
                if (data.length > 0) r.files.put(nm.group(1), data);
            } else {
                String v = new String(data, StandardCharsets.UTF_8);
                r.p.put(nm.group(1), v);
                if (v.trim().startsWith("{")) json(r, v.trim());
            }
        }
    }
}
