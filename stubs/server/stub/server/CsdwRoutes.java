package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The csdw work-order back end, reached through the csdw interfaces/*Inf classes (appcore envelope: a
 * RequestEntity posted as JSON, the reply {"REP": Des3(json)} or plain JSON, resultCode "1000"). Data from
 * seed/csdw.json. The shared part answers the organisation/staff tree (app/tree/org/query and the
 * authorised app/tree/auth_org/query); the modules' endpoints are in their own routes classes.
 */
public class CsdwRoutes implements StubServer.Routes {
    static final String PART = "csdw";
    static final String APP = "/isa-service-app/app/";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        server.on(APP + "tree/org/query", r -> treeQuery(r, false));
        server.on(APP + "tree/auth_org/query", r -> treeQuery(r, true));
    }

    // ---- envelope ----

    static JsonObject params(StubServer.Request request) throws Exception {
        return Envelopes.appcoreRequest(request);
    }

    static JsonObject result(String code, String msg, JsonElement data) {
        return Envelopes.appcoreResult(code, msg, data);
    }

    static StubServer.Reply ok(JsonElement data) throws Exception {
        return Envelopes.appcoreEncrypted(result(Envelopes.APPCORE_OK, "成功", data));
    }

    static StubServer.Reply error(String msg) throws Exception {
        return Envelopes.appcoreEncrypted(result("1001", msg, null));
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The time now as the back end writes it (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A button or tool of an order's bar or toolbox (BUTTONCODE, BUTTONVALUE, SEQ). */
    static JsonObject button(String code, String value, int seq) {
        JsonObject b = new JsonObject();
        b.addProperty("BUTTONCODE", code);
        b.addProperty("BUTTONVALUE", value);
        b.addProperty("SEQ", String.valueOf(seq));
        return b;
    }

    // ---- organisation / staff tree ----

    /**
     * The children of OrgId ("0": the top level) as Listdata rows {id, name, mhasParent, mhasChild, parent,
     * level, expanded, partyType, orgName, allowed}. The authorised query marks a row allowed "1" when it lies
     * in the subtree of ParentOrgId (the staff's own organisation), else "0".
     */
    private StubServer.Reply treeQuery(StubServer.Request request, boolean auth) throws Exception {
        JsonObject p = params(request);
        String orgId = str(p, "OrgId").isEmpty() ? "0" : str(p, "OrgId");
        String ownOrg = str(p, "ParentOrgId");
        if (!"0".equals(orgId) && state.find(PART, "tree", "id", orgId) == null) return error("组织不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "tree")) {
            JsonObject node = e.getAsJsonObject();
            if (!str(node, "parent").equals(orgId)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(node, "id"));
            row.addProperty("name", str(node, "name"));
            row.addProperty("mhasParent", !"0".equals(str(node, "parent")));
            row.addProperty("mhasChild", state.find(PART, "tree", "parent", str(node, "id")) != null);
            row.addProperty("parent", str(node, "parent"));
            row.addProperty("level", depth(node));
            row.addProperty("expanded", false);
            row.addProperty("partyType", str(node, "partyType"));
            JsonObject org = "STA".equals(str(node, "partyType")) ? state.find(PART, "tree", "id", str(node, "parent")) : node;
            row.addProperty("orgName", str(org, "name"));
            if (auth) row.addProperty("allowed", within(node, ownOrg) ? "1" : "0");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Listdata", rows);
        return ok(data);
    }

    /** 0 for a top-level node, one more for each ancestor. */
    private int depth(JsonObject node) {
        int level = 0;
        JsonObject n = node;
        while (n != null && !"0".equals(str(n, "parent"))) {
            n = state.find(PART, "tree", "id", str(n, "parent"));
            level++;
        }
        return level;
    }

    /** Whether the node is orgId itself or lies below it. */
    private boolean within(JsonObject node, String orgId) {
        JsonObject n = node;
        while (n != null) {
            if (str(n, "id").equals(orgId)) return true;
            String parent = str(n, "parent");
            n = "0".equals(parent) ? null : state.find(PART, "tree", "id", parent);
        }
        return false;
    }
}
