package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The platform's line-test (hangcheck), port-change and real-name address check endpoints, registered from the end of
 * PlatformRoutes.register. Paths come from the app's assets/system.properties, as there; the envelope is the
 * platform one. Data: stubs/server/seed/platform_extra.json (hangs, portOrders); staff and their regions come
 * from the platform part. GET_RES_SEARCH is registered after PlatformRoutes' own: searchType 1009 (the port
 * graft's devices), 1006 of the business-opening order categories (orderSearchCategories), and 1005 of the types this part holds (devices, communities, users, REAL_NAME_TYPES) are
 * answered here, every other search by PlatformRoutes.resSearch.
 */
public class PlatformExtraRoutes {
    static final String PART = "platform_extra";

    private final Map<String, PlatformRoutes.Api> apis = new LinkedHashMap<>();

    public PlatformExtraRoutes() {
        apis.put("GET_STAFF_AREA", PlatformExtraRoutes::staffArea);
        apis.put("GET_SORCE", PlatformExtraRoutes::hangs);
        apis.put("COMMON_HTTP_REQUEST", PlatformExtraRoutes::refreshBasicData);
        apis.put("GUERY_COMPARE_BASIC_DATA", PlatformExtraRoutes::compareBasicData);
        apis.put("UPDATE_BDINFO", PlatformExtraRoutes::basicDataTest);
        apis.put("GUERY_QUALITY_INFO", PlatformExtraRoutes::qualityInfo);
        apis.put("UPDATE_QUALITY_INFO", PlatformExtraRoutes::qualityTest);
        apis.put("ON_KEY_GET", PlatformExtraRoutes::oneKeyTest);
        apis.put("ACTIVATEPORT", call -> activate(call, "1"));
        apis.put("UNACTIVATEPORT", call -> activate(call, "0"));
        apis.put("GET_PIC_RESOURCE", PlatformExtraRoutes::pictures);
        apis.put("INSERT_PIC_RESOURCE", PlatformExtraRoutes::addPictures);
        apis.put("DELETE_PIC_RESOURCE", PlatformExtraRoutes::deletePicture);
        apis.put("GET_RES_MAIN", PlatformExtraRoutes::maintainedResources);
        for (String[] k : new String[][]{{"RES_SPACE_INFO", "space"}, {"RES_WIRELESS_INFO", "wireless"}, {"RES_TRANSMISSION_INFO", "transmission"},
                {"RES_COLLECTION_INFO", "collection"}, {"RES_CORENETWORK_INFO", "coreNetwork"}})
            apis.put(k[0], call -> overview(call, k[1]));
        apis.put("QUERY_CITY", PlatformExtraRoutes::queryCity);
        apis.put("GET_ORDER_WAITE", PlatformExtraRoutes::portOrders);
        apis.put("ORDER_DETAIL_INFO", PlatformExtraRoutes::portOrderDetail);
        apis.put("USER_INFO_GET", PlatformExtraRoutes::orderUser);
        apis.put("QUERY_XIAOQU", PlatformExtraRoutes::communities);
        apis.put("EQP_QUERY_DEVICES", PlatformExtraRoutes::communityDevices);
        apis.put("EQP_QUERY_PORT", PlatformExtraRoutes::freePorts);
        apis.put("COVER_ADRESS", PlatformExtraRoutes::coverAddresses);
        apis.put("CHANGE_MOBILE_SERVICE", PlatformExtraRoutes::changePort);
        apis.put("FIND_ADDRESS", PlatformExtraRoutes::findAddresses);
        apis.put("UPDATE_ADDRESS", PlatformExtraRoutes::updateAddress);
        apis.put("QUERYCOMADD", PlatformExtraRoutes::communityAddresses);
        apis.put("CHECKACCOUNT", PlatformExtraRoutes::realNameAccounts);
        apis.put("QUERYCHECKORDERDETAIL", PlatformExtraRoutes::realNameDetail);
        apis.put("CHECKUSERREGIONSUBMITSERVICE", PlatformExtraRoutes::realNameSubmit);
        apis.put("GET_RES_SEARCH", PlatformExtraRoutes::resSearch);
        apis.put("QUERY_EQP_INFO", PlatformExtraRoutes::eqpInfo);
        apis.put("QUERY_PORT_INFO", PlatformExtraRoutes::portInfo);
        apis.put("CHECKED_PORT", PlatformExtraRoutes::checkedPort);
        apis.put("IS_SAME_PON", PlatformExtraRoutes::samePon);
        apis.put("GRAFT_EQP", PlatformExtraRoutes::graft);
    }

    public void register(StubServer server) {
        Properties p;
        try {
            p = PlatformRoutes.appSettings();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, PlatformRoutes.Api> e : apis.entrySet()) {
            String value = p.getProperty(e.getKey());
            if (value == null || p.getProperty("CONTEXT") == null) continue;
            String path = p.getProperty("CONTEXT") + (value.indexOf('@') < 0 ? value : value.substring(0, value.indexOf('@')));
            PlatformRoutes.Api api = e.getValue();
            server.onPrefix(path, request -> PlatformRoutes.reply(
                    api.answer(new PlatformRoutes.Call(server, request, Envelopes.platformRequest(request)))));
        }
        // the business opening's 条件 page (the EOMS auto-login redirect): the orders' types and levels to choose, and
        // 确定, which hands the chosen ones to the bridge's setCondition
        server.on("/EOMS/module/gom/page/autoLogin4P.jsp", request -> {
            StringBuilder html = new StringBuilder("<html><body><h3>条件</h3>");
            for (String[] f : new String[][]{{"ORDER_TYPE_NAME", "工单类型"}, {"ORDER_LEVEL_NAME", "紧急程度"}}) {
                html.append("<p>").append(f[1]).append("</p>");
                List<String> values = new ArrayList<>();
                for (JsonElement e : server.state.list(PlatformRoutes.PART, "workOrders"))
                    if (!values.contains(str(e.getAsJsonObject(), f[0]))) values.add(str(e.getAsJsonObject(), f[0]));
                for (String v : values)
                    html.append("<p><input type=\"radio\" name=\"").append(f[0]).append("\" value=\"").append(v).append("\">").append(v).append("</p>");
            }
            html.append("<button onclick=\"var c=[],r=document.querySelectorAll('input:checked');for(var i=0;i<r.length;i++)")
                    .append("c.push({fieldName:r[i].name,fieldValue:r[i].value});Fish.setCondition(JSON.stringify(c))\">确定</button>");
            return StubServer.Reply.text(html.append("</body></html>").toString(), "text/html;charset=UTF-8");
        });
        // a resource's pages from resource maintenance and the station search: its properties (propertyEx.jsp); the
        // station's entry page (rmeCommon.spr fwdAddResPage), whose commitBaseStation (the screen's 提交) hands the station
        // to the bridge's kcallback; the delete page (forwardRemove), whose 删除 (remove) drops the resource and tells
        // the bridge's onResDeleteComplete
        server.on("/resweb/newComponent/property/propertyEx.jsp", request -> page(resFields(server.state, request.param("resId")) + "</body></html>"));
        server.on("/resweb/rme/rmeCommon.spr", request -> {
            String method = String.valueOf(request.param("method"));
            if (method.equals("fwdAddResPage")) {
                JsonObject r = server.state.find(PlatformRoutes.PART, "resources", "RESID", request.param("resId"));
                JsonObject station = new JsonObject();
                station.addProperty("resId", request.param("resId"));
                station.addProperty("resTypeId", request.param("resTypeId"));
                station.addProperty("resName", str(r, "RESNAME"));
                return page(resFields(server.state, request.param("resId"))
                        + "<script>function commitBaseStation(s){Fish.kcallback(JSON.stringify(" + station + "))}</script></body></html>");
            }
            if (method.equals("forwardRemove"))
                return page(resFields(server.state, request.param("resObjId")) + "<p><a href=\"rmeCommon.spr?method=remove&resObjId="
                        + request.param("resObjId") + "\">删除</a></p></body></html>");
            if (method.equals("remove")) {
                JsonObject r = server.state.find(PART, "maintainedRes", "resId", request.param("resObjId"));
                if (r != null) server.state.list(PART, "maintainedRes").remove(r);
                return page("<html><body onload=\"Fish.onResDeleteComplete(" + (r != null) + ")\">" + (r != null ? "已删除" : "没有找到对应资源") + "</body></html>");
            }
            return StubServer.Reply.notFound("rmeCommon.spr method " + method);
        });
    }

