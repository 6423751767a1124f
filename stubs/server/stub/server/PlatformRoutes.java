package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * The platform part's endpoints (sign-in, home tab, apps, categories, to-do, mine). Each endpoint is found where the
 * app sends it: the app's own assets/system.properties gives each key's path (CONTEXT + the text before '@'), so the
 * routes follow whatever the app is configured with. Data: stubs/server/seed/platform.json.
 * Envelope: the request is Des3 JSON ({session_id, body} or flat), the reply {"result": Des3({"result": "000", ...})}.
 */
public class PlatformRoutes implements StubServer.Routes {
    static final String PART = "platform";

    interface Api {
        /** The reply's inner JSON (with its "result"). */
        JsonObject answer(Call call) throws Exception;
    }

    /** One request: the server, the HTTP request, the decrypted JSON, the signed-in staff (or null). */
    static class Call {
        final StubServer server;
        final StubServer.Request request;
        final JsonObject json;
        final JsonObject staff;

        Call(StubServer server, StubServer.Request request, JsonObject json) {
            this.server = server;
            this.request = request;
            this.json = json;
            this.staff = staffOf(server.state, str(json, "session_id"));
        }

        /** The request's body object (or the flat request where there is none). */
        JsonObject body() {
            return json.has("body") && json.get("body").isJsonObject() ? json.getAsJsonObject("body") : json;
        }

        State state() {
            return server.state;
        }
    }

    private final Map<String, Api> apis = new LinkedHashMap<>();

    public PlatformRoutes() {
        apis.put("LOGIN_ADDRESS", PlatformRoutes::login);
        apis.put("DELETE_SESSION", PlatformRoutes::logout);
        apis.put("REGISTER_STAFF", PlatformRoutes::register);
        apis.put("PERSONAL_INFORMATION", PlatformRoutes::personalInformation);
        apis.put("UPDATE_STAFFINFO", PlatformRoutes::updateStaffInfo);
        apis.put("GET_POHOT_LIST", PlatformRoutes::photoList);
        apis.put("GET_APP", PlatformRoutes::apps);
        apis.put("SAVE_STAFF_APPS", PlatformRoutes::saveStaffApps);
        apis.put("GET_APP_DETAIL", PlatformRoutes::appDetail);
        apis.put("GET_APP_COMMENTS", PlatformRoutes::appComments);
        apis.put("ADD_COMMENT_DATA", PlatformRoutes::addComment);
        apis.put("DOWNLOAD_APP_ADD", PlatformRoutes::downloadAdd);
        apis.put("GET_WORK_ORDER_LIST", PlatformRoutes::workOrders);
        apis.put("GET_MYTODO_SUM", PlatformRoutes::workOrderSum);
        apis.put("GET_ADD_CARD_DATA", PlatformRoutes::cards);
        apis.put("SAVE_RELATIOS_OF_USER_AND_CARD", PlatformRoutes::saveCards);
        apis.put("SAVE_THE_CARDS_SORT", PlatformRoutes::sortCards);
        apis.put("GETCHECKGRIDVIEW", PlatformRoutes::checkGrid);
        apis.put("GET_RES_SEARCH", PlatformRoutes::resSearch);
        apis.put("GET_RES_BY_QRCODE", PlatformRoutes::resByQrCode);
        apis.put("SELECT_RESBYAREA", PlatformRoutes::areas);
        apis.put("UPDATE_RES_POS", PlatformRoutes::updateResPos);
    }

