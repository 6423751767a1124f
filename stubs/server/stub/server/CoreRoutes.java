/*
 * Serves stored files over HTTP by id and runs a FastDFS tracker and storage together on one
 * loopback port, whose number goes into the core state. Uploads go into the same "files" list that
 * the HTTP routes read. Each TCP client gets its own daemon thread, which answers one framed
 * request after another until QUIT or end of stream.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * The core part's file server: the files in seed/core.json ("files": id + base64 data) and whatever the app uploads.
 * <ul>
 * <li>HTTP GET {@code /files/<name>} and {@code /group1/...}: the file's bytes with their length (the framework's
 * Downloader and the FastDFS download port, http://fileUrl:downloadPort/&lt;id&gt;).</li>
 * <li>A FastDFS tracker + storage on its own TCP port (state core.trackerPort; the sign-in reply's url.uploadPort
 * should name it): query store/fetch/update, upload, download, delete and active test, as the served
 * fastdfs-client-java speaks them. Uploaded files get the id group1/M00/00/00/&lt;uuid&gt;.&lt;ext&gt;.</li>
 * </ul>
 */
public class CoreRoutes implements StubServer.Routes {
    static final String PART = "core";
    static final String GROUP = "group1";

    @Override
    public void register(StubServer server) {
        server.onPrefix("/files/", request -> file(server, request.path.substring(1)));
        server.onPrefix("/" + GROUP + "/", request -> file(server, request.path.substring(1)));
        try {
            FastDfs tracker = new FastDfs(server.state);
            server.state.part(PART).addProperty("trackerPort", tracker.port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static StubServer.Reply file(StubServer server, String id) {
        JsonObject file = server.state.find(PART, "files", "id", id);
        if (file == null) return StubServer.Reply.notFound("file " + id);
        return new StubServer.Reply(200, "application/octet-stream", Base64.getDecoder().decode(file.get("data").getAsString()));
    }

    /** A FastDFS tracker and storage in one: the tracker sends every client to this same port. */
    static class FastDfs implements Runnable {
        static final byte RESP = 100, QUIT = 82, ACTIVE_TEST = 111;
        static final byte QUERY_STORE = 101, QUERY_FETCH = 102, QUERY_UPDATE = 103;
        static final byte UPLOAD = 11, DELETE = 12, DOWNLOAD = 14;
        static final byte ENOENT = 2, EINVAL = 22;

        final State state;
        final ServerSocket socket;

        FastDfs(State state) throws IOException {
            this.state = state;
            this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(this, "fastdfs-stub");
            accept.setDaemon(true);
            accept.start();
        }

        int port() {
            return socket.getLocalPort();
        }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread t = new Thread(() -> serve(client), "fastdfs-stub-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        void serve(Socket client) {
            try (Socket s = client) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                // one write per reply: the client reads the 10-byte header in a single read
                DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                while (true) {
                    long length;
                    try {
                        length = in.readLong();
                    } catch (EOFException end) {
                        return;
                    }
                    byte cmd = in.readByte();
                    in.readByte();
                    byte[] body = new byte[(int) length];
                    in.readFully(body);
                    if (cmd == QUIT) return;
                    answer(out, cmd, body);
                    out.flush();
                }
            } catch (IOException e) {
                // the client went away
            }
        }

        void answer(DataOutputStream out, byte cmd, byte[] body) throws IOException {
            switch (cmd) {
                case ACTIVE_TEST:
                    reply(out, (byte) 0, new byte[0]);
                    return;
                case QUERY_STORE: {
                    byte[] r = new byte[40];
                    storage(r);
                    r[39] = 0;
                    reply(out, (byte) 0, r);
                    return;
                }
                case QUERY_FETCH:
                case QUERY_UPDATE: {
                    // The first 16 body bytes hold the group name. This stub skips them and always
                    // uses group1, unlike FastDFS, which resolves the file in the group the
                    // request names.
                    String id = GROUP + "/" + new String(body, 16, body.length - 16, StandardCharsets.ISO_8859_1);
                    if (find(id) == null) {
                        reply(out, ENOENT, new byte[0]);
                        return;
                    }
                    byte[] r = new byte[39];
                    storage(r);
                    reply(out, (byte) 0, r);
                    return;
                }
                case UPLOAD: {
                    // Body byte 0, the store path index, is ignored here, whereas a FastDFS
                    // storage uses it to pick its store path.
                    long size = readLong(body, 1);
                    String ext = new String(body, 9, 6, StandardCharsets.ISO_8859_1).trim();
                    byte[] data = new byte[(int) size];
                    System.arraycopy(body, 15, data, 0, data.length);
                    // The stub names files with a random UUID under a fixed 00/00 directory.
                    // FastDFS instead derives the name from the storage address, time and file
                    // size, and spreads files over two levels of directories.
                    String name = "M00/00/00/" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
                    JsonObject file = new JsonObject();
                    file.addProperty("id", GROUP + "/" + name);
                    file.addProperty("data", Base64.getEncoder().encodeToString(data));
                    synchronized (state) {
                        state.list(PART, "files").add(file);
                    }
                    byte[] r = new byte[16 + name.length()];
                    put(r, 0, GROUP, 16);
                    put(r, 16, name, name.length());
                    reply(out, (byte) 0, r);
                    return;
                }
                case DOWNLOAD: {
                    long offset = readLong(body, 0), count = readLong(body, 8);
                    String id = GROUP + "/" + new String(body, 32, body.length - 32, StandardCharsets.ISO_8859_1);
                    JsonObject file = find(id);
                    if (file == null) {
                        reply(out, ENOENT, new byte[0]);
                        return;
                    }
                    byte[] data = Base64.getDecoder().decode(file.get("data").getAsString());
                    int from = (int) Math.min(offset, data.length);
                    int n = count == 0 ? data.length - from : (int) Math.min(count, data.length - from);
                    byte[] r = new byte[n];
                    System.arraycopy(data, from, r, 0, n);
                    reply(out, (byte) 0, r);
                    return;
                }
                case DELETE: {
                    String id = GROUP + "/" + new String(body, 16, body.length - 16, StandardCharsets.ISO_8859_1);
                    JsonObject file = find(id);
                    if (file != null) synchronized (state) {
                        state.list(PART, "files").remove(file);
                    }
                    reply(out, file == null ? ENOENT : 0, new byte[0]);
                    return;
                }
                default:
                    reply(out, EINVAL, new byte[0]);
            }
        }

        JsonObject find(String id) {
            synchronized (state) {
                return state.find(PART, "files", "id", id);
            }
        }

        /** group name, ip and port of the storage (this server) into the first 39 bytes. */
        void storage(byte[] r) {
            put(r, 0, GROUP, 16);
            put(r, 16, "127.0.0.1", 15);
            long port = port();
            for (int i = 0; i < 8; i++) r[31 + i] = (byte) (port >>> (8 * (7 - i)));
        }

        static void put(byte[] r, int at, String text, int size) {
            byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(b, 0, r, at, Math.min(b.length, size));
        }

        static long readLong(byte[] b, int at) {
            long v = 0;
            for (int i = 0; i < 8; i++) v = (v << 8) | (b[at + i] & 0xff);
            return v;
        }

        static void reply(DataOutputStream out, byte status, byte[] body) throws IOException {
            out.writeLong(body.length);
            out.writeByte(RESP);
            out.writeByte(status);
            out.write(body);
        }
    }
}
