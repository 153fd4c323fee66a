package com.renrato.gosell.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's real backend, a server that cannot be had here. A small HTTP server on
 * 127.0.0.1 that answers the app's REST calls from in-memory state ({@link StubData}, seeded from
 * stub-seed.json): every answer is computed from the request and that state, no canned replies.
 * Routes live in groups ({@link LaunchRoutes}, ...) installed in the constructor.
 *
 * <pre>
 *   StubBackend stub = StubBackend.start(0);   // free port
 *   System.setProperty("gosell.api.url", stub.baseUrl());
 *   stub.data().appConfig().addProperty("warning", true);
 *   ...
 *   stub.stop();
 * </pre>
 * Standalone: {@code java com.renrato.gosell.stubs.StubBackend [port]} (default 8099).
 */
public final class StubBackend {
    private final HttpServer server;
    private final ExecutorService executor;
    private final StubData data;
    private final Router router = new Router();
    private final String baseUrl;
    private volatile PrintStream log;

    private StubBackend(int port, StubData data) throws IOException {
        this.data = data;
        LaunchRoutes.install(router, data);
        BrowseRoutes.install(router, data);
        CustomerRoutes.install(router, data);
        ItemRoutes.install(router, data);
        AccountRoutes.install(router, data);
        BookingRoutes.install(router, data);
        CartRoutes.install(router, data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server with a fresh copy of the seed on 127.0.0.1:port (0 = a free port). */
    public static StubBackend start(int port) {
        try {
            StubBackend backend = new StubBackend(port, StubData.fromSeed());
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:port/" */
    public String baseUrl() {
        return baseUrl;
    }

    /** The live state; see {@link StubData} for how to change it safely. */
    public StubData data() {
        return data;
    }

    /** Prints one line per request to out (null: quiet, the default). */
    public void logTo(PrintStream out) {
        log = out;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String method = ex.getRequestMethod();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String[] path = Router.split(ex.getRequestURI().getRawPath());
            for (int i = 0; i < path.length; i++) {
                path[i] = decode(path[i].replace("+", "%2B"));
            }
            String plainPath = "/" + String.join("/", path);
            synchronized (data) {
                reply = router.dispatch(method, path,
                        params -> new Call(method, plainPath, query, params, auth, body, data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, "error.internal: " + e);
        }
        byte[] bytes = reply.body;
        if (reply.text) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", baseUrl)
                    .getBytes(StandardCharsets.UTF_8);
        }
        PrintStream out = log;
        if (out != null) {
            out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        StubBackend backend = start(port);
        backend.logTo(System.out);
        System.out.println("Stub backend (stand-in for the real server) at " + backend.baseUrl());
    }
}
