package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * The jsdw push web socket (WebSocketService): a small RFC 6455 server with the JDK, on 127.0.0.1 and the HTTP
 * port + 1 (the app derives it so from its server setting), bound by StubServer with the HTTP port. Each text frame
 * the app sends ({actionName:"Common", method:"connect"|"heartBeat", data:{staffId,userName}}) is kept in the jsdw
 * list "socketLog"; then every undelivered message of jsdw "pushMessages" for that staff ({staffId, type, id, msg})
 * is sent as {type, data:{id, msg}} and marked delivered, then and whenever one is added (the server pushes). It closes when the HTTP server stops.
 */
public class JsdwSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    static void startBeside(StubServer server) {
        int httpPort = server.port();
        Thread t = new Thread(() -> {
            try (ServerSocket ss = server.beside) {
                ss.setSoTimeout(500);
                while (true) {
                    try {
                        Socket s = ss.accept();
                        Thread c = new Thread(() -> serve(server.state, s), "jsdw-socket-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (SocketTimeoutException idle) {
                        if (!alive(httpPort)) return;
                    }
                }
            } catch (IOException e) {
                System.err.println("jsdw web socket: " + e);
            }
        }, "jsdw-socket");
        t.setDaemon(true);
        t.start();
    }

    private static boolean alive(int port) {
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void serve(State state, Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String key = null;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            // the request line and headers; BufferedReader may read ahead, so the client's first frame is awaited
            // only after the handshake reply (it sends nothing before it)
            for (String line; (line = reader.readLine()) != null && !line.isEmpty(); )
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            if (key == null) return;
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            DataInputStream frames = new DataInputStream(in);
            String staffId = null;
            socket.setSoTimeout(200);
            while (true) {
                int b0;
                try {
                    b0 = frames.read();
                } catch (SocketTimeoutException idle) {
                    // the server pushes what is due to this connection's staff without waiting for its next message
                    if (staffId != null)
                        for (String push : due(state, staffId)) send(out, 1, push.getBytes(StandardCharsets.UTF_8));
                    continue;
                }
                if (b0 < 0) return;
                int b1 = frames.readUnsignedByte();
                long len = b1 & 0x7F;
                if (len == 126) len = frames.readUnsignedShort();
                else if (len == 127) len = frames.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) frames.readFully(mask);
                byte[] payload = new byte[(int) len];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    send(out, 8, payload);
                    return;
                } else if (opcode == 9) {
                    send(out, 10, payload);
                } else if (opcode == 1) {
                    staffId = log(state, new String(payload, StandardCharsets.UTF_8));
                    for (String reply : due(state, staffId)) send(out, 1, reply.getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /** Logs the app's message; returns its staff. */
    static String log(State state, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = message.has("data") ? message.getAsJsonObject("data") : new JsonObject();
        String staffId = data.has("staffId") ? data.get("staffId").getAsString() : "";
        synchronized (state) {
            JsonObject log = new JsonObject();
            log.add("method", message.get("method"));
            log.addProperty("staffId", staffId);
            log.add("userName", data.get("userName"));
            state.list(JsdwRoutes.PART, "socketLog").add(log);
        }
        return staffId;
    }

    /** The pushes now due to the staff, marked delivered. */
    static java.util.List<String> due(State state, String staffId) {
        java.util.List<String> replies = new java.util.ArrayList<>();
        synchronized (state) {
            JsonArray pushes = state.list(JsdwRoutes.PART, "pushMessages");
            for (JsonElement e : pushes) {
                JsonObject push = e.getAsJsonObject();
                if (!push.get("staffId").getAsString().equals(staffId) || push.has("delivered")) continue;
                JsonObject body = new JsonObject();
                body.add("id", push.get("id"));
                body.add("msg", push.get("msg"));
                JsonObject out = new JsonObject();
                out.add("type", push.get("type"));
                out.add("data", body);
                replies.add(out.toString());
                push.addProperty("delivered", true);
            }
        }
        return replies;
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }
}
