package stub.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back end, which can't be had: a small HTTP server on 127.0.0.1 (a free port whose next one
 * is free too: it binds that for the jsdw push web socket, {@link JsdwSocket}) that answers the endpoints the app's
 * jobs call, from the in-memory {@link State} seeded from stubs/server/seed/*.json.
 * Each part of the app adds its endpoints in its own routes class (see ROUTES); the envelopes are in
 * {@link Envelopes}. Started by the host runner and by the tests.
 */
public class StubServer {
    /** The routes classes, one a part; a class that is not there yet is passed over. */
    static final String[] ROUTES = {"stub.server.CoreRoutes", "stub.server.PlatformRoutes",
            "stub.server.AppcoreRoutes", "stub.server.JsdwRoutes", "stub.server.CsdwRoutes",
            "stub.server.PrinterRoutes", "stub.server.LivesdkRoutes", "stub.server.CsdwARoutes",
            "stub.server.CsdwBRoutes", "stub.server.CsdwCRoutes", "stub.server.CsdwDRoutes"};

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A routes class registers its handlers on the server. */
    public interface Routes {
        void register(StubServer server);
    }

    public static class Request {
        public final String method, path, query;
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            body = readAll(exchange.getRequestBody());
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet())
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            return null;
        }

        /** A query parameter, URL-decoded, or null. */
        public String param(String name) {
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(name)) return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }
    }

    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return text(json.toString(), "application/json;charset=UTF-8");
        }

        public static Reply text(String text, String contentType) {
            return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply notFound(String what) {
            return new Reply(404, "text/plain", ("no route for " + what).getBytes(StandardCharsets.UTF_8));
        }
    }

    public final State state = new State();
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer http;
    /** Bound on 127.0.0.1 and the HTTP port + 1, where the app asks its push web socket. */
    ServerSocket beside;

    /** Starts a server with every part's routes on 127.0.0.1 and a free port whose next port is free too. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        while (server.beside == null) {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            try {
                server.beside = new ServerSocket(server.port() + 1, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException taken) {
                // another process has the next port: try another pair
                server.http.stop(0);
            }
        }
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(server);
            } catch (ClassNotFoundException absent) {
                // that part has no routes yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** Answers requests whose path is exactly {@code path}. */
    public void on(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** The handler that answers exactly {@code path} now, or null. */
    public Handler handler(String path) {
        return exact.get(path);
    }

    /** Answers requests whose path starts with {@code prefix} (the longest prefix wins). */
    public void onPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String base() {
        return "http://" + host() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Handler handler = exact.get(request.path);
            String best = "";
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet())
                    if (request.path.startsWith(e.getKey()) && e.getKey().length() > best.length()) {
                        best = e.getKey();
                        handler = e.getValue();
                    }
            }
            reply = handler == null ? Reply.notFound(request.method + " " + request.path) : handler.handle(request);
        } catch (Throwable e) {
            // an Error too (e.g. NoClassDefFoundError: a build in this folder has removed a class not yet loaded);
            // let through, the JDK server would close the connection without a reply and log it only at TRACE
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
