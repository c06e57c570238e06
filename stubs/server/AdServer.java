// Stand-in for the remote ad-config server, for the tests (ensureStarted) and the README's start
// command (main): answers POST <prefix>advDetail from the data file in adserver.data.
package adserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AdServer {

    public static synchronized void ensureStarted() {
        if (Boolean.getBoolean("adserver.started")) {
            return;
        }
        URI uri = URI.create(System.getProperty("adserver.url", "http://127.0.0.1:18089/api/"));
        String prefix = uri.getPath().endsWith("/") ? uri.getPath() : uri.getPath() + "/";
        final String path = prefix + "advDetail";
        final HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (BindException e) {
            return; // already running, started from another class loader
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    respond(ex, path);
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "adserver");
                t.setDaemon(true);
                return t;
            }
        }));
        // The dispatcher thread takes its daemon status from the thread calling start().
        Thread starter = new Thread(new Runnable() {
            public void run() {
                server.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.setProperty("adserver.started", "true");
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void respond(HttpExchange ex, String path) throws IOException {
        if (!ex.getRequestURI().getPath().equals(path)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        String query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String file = System.getProperty("adserver.data", "stubs/server/ad_config.json");
        JsonObject out = new JsonObject();
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            JsonElement byType = new JsonParser().parse(json).getAsJsonObject().get(form.get("type"));
            JsonElement data = byType != null && byType.isJsonObject()
                    ? byType.getAsJsonObject().get(form.get("build_id")) : null;
            if (data != null) {
                out.addProperty("status", "success");
                out.add("data", data);
            } else {
                out.addProperty("status", "failed");
                out.addProperty("message", "no config for type=" + form.get("type")
                        + ", build_id=" + form.get("build_id"));
            }
        } catch (Exception e) {
            out.addProperty("status", "failed");
            out.addProperty("message", "cannot read " + file + ": " + e);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
