package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The label content the work-order label print fetches (csdw order details, tools popup "lablePrint"):
 * POST /isa-service-interface/LablePrint/getLableContent with a plain RequestEntity {orderId, printCount,
 * printContent, staffId...}; the reply is plain JSON {resultCode: 1000, resultMsg, resultData: {xml}}. The XML
 * is built from the order's labels in seed/printers.json: one &lt;Print&gt; (PrintType, Code, Text...) per label,
 * the port text the user typed (printContent, e.g. "A-3-12") added as a last &lt;Text&gt;, each label repeated
 * printCount times (1 when empty or not a number). Every request is kept in "printRequests".
 */
public class PrinterRoutes implements StubServer.Routes {
    static final String PART = "printers";
    static final String LABEL_CONTENT = "/isa-service-interface/LablePrint/getLableContent";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        server.on(LABEL_CONTENT, this::labelContent);
    }

    private StubServer.Reply labelContent(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        String orderId = str(p, "orderId");
        String content = str(p, "printContent");
        int count = 1;
        try {
            count = Math.max(1, Integer.parseInt(str(p, "printCount")));
        } catch (NumberFormatException e) {
            count = 1;
        }
        synchronized (state) {
            state.list(PART, "printRequests").add(p);
        }
        JsonObject order = state.find(PART, "labels", "orderId", orderId);
        if (order == null) {
            return Envelopes.appcorePlain(Envelopes.appcoreResult("1001", "工单没有标签", null));
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><Data>");
        for (JsonElement e : order.getAsJsonArray("prints")) {
            JsonObject print = e.getAsJsonObject();
            for (int i = 0; i < count; i++) {
                xml.append("<Print><PrintType>").append(escape(str(print, "printType"))).append("</PrintType>")
                        .append("<Code>").append(escape(str(print, "code"))).append("</Code>");
                JsonArray texts = print.getAsJsonArray("texts");
                for (JsonElement t : texts) xml.append("<Text>").append(escape(t.getAsString())).append("</Text>");
                if (!content.isEmpty()) xml.append("<Text>").append(escape(content)).append("</Text>");
                xml.append("</Print>");
            }
        }
        xml.append("</Data>");
        JsonObject data = new JsonObject();
        data.addProperty("xml", xml.toString());
        return Envelopes.appcorePlain(Envelopes.appcoreResult(Envelopes.APPCORE_OK, "成功", data));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
