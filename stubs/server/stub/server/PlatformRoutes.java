/*
 * Answers the app's platform HTTP calls from the shared in-memory State of the "platform" part,
 * reading and changing its JSON lists in place. register reads system.properties and maps each
 * configured key's path (CONTEXT plus the text before '@') to the handlers and the query
 * parameters each one needs. dispatch then picks the handler whose wanted parameters all match and
 * that wants the most of them. Each handler gets a Call, whose staff comes from its session_id,
 * and returns inner JSON built by ok or error. reply encrypts that JSON with Des3Util under
 * "result", while a few routes serve HTML pages or the raw media upload instead.
 */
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
        apis.put("GIS_BLIND_REPORT", PlatformRoutes::blindReport);
        apis.put("UPLOAD_HEAD_IMAGE_ANDROID", PlatformRoutes::headImage);
        apis.put("GET_FOCUS_RES_LIST", PlatformRoutes::favourites);
        apis.put("SET_COLLECTSTATE", PlatformRoutes::collect);
        apis.put("SET_COLLECT_STATE", PlatformRoutes::collect);
        apis.put("GET_CONTACT_MSIC", PlatformRoutes::groups);
        apis.put("GET_CONTACT_INFO", PlatformRoutes::groupStaff);
        apis.put("GET_GUIDE", PlatformRoutes::guide);
        apis.put("GET_MAP_DOWNLOAD_LIST", PlatformRoutes::mapDownloads);
        apis.put("GET_LOCATION_RESINFO", PlatformRoutes::locateRes);
        apis.put("GET_RES2DCODE_INFO", PlatformRoutes::res2DCode);
        apis.put("TO_CROSS_DIMENSION", PlatformRoutes::crossDimension);
        apis.put("ADDRESSQUERY", PlatformRoutes::addressQuery);
        apis.put("RESANTIC", PlatformRoutes::resAntic);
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

        // ---- the home's card pages (PAGE_URL "/pages/card/<WIDGET_ID>"): what the card shows, from the state ----
        server.onPrefix("/pages/card/", request -> StubServer.Reply.text(cardPage(server.state,
                request.path.substring("/pages/card/".length()), request.param("staffId")), "text/html;charset=UTF-8"));

        // ---- the web shell's pages (app list tiles of OPENSTATE 2): the apps' help, with the bridge's calls ----
        server.on("/pages/help", request -> StubServer.Reply.text(helpPage(server.state), "text/html;charset=UTF-8"));
        // ---- 帮助与反馈's pages (StaticData HELP_WEB_URL, APP_FEEDBACK_WEB_URL): the apps' help; the staff's feedback ----
        server.on("/mobile-framework/admin/appWebPages/help/help.jsp",
                request -> PlatformExtraRoutes.page(appsHelp(server.state) + "</body></html>"));
        server.on("/mobile-framework/admin/appWebPages/feedback/feedback.jsp",
                request -> PlatformExtraRoutes.page(feedbackPage(server.state, request)));

        // ---- a resource's page (the QR lookup's and the web shell's resource view), from its seed fields ----
        server.on("/resweb/resView.spr", request -> {
            JsonObject r = server.state.find(PART, "resources", "RESID", request.param("resId"));
            StringBuilder html = new StringBuilder("<html><body>");
            if (r == null) html.append("没有找到对应资源");
            else for (String k : new String[]{"RESNAME", "RESCODE", "QRCODE", "X", "Y"}) html.append("<p>").append(str(r, k)).append("</p>");
            return StubServer.Reply.text(html.append("</body></html>").toString(), "text/html;charset=UTF-8");
        });

        // ---- file upload (head photo, resource media): a plain POST of the bytes, its JSON in the headers ----
        String upload = p.getProperty("UPLOAD_RES_MEDIA");
        if (upload != null && p.getProperty("CONTEXT") != null)
            server.onPrefix(p.getProperty("CONTEXT") + upload.replaceAll("[?@].*", ""), request -> uploadMedia(server, request));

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
        JsonObject staff = call.state().find(PART, "staff", "user_name", str(body, "user_name"));
        JsonObject mop = call.json.has("mop") ? call.json.getAsJsonObject("mop") : null;
        if (mop != null && String.valueOf(str(body, "user_name")).isEmpty()) {
            // a caller app's sign-in: its one-time codes name the staff (seed mopGrants)
            JsonObject grant = call.state().find(PART, "mopGrants", "randCode", str(mop, "randCode"));
            if (grant == null || !str(grant, "verifyCode").equals(str(mop, "verifyCode"))) return error("1013", "鉴权失败");
            staff = call.state().find(PART, "staff", "user_id", str(grant, "user_id"));
            if (staff == null) return error("1003", "资源系统没有该账号");
        } else if (staff == null || !str(staff, "pwd").equals(str(body, "pwd")))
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
        // FileMgr's tracker: the core part's FastDFS port
        JsonElement tracker = call.state().part(CoreRoutes.PART).get("trackerPort");
        url.addProperty("uploadPort", tracker != null ? tracker.getAsInt() : call.server.port());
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
        // the edit sends the phone as phoneNo; the staff keeps it (and answers it) as phone
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (e.getValue().isJsonPrimitive()) call.staff.add("phoneNo".equals(e.getKey()) ? "phone" : e.getKey(), e.getValue());
        return ok(new JsonObject());
    }

    // ---- home tab: photos, apps, work orders, cards, check grid ----

    static JsonObject photoList(Call call) {
        int limit = parseInt(str(call.body(), "limit"), Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "banners"))
            if (list.size() < limit) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                // the picture, a file of the core part's file server
                if (String.valueOf(str(banner, "IMG_URL")).startsWith("/")) banner.addProperty("IMG_URL", "http://" + hostPort(call) + str(banner, "IMG_URL"));
                list.add(banner);
            }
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
            served(call, app);
            if (!mine || sel) list.add(app);
        }
        JsonObject out = new JsonObject();
        out.add("appList", list);
        return ok(out);
    }

    /** The app's URL, download path and icon (a category's icon), which the seed gives as paths on this server. */
    static JsonObject served(Call call, JsonObject app) {
        for (String k : new String[]{"URL", "DOWNLOAD_PATH", "ICON_IMG", "imgUrl"})
            if (String.valueOf(str(app, k)).startsWith("/")) app.addProperty(k, "http://" + hostPort(call) + str(app, k));
        return app;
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
        JsonObject out = served(call, app.deepCopy());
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
        comment.addProperty("APP_COMMENT_TIME", CsdwRoutes.now());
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
        return orders(call.state(), call.staff == null ? null : str(call.staff, "user_id"), method);
    }

    /** The orders of a list kind for the staff "me". */
    static List<JsonObject> orders(State state, String me, String method) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(PART, "workOrders")) {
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
        if (String.valueOf(str(body, "method")).contains("method=queryOrganization")) return organization(call);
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

    /** method=queryOrganization (the chooser's 部门 page): the seed's groups as departments, each with its path from the top. */
    static JsonObject organization(Call call) {
        JsonArray data = new JsonArray();
        for (JsonElement e : call.state().list(PART, "groups")) {
            JsonObject g = e.getAsJsonObject();
            String pathName = str(g, "name"), pathCode = str(g, "work_group_id");
            for (JsonObject p = g; (p = call.state().find(PART, "groups", "work_group_id", str(p, "parent_id"))) != null; ) {
                pathName = str(p, "name") + "/" + pathName;
                pathCode = str(p, "work_group_id") + "/" + pathCode;
            }
            JsonObject row = new JsonObject();
            row.addProperty("ORGID", str(g, "work_group_id"));
            row.addProperty("PARENTID", str(g, "parent_id"));
            row.addProperty("ORGNAME", str(g, "name"));
            row.addProperty("PATHNAME", pathName);
            row.addProperty("PATHCODE", pathCode);
            data.add(row);
        }
        JsonObject value = new JsonObject();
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

    /**
     * queryType 2 (home): the chosen cards in their order (SEQ); otherwise every card with SELECTED. Each page's
     * address names the signed-in staff.
     */
    static JsonObject cards(Call call) {
        boolean mine = "2".equals(str(call.body(), "queryType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "cards")) {
            JsonObject c = e.getAsJsonObject();
            if (!mine || "1".equals(str(c, "SELECTED"))) list.add(c.deepCopy());
        }
        for (JsonObject c : list) c.addProperty("PAGE_URL", "http://" + hostPort(call) + str(c, "PAGE_URL")
                + (call.staff == null ? "" : "?staffId=" + str(call.staff, "user_id")));
        if (mine) list.sort((x, y) -> Integer.compare(parseInt(str(x, "SEQ"), 0), parseInt(str(y, "SEQ"), 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(c);
        JsonObject body = new JsonObject();
        body.add("widgetList", out);
        return ok(body);
    }

    /**
     * A card's page: its name and, by its "shows", the open work orders the staff handles (as the to-do count counts
     * them) or the resources counted by category.
     */
    static String cardPage(State state, String widgetId, String staffId) {
        JsonObject card = state.find(PART, "cards", "WIDGET_ID", widgetId);
        if (card == null) return "<html><body>没有这张卡片</body></html>";
        StringBuilder html = new StringBuilder("<html><body><h3>").append(str(card, "WIDGET_NAME")).append("</h3>");
        if ("orders".equals(str(card, "shows"))) {
            for (JsonObject o : orders(state, staffId, "method=countWoToBeDone"))
                html.append("<p>").append(str(o, "INNER_WO_CODE")).append(' ').append(str(o, "ORDER_TITLE")).append("</p>");
        } else {
            for (JsonElement e : state.list(PART, "resCategories")) {
                int n = 0;
                for (JsonElement r : state.list(PART, "resources"))
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children"))
                        if (str(c.getAsJsonObject(), "categoryId").equals(str(r.getAsJsonObject(), "categoryId"))) n++;
                html.append("<p>").append(str(e.getAsJsonObject(), "categoryName")).append(' ').append(n).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** The help page's head: each app's description. */
    static String appsHelp(State state) {
        StringBuilder html = new StringBuilder("<html><body><h3>帮助手册</h3>");
        for (JsonElement e : state.list(PART, "apps"))
            html.append("<p><b>").append(str(e.getAsJsonObject(), "APP_NAME")).append("</b> ").append(str(e.getAsJsonObject(), "DESC_INFO")).append("</p>");
        return html.toString();
    }

    /** The feedback page of the staff (staffId): a form posting to the page, which keeps it, and the staff's feedback. */
    static String feedbackPage(State state, StubServer.Request request) {
        JsonObject staff = state.find(PART, "staff", "user_id", request.param("staffId"));
        if (staff == null) return "<html><body>用户未登录</body></html>";
        if ("POST".equals(request.method)) {
            String content = java.net.URLDecoder.decode(query(request.text()).getOrDefault("content", ""), java.nio.charset.StandardCharsets.UTF_8);
            JsonObject row = new JsonObject();
            row.addProperty("staffId", str(staff, "user_id"));
            row.addProperty("content", content);
            row.addProperty("time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            if (!content.isEmpty()) state.list(PART, "feedback").add(row);
        }
        StringBuilder html = new StringBuilder("<html><body><h3>意见反馈</h3><p>").append(str(staff, "realName")).append("</p>")
                .append("<form method=\"post\"><textarea name=\"content\"></textarea><input type=\"submit\" value=\"提交\"></form>");
        for (JsonElement e : state.list(PART, "feedback"))
            if (str(staff, "user_id").equals(str(e.getAsJsonObject(), "staffId")))
                html.append("<p>").append(str(e.getAsJsonObject(), "time")).append(' ').append(escape(str(e.getAsJsonObject(), "content"))).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** The help page: each app's description, and links that call the web shell's bridge ("Fish") for a resource. */
    static String helpPage(State state) {
        StringBuilder html = new StringBuilder(appsHelp(state));
        JsonObject r = state.list(PART, "resources").get(0).getAsJsonObject();
        String res = "{\\\"resId\\\":\\\"" + str(r, "RESID") + "\\\",\\\"resTypeId\\\":\\\"" + str(r, "RESTYPEID") + "\\\"}";
        html.append("<p><a href=\"javascript:Fish.toLabelPreview('").append(res).append("')\">").append(str(r, "RESNAME")).append(" 标签预览</a></p>")
                .append("<p><a href=\"javascript:Fish.pushIRESBaseStationViewController('{}')\">基站查询</a></p>")
                .append("<p><a href=\"javascript:Fish.getPersonOrOrger('{}')\">选择人员</a></p>")
                .append("<p><a href=\"javascript:Fish.takePhoto('{\\\"type\\\":0,\\\"currentCount\\\":0,\\\"callback\\\":\\\"onPhoto\\\"}')\">上传照片</a></p>");
        return html.append("</body></html>").toString();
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
            row.add(served(call, c));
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

    /** Whether the region is the given one or lies under it (seed "regions", by parent_id). */
    static boolean inRegion(State state, String region, String id) {
        for (JsonObject r = state.find(PART, "regions", "region_id", region); r != null; r = state.find(PART, "regions", "region_id", str(r, "parent_id")))
            if (str(r, "region_id").equals(id)) return true;
        return false;
    }

    /** A request's list (condition, location, sort: a JSON string of {fieldName, fieldValue}) as fieldName to fieldValue. */
    static Map<String, String> fields(JsonObject q, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        if (String.valueOf(str(q, name)).startsWith("["))
            for (JsonElement e : com.google.gson.JsonParser.parseString(str(q, name)).getAsJsonArray())
                m.put(str(e.getAsJsonObject(), "fieldName"), str(e.getAsJsonObject(), "fieldValue"));
        return m;
    }

    /** The great-circle angle from latlng ("26.07,119.3") to the resource's Y (latitude), X (longitude). */
    static double arc(String latlng, JsonObject r) {
        String[] p = latlng.split(",");
        double la1 = Math.toRadians(Double.parseDouble(p[0])), la2 = Math.toRadians(Double.parseDouble(str(r, "Y")));
        double dLo = Math.toRadians(Double.parseDouble(str(r, "X")) - Double.parseDouble(p[1]));
        return Math.asin(Math.sqrt(Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2)));
    }

    static JsonObject field(String field, String name, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("field", field);
        f.addProperty("name", name);
        f.addProperty("value", value);
        return f;
    }

    /**
     * searchType 1002: the categories; 1003: a category's sub-categories, with their resource counts ("total"); 1006: the
     * resources found (key word, category, the condition's superRegionId), each as field rows, from "begin", "count"
     * of them; 1007: the resource types of a category; the others: the resources found, as plain rows.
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
                rows.add(served(call, c));
            }
        } else if ("1003".equals(type)) {
            for (JsonObject c : subCategories(call, categoryId)) {
                JsonObject row = c.deepCopy();
                row.addProperty("total", resources(call, str(c, "categoryId"), str(q, "keyWord")).size());
                rows.add(row);
            }
        } else if ("1006".equals(type) && call.state().find(PART, "chooserCategories", "categoryId", categoryId) != null) {
            // the person/department chooser: the staff (or the departments) whose name holds the key word
            boolean people = "staff".equals(str(call.state().find(PART, "chooserCategories", "categoryId", categoryId), "list"));
            String keyWord = String.valueOf(str(q, "keyWord"));
            JsonArray results = new JsonArray();
            for (JsonElement e : call.state().list(PART, people ? "staff" : "groups")) {
                JsonObject o = e.getAsJsonObject();
                if (people && !o.has("groupIdList") || !String.valueOf(str(o, people ? "realName" : "name")).contains(keyWord)) continue;
                JsonArray fields = new JsonArray();
                String group = people ? str(o.getAsJsonArray("groupIdList").get(0).getAsJsonObject(), "work_group_id") : str(o, "work_group_id");
                JsonObject g = call.state().find(PART, "groups", "work_group_id", group);
                fields.add(field("ID", "ID", people ? str(o, "user_id") : group));
                fields.add(field("NAME", "名称", str(o, people ? "realName" : "name")));
                fields.add(field("ORGID", "部门", group));
                fields.add(field("ORGNAME", "部门名称", g == null ? "" : str(g, "name")));
                if (people) {
                    fields.add(field("USERNAME", "账号", str(o, "user_name")));
                    fields.add(field("STAFFNAME", "姓名", str(o, "realName")));
                    fields.add(field("STAFFID", "工号", str(o, "user_id")));
                    fields.add(field("MOBILE_TEL", "电话", str(o, "phone")));
                } else fields.add(field("PARENTID", "上级", str(o, "parent_id")));
                JsonObject result = new JsonObject();
                result.add("rows", fields);
                results.add(result);
            }
            inner.add("results", results);
            inner.addProperty("total", results.size());
            return inner;
        } else if ("1005".equals(type)) {
            // the search box's suggestions: the found resources' names with their type's name (of the asked types, in the region as 1006)
            String region = fields(q, "condition").get("superRegionId");
            for (JsonObject r : resources(call, categoryId, str(q, "keyWord"))) {
                if (!String.valueOf(str(q, "resTypeId")).isEmpty() && !str(q, "resTypeId").equals(str(r, "RESTYPEID"))) continue;
                if (region != null && !inRegion(call.state(), str(r, "REGION_ID"), region)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("name", str(r, "RESNAME"));
                row.addProperty("type", str(r, "RESTYPENAME"));
                rows.add(row);
            }
        } else if ("1006".equals(type) || (type.isEmpty() && !String.valueOf(str(q, "resTypeId")).isEmpty())) {
            // 1006, and the label print's search: the found resources of the asked types (resTypeId "703,704")
            List<JsonObject> found = resources(call, categoryId, str(q, "keyWord"));
            if (!"1006".equals(type)) {
                List<String> types = java.util.Arrays.asList(str(q, "resTypeId").split(","));
                found.removeIf(r -> !types.contains(str(r, "RESTYPEID")));
            }
            Map<String, String> condition = fields(q, "condition"), location = fields(q, "location");
            // the region chosen on the home (condition superRegionId): the resources in it or in its districts
            if (condition.containsKey("superRegionId"))
                found.removeIf(r -> !inRegion(call.state(), str(r, "REGION_ID"), condition.get("superRegionId")));
            // userId, userGroupId ("11,21"): the resources that staff or those groups maintain; healthPoint "[60 TO 100]": health in it
            if (condition.containsKey("userId") || condition.containsKey("userGroupId"))
                found.removeIf(r -> !String.valueOf(condition.get("userId")).equals(str(r, "userId"))
                        && !java.util.Arrays.asList(String.valueOf(condition.get("userGroupId")).split(",")).contains(str(r, "userGroupId")));
            if (condition.containsKey("healthPoint")) {
                String[] range = condition.get("healthPoint").replaceAll("[\\[\\]]", "").split(" TO ");
                found.removeIf(r -> parseInt(str(r, "healthPoint"), -1) < parseInt(range[0], 0) || parseInt(str(r, "healthPoint"), -1) > parseInt(range[1], 100));
            }
            // location range (km, "0" none): the resources within it of latlng (arc is half the angle: times the earth's diameter)
            double km = location.containsKey("range") ? Double.parseDouble(location.get("range")) : 0;
            if (km > 0)
                found.removeIf(r -> arc(location.get("latlng"), r) * 12742 > km);
            // priority (与我相关): the signed-in staff's own weigh userId's fieldProperty, his groups' userGroup's; the heaviest first
            if (call.staff != null && String.valueOf(str(q, "priority")).startsWith("[")) {
                JsonArray p = com.google.gson.JsonParser.parseString(str(q, "priority")).getAsJsonArray();
                found.sort(java.util.Comparator.comparingInt(r -> {
                    int w = 0;
                    for (JsonElement e : p)
                        if ("userId".equals(str(e.getAsJsonObject(), "fieldName")) && str(call.staff, "user_id").equals(str(r, "userId"))
                                || "userGroup".equals(str(e.getAsJsonObject(), "fieldName")) && String.valueOf(call.staff.get("groupIdList")).contains("\"" + str(r, "userGroupId") + "\""))
                            w -= parseInt(str(e.getAsJsonObject(), "fieldProperty"), 0);
                    return w;
                }));
            }
            // location latlng "26.07,119.3" with sort asc or desc: by the distance from there; a sort (healthPoint or modifyDate asc or desc) before that
            if (location.containsKey("sort")) {
                java.util.Comparator<JsonObject> near = java.util.Comparator.comparingDouble(r -> arc(location.get("latlng"), r));
                found.sort("desc".equals(location.get("sort")) ? near.reversed() : near);
            }
            for (Map.Entry<String, String> s : fields(q, "sort").entrySet()) {
                // the value's digits as a number: a health 85, a date 2024-03-05 09:00:00 as 20240305090000
                java.util.Comparator<JsonObject> by = java.util.Comparator.comparingLong(r -> Long.parseLong(("0" + str(r, s.getKey())).replaceAll("\\D", "")));
                found.sort("desc".equals(s.getValue()) ? by.reversed() : by);
            }
            int begin = parseInt(str(q, "begin"), 0), count = parseInt(str(q, "count"), found.size());
            JsonArray results = new JsonArray();
            for (int i = begin; i < found.size() && i < begin + count; i++) {
                JsonObject r = found.get(i);
                JsonArray fields = new JsonArray();
                fields.add(field("resId", "资源ID", str(r, "RESID")));
                fields.add(field("resTypeId", "资源类型", str(r, "RESTYPEID")));
                fields.add(field("resName", "名称", str(r, "RESNAME")));
                fields.add(field("name", "名称", str(r, "RESNAME"))); // the station search's rows
                fields.add(field("type", "类型", str(r, "RESTYPENAME")));
                fields.add(field("resCode", "编码", str(r, "RESCODE")));
                fields.add(field("x", "经度", str(r, "X")));
                fields.add(field("y", "纬度", str(r, "Y")));
                fields.add(field("healthPoint", "健康值", str(r, "healthPoint")));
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

    /** Search guide: the categories (and their sub-categories) holding resources whose name or code has the key word. */
    static JsonObject guide(Call call) {
        String keyWord = str(call.body(), "keyWord");
        JsonArray rows = new JsonArray();
        if (str(call.body(), "categoryId") != null) {
            // a category's guide (MopGenerateQRCode's broadband accounts): the resources found, by id
            for (JsonObject r : resources(call, str(call.body(), "categoryId"), keyWord)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(r, "RESID"));
                row.addProperty("name", str(r, "RESNAME"));
                rows.add(row);
            }
            JsonObject inner = ok(null);
            inner.add("rows", rows);
            inner.addProperty("returnCount", rows.size());
            return inner;
        }
        for (JsonElement e : call.state().list(PART, "resCategories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int n = resources(call, str(c, "categoryId"), keyWord).size();
            if (n == 0) continue;
            c.remove("children");
            c.addProperty("num", n);
            rows.add(c);
        }
        JsonObject inner = ok(null);
        inner.add("rows", rows);
        return inner;
    }

    /** The offline maps: the regions that have a map file, each with its address on this server's file route. */
    static JsonObject mapDownloads(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "regions")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "mapFile") == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("regionId", str(r, "region_id"));
            row.addProperty("regionName", str(r, "region_name"));
            row.addProperty("downloadUrl", "http://" + hostPort(call) + "/" + str(r, "mapFile"));
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return ok(body);
    }

    /** getLocateResInfo: where the resource lies (resId). */
    static JsonObject locateRes(Call call) {
        JsonObject r = call.state().find(PART, "resources", "RESID", str(call.body(), "resId"));
        if (r == null) return error("1002", "没有找到对应资源");
        JsonObject body = new JsonObject();
        for (String k : new String[]{"RESID", "RESNAME", "RESTYPEID", "X", "Y"}) body.addProperty(k.toLowerCase(), str(r, k));
        return ok(body);
    }

    /** getRes2DCodeInfo: the resource's QR code (body.2DCode, "" where it has none). */
    static JsonObject res2DCode(Call call) {
        JsonObject r = call.state().find(PART, "resources", "RESID", str(call.body(), "resId"));
        if (r == null) return error("1002", "没有找到对应资源");
        JsonObject body = new JsonObject();
        body.addProperty("2DCode", String.valueOf(str(r, "QRCODE") == null ? "" : str(r, "QRCODE")));
        return ok(body);
    }

    /** Marks the equipment (eqpId of the crossUrl) as having its cross dimension set. */
    static JsonObject crossDimension(Call call) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("eqpId=([^&]*)").matcher(String.valueOf(str(call.body(), "crossUrl")));
        JsonObject r = m.find() ? call.state().find(PART, "resources", "RESID", m.group(1)) : null;
        if (r == null) return error("1002", "没有找到对应设备");
        r.addProperty("crossDimension", true);
        return ok(new JsonObject());
    }

    /** The standard addresses whose name holds the asked standName (condition list adressquery), from "begin". */
    static JsonObject addressQuery(Call call) {
        String name = "";
        if (call.body().has("adressquery"))
            for (JsonElement e : call.body().getAsJsonArray("adressquery"))
                if ("standName".equals(str(e.getAsJsonObject(), "fieldName"))) name = String.valueOf(str(e.getAsJsonObject(), "fieldValue"));
        int begin = parseInt(str(call.body(), "begin"), 0), count = parseInt(str(call.body(), "count"), 20);
        JsonArray rows = new JsonArray();
        int i = 0;
        for (JsonElement e : call.state().list(PART, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "standName").contains(name) || i++ < begin || rows.size() >= count) continue;
            JsonObject row = new JsonObject();
            row.addProperty("segmId", str(a, "segmId"));
            row.addProperty("standName", str(a, "standName"));
            rows.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("row", rows);
        return ok(body);
    }

    /** The services each access type can give at the address (addrId): is_install_list codes, "0" for none. */
    static JsonObject resAntic(Call call) {
        JsonObject a = call.state().find(PART, "addresses", "segmId", str(call.body(), "addrId"));
        JsonObject state = new JsonObject();
        state.addProperty("code", a == null ? "1001" : "1000");
        JsonObject body = new JsonObject();
        body.add("resp_state", state);
        if (a != null) {
            JsonObject types = new JsonObject();
            for (String t : new String[]{"FTTH", "FTTB_LAN", "FTTB_ADSL"}) {
                JsonObject one = new JsonObject();
                one.addProperty("is_install_list", str(a, t));
                types.add(t, one);
            }
            body.add("body", types);
        }
        return ok(body);
    }

    /** A blind spot report (com_name, pos_x/pos_y, pos_type 1 端口满 / 2 未覆盖, pos_desc), kept with its reporter. */
    static JsonObject blindReport(Call call) {
        if (call.staff == null) return error("1004", "用户未登录");
        JsonObject report = call.body().deepCopy();
        if (String.valueOf(str(report, "com_name")).isEmpty() || str(report, "pos_type") == null) return error("1002", "信息不完整");
        report.addProperty("staff_id", str(call.staff, "user_id"));
        call.state().list(PART, "blindReports").add(report);
        return ok(new JsonObject());
    }

    /**
     * UPLOAD_RES_MEDIA: the request's bytes become a file of the core part's file server (id group1/M00/00/00/...), the
     * reply names it (result 0, body.fileUrl). Headers: body {staff_id, session_id, res_id?}, fileInfo {fileName, fileSuffix}.
     */
    static StubServer.Reply uploadMedia(StubServer server, StubServer.Request request) throws Exception {
        JsonObject head = com.google.gson.JsonParser.parseString(String.valueOf(request.header("body"))).getAsJsonObject();
        JsonObject info = com.google.gson.JsonParser.parseString(String.valueOf(request.header("fileInfo"))).getAsJsonObject();
        JsonObject inner = new JsonObject();
        if (staffOf(server.state, request.header("session_id")) == null || request.body.length == 0) {
            inner.addProperty("result", 1004);
            return reply(inner);
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", CoreRoutes.GROUP + "/M00/00/00/" + UUID.randomUUID() + "." + str(info, "fileSuffix"));
        file.addProperty("name", str(info, "fileName") + "." + str(info, "fileSuffix"));
        file.addProperty("data", java.util.Base64.getEncoder().encodeToString(request.body));
        if (str(head, "res_id") != null) file.addProperty("res_id", str(head, "res_id"));
        server.state.list(CoreRoutes.PART, "files").add(file);
        inner.addProperty("result", 0);
        JsonObject body = new JsonObject();
        body.addProperty("fileUrl", str(file, "id"));
        inner.add("body", body);
        return reply(inner);
    }

    /** The staff's head photo is the uploaded file (image_url), fetched from the file server at the next sign-in. */
    static JsonObject headImage(Call call) {
        if (call.staff == null) return error("1004", "用户未登录");
        String id = str(call.body(), "image_url");
        if (call.state().find(CoreRoutes.PART, "files", "id", id) == null) return error("1002", "没有找到上传的图片");
        call.staff.addProperty("profile_pic", id);
        return ok(new JsonObject());
    }

    /** The contact rows of staff (PersonOrDepart's fields), isfavirite as the asking staff has marked them. */
    static JsonObject contact(Call call, JsonObject s, String me) {
        JsonObject row = new JsonObject();
        row.addProperty("staff_id", str(s, "user_id"));
        row.addProperty("name", str(s, "realName"));
        row.addProperty("position", str(s, "title"));
        row.addProperty("phone_no", str(s, "phone"));
        row.addProperty("email", str(s, "email"));
        row.addProperty("work_group_id", parseInt(str(s.getAsJsonArray("groupIdList").get(0).getAsJsonObject(), "work_group_id"), 0));
        row.addProperty("isfavirite", favourite(call, me, "4707", str(s, "user_id")) != null ? 1 : 0);
        return row;
    }

    static JsonObject favourite(Call call, String staffId, String type, String resId) {
        for (JsonElement e : call.state().list(PART, "favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (String.valueOf(staffId).equals(str(f, "staff_id")) && type.equals(str(f, "res_type_id")) && String.valueOf(resId).equals(str(f, "res_id")))
                return f;
        }
        return null;
    }

    static String me(Call call) {
        return call.staff != null ? str(call.staff, "user_id") : str(call.body(), "staffId");
    }

    /** getFavListByStaff: the staff's marked contacts (resTypeId 4707) or resources (any other), newest last. */
    static JsonObject favourites(Call call) {
        String me = me(call);
        boolean people = "4707".equals(str(call.body(), "resTypeId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "favourites")) {
            JsonObject f = e.getAsJsonObject();
            if (!String.valueOf(me).equals(str(f, "staff_id")) || people != "4707".equals(str(f, "res_type_id"))) continue;
            if (people) {
                JsonObject s = call.state().find(PART, "staff", "user_id", str(f, "res_id"));
                if (s != null) list.add(contact(call, s, me));
                continue;
            }
            JsonObject r = call.state().find(PART, "resources", "RESID", str(f, "res_id"));
            if (r == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("res_type_id", parseInt(str(r, "RESTYPEID"), 0));
            row.addProperty("res_id", str(r, "RESID"));
            row.addProperty("res_name", str(r, "RESNAME"));
            row.addProperty("res_type_name", str(r, "RESTYPENAME"));
            row.addProperty("mainmess", str(r, "RESCODE"));
            row.addProperty("submess", str(r, "X") + "," + str(r, "Y"));
            row.addProperty("create_date", str(f, "create_date"));
            list.add(row);
        }
        JsonObject body = new JsonObject();
        body.add("favlist", list);
        return ok(body);
    }

    /** setCollectState: state 0 marks the resource or contact (resid, resTypeId) for the staff, 1 unmarks it. */
    static JsonObject collect(Call call) {
        JsonObject body = call.body();
        String me = me(call), type = str(body, "resTypeId"), id = str(body, "resid");
        if (me == null || id == null) return error("1002", "参数不完整");
        JsonObject f = favourite(call, me, type, id);
        if ("1".equals(str(body, "state"))) {
            if (f != null) call.state().list(PART, "favourites").remove(f);
        } else if (f == null) {
            f = new JsonObject();
            f.addProperty("staff_id", me);
            f.addProperty("res_type_id", type);
            f.addProperty("res_id", id);
            f.addProperty("create_date", java.time.LocalDate.now().toString());
            call.state().list(PART, "favourites").add(f);
        }
        return ok(new JsonObject());
    }

    /** getGroupByMsic: the departments under parentId (nextgroup 1 where they have departments of their own); parentId 0,
     *  the top the app names itself, is the seed's top group. */
    static JsonObject groups(Call call) {
        String parent = String.valueOf(str(call.body(), "parentId"));
        JsonObject top = call.state().find(PART, "groups", "parent_id", "0");
        if (parent.equals("0") && top != null) parent = str(top, "work_group_id");
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!parent.equals(str(g, "parent_id"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("work_group_id", g.get("work_group_id").getAsInt());
            row.addProperty("name", str(g, "name"));
            row.addProperty("nextgroup", call.state().find(PART, "groups", "parent_id", str(g, "work_group_id")) != null ? 1 : 0);
            list.add(row);
        }
        JsonObject inner = ok(null);
        inner.add("groupList", list);
        return inner;
    }

    /** getGroupStaff: the staff of the department and the ones below it (all where groupId is 0), by name or phone. */
    static JsonObject groupStaff(Call call) {
        String group = String.valueOf(str(call.body(), "groupId")), key = String.valueOf(str(call.body(), "keyWord"));
        List<String> ids = new ArrayList<>();
        ids.add(group);
        for (int i = 0; i < ids.size(); i++)
            for (JsonElement e : call.state().list(PART, "groups"))
                if (ids.get(i).equals(str(e.getAsJsonObject(), "parent_id"))) ids.add(str(e.getAsJsonObject(), "work_group_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : call.state().list(PART, "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.has("groupIdList")) continue;
            String at = str(s.getAsJsonArray("groupIdList").get(0).getAsJsonObject(), "work_group_id");
            if ((group.equals("0") || group.equals("null") || ids.contains(at)) && (str(s, "realName") + str(s, "phone")).contains(key))
                list.add(contact(call, s, me(call)));
        }
        JsonObject inner = ok(null);
        inner.add("staffList", list);
        return inner;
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