    /** The app's settings file: the system property stub.assets, else src/main/assets under the working dir. */
    static Properties appSettings() throws IOException {
        Path file = Paths.get(System.getProperty("stub.assets", "src/main/assets")).resolve("system.properties");
        Properties p = new Properties();
        if (Files.exists(file)) try (InputStream in = Files.newInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    @Override
    public void register(StubServer server) {
        Properties p;
        try {
            p = appSettings();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // path -> (query parameters of the key -> api)
        Map<String, List<Object[]>> byPath = new LinkedHashMap<>();
        for (Map.Entry<String, Api> e : apis.entrySet()) {
            String value = p.getProperty(e.getKey());
            if (value == null || p.getProperty("CONTEXT") == null) continue;
            String url = p.getProperty("CONTEXT") + (value.indexOf('@') < 0 ? value : value.substring(0, value.indexOf('@')));
            int q = url.indexOf('?');
            String path = q < 0 ? url : url.substring(0, q);
            Map<String, String> params = query(q < 0 ? "" : url.substring(q + 1));
            byPath.computeIfAbsent(path, k -> new ArrayList<>()).add(new Object[]{params, e.getValue()});
        }
        for (Map.Entry<String, List<Object[]>> e : byPath.entrySet()) {
            List<Object[]> choices = e.getValue();
            // the app appends "&ticket=..." to the URL, which lands in the path where the URL has no '?'
            server.onPrefix(e.getKey(), request -> dispatch(server, request, choices));
        }

        // ---- line test (hangcheck) and port-change screens: PlatformExtraRoutes, seed platform_extra.json ----
        new PlatformExtraRoutes().register(server);

        // ---- resource label print (LabelPreviewActivity): templates and label XML, seed "labels" ----
        for (String[] k : new String[][]{{"GET_LABEL_TEMPLATE", "t"}, {"GET_LABLE_CONTENT", "c"}}) {
            String value = p.getProperty(k[0]);
            if (value == null || p.getProperty("CONTEXT") == null) continue;
            Api api = k[1].equals("t") ? PlatformRoutes::labelTemplates : PlatformRoutes::labelContent;
            List<Object[]> one = new ArrayList<>();
            one.add(new Object[]{new LinkedHashMap<String, String>(), api});
            server.onPrefix(p.getProperty("CONTEXT") + (value.indexOf('@') < 0 ? value : value.substring(0, value.indexOf('@'))),
                    request -> dispatch(server, request, one));
        }
    }

    /** labelServiceAxis getLabelTemplate: the templates of the resource type (body.result [{templateID, templateName}]). */
    static JsonObject labelTemplates(Call call) {
        String type = str(call.body(), "resTypeId");
        JsonArray result = new JsonArray();
        for (JsonElement e : call.state().list(PART, "labels")) {
            JsonObject t = e.getAsJsonObject();
            if (!String.valueOf(type).equals(str(t, "resTypeId"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("templateID", str(t, "templateID"));
            row.addProperty("templateName", str(t, "templateName"));
            result.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        return ok(body);
    }

    /** labelServiceAxis getLabelContent: the template filled with the resource's fields (body.result {flag, xml}). */
    static JsonObject labelContent(Call call) {
        JsonObject q = call.body();
        JsonObject t = call.state().find(PART, "labels", "templateID", str(q, "templateId"));
        JsonObject r = call.state().find(PART, "resources", "RESID", str(q, "resId"));
        JsonObject result = new JsonObject();
        JsonObject body = new JsonObject();
        if (t == null || r == null) {
            result.addProperty("flag", 1);
            body.addProperty("reason", t == null ? "没有找到标签模板" : "没有找到对应资源");
        } else {
            StringBuilder xml = new StringBuilder("<Label><Print>");
            xml.append("<PrintType>").append(str(t, "printType")).append("</PrintType>");
            xml.append("<Code>").append(escape(fill(str(t, "code"), r))).append("</Code>");
            for (JsonElement line : t.getAsJsonArray("lines"))
                xml.append("<Text>").append(escape(fill(line.getAsString(), r))).append("</Text>");
            xml.append("</Print></Label>");
            result.addProperty("flag", 0);
            result.addProperty("xml", xml.toString());
        }
        body.add("result", result);
        return ok(body);
    }

    /** The text with each {FIELD} replaced by the resource's field. */
    private static String fill(String text, JsonObject r) {
        for (String k : r.keySet())
            text = text.replace("{" + k + "}", String.valueOf(str(r, k)));
        return text;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @SuppressWarnings("unchecked")
    private static StubServer.Reply dispatch(StubServer server, StubServer.Request request, List<Object[]> choices) throws Exception {
        String tail = request.path;
        Map<String, String> sent = query((request.query == null ? "" : request.query) + "&"
                + (tail.indexOf('&') < 0 ? "" : tail.substring(tail.indexOf('&') + 1)));
        Api best = null;
        int bestCount = -1;
        for (Object[] c : choices) {
            Map<String, String> want = (Map<String, String>) c[0];
            boolean all = true;
            for (Map.Entry<String, String> w : want.entrySet())
                if (!w.getValue().equals(sent.get(w.getKey()))) all = false;
            if (all && want.size() > bestCount) {
                best = (Api) c[1];
                bestCount = want.size();
            }
        }
        if (best == null) return StubServer.Reply.notFound(request.method + " " + request.path);
        JsonObject json = Envelopes.platformRequest(request);
        return reply(best.answer(new Call(server, request, json)));
    }

    static Map<String, String> query(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            m.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return m;
    }

    /** The platform envelope around a whole inner reply. */
    static StubServer.Reply reply(JsonObject inner) throws Exception {
        JsonObject outer = new JsonObject();
        outer.addProperty("result", Des3Util.encryptTransportRequest(inner.toString()));
        return StubServer.Reply.json(outer);
    }

    static JsonObject ok(JsonElement body) {
        JsonObject inner = new JsonObject();
        inner.addProperty("result", Envelopes.PLATFORM_OK);
        if (body != null) inner.add("body", body);
        return inner;
    }

    static JsonObject error(String code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("result", code);
        JsonObject body = new JsonObject();
        body.addProperty("errorDesc", message);
        body.addProperty("msg", message);
        inner.add("body", body);
        inner.addProperty("errorDesc", message);
        return inner;
    }

    static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonObject staffOf(State state, String sessionId) {
        if (sessionId == null) return null;
        JsonObject session = state.find(PART, "sessions", "session_id", sessionId);
        return session == null ? null : state.find(PART, "staff", "user_id", str(session, "user_id"));
    }

    /** "host:port" of this server as the app reached it, for the web and file addresses handed out at sign-in. */
    static String hostPort(Call call) {
        String host = call.request.header("Host");
        return host != null ? host : call.server.host() + ":" + call.server.port();
    }

    // ---- sign-in, sign-out, register, person ----

    static JsonObject login(Call call) {
        JsonObject body = call.body();
        // a calling app's sign-in (MopInitActivity): the codes it handed over (seed callerCodes) name the staff
        JsonObject mop = call.json.has("mop") ? call.json.getAsJsonObject("mop") : null;
        JsonObject caller = mop == null ? null : call.state().find(PART, "callerCodes", "randCode", str(mop, "randCode"));
        boolean codes = caller != null && str(caller, "verifyCode").equals(str(mop, "verifyCode"));
        JsonObject staff = call.state().find(PART, "staff", "user_name", codes ? str(caller, "user_name") : str(body, "user_name"));
        if (staff == null || !codes && !str(staff, "pwd").equals(str(body, "pwd")))
            return error("1013", "登录名或密码错误");
        JsonObject session = new JsonObject();
        session.addProperty("session_id", UUID.randomUUID().toString());
        session.addProperty("user_id", str(staff, "user_id"));
        session.addProperty("ticket", "ST-" + UUID.randomUUID());
        call.state().list(PART, "sessions").add(session);

        JsonObject out = new JsonObject();
        out.addProperty("session_id", str(session, "session_id"));
        for (String k : new String[]{"user_id", "user_name", "realName", "roleId", "profile_pic"})
            out.addProperty(k, str(staff, k) == null ? "" : str(staff, k));
        String base = hostPort(call);
        JsonObject url = new JsonObject();
        url.addProperty("eomsUrl", base);
        url.addProperty("resUrl", base);
        url.addProperty("fileUrl", call.server.host());
        url.addProperty("uploadPort", call.server.port());
        url.addProperty("downloadPort", call.server.port());
        out.add("url", url);
        JsonObject config = new JsonObject();
        config.addProperty("gisurl", base);
        out.add("config", config);
        JsonObject version = call.state().part(PART).getAsJsonObject("new_version");
        if (version != null) out.add("new_version", version.deepCopy());
        for (String k : new String[]{"regionList", "choiceRegionList", "groupIdList", "ChildStaff", "ossMapping", "ires_user_level"})
            if (staff.has(k)) out.add(k, staff.get(k).deepCopy());
        JsonObject inner = ok(out);
        inner.addProperty("ticket", str(session, "ticket"));
        return inner;
    }

    static JsonObject logout(Call call) {
        JsonArray sessions = call.state().list(PART, "sessions");
        String id = str(call.json, "session_id");
        for (int i = sessions.size() - 1; i >= 0; i--)
            if (id != null && id.equals(str(sessions.get(i).getAsJsonObject(), "session_id"))) sessions.remove(i);
        return ok(new JsonObject());
    }

    static JsonObject register(Call call) {
        JsonObject data = call.json.has("data") ? call.json.getAsJsonObject("data") : call.body();
        String phone = str(data, "phoneNumber");
        if (phone == null || phone.isEmpty()) return error("1002", "手机号码不能为空");
        if (call.state().find(PART, "staff", "phone", phone) != null) return error("1011", "手机号码已注册");
        JsonObject staff = new JsonObject();
        staff.addProperty("user_id", String.valueOf(2000 + call.state().list(PART, "staff").size()));
        staff.addProperty("user_name", phone);
        staff.addProperty("pwd", "");
        staff.addProperty("realName", str(data, "name"));
        staff.addProperty("phone", phone);
        staff.addProperty("roleId", "2");
        staff.addProperty("registered", true);
        call.state().list(PART, "staff").add(staff);
        return ok(new JsonObject());
    }

    static JsonObject personalInformation(Call call) {
        JsonObject staff = call.staff != null ? call.staff
                : call.state().find(PART, "staff", "user_id", str(call.body(), "staffId"));
        if (staff == null) return error("1004", "用户未登录");
        JsonObject out = new JsonObject();
        out.addProperty("NAME", str(staff, "realName"));
        out.addProperty("PHONE_NO", str(staff, "phone"));
        out.addProperty("JOBNUMBER", str(staff, "user_name"));
        out.addProperty("EMAIL", str(staff, "email"));
        out.addProperty("DEPARTMENT", str(staff, "department"));
        out.addProperty("WORKGROUP", str(staff, "workgroup"));
        out.addProperty("TITLE", str(staff, "title"));
        // what the staff did this month, counted from the work orders
        int done = 0, all = 0;
        for (JsonElement e : call.state().list(PART, "workOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(staff, "user_id").equals(str(o, "handler"))) continue;
            all++;
            if (o.has("done") && o.get("done").getAsBoolean()) done++;
        }
        out.addProperty("MONTH_TOTAL", String.valueOf(done));
        out.addProperty("DEAL_RATE", all == 0 ? "0%" : (done * 100 / all) + "%");
        return ok(out);
    }

    static JsonObject updateStaffInfo(Call call) {
        if (call.staff == null) return error("1004", "用户未登录");
        JsonObject body = call.body();
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (e.getValue().isJsonPrimitive()) call.staff.add(e.getKey(), e.getValue());
        return ok(new JsonObject());
    }

    // ---- home tab: photos, apps, work orders, cards, check grid ----

    static JsonObject photoList(Call call) {
        int limit = parseInt(str(call.body(), "limit"), Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "banners"))
            if (list.size() < limit) list.add(e.deepCopy());
        JsonObject body = new JsonObject();
        body.add("newestBannerList", list);
        return ok(body);
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** The MODULE_IDs the staff has chosen (the seed's SELECTED apps until the staff saves a choice). */
    static List<String> chosenApps(Call call, JsonObject staff) {
        List<String> ids = new ArrayList<>();
        if (staff != null && staff.has("apps")) {
            for (JsonElement e : staff.getAsJsonArray("apps")) ids.add(e.getAsString());
            return ids;
        }
        for (JsonElement e : call.state().list(PART, "apps"))
            if (e.getAsJsonObject().get("SELECTED").getAsInt() == 1) ids.add(str(e.getAsJsonObject(), "MODULE_ID"));
        return ids;
    }

    /** queryType "2": the staff's chosen apps (home grid); otherwise every app with SELECTED for this staff. */
    static JsonObject apps(Call call) {
        JsonObject body = call.body();
        JsonObject staff = call.staff != null ? call.staff : call.state().find(PART, "staff", "user_id", str(body, "staff_id"));
        List<String> chosen = chosenApps(call, staff);
        boolean mine = "2".equals(str(body, "queryType"));
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "apps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            app.remove("comments");
            boolean sel = chosen.contains(str(app, "MODULE_ID"));
            app.addProperty("SELECTED", sel ? 1 : 0);
            if (!mine || sel) list.add(app);
        }
        JsonObject out = new JsonObject();
        out.add("appList", list);
        return ok(out);
    }

    static JsonObject saveStaffApps(Call call) {
        JsonObject body = call.body();
        JsonObject staff = call.staff != null ? call.staff : call.state().find(PART, "staff", "user_id", str(body, "staff_id"));
        if (staff == null) return error("1004", "用户未登录");
        List<String> chosen = chosenApps(call, staff);
        if (body.has("deleteAppIDs")) for (JsonElement e : body.getAsJsonArray("deleteAppIDs")) chosen.remove(e.getAsString());
        if (body.has("insertAppIDs")) for (JsonElement e : body.getAsJsonArray("insertAppIDs"))
            if (!chosen.contains(e.getAsString())) chosen.add(e.getAsString());
        JsonArray apps = new JsonArray();
        for (String id : chosen) apps.add(id);
        staff.add("apps", apps);
        return ok(new JsonObject());
    }

    /** The app a request names: by appVersionId (VERSION_ID) or moduleId (MODULE_ID). */
    static JsonObject app(Call call) {
        JsonObject body = call.body();
        if (str(body, "appVersionId") != null) return call.state().find(PART, "apps", "VERSION_ID", str(body, "appVersionId"));
        return call.state().find(PART, "apps", "MODULE_ID", str(body, "moduleId"));
    }

    static JsonObject appDetail(Call call) {
        JsonObject app = app(call);
        if (app == null) return error("2040", "没有找到对应应用");
        JsonObject out = app.deepCopy();
        out.remove("comments");
        return ok(out);
    }

    /** A page of the app's comments, newest first (pageIndex counted from 1). */
    static JsonObject appComments(Call call) {
        JsonObject app = app(call);
        if (app == null) return error("2040", "没有找到对应应用");
        JsonArray all = app.has("comments") ? app.getAsJsonArray("comments") : new JsonArray();
        int size = Math.max(1, parseInt(str(call.body(), "pageSize"), all.size() + 1));
        int page = Math.max(1, parseInt(str(call.body(), "pageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) list.add(all.get(i).deepCopy());
        JsonObject body = new JsonObject();
        body.add("commentList", list);
        body.addProperty("total", all.size());
        return ok(body);
    }

    static JsonObject addComment(Call call) {
        JsonObject app = app(call);
        if (app == null) return error("2040", "没有找到对应应用");
        JsonObject body = call.body();
        if (!app.has("comments")) app.add("comments", new JsonArray());
        JsonObject comment = new JsonObject();
        comment.addProperty("NAME", str(body, "commentName"));
        comment.addProperty("APP_COMMENT", str(body, "commentContent"));
        comment.addProperty("APP_COMMENT_TIME", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        comment.addProperty("SCORE", str(body, "appGrade"));
        comment.addProperty("STAFF_ID", str(body, "staffId"));
        comment.addProperty("MODULE_ID", str(app, "MODULE_ID"));
        app.getAsJsonArray("comments").add(comment);
        return ok(new JsonObject());
    }

    static JsonObject downloadAdd(Call call) {
        JsonObject app = app(call);
        if (app == null) return error("2040", "没有找到对应应用");
        app.addProperty("DOWNLOAD_COUNT", String.valueOf(parseInt(str(app, "DOWNLOAD_COUNT"), 0) + 1));
        return ok(new JsonObject());
    }

    /** The orders of a list kind (body.method "method=..."), for the signed-in staff. */
    static List<JsonObject> orders(Call call, String method) {
        String me = call.staff == null ? null : str(call.staff, "user_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "workOrders")) {
            JsonObject o = e.getAsJsonObject();
            boolean handler = me != null && me.equals(str(o, "handler"));
            boolean initiator = me != null && me.equals(str(o, "initiator"));
            boolean done = o.has("done") && o.get("done").getAsBoolean();
            boolean take;
            if (method.contains("method=iUntreated") || method.contains("method=countWoToBeDone")) take = handler && !done;
            else if (method.contains("method=iDealWith")) take = handler && done;
            else if (method.contains("method=iInitiate")) take = initiator;
            else take = handler || initiator;
            if (take) out.add(o);
        }
        return out;
    }

    static JsonObject workOrders(Call call) {
        JsonObject body = call.body();
        List<JsonObject> all = orders(call, String.valueOf(str(body, "method")));
        // rows startCount..endCount, counted from 1 and both included ("0" also starts at the first row)
        int start = Math.max(0, parseInt(str(body, "startCount"), 1) - 1);
        int end = Math.min(all.size(), parseInt(str(body, "endCount"), all.size()));
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) data.add(all.get(i).deepCopy());
        JsonObject value = new JsonObject();
        value.addProperty("startCount", String.valueOf(start + 1));
        value.addProperty("endCount", String.valueOf(Math.max(start, end)));
        value.addProperty("total", all.size());
        value.add("data", data);
        JsonObject inner = ok(null);
        inner.add("value", value);
        return inner;
    }

    static JsonObject workOrderSum(Call call) {
        JsonObject body = new JsonObject();
        body.addProperty("value", orders(call, String.valueOf(str(call.body(), "method"))).size());
        return ok(body);
    }

    /** queryType 2 (home): the chosen cards in their order (SEQ); otherwise every card with SELECTED. */
    static JsonObject cards(Call call) {
        boolean mine = "2".equals(str(call.body(), "queryType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!mine || "1".equals(str(c, "SELECTED"))) list.add(c.deepCopy());
        }
        if (mine) list.sort((x, y) -> Integer.compare(parseInt(str(x, "SEQ"), 0), parseInt(str(y, "SEQ"), 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(c);
        JsonObject body = new JsonObject();
        body.add("widgetList", out);
        return ok(body);
    }

    /** insertWidgetIDs / deleteWidgetIDs: the cards chosen and dropped. */
    static JsonObject saveCards(Call call) {
        JsonObject body = call.body();
        for (String key : new String[]{"insertWidgetIDs", "deleteWidgetIDs"}) {
            if (!body.has(key) || !body.get(key).isJsonArray()) continue;
            for (JsonElement e : body.getAsJsonArray(key)) {
                JsonObject card = call.state().find(PART, "cards", "WIDGET_ID", e.getAsString());
                if (card != null) card.addProperty("SELECTED", key.startsWith("insert") ? "1" : "0");
            }
        }
        return ok(new JsonObject());
    }

    /** changeSeqList: [{staff_widget_id, seq}], the cards' new places. */
    static JsonObject sortCards(Call call) {
        JsonObject body = call.body();
        if (body.has("changeSeqList") && body.get("changeSeqList").isJsonArray())
            for (JsonElement e : body.getAsJsonArray("changeSeqList")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject card = call.state().find(PART, "cards", "STAFF_WIDGET_ID", str(o, "staff_widget_id"));
                if (card != null) card.addProperty("SEQ", str(o, "seq"));
            }
        return ok(new JsonObject());
    }

    static JsonObject checkGrid(Call call) {
        JsonObject inner = ok(null);
        JsonObject info = new JsonObject();
        info.addProperty("flag", Envelopes.PLATFORM_OK);
        info.addProperty("msg", "");
        inner.add("info", info);
        JsonObject body = new JsonObject();
        JsonArray row = new JsonArray();
        for (JsonElement e : call.state().list(PART, "resCategories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("children");
            row.add(c);
        }
        body.add("row", row);
        inner.add("body", body);
        return inner;
    }

    // ---- resources ----

    /** The sub-categories of a category (all of them where none is named). */
    static List<JsonObject> subCategories(Call call, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "resCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(str(c, "categoryId"))
                    && !categoryId.startsWith("00000000")) continue;
            if (c.has("children")) for (JsonElement child : c.getAsJsonArray("children")) out.add(child.getAsJsonObject());
        }
        return out;
    }

    /** The resources of a category or sub-category whose name or code holds the key word. */
    static List<JsonObject> resources(Call call, String categoryId, String keyWord) {
        List<String> ids = new ArrayList<>();
        if (categoryId != null) ids.add(categoryId);
        for (JsonObject c : subCategories(call, categoryId)) ids.add(str(c, "categoryId"));
        boolean all = categoryId == null || categoryId.isEmpty() || categoryId.startsWith("00000000");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "resources")) {
            JsonObject r = e.getAsJsonObject();
            if (!all && !ids.contains(str(r, "categoryId"))) continue;
            if (keyWord != null && !keyWord.isEmpty()
                    && !(String.valueOf(str(r, "RESNAME")).contains(keyWord) || String.valueOf(str(r, "RESCODE")).contains(keyWord)))
                continue;
            rows.add(r);
        }
        return rows;
    }

    static JsonObject field(String field, String name, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("field", field);
        f.addProperty("name", name);
        f.addProperty("value", value);
        return f;
    }

    /**
     * searchType 1002: the categories; 1003: a category's sub-categories, with their resource counts; 1006: the
     * resources found (key word, category), each as field rows, from "begin", "count" of them; 1007: the resource
     * types of a category; the others: the resources found, as plain rows.
     */
    static JsonObject resSearch(Call call) {
        JsonObject q = call.body();
        String type = String.valueOf(str(q, "searchType"));
        String categoryId = str(q, "categoryId");
        JsonObject inner = ok(null);
        JsonArray rows = new JsonArray();
        if ("1002".equals(type)) {
            for (JsonElement e : call.state().list(PART, "resCategories")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.remove("children");
                rows.add(c);
            }
        } else if ("1003".equals(type)) {
            for (JsonObject c : subCategories(call, categoryId)) {
                JsonObject row = c.deepCopy();
                row.addProperty("num", resources(call, str(c, "categoryId"), str(q, "keyWord")).size());
                rows.add(row);
            }
        } else if ("1006".equals(type) || (type.isEmpty() && !String.valueOf(str(q, "resTypeId")).isEmpty())) {
            // 1006, and the label print's search: the found resources of the asked types (resTypeId "703,704")
            List<JsonObject> found = resources(call, categoryId, str(q, "keyWord"));
            if (!"1006".equals(type)) {
                List<String> types = java.util.Arrays.asList(str(q, "resTypeId").split(","));
                found.removeIf(r -> !types.contains(str(r, "RESTYPEID")));
            }
            int begin = parseInt(str(q, "begin"), 0), count = parseInt(str(q, "count"), found.size());
            JsonArray results = new JsonArray();
            for (int i = begin; i < found.size() && i < begin + count; i++) {
                JsonObject r = found.get(i);
                JsonArray fields = new JsonArray();
                fields.add(field("resId", "资源ID", str(r, "RESID")));
                fields.add(field("resTypeId", "资源类型", str(r, "RESTYPEID")));
                fields.add(field("resName", "名称", str(r, "RESNAME")));
                fields.add(field("resCode", "编码", str(r, "RESCODE")));
                fields.add(field("x", "经度", str(r, "X")));
                fields.add(field("y", "纬度", str(r, "Y")));
                JsonObject result = new JsonObject();
                result.add("rows", fields);
                results.add(result);
            }
            inner.add("results", results);
            inner.addProperty("total", found.size());
            inner.add("facet", new JsonArray());
            return inner;
        } else if ("1007".equals(type)) {
            for (JsonObject c : subCategories(call, categoryId)) {
                JsonObject t = new JsonObject();
                t.addProperty("resTypeId", str(c, "resTypeIds"));
                t.addProperty("resTypeName", str(c, "categoryName"));
                rows.add(t);
            }
            inner.addProperty("returnCount", rows.size());
        } else {
            List<JsonObject> found = resources(call, categoryId, str(q, "keyWord"));
            for (JsonObject r : found) rows.add(r.deepCopy());
            inner.addProperty("total", found.size());
        }
        inner.add("rows", rows);
        return inner;
    }

    static JsonObject resByQrCode(Call call) {
        String code = str(call.body(), "bigCode");
        JsonObject r = call.state().find(PART, "resources", "QRCODE", code);
        JsonObject body = new JsonObject();
        body.addProperty("flag", r == null ? 1 : 0);
        if (r != null) body.add("data", r.deepCopy());
        return ok(body);
    }

    /** A resource's new position (newX, newY): updateResult[0].desp "success", or "fail" with the reason in msg. */
    static JsonObject updateResPos(Call call) {
        JsonObject body = call.body();
        JsonObject r = call.state().find(PART, "resources", "RESID", str(body, "resId"));
        JsonObject result = new JsonObject();
        if (r == null) {
            result.addProperty("desp", "fail");
            result.addProperty("msg", "没有找到对应资源");
        } else {
            r.addProperty("X", str(body, "newX"));
            r.addProperty("Y", str(body, "newY"));
            result.addProperty("desp", "success");
            result.addProperty("msg", "");
        }
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject out = new JsonObject();
        out.add("updateResult", results);
        return ok(out);
    }

    /** The ResWebService area look-ups (menthedName): a region's id by name, a city's districts, provinces, a province's cities. */
    static JsonObject areas(Call call) {
        JsonObject body = call.body();
        String method = String.valueOf(str(body, "menthedName"));
        String regionId = str(body, "regionId");
        JsonObject out = new JsonObject();
        JsonArray regions = call.state().list(PART, "regions");
        if (method.equals("getRegionIdByRegionName")) {
            JsonObject r = call.state().find(PART, "regions", "region_name", str(body, "regionName"));
            out.addProperty("regionId", r == null ? "" : str(r, "region_id"));
        } else {
            String listName = method.equals("getDistrictByCity") ? "districtList" : method.equals("getProvinceList") ? "provinceList" : "cityList";
            JsonArray list = new JsonArray();
            for (JsonElement e : regions) {
                JsonObject r = e.getAsJsonObject();
                boolean take = method.equals("getProvinceList") ? str(r, "parent_id") == null
                        : regionId != null && regionId.equals(str(r, "parent_id"));
                if (take) list.add(r.deepCopy());
            }
            out.add(listName, list);
        }
        return ok(out);
    }
}