    static StubServer.Reply page(String html) {
        return StubServer.Reply.text(html, "text/html;charset=UTF-8");
    }

    /** A resource's fields, as a page's head: one the staff maintains (maintainedRes), else the platform's resource. */
    static String resFields(State state, String resId) {
        StringBuilder html = new StringBuilder("<html><body>");
        JsonObject m = state.find(PART, "maintainedRes", "resId", resId), r = state.find(PlatformRoutes.PART, "resources", "RESID", resId);
        String[][] fields = m != null ? new String[][]{{"name", "名称"}, {"type", "类型"}, {"address", "地址"}, {"userGroupId", "维护班组"}}
                : new String[][]{{"RESNAME", "名称"}, {"RESCODE", "编码"}, {"X", "经度"}, {"Y", "纬度"}};
        if (m == null && r == null) return html.append("<p>没有找到对应资源</p>").toString();
        for (String[] f : fields) html.append("<p>").append(f[1]).append("：").append(str(m != null ? m : r, f[0])).append("</p>");
        return html.toString();
    }

    static String str(JsonObject o, String name) {
        return PlatformRoutes.str(o, name);
    }

    static boolean contains(JsonObject row, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) return true;
        String v = str(row, field);
        return v != null && v.contains(wanted);
    }

    /** The staff a request names (by session, else by staffId/userId in the body). */
    static JsonObject staff(PlatformRoutes.Call call) {
        if (call.staff != null) return call.staff;
        String id = str(call.body(), "staffId");
        if (id == null) id = str(call.body(), "userId");
        return id == null ? null : call.state().find(PlatformRoutes.PART, "staff", "user_id", id);
    }

    /** A reply whose data sits in body.body, as the port-change screens read it. */
    static JsonObject inner(JsonElement data) {
        JsonObject body = new JsonObject();
        body.add("body", data);
        return PlatformRoutes.ok(body);
    }

    // ---- line test (hangcheck) ----

    /** getStaffCityRegionInfo: the regions of the staff. */
    static JsonObject staffArea(PlatformRoutes.Call call) {
        JsonObject staff = staff(call);
        if (staff == null) return PlatformRoutes.error("1004", "用户未登录");
        JsonObject body = new JsonObject();
        body.add("regionInfo", staff.has("regionList") ? staff.get("regionList").deepCopy() : new JsonArray());
        return PlatformRoutes.ok(body);
    }

    static final String[] HANG_STATES = {"失败", "成功", "未挂测"};

    /** The hang-test rows of a region, filtered by the search fields and the chosen results, one page (curr, len). */
    static JsonObject hangs(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        JsonObject c = body.has("condition") ? body.getAsJsonObject("condition") : new JsonObject();
        List<String> states = new ArrayList<>();
        if (c.has("hangTestResult"))
            for (JsonElement r : c.getAsJsonArray("hangTestResult")) {
                int code = Integer.parseInt(r.getAsString());
                if (code >= 0 && code < HANG_STATES.length) states.add(HANG_STATES[code]);
            }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "hangs")) {
            JsonObject h = e.getAsJsonObject();
            String region = str(c, "regionId");
            if (region != null && !region.isEmpty() && !region.equals(str(h, "regionId"))) continue;
            if (!contains(h, "prodName", str(c, "projectName")) || !contains(h, "OBDNo", str(c, "obdName"))
                    || !contains(h, "OLTIP", str(c, "oltIP")) || !contains(h, "OLTPON", str(c, "oltPon"))) continue;
            if (!states.isEmpty() && !states.contains(str(h, "stateType"))) continue;
            found.add(h);
        }
        int curr = body.has("curr") ? body.get("curr").getAsInt() : 1;
        int len = body.has("len") ? body.get("len").getAsInt() : 20;
        JsonArray rows = new JsonArray();
        for (int i = (curr - 1) * len; i < found.size() && i < curr * len; i++) {
            JsonObject row = found.get(i).deepCopy();
            row.addProperty("ROW_INDEX", i + 1);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("records", String.valueOf(found.size()));
        out.add("rows", rows);
        return PlatformRoutes.ok(out);
    }

    /** The hang-test row a request names (baseDataId "a_" + id). */
    static JsonObject hang(PlatformRoutes.Call call) {
        String id = str(call.body(), "baseDataId");
        return id == null ? null : call.state().find(PART, "hangs", "id", id.replaceFirst("^a_", ""));
    }

    /**
     * refreshBasicData: the row's current SVLAN, OLT IP and PON ("a_" + id); invokeMethod getOltipAndOltponport: its OLT IP
     * and PON port; getSpeedInfo: the speed test of the account (its row's, by LOID or account).
     */
    static JsonObject refreshBasicData(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        if ("getSpeedInfo".equals(str(call.body(), "invokeMethod"))) {
            JsonObject speed = null;
            for (JsonElement e : call.state().list(PART, "hangs"))
                if (!String.valueOf(str(call.body(), "accountNo")).isEmpty() && String.valueOf(str(call.body(), "accountNo")).equals(str(e.getAsJsonObject(), "account")))
                    speed = e.getAsJsonObject();
            if (speed == null) return PlatformRoutes.error("1001", "未找到该帐号的测速记录");
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", str(speed, "speed"));
            out.addProperty("resultCodeDetail", str(speed, "speedDetail"));
            out.addProperty("speedpass", String.valueOf(PlatformRoutes.parseInt(str(speed, "speed"), 0) >= 100));
            out.addProperty("speeddate", str(speed, "speedDate"));
            return PlatformRoutes.ok(out);
        }
        if (h == null) return PlatformRoutes.error("1001", "资料不存在");
        if ("getOltipAndOltponport".equals(str(call.body(), "invokeMethod"))) {
            JsonObject out = new JsonObject();
            out.addProperty("OLT_IP", str(h, "OLTIP"));
            out.addProperty("OLT_PON_PORT", str(h, "OLTPON"));
            return PlatformRoutes.ok(out);
        }
        JsonObject row = new JsonObject();
        row.addProperty("svlan", str(h, "SVLAN"));
        row.addProperty("OLTIP", str(h, "OLTIP"));
        row.addProperty("OLTPON", str(h, "OLTPON"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        return PlatformRoutes.ok(out);
    }

    /** The compared data: name, row field, and the key Compare reads in the test's rowmap. */
    static final String[][] BASIC = {{"BAS IP", "BASIP", "bas_ip"}, {"BAS端口", "BASPON", "bas_port"}, {"OLT IP", "OLTIP", "oltIp"},
            {"OLT PON口", "OLTPON", "oltPonPort"}, {"SVLAN", "SVLAN", "svlan"}, {"CVLAN", "CVLANS", "cvlans"}};

    /** What the network reports for a field of the row: its "measured" value where the seed has one, else the data's. */
    static String measured(JsonObject h, String field) {
        JsonObject m = h.has("measured") ? h.getAsJsonObject("measured") : new JsonObject();
        return m.has(field) ? str(m, field) : str(h, field);
    }

    /** The basic data against what the network reports, a row a field (bcolValue data, wcolValue network). */
    static JsonObject compareBasicData(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        if (h == null) return PlatformRoutes.error("1001", "资料不存在");
        JsonArray rows = new JsonArray();
        for (String[] b : BASIC) {
            JsonObject row = new JsonObject();
            row.addProperty("colName", b[0]);
            row.addProperty("colID", b[2]);
            row.addProperty("bcolValue", str(h, b[1]));
            row.addProperty("wcolValue", measured(h, b[1]));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        return PlatformRoutes.ok(out);
    }

    /** The data test: resultstate "1" where the network matches the data (with the OLT IP and PON sent), else "0"; kept on the row. */
    static JsonObject bdTest(PlatformRoutes.Call call, JsonObject h) {
        JsonObject out = new JsonObject(), rowmap = new JsonObject();
        boolean pass = true;
        for (String[] b : BASIC) {
            rowmap.addProperty(b[2], measured(h, b[1]));
            pass &= String.valueOf(measured(h, b[1])).equals(str(h, b[1]));
        }
        pass &= String.valueOf(str(call.body(), "oltIp")).equals(measured(h, "OLTIP")) && String.valueOf(str(call.body(), "oltPonPort")).equals(measured(h, "OLTPON"));
        h.addProperty("dataTest", pass ? "成功" : "失败");
        if (!String.valueOf(str(call.body(), "loid")).isEmpty()) h.addProperty("LOID", str(call.body(), "loid"));
        out.addProperty("resultstate", pass ? "1" : "0");
        out.addProperty("msg", pass ? "挂测成功" : "资料与网络不一致");
        out.add("rowmap", rowmap);
        return out;
    }

    /** The quality test: "1" where the terminal receives more than -27 dBm (the OBD's in-light sent is kept), "0" below, "2" unmeasured. */
    static JsonObject qualityTestOf(PlatformRoutes.Call call, JsonObject h, boolean camel) {
        JsonObject out = new JsonObject(), rowmap = new JsonObject();
        String in = str(h, "TerminalINPower");
        if (in == null || in.isEmpty()) {
            out.addProperty("resultstate", "2");
            out.addProperty("msg", "终端未上线，无法测试");
            return out;
        }
        if (call.body().has("obdInLight")) h.addProperty("OBDInPower", str(call.body(), "obdInLight"));
        boolean pass = Double.parseDouble(in) > -27;
        h.addProperty("qualityTest", pass ? "成功" : "失败");
        String[][] keys = {{"OLT_OUT_POWER", "OLTOutPower"}, {"OLT_IN_POWER", "OLTINPower"}, {"TERMINAL_OUT_POWER", "TerminalOutPower"},
                {"TERMINAL_IN_POWER", "TerminalINPower"}, {"OBD_IN_POWER", "OBDInPower"}};
        for (String[] k : keys) rowmap.addProperty(camel ? k[1] : k[0], str(h, k[1]));
        rowmap.addProperty(camel ? "distance" : "DISTANCE", str(h, "distance"));
        rowmap.addProperty("OBD_IN_POWER_WARN", str(h, "upperlightDecay"));
        rowmap.addProperty("TERMINAL_IN_POWER_WARN", str(h, "downlightDecay"));
        out.addProperty("resultstate", pass ? "1" : "0");
        out.addProperty("msg", pass ? "挂测成功" : "终端收光过低");
        out.add("rowmap", rowmap);
        return out;
    }

    /** The state of the row after a test: 成功 where both tests passed, 失败 where one failed. */
    static JsonObject tested(JsonObject h, JsonObject answer) {
        h.addProperty("stateType", "失败".equals(str(h, "dataTest")) || "失败".equals(str(h, "qualityTest")) ? "失败"
                : "成功".equals(str(h, "dataTest")) && "成功".equals(str(h, "qualityTest")) ? "成功" : str(h, "stateType"));
        return PlatformRoutes.ok(answer);
    }

    static JsonObject basicDataTest(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        return h == null ? PlatformRoutes.error("1001", "资料不存在") : tested(h, bdTest(call, h));
    }

    static JsonObject qualityTest(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        return h == null ? PlatformRoutes.error("1001", "资料不存在") : tested(h, qualityTestOf(call, h, false));
    }

    /** The row's optical readings, as last measured. */
    static JsonObject qualityInfo(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        if (h == null || String.valueOf(str(h, "TerminalINPower")).isEmpty()) return PlatformRoutes.error("1001", "未查询到质量挂测信息");
        JsonObject out = new JsonObject();
        String[][] keys = {{"OLT_OUT_POWER", "OLTOutPower"}, {"OLT_IN_POWER", "OLTINPower"}, {"TERMINAL_OUT_POWER", "TerminalOutPower"},
                {"TERMINAL_IN_POWER", "TerminalINPower"}, {"OBD_IN_POWER", "OBDInPower"}, {"DISTANCE", "distance"}};
        for (String[] k : keys) out.addProperty(k[0], str(h, k[1]));
        return PlatformRoutes.ok(out);
    }

    /** Both tests at once. */
    static JsonObject oneKeyTest(PlatformRoutes.Call call) {
        JsonObject h = hang(call);
        if (h == null) return PlatformRoutes.error("1001", "资料不存在");
        JsonObject out = new JsonObject();
        out.add("bdInforesult", bdTest(call, h));
        out.add("qualityInforesult", qualityTestOf(call, h, true));
        return tested(h, out);
    }

    /** Activates ("1") or deactivates ("0") the row's port: status "0" done, "1" with the reason where it already is so. */
    static JsonObject activate(PlatformRoutes.Call call, String active) {
        JsonObject h = hang(call);
        if (h == null) return PlatformRoutes.error("1001", "资料不存在");
        JsonObject out = new JsonObject();
        if (active.equals(str(h, "isActive"))) {
            out.addProperty("status", "1");
            out.addProperty("msg", "1".equals(active) ? "端口已激活" : "端口未激活");
        } else {
            h.addProperty("isActive", active);
            out.addProperty("status", "0");
        }
        return PlatformRoutes.ok(out);
    }

    /** The pictures of a row, {FILE_PATH}. */
    static JsonObject pictures(PlatformRoutes.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.state().list(PART, "hangPictures"))
            if (String.valueOf(str(call.body(), "resid")).equals(str(e.getAsJsonObject(), "res_id"))) {
                JsonObject row = new JsonObject();
                row.addProperty("FILE_PATH", str(e.getAsJsonObject(), "file_path"));
                rows.add(row);
            }
        JsonObject out = PlatformRoutes.ok(null);
        out.add("body", rows);
        return out;
    }

    /** Links the uploaded files (urllist: res_id, file_path, file_name...) to their rows. */
    static JsonObject addPictures(PlatformRoutes.Call call) {
        if (!call.body().has("urllist") || call.body().getAsJsonArray("urllist").size() == 0) return PlatformRoutes.error("1001", "没有图片");
        for (JsonElement e : call.body().getAsJsonArray("urllist")) call.state().list(PART, "hangPictures").add(e.deepCopy());
        return PlatformRoutes.ok(new JsonObject());
    }

    static JsonObject deletePicture(PlatformRoutes.Call call) {
        JsonArray pics = call.state().list(PART, "hangPictures");
        for (int i = 0; i < pics.size(); i++)
            if (String.valueOf(str(call.body(), "filepath")).equals(str(pics.get(i).getAsJsonObject(), "file_path"))) {
                pics.remove(i);
                return PlatformRoutes.ok(new JsonObject());
            }
        return PlatformRoutes.error("1001", "图片不存在");
    }

    // ---- port change ----

    /** The staff's region (the first of their regions), or "-1" where they have none. */
    static JsonObject queryCity(PlatformRoutes.Call call) {
        JsonObject staff = staff(call);
        if (staff == null) return PlatformRoutes.error("1004", "用户未登录");
        JsonObject data = new JsonObject();
        JsonArray regions = staff.has("regionList") ? staff.getAsJsonArray("regionList") : new JsonArray();
        if (regions.size() == 0) {
            data.addProperty("regionMap", "-1");
        } else {
            JsonObject r = regions.get(0).getAsJsonObject();
            JsonObject map = new JsonObject();
            map.addProperty("regionId", str(r, "REGION_ID"));
            map.addProperty("regionName", str(r, "REGION_NAME"));
            data.add("regionMap", map);
        }
        return inner(data);
    }

    /** The port-change orders of the type, in the region sent (all where it is "-1"), by order code; one page. */
    static JsonObject portOrders(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        String region = body.has("regionMap") && body.get("regionMap").isJsonObject()
                ? str(body.getAsJsonObject("regionMap"), "regionId") : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "portOrders")) {
            JsonObject o = e.getAsJsonObject();
            String type = str(body, "type");
            if (type != null && !type.isEmpty() && !type.equals(str(o, "type"))) continue;
            if (region != null && !region.equals(str(o, "REGION_ID"))) continue;
            if (!contains(o, "ORDER_CODE", str(body, "orderCode")) || !contains(o, "TELE_NO", str(body, "account"))
                    || !contains(o, "LOID", str(body, "loId"))) continue;
            found.add(o);
        }
        int start = body.has("startIndex") ? body.get("startIndex").getAsInt() : 0;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray data = new JsonArray();
        for (int i = start; i < found.size() && i < start + size; i++) data.add(found.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("count", String.valueOf(found.size()));
        return inner(out);
    }

    /** The order's port details (SVLAN, CVLAN, OLT, PON port, device, phone). */
    static JsonObject portOrderDetail(PlatformRoutes.Call call) {
        JsonObject o = call.state().find(PART, "portOrders", "ORDER_ID", str(call.body(), "orderId"));
        if (o == null) return PlatformRoutes.error("1001", "工单不存在");
        JsonObject info = new JsonObject();
        for (String k : new String[]{"svlan", "cvlan", "olt", "ponPort", "eqpName", "teleNo"})
            info.addProperty(k, str(o, k));
        return inner(info);
    }

    /** An order's user: community, address, access mode and the device and port now in use. */
    static JsonObject orderUser(PlatformRoutes.Call call) {
        JsonObject o = call.state().find(PART, "portOrders", "ORDER_CODE", str(call.body(), "disSeq"));
        if (o == null) return checked("1001", "工单不存在", null);
        JsonObject port = call.state().find(PART, "ports", "PORT_ID", str(o, "PORT_ID"));
        JsonObject user = new JsonObject();
        user.addProperty("COUNTRY_ID", str(o, "COUNTRY_ID"));
        user.addProperty("COMMUNITY_ID", str(o, "COMMUNITY_ID"));
        user.add("COMMUNITY_NAME", o.get("COMMUNITY"));
        user.addProperty("STAND_NAME", str(o, "STAND_NAME"));
        user.addProperty("ACCESS_MODE_ID", str(o, "ACCESS_MODE_ID"));
        user.addProperty("DQP_NAME", port == null ? null : str(call.state().find(PART, "eqps", "id", str(port, "EQP_ID")), "name"));
        user.addProperty("PORT_NO", str(port, "PORT_NO"));
        return checked("1000", "", user);
    }

    /** The communities of a county, {STAND_NAME, SEGM_ID}. */
    static JsonObject communities(PlatformRoutes.Call call) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.state().list(PART, "communities"))
            if (String.valueOf(str(call.body(), "countryId")).equals(str(e.getAsJsonObject(), "COUNTRY_ID"))) rows.add(e.deepCopy());
        return checked("1000", "", rows);
    }

    static boolean covers(JsonObject eqp, String communityId) {
        return eqp.has("communityIds") && eqp.getAsJsonArray("communityIds").contains(new com.google.gson.JsonPrimitive(String.valueOf(communityId)));
    }

    /** The device as the port-change screens show it. */
    static JsonObject eqpRow(JsonObject eqp) {
        JsonObject row = new JsonObject();
        String[][] names = {{"EQP_ID", "id"}, {"EQP_NAME", "name"}, {"RES_TYPE_ID", "resTypeId"}, {"CITY_NAME", "city"}, {"COUNTY_NAME", "regionName"},
                {"EQP_INSTALL_ADDRESS", "address"}, {"EQP_TYPE", "resType"}, {"OLT_EQP_NAME", "olt"}, {"PON_PORT_NO", "ponPort"}, {"NET_TYPE", "netType"}, {"AUTH_TYPE", "authType"}};
        for (String[] n : names) row.addProperty(n[0], str(eqp, n[1]));
        return row;
    }

    /** The devices of the type covering the community, by name or code; one page (pageIndex from 1). */
    static JsonObject communityDevices(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "eqps")) {
            JsonObject eqp = e.getAsJsonObject();
            String type = str(body, "eqpTypeId");
            if (!covers(eqp, str(body, "communityId")) || type != null && !type.isEmpty() && !type.equals(str(eqp, "resTypeId"))) continue;
            if (!contains(eqp, "name", str(body, "eqpName")) && !contains(eqp, "no", str(body, "eqpName"))) continue;
            found.add(eqp);
        }
        int page = Math.max(1, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1);
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) data.add(eqpRow(found.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("count", found.size());
        out.add("data", data);
        return checked("1000", "", out);
    }

    /** A device and its free ports {PORT_NAME, PORT_ID}; one page (pageIndex from 1). */
    static JsonObject freePorts(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        JsonObject eqp = call.state().find(PART, "eqps", "id", str(body, "eqpId"));
        if (eqp == null) return checked("1001", "设备不存在", null);
        List<JsonObject> free = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "ports")) {
            JsonObject port = e.getAsJsonObject();
            if (str(eqp, "id").equals(str(port, "EQP_ID")) && FREE.equals(str(port, "OPR_STATE_ID"))) free.add(port);
        }
        int page = Math.max(1, body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1);
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray ports = new JsonArray();
        for (int i = (page - 1) * size; i < free.size() && i < page * size; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("PORT_ID", str(free.get(i), "PORT_ID"));
            row.addProperty("PORT_NAME", str(eqp, "name") + " " + str(free.get(i), "PORT_NO") + "号端口");
            ports.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("eqp_info", eqpRow(eqp));
        out.add("port_list", ports);
        out.addProperty("port_total_count", free.size());
        return checked("1000", "", out);
    }

    /** The standard addresses of the communities the port's device covers, {STAND_NAME, SEGM_ID}. */
    static JsonObject coverAddresses(PlatformRoutes.Call call) {
        JsonObject port = call.state().find(PART, "ports", "PORT_ID", str(call.body(), "portId"));
        JsonObject eqp = port == null ? null : call.state().find(PART, "eqps", "id", str(port, "EQP_ID"));
        JsonArray rows = new JsonArray();
        if (eqp != null)
            for (JsonElement e : call.state().list(PART, "addresses"))
                if (covers(eqp, str(e.getAsJsonObject(), "communityId"))) rows.add(e.deepCopy());
        return checked("1000", "", rows);
    }

    /** Moves the order's user to the free port chosen (and to the address chosen, addrId): the old port is freed. */
    static JsonObject changePort(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        JsonObject o = call.state().find(PART, "portOrders", "ORDER_CODE", str(body, "disSeq"));
        JsonObject to = call.state().find(PART, "ports", "PORT_ID", str(body, "portId"));
        if (o == null) return checked("1001", "工单不存在", null);
        if (to == null || !FREE.equals(str(to, "OPR_STATE_ID"))) return checked("1001", "端口不可用", null);
        JsonObject from = call.state().find(PART, "ports", "PORT_ID", str(o, "PORT_ID"));
        if (from != null) {
            for (String k : new String[]{"TELE_NO", "LINK_ID", "PROD_NAME"}) from.addProperty(k, "");
            from.addProperty("OPR_STATE_ID", FREE);
        }
        to.addProperty("TELE_NO", str(o, "TELE_NO"));
        to.addProperty("OPR_STATE_ID", USED);
        o.addProperty("PORT_ID", str(to, "PORT_ID"));
        JsonObject addr = call.state().find(PART, "addresses", "SEGM_ID", str(body, "addrId"));
        if (addr != null) {
            o.addProperty("STAND_NAME", str(addr, "STAND_NAME"));
            o.addProperty("COMMUNITY_ID", str(addr, "communityId"));
            o.addProperty("COMMUNITY", str(call.state().find(PART, "communities", "SEGM_ID", str(addr, "communityId")), "STAND_NAME"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("resp_code", "0000");
        out.addProperty("resp_msg", "变更成功");
        return checked("1000", "", out);
    }

    /** The standard addresses of the order's community, {addr_segm_id, stand_name}. */
    static JsonObject findAddresses(PlatformRoutes.Call call) {
        JsonObject o = call.state().find(PART, "portOrders", "ORDER_CODE", str(call.body(), "dis_seq"));
        if (o == null) return checked("1001", "工单不存在", null);
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.state().list(PART, "addresses"))
            if (String.valueOf(str(o, "COMMUNITY_ID")).equals(str(e.getAsJsonObject(), "communityId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("addr_segm_id", str(e.getAsJsonObject(), "SEGM_ID"));
                row.addProperty("stand_name", str(e.getAsJsonObject(), "STAND_NAME"));
                rows.add(row);
            }
        return checked("1000", "", rows);
    }

    /** Sets the order's standard address to the one chosen (status "1"), or says why not ("0", error_desc). */
    static JsonObject updateAddress(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        JsonObject o = call.state().find(PART, "portOrders", "ORDER_CODE", str(body, "dis_seq"));
        JsonObject addr = call.state().find(PART, "addresses", "SEGM_ID", str(body, "addr_segm_id"));
        JsonObject out = new JsonObject();
        boolean ok = o != null && addr != null && String.valueOf(str(o, "TELE_NO")).equals(str(body, "account"));
        out.addProperty("status", ok ? "1" : "0");
        out.addProperty("error_desc", ok ? "" : "工单或地址不存在");
        if (ok) o.addProperty("STAND_NAME", str(addr, "STAND_NAME"));
        return checked("1000", "", out);
    }

    // ---- real-name address check ----

    static final String[] LIST_FIELDS = {"account", "hasChecked", "order_Id", "link_id", "isAddrComMatched", "isInstallAddrStandard"};
    static final String[] DETAIL_FIELDS = {"eqp_id", "port_id", "eqp_name", "port_no", "account_com_id", "account_address",
            "account_install_address", "eqp_install_address", "olt_eqp_name", "pon_port_no", "xt_eqp_name", "xt_term_no", "loid", "access_type"};

    /** The reply these screens read: body.resp_state {code, errorMessage} and the data in body.body. */
    static JsonObject checked(String code, String message, JsonElement data) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("errorMessage", message);
        JsonObject body = new JsonObject();
        body.add("resp_state", state);
        if (data != null) body.add("body", data);
        return PlatformRoutes.ok(body);
    }

    /** The accounts on a resource (their device, community, or the account itself), by account number and check state ("-1" all, "0" not checked, "1" checked); one page. */
    static JsonObject realNameAccounts(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        String checkedState = str(body, "is_checked");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "realNameAccounts")) {
            JsonObject a = e.getAsJsonObject();
            String resid = String.valueOf(str(body, "resid"));
            if (!resid.equals(str(a, "eqp_id")) && !resid.equals(str(a, "account_com_id")) && !resid.equals(str(a, "account"))) continue;
            if (!contains(a, "account", str(body, "teleno"))) continue;
            if (checkedState != null && !"-1".equals(checkedState) && !checkedState.equals(str(a, "hasChecked"))) continue;
            found.add(a);
        }
        int page = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject row = new JsonObject();
            for (String k : LIST_FIELDS) row.addProperty(k, str(found.get(i), k));
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("count", String.valueOf(found.size()));
        return checked("1000", "", out);
    }

    /** A community's standard addresses {STAND_NAME, PARENT_SEGM_ID} holding addrName; one page (startIndex from 1). */
    static JsonObject communityAddresses(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(str(body, "comId")).equals(str(a, "communityId")) && contains(a, "STAND_NAME", str(body, "addrName"))) found.add(a);
        }
        int page = Math.max(1, PlatformRoutes.parseInt(str(body, "startIndex"), 1)), size = PlatformRoutes.parseInt(str(body, "pageSize"), 20);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("STAND_NAME", str(found.get(i), "STAND_NAME"));
            row.addProperty("PARENT_SEGM_ID", str(found.get(i), "SEGM_ID"));
            rows.add(row);
        }
        return checked("1000", "", rows);
    }

    /** An account's addresses, device and port, and the communities its device covers. */
    static JsonObject realNameDetail(PlatformRoutes.Call call) {
        JsonObject a = call.state().find(PART, "realNameAccounts", "account", str(call.body(), "account"));
        if (a == null) return checked("1001", "帐号不存在", null);
        JsonObject out = new JsonObject();
        for (String k : DETAIL_FIELDS) out.addProperty(k, str(a, k));
        out.add("eqp_cover_com", a.has("eqp_cover_com") ? a.get("eqp_cover_com").deepCopy() : new JsonArray());
        return checked("1000", "", out);
    }

    /** Marks the account checked with the install address, device and port sent ("-1": unchanged) and the standard address chosen. */
    static JsonObject realNameSubmit(PlatformRoutes.Call call) {
        JsonObject body = call.body();
        JsonObject a = call.state().find(PART, "realNameAccounts", "order_Id", str(body, "order_id"));
        JsonObject result = new JsonObject();
        if (a == null || "1".equals(str(a, "hasChecked"))) {
            result.addProperty("seccessful", "0");
            result.addProperty("info", a == null ? "工单不存在" : "该帐号已清查");
            return checked("1000", "", result);
        }
        a.addProperty("hasChecked", "1");
        a.addProperty("account_install_address", str(body, "install_addr"));
        if (!"-1".equals(str(body, "eqp_id"))) a.addProperty("eqp_id", str(body, "eqp_id"));
        if (!"-1".equals(str(body, "port_id"))) a.addProperty("port_id", str(body, "port_id"));
        JsonObject addr = call.state().find(PART, "addresses", "SEGM_ID", str(body, "process_addr_id"));
        if (addr != null) {
            a.addProperty("account_address", str(addr, "STAND_NAME"));
            a.addProperty("account_com_id", str(addr, "communityId"));
        }
        a.addProperty("process_time", str(body, "process_time"));
        result.addProperty("seccessful", "1");
        return checked("1000", "", result);
    }

    // ---- port graft ----

    static final String FREE = "170001", USED = "170003";

    static List<String> ids(String csv) {
        return csv == null || csv.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(csv.split(","));
    }

    /** searchType 1009: the devices of the type whose name / no hold the conditions' values, from begin, count of them. */
    static JsonObject resSearch(PlatformRoutes.Call call) {
        JsonObject q = call.body();
        if ("1005".equals(str(q, "searchType"))) return realNameSearch(call);
        if ("1006".equals(str(q, "searchType")) && call.state().find(PART, "orderSearchCategories", "categoryId", str(q, "categoryId")) != null)
            return orderSearch(call);
        if (!"1009".equals(str(q, "searchType"))) return PlatformRoutes.resSearch(call);
        JsonArray conditions = str(q, "condition") == null ? new JsonArray() : com.google.gson.JsonParser.parseString(str(q, "condition")).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "eqps")) {
            JsonObject eqp = e.getAsJsonObject();
            boolean hit = String.valueOf(str(q, "resTypeId")).equals(str(eqp, "resTypeId"));
            for (JsonElement c : conditions)
                hit &= contains(eqp, str(c.getAsJsonObject(), "fieldName"), str(c.getAsJsonObject(), "fieldValue"));
            if (hit) found.add(eqp);
        }
        int begin = PlatformRoutes.parseInt(str(q, "begin"), 0), count = PlatformRoutes.parseInt(str(q, "count"), found.size());
        JsonArray results = new JsonArray();
        for (int i = begin; i < found.size() && i < begin + count; i++) {
            JsonObject eqp = found.get(i);
            JsonArray fields = new JsonArray();
            fields.add(PlatformRoutes.field("id", "设备ID", str(eqp, "id")));
            fields.add(PlatformRoutes.field("resId", "资源ID", str(eqp, "id")));
            fields.add(PlatformRoutes.field("name", "名称", str(eqp, "name")));
            fields.add(PlatformRoutes.field("no", "编码", str(eqp, "no")));
            fields.add(PlatformRoutes.field("region_name", "区域", str(eqp, "regionName")));
            JsonObject result = new JsonObject();
            result.add("rows", fields);
            results.add(result);
        }
        JsonObject out = PlatformRoutes.ok(null);
        out.add("results", results);
        out.addProperty("total", found.size());
        return out;
    }

    /** Resource types of the real-name check: devices (ONU, OBD, switch), communities (209, 214), users (6024). */
    static final List<String> DEVICE_TYPES = java.util.Arrays.asList("2511", "2530", "901"), COMMUNITY_TYPES = java.util.Arrays.asList("209", "214");

    /** searchType 1005 of those types: {id, name, type} of the devices, communities and user accounts holding the key word. */
    static JsonObject realNameSearch(PlatformRoutes.Call call) {
        JsonObject q = call.body();
        List<String> types = ids(str(q, "resTypeId"));
        boolean devices = !java.util.Collections.disjoint(types, DEVICE_TYPES), communities = !java.util.Collections.disjoint(types, COMMUNITY_TYPES);
        if (!devices && !communities && !types.contains("6024")) return PlatformRoutes.resSearch(call);
        String word = str(q, "keyWord");
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.state().list(PART, "eqps")) {
            JsonObject eqp = e.getAsJsonObject();
            if (devices && types.contains(str(eqp, "resTypeId")) && (contains(eqp, "name", word) || contains(eqp, "no", word)))
                rows.add(hit(str(eqp, "id"), str(eqp, "name") + " " + str(eqp, "no"), str(eqp, "resType")));
        }
        if (communities)
            for (JsonElement e : call.state().list(PART, "communities"))
                if (contains(e.getAsJsonObject(), "STAND_NAME", word))
                    rows.add(hit(str(e.getAsJsonObject(), "SEGM_ID"), str(e.getAsJsonObject(), "STAND_NAME"), "小区"));
        if (types.contains("6024"))
            for (JsonElement e : call.state().list(PART, "realNameAccounts"))
                if (contains(e.getAsJsonObject(), "account", word))
                    rows.add(hit(str(e.getAsJsonObject(), "account"), str(e.getAsJsonObject(), "account"), "宽带用户"));
        JsonObject out = PlatformRoutes.ok(null);
        out.add("rows", rows);
        return out;
    }

    static JsonObject hit(String id, String name, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("type", type);
        return row;
    }

    /** The devices named (eqpId "E01,E03"), each as a row [_, _, id, name, no, type, region]. */
    static JsonObject eqpInfo(PlatformRoutes.Call call) {
        JsonArray rows = new JsonArray();
        for (String id : ids(str(call.body(), "eqpId"))) {
            JsonObject eqp = call.state().find(PART, "eqps", "id", id);
            if (eqp == null) continue;
            JsonArray row = new JsonArray();
            for (String k : new String[]{"resTypeId", "pon", "id", "name", "no", "resType", "regionName"}) row.add(str(eqp, k));
            rows.add(row);
        }
        return checked("1000", "", rows);
    }

    /** The ports of the devices named; flag "1" (a new port) only the free ones. */
    static JsonObject portInfo(PlatformRoutes.Call call) {
        List<String> eqps = ids(str(call.body(), "eqpId"));
        boolean free = "1".equals(str(call.body(), "flag"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : call.state().list(PART, "ports")) {
            JsonObject port = e.getAsJsonObject();
            if (!eqps.contains(str(port, "EQP_ID")) || free && !FREE.equals(str(port, "OPR_STATE_ID"))) continue;
            JsonObject row = port.deepCopy();
            row.addProperty("EQP_NO", str(call.state().find(PART, "eqps", "id", str(port, "EQP_ID")), "no"));
            row.addProperty("DESC_CHINA", FREE.equals(str(port, "OPR_STATE_ID")) ? "空闲" : "占用");
            rows.add(row);
        }
        return checked("1000", "", rows);
    }

    /** The graft's pairs (body.data), or null where none names an old port. */
    static List<JsonObject> pairs(PlatformRoutes.Call call) {
        List<JsonObject> pairs = new ArrayList<>();
        if (call.body().has("data"))
            for (JsonElement e : call.body().getAsJsonArray("data"))
                if (str(e.getAsJsonObject(), "oldPortId") != null && !str(e.getAsJsonObject(), "oldPortId").isEmpty()) pairs.add(e.getAsJsonObject());
        return pairs.isEmpty() ? null : pairs;
    }

    static JsonObject graftAnswer(String errorcode, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("errorcode", errorcode);
        if (error != null) body.addProperty("error", error);
        return checked("1000", "", body);
    }

    /** "Y" with the port id where a chosen port has an order in progress, "F" where nothing is chosen, else "N". */
    static JsonObject checkedPort(PlatformRoutes.Call call) {
        List<JsonObject> pairs = pairs(call);
        if (pairs == null) return graftAnswer("F", null);
        for (JsonObject pair : pairs)
            for (String id : new String[]{str(pair, "oldPortId"), str(pair, "newPortId")}) {
                JsonObject port = call.state().find(PART, "ports", "PORT_ID", id);
                if (port == null) return graftAnswer("NULL", "端口[" + id + "]不存在");
                if ("1".equals(str(port, "inTransit"))) return graftAnswer("Y", id);
            }
        return graftAnswer("N", null);
    }

    /** "Y" with the new port id where its device hangs off another PON than the old port's. */
    static JsonObject samePon(PlatformRoutes.Call call) {
        List<JsonObject> pairs = pairs(call);
        if (pairs == null) return graftAnswer("F", null);
        for (JsonObject pair : pairs) {
            String oldPon = str(call.state().find(PART, "eqps", "id", str(pair, "oldEqpId")), "pon");
            String newPon = str(call.state().find(PART, "eqps", "id", str(pair, "newEqpId")), "pon");
            if (oldPon == null || !oldPon.equals(newPon)) return graftAnswer("Y", str(pair, "newPortId"));
        }
        return graftAnswer("N", null);
    }

    /** Moves each old port's user (phone, link, product) to its new port: the old one is free, the new one used. */
    static JsonObject graft(PlatformRoutes.Call call) {
        List<JsonObject> pairs = pairs(call);
        if (pairs == null) return graftAnswer("F", null);
        for (JsonObject pair : pairs) {
            JsonObject from = call.state().find(PART, "ports", "PORT_ID", str(pair, "oldPortId"));
            JsonObject to = call.state().find(PART, "ports", "PORT_ID", str(pair, "newPortId"));
            if (from == null || to == null || !FREE.equals(str(to, "OPR_STATE_ID")))
                return graftAnswer("NULL", "新端口[" + str(pair, "newPortId") + "]不可用");
            for (String k : new String[]{"TELE_NO", "LINK_ID", "PROD_NAME"}) {
                to.addProperty(k, str(from, k));
                from.addProperty(k, "");
            }
            to.addProperty("OPR_STATE_ID", USED);
            from.addProperty("OPR_STATE_ID", FREE);
        }
        return graftAnswer("Y", null);
    }

    // ---- resource maintenance and overview ----

    /** The resources the staff maintains (condition userId) holding the key word, as field rows; page "begin" of "count". */
    static JsonObject maintainedResources(PlatformRoutes.Call call) {
        JsonObject q = call.body();
        String staff = PlatformRoutes.fields(q, "condition").get("userId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PART, "maintainedRes")) {
            JsonObject r = e.getAsJsonObject();
            if (staff != null && !staff.equals(str(r, "staffId"))) continue;
            if (contains(r, "name", str(q, "keyWord")) || contains(r, "address", str(q, "keyWord"))) found.add(r);
        }
        int count = PlatformRoutes.parseInt(str(q, "count"), 10), page = PlatformRoutes.parseInt(str(q, "begin"), 0);
        JsonArray results = new JsonArray();
        for (int i = page * count; i < found.size() && i < (page + 1) * count; i++) {
            JsonArray fields = new JsonArray();
            for (String f : new String[]{"resId", "resTypeId", "name", "type", "userGroupId", "address"})
                fields.add(PlatformRoutes.field(f, f, str(found.get(i), f)));
            JsonObject result = new JsonObject();
            result.add("rows", fields);
            results.add(result);
        }
        JsonObject out = PlatformRoutes.ok(null);
        out.add("results", results);
        out.addProperty("total", found.size());
        return out;
    }

    /** A specialty's resource counts in the staff's regions (body.nodes). */
    static JsonObject overview(PlatformRoutes.Call call, String specialty) {
        JsonObject staff = staff(call);
        if (staff == null) return PlatformRoutes.error("1004", "用户未登录");
        List<String> regions = new ArrayList<>();
        if (staff.has("regionList"))
            for (JsonElement r : staff.getAsJsonArray("regionList")) regions.add(str(r.getAsJsonObject(), "REGION_ID"));
        JsonArray nodes = new JsonArray();
        for (JsonElement e : call.state().list(PART, "resOverview").get(0).getAsJsonObject().getAsJsonArray(specialty)) {
            JsonObject n = e.getAsJsonObject();
            String region = str(n, "REGION_ID") != null ? str(n, "REGION_ID") : str(n, "FIRST_ID");
            if (regions.contains(region)) nodes.add(n.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("nodes", nodes);
        return PlatformRoutes.ok(out);
    }

    // ---- business opening ----

    /**
     * searchType 1006 of an order category: the platform's work orders holding the key word (code or title), of the staff
     * by the conditions (DISP_OBJ_ID "1": theirs to handle, CREATE_OP "1": theirs by start, USER_IDS "1": handled by
     * them, i.e. theirs and done; "A;B" either), other conditions by the order's field; the to-do category only orders
     * not done. Rows of fields.
     */
    static JsonObject orderSearch(PlatformRoutes.Call call) {
        JsonObject q = call.body();
        boolean todo = "1".equals(str(call.state().find(PART, "orderSearchCategories", "categoryId", str(q, "categoryId")), "todo"));
        String me = call.staff == null ? null : str(call.staff, "user_id");
        JsonArray conditions = str(q, "condition") == null ? new JsonArray() : com.google.gson.JsonParser.parseString(str(q, "condition")).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : call.state().list(PlatformRoutes.PART, "workOrders")) {
            JsonObject o = e.getAsJsonObject();
            boolean hit = !(todo && o.has("done") && o.get("done").getAsBoolean())
                    && (contains(o, "ORDER_CODE", str(q, "keyWord")) || contains(o, "ORDER_TITLE", str(q, "keyWord")));
            for (JsonElement c : conditions) {
                String[] names = String.valueOf(str(c.getAsJsonObject(), "fieldName")).split(";");
                boolean staff = false, theirs = false;
                for (String name : names) {
                    String mine = "DISP_OBJ_ID".equals(name) || "USER_IDS".equals(name) ? "handler" : "CREATE_OP".equals(name) ? "initiator" : null;
                    if (mine != null) {
                        staff = true;
                        theirs |= me != null && me.equals(str(o, mine)) && (!"USER_IDS".equals(name) || (o.has("done") && o.get("done").getAsBoolean()));
                    } else if (!"ALIAS".equals(name) && o.has(name)) hit &= String.valueOf(str(c.getAsJsonObject(), "fieldValue")).equals(str(o, name));
                }
                hit &= !staff || theirs;
            }
            if (hit) found.add(o);
        }
        int begin = PlatformRoutes.parseInt(str(q, "begin"), 0), count = PlatformRoutes.parseInt(str(q, "count"), 20);
        JsonArray results = new JsonArray();
        for (int i = begin; i < found.size() && i < begin + count; i++) {
            JsonArray fields = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> f : found.get(i).entrySet())
                if (f.getValue().isJsonPrimitive()) fields.add(PlatformRoutes.field(f.getKey(), f.getKey(), f.getValue().getAsString()));
            JsonObject result = new JsonObject();
            result.add("rows", fields);
            results.add(result);
        }
        JsonObject out = PlatformRoutes.ok(null);
        out.add("results", results);
        out.addProperty("total", found.size());
        return out;
    }
}
