package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ONU test terminal that AIOMachineActivity (hangcheck/onutest) talks to over TCP: one command line
 * "CMD:N,KEY:value,..." in, one reply line "CMD:N,KEY:value,..." out (WANs separated by '|'). It keeps a terminal's
 * state: PON type, mode, LOID/password/SN/MAC, and its WANs. The PON registers once a LOID is set; a PPPoE WAN gets an
 * address once the PON is registered and it has an account. Started by the host and by the ONU test, on 127.0.0.1 and
 * the port of the app's setting (assets/system.properties ONU_PORT).
 */
public class OnuTerminal {
    final Map<String, String> loid = new LinkedHashMap<>();
    final List<Map<String, String>> wans = new ArrayList<>();
    int mode = 1, wanCount;
    private final ServerSocket server;

    private OnuTerminal(int port) throws Exception {
        loid.put("LOID", "");
        loid.put("PASSWORD", "");
        loid.put("SN", "ZTEG00000001");
        loid.put("SNPWD", "");
        loid.put("MAC", "00:1A:2B:3C:4D:5E");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "onu-terminal-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception closed) {
                    return;
                }
            }
        }, "onu-terminal");
        accept.setDaemon(true);
        accept.start();
    }

    public static OnuTerminal start(int port) throws Exception {
        return new OnuTerminal(port);
    }

    public void stop() throws Exception {
        server.close();
    }

    private void serve(Socket socket) {
        try (Socket s = socket; BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = s.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                out.write((answer(line) + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception closed) {
            // the app closed the connection
        }
    }

    /** The KEY:value items of a line (comma separated, the value up to the next comma). */
    static Map<String, String> items(String line) {
        Map<String, String> items = new LinkedHashMap<>();
        for (String item : line.split(",")) {
            int colon = item.indexOf(':');
            if (colon > 0) items.put(item.substring(0, colon), item.substring(colon + 1));
        }
        return items;
    }

    private static String join(Map<String, String> items) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : items.entrySet()) out.append(',').append(e.getKey()).append(':').append(e.getValue());
        return out.toString();
    }

    private boolean registered() {
        return !loid.get("LOID").isEmpty();
    }

    public synchronized String answer(String line) {
        Map<String, String> q = items(line);
        String cmd = "CMD:" + q.get("CMD");
        switch (q.get("CMD")) {
            case "45": // MSG_PON_TYPE_GET
                return cmd + ",TYPE:1";
            case "5": // MSG_SWITCH_MODE_GET
                return cmd + ",MODE:" + mode;
            case "4": // MSG_SWITCH_MODE_SET
                mode = Integer.parseInt(q.get("MODE"));
                return cmd + ",INFO:0";
            case "15": // MSG_LOID_GET
                return cmd + join(loid);
            case "16": // MSG_LOID_SET
                for (String key : loid.keySet()) if (q.containsKey(key)) loid.put(key, q.get(key));
                return cmd + ",INFO:0";
            case "9": // MSG_PON_INFO_GET: 5 operating, else 1 initial; LOID status 1 authenticated, else 0 initial
                return cmd + ",CONNECTTYPE:" + (registered() ? 5 : 1) + ",LOIDSTATUS:" + (registered() ? 1 : 0) + ",MACADDRESS:" + loid.get("MAC")
                        + ",TEMPERATURE:42,ELEV:3.3,ELEA:12,SENDDBM:2.1,RECEIVEDBM:" + (registered() ? "-18.5" : "-40");
            case "18": { // MSG_WAN_ADD
                Map<String, String> wan = new LinkedHashMap<>(q);
                wan.remove("CMD");
                wan.put("WANNAME", ++wanCount + "_" + q.get("ROUTESERVICETYPE") + "_R_VID_" + q.get("VLANID"));
                wans.add(wan);
                return cmd + ",INFO:0";
            }
            case "20": // MSG_WAN_DELETE
                return cmd + (wans.removeIf(w -> w.get("WANNAME").equals(q.get("WANNAME"))) ? ",INFO:0" : ",INFO:1,MESSAGE:没有该WAN");
            case "17": // MSG_WAN_INFO_GET: the configurations
            case "29": { // MSG_WAN_STATUS_GET: with each WAN's state
                StringBuilder out = new StringBuilder(cmd);
                for (Map<String, String> wan : wans) {
                    Map<String, String> shown = new LinkedHashMap<>(wan);
                    if (q.get("CMD").equals("29")) {
                        boolean up = up(wan);
                        shown.put("STATUS", up ? "up" : "down");
                        if ("PPPoE".equalsIgnoreCase(wan.get("IPMODE"))) shown.put("IPADDRESS", up ? "100.64.0." + (10 + wans.indexOf(wan)) : "0.0.0.0");
                    }
                    out.append(out.length() == cmd.length() ? "" : "|").append(join(shown));
                }
                return out.toString();
            }
            case "31": { // MSG_PPPOE_STATUS_GET: RESULT empty when dialled, else the dial's error
                Map<String, String> wan = null;
                for (Map<String, String> w : wans) if (w.get("WANNAME").equals(q.get("WANNAME"))) wan = w;
                if (wan != null && up(wan)) return cmd + ",RESULT:,ERROR:";
                return cmd + ",RESULT:" + (wan == null ? "ERROR_NOT_FOUND" : registered() ? "ERROR_AUTHENTICATION_FAILURE" : "ERROR_NO_CARRIER") + ",ERROR:";
            }
            default:
                return cmd + ",INFO:1,MESSAGE:终端不支持该命令";
        }
    }

    /** A WAN is up on a registered PON; a PPPoE one also needs an account. */
    private boolean up(Map<String, String> wan) {
        if (!registered()) return false;
        return !"PPPoE".equalsIgnoreCase(wan.get("IPMODE")) || !wan.getOrDefault("USERNAME", "").isEmpty() && !wan.getOrDefault("PASSWORD", "").isEmpty();
    }
}
