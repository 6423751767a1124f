package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The csdw module group D back end: broadband swap (kdhj), set-top-box swap (jdhhj), broadband move (kdhh),
 * home network (zwgd) and fusion (jkrh) work orders, from seed/csdw_d.json ("orders"). The screens post
 * through JiaKeWorkOrderInf.requestServer (plain JSON reply, resultCode "1000"). Order lists answer the
 * orders assigned to the posting staff, filtered by state (orderType: 10I/10N pending, 10F done), kind
 * (evtId, productType, prodCode) and search text, one page at a time; appointment, tear-down and completion
 * change the order. queryInfoService/queryForList, queryForDetailList, qryTerminalInfo, clearData and
 * appointmentConfirmation also serve the jk screens (another routes class): a request that is not about
 * a group D order is handed to the handler registered before this one, if any.
 */
public class CsdwDRoutes implements StubServer.Routes {
    static final String PART = "csdw_d";
    static final String Q = "/isa-service-wfm/queryInfoService/";
    static final String JKI = "/isa-service-wfm/JKIntegraterService/";
    static final String IF = "/isa-service-interface/";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        shared(server, Q + "queryForList", p -> "2004".equals(str(p, "evtId")) || "2007".equals(str(p, "evtId"))
                || str(p, "productType").startsWith("homeNetwork"), p -> list(p, false));
        shared(server, Q + "queryForDetailList", p -> order(p) != null, this::detail);
        shared(server, Q + "qryTerminalInfo", p -> order(p) != null, this::terminals);
        shared(server, Q + "clearData", p -> order(p) != null, this::clearData);
        shared(server, Q + "appointmentConfirmation", p -> order(p) != null, this::appoint);
        shared(server, Q + "clock", p -> order(p) != null, this::clock);
        shared(server, Q + "saveSn", p -> order(p) != null, this::saveSn);
        shared(server, Q + "saveMac", p -> order(p) != null, this::saveMac);
        shared(server, Q + "active", p -> order(p) != null, this::activate);
        shared(server, Q + "qryActiveResult", p -> order(p) != null, this::activations);
        shared(server, IF + "IRMSService/terminalSupplement", p -> order(p) != null, this::supplement);
        shared(server, Q + "installComfirmMsg", p -> order(p) != null, this::confirmCode);
        shared(server, Q + "workOrderFinishConfirm", p -> order(p) != null, this::finishNetwork);
        server.on(Q + "qryHNTerminalInfo", r -> plain(p -> networkTerminals(p, false), r));
        server.on(Q + "qryNewHNTerminalInfo", r -> plain(p -> networkTerminals(p, true), r));
        shared(server, Q + "verifiyAndSynchronizeSn", p -> order(p) != null, this::verifySns);
        server.on(Q + "queryHomeNetworkVerifyResult", r -> plain(this::networkVerified, r));
        server.on(Q + "queryFailReasonForCombination", r -> plain(this::failReasons, r));
        server.on(Q + "stbTerminalNetUnBind", r -> plain(this::unbind, r));
        server.on(Q + "qryHJWorkOrderFinish", r -> plain(this::finishInfo, r));
        server.on(Q + "qryTerminalNetHJFinishState", r -> plain(this::finishInfo, r));
        server.on(Q + "workOrderFinishConfirmHJ", r -> plain(this::finishHJ, r));
        shared(server, "/isa-service-interface/RMSService/queryTerminalInfo", p -> order(p) != null, this::gateway);
        server.on(JKI + "queryForList", r -> plain(p -> list(p, true), r));
        server.on(JKI + "queryForChildList", r -> plain(this::children, r));
        server.on(JKI + "queryForDetailList", r -> plain(this::childDetail, r));
        server.on(JKI + "appointmentConfirmation", r -> plain(this::appoint, r));
        server.on(JKI + "clock", r -> plain(p -> order(p) == null ? error("工单不存在") : clock(p), r));
        server.on(JKI + "workOrderFinishConfirm", r -> plain(this::finishChild, r));
        shared(server, CsdwCRoutes.YJ + "sendMessage", p -> order(p) != null, this::message);
        shared(server, Q + "checkHDC", p -> order(p) != null, this::checkHdc);
        shared(server, Q + "saveTerminalNet", p -> order(p) != null, this::saveBox);
        server.on(Q + "getBrandByTerminalNetType", r -> plain(p -> models(p, "terminalTypeId", "brandId", "brandName"), r));
        server.on(Q + "getTerminalNetByBrand", r -> plain(p -> models(p, "brandId", "modelId", "modelName"), r));
        server.on(IF + "OrderNoticeController/queryTerminalStock", r -> plain(this::boxStock, r));
        server.on(IF + "IRMSService/checkImeisrc", r -> plain(this::checkStock, r));
        server.on(IF + "IRMSService/terminalNetSupplement", r -> plain(this::supplement, r));
        server.on(IF + "RMSService/modifyCvlan", r -> plain(this::cvlan, r));
        server.on(IF + "IRMSService/queryHomeNetworkTerminalSn", r -> plain(this::networkStock, r));
        server.on(IF + "RMSService/queryRHGDTerminalInfo", r -> plain(p -> gatewayState(p, true), r));
        server.on(IF + "RMSService/queryRHGDGatewayStatus", r -> plain(p -> gatewayState(p, false), r));
        server.on(JKI + "queryForReturnReason", r -> plain(this::returnReasons, r));
        server.on(JKI + "queryUserStateinfo", r -> plain(this::userState, r));
        server.on(JKI + "queryRouteBrand", r -> plain(p -> routes(p, false), r));
        server.on(JKI + "queryRouteModel", r -> plain(p -> routes(p, true), r));
        server.on(JKI + "qryRHGDPhone", r -> plain(this::photoSlots, r));
        server.on(JKI + "transfer", r -> plain(p -> handOver(p, true), r));
        server.on(JKI + "orderDispatchApplication", r -> plain(p -> handOver(p, false), r));
        shared(server, Q + "queryStaffByOrgId", p -> "rh_child".equals(str(order(p), "module")), this::groupStaff);
    }

    interface Call {
        JsonObject answer(JsonObject params) throws Exception;
    }

    interface Mine {
        boolean test(JsonObject params);
    }

    /** Registers a path the jk screens post to as well: group D requests are answered here, the rest by the earlier handler. */
    private void shared(StubServer server, String path, Mine mine, Call call) {
        StubServer.Handler before = server.handler(path);
        server.on(path, r -> {
            JsonObject p = CsdwRoutes.params(r);
            if (before != null && !mine.test(p)) return before.handle(r);
            return Envelopes.appcorePlain(call.answer(p));
        });
    }

    private StubServer.Reply plain(Call call, StubServer.Request r) throws Exception {
        return Envelopes.appcorePlain(call.answer(CsdwRoutes.params(r)));
    }

    private static JsonObject ok(JsonElement data) {
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "成功", data);
    }

    private static JsonObject error(String msg) {
        return CsdwRoutes.result("1001", msg, null);
    }

    private static String str(JsonObject o, String key) {
        return CsdwRoutes.str(o, key);
    }

    private static int num(JsonObject o, String key, int otherwise) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The group D order the request names (orderId, else workOrderId / workOrderID), or null. */
    private JsonObject order(JsonObject p) {
        if (!str(p, "orderId").isEmpty()) return state.find(PART, "orders", "orderId", str(p, "orderId"));
        String wo = !str(p, "workOrderId").isEmpty() ? str(p, "workOrderId") : str(p, "workOrderID");
        return wo.isEmpty() ? null : state.find(PART, "orders", "workOrderId", wo);
    }

    // ---- lists ----

    /**
     * The staff's orders in the asked state, of the asked kind, matching the search text, page pageIndex
     * (1-based) of pageSize. Pending (10I, 10N) is every order not done; done is 10F. rh: the fusion parent
     * orders (formNo), else the swap/move/home-network orders (evtId, productType, prodCode).
     */
    private JsonObject list(JsonObject p, boolean rh) {
        boolean done = "10F".equals(str(p, "orderType"));
        String search = "";
        for (String key : new String[]{"searchValue", "accNbr", "orderCode", "address", "formNo"})
            if (!str(p, key).isEmpty()) search = str(p, key);
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "staffId").equals(str(p, "staffId"))) continue;
            if (done != "10F".equals(str(o, "state"))) continue;
            if (rh != "rh".equals(str(o, "module")) || "rh_child".equals(str(o, "module"))) continue;
            if (!rh && !matches(o, p, "evtId") || !matches(o, p, "productType") || !matches(o, p, "prodCode")) continue;
            if (!search.isEmpty() && !(str(o, "accNbr") + "|" + str(o, "orderCode") + "|" + str(o, "custOrderCode")
                    + "|" + str(o, "addrName") + "|" + str(o, "formNo")).contains(search)) continue;
            hits.add(row(o));
        }
        int size = Math.max(1, num(p, "pageSize", 10));
        int from = (Math.max(1, num(p, "pageIndex", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < hits.size() && i < from + size; i++) page.add(hits.get(i));
        JsonObject data = new JsonObject();
        data.add("workOrderList", page);
        data.addProperty("totalCount", hits.size());
        return ok(data);
    }

    /** A request field that is given must equal the order's (evtId "" asks any kind). */
    private static boolean matches(JsonObject o, JsonObject p, String key) {
        return str(p, key).isEmpty() || str(p, key).equals(str(o, key));
    }

    /** The order as a JKOrderInfo row: every field except the server's own (detail, terminals, states). */
    private static JsonObject row(JsonObject o) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive()) row.add(e.getKey(), e.getValue());
        row.addProperty("orderType", str(o, "state"));
        return row;
    }

    /** The fields of a fusion child order that its list shows (display "1") or reads (display "0"), with their labels. */
    private static final String[][] CHILD_FIELDS = {{"taskNo", "任务编号", "1"}, {"orderState", "工单状态", "1"},
            {"problemTypeName", "问题类型", "1"}, {"contactNbr", "联系电话", "1"}, {"appointmentDate", "预约时间", "1"},
            {"orderId", "", "0"}, {"workOrderId", "", "0"}, {"problemType", "", "0"}, {"workOrderState", "", "0"},
            {"isAppoint", "", "0"}, {"isFinish", "", "0"}, {"accNbr", "", "0"}};

    /** The child orders of a fusion order (orderId) in the asked state, each as an orderList of k/kn/kv/display rows. */
    private JsonObject children(JsonObject p) {
        boolean done = "10F".equals(str(p, "orderType"));
        JsonArray data = new JsonArray();
        for (JsonElement e : state.list(PART, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!"rh_child".equals(str(o, "module")) || !str(o, "mainOrderId").equals(str(p, "orderId"))) continue;
            if (done != "10F".equals(str(o, "state")) || !str(o, "staffId").equals(str(p, "staffId"))) continue;
            JsonObject child = new JsonObject();
            child.add("orderList", kvRows(o));
            data.add(child);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return ok(result);
    }

    /** A fusion child order's detail: its k/kn/kv rows, buttons (none once done) and tools. */
    private JsonObject childDetail(JsonObject p) {
        JsonObject o = order(p);
        if (o == null || !"rh_child".equals(str(o, "module"))) return error("工单不存在");
        JsonObject child = new JsonObject();
        child.add("orderList", kvRows(o));
        // an open child order: arrival (its own clock) and its construction by problem type
        JsonArray buttons = new JsonArray();
        if (!"10F".equals(str(o, "state"))) {
            buttons.add(CsdwRoutes.button("clock_rhgd", "报钟", 1));
            buttons.add(CsdwRoutes.button("construction_rhgd", "施工", 2));
        }
        child.add("buttonList", buttons);
        // its tools while open: re-appointment once appointed, transfer, paid extension
        JsonArray tools = new JsonArray();
        if (!"10F".equals(str(o, "state"))) {
            if (!str(o, "appointmentDate").isEmpty()) tools.add(CsdwRoutes.button("changeTime_rhgd", "改约", 1));
            tools.add(CsdwRoutes.button("workOrderTransfer_rhgd", "工单转派", 2));
            tools.add(CsdwRoutes.button("homeNetwork_rhgd", "宽带拓展", 3));
        }
        child.add("toolKitList", tools);
        JsonArray data = new JsonArray();
        data.add(child);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("checkState", "Y".equals(str(o, "checkState")) ? "Y" : "N");
        result.addProperty("isHavePic", "Y".equals(str(o, "isHavePic")) ? "Y" : "N");
        return ok(result);
    }

    private static JsonArray kvRows(JsonObject o) {
        JsonArray rows = new JsonArray();
        for (String[] f : CHILD_FIELDS) {
            JsonObject kv = new JsonObject();
            kv.addProperty("k", f[0]);
            kv.addProperty("kn", f[1]);
            kv.addProperty("kv", str(o, f[0]));
            kv.addProperty("display", f[2]);
            rows.add(kv);
        }
        return rows;
    }

    // ---- detail ----

    /**
     * titleList (the groups) and dataList[0]: each group's items (display "1" shows), the buttons of the
     * order's state (none once done) and the tools; with the old and new device states, whether the order
     * was clocked in (checkState) and has photos (isHavePic).
     */
    private JsonObject detail(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonObject d = o.getAsJsonObject("detail").deepCopy();
        JsonObject info = d.getAsJsonObject("data");
        boolean done = "10F".equals(str(o, "state"));
        String module = str(o, "module");
        if (!str(o, "appointmentDate").isEmpty())
            info.getAsJsonArray("orderInfo").add(kv("appointmentDate", "预约时间", str(o, "appointmentDate")));
        JsonArray buttons = d.getAsJsonArray("buttonList");
        JsonArray tools = d.getAsJsonArray("toolKitList");
        if ("kdhj".equals(module) || "jdhhj".equals(module)) {
            // the swap's device groups (old: tear down, new: install), the rows of the order's devices
            String[][] groups = {{"oldTerminaDevList", "旧设备", "3"}, {"terminaDevList", "新设备", "1"}};
            for (String[] g : groups) {
                JsonObject title = new JsonObject();
                title.addProperty("code", g[0]);
                title.addProperty("title", g[1]);
                d.getAsJsonArray("titleList").add(title);
                JsonArray rows = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("terminals"))
                    if (g[2].equals(str(e.getAsJsonObject(), "isBuilt"))) rows.add(e);
                info.add(g[0], rows);
            }
            if (buttons.size() == 0) buttons.add(CsdwRoutes.button("constructionChange", "竣工", 1));
        } else if ("zwgd".equals(module) && buttons.size() == 0) {
            buttons.add(CsdwRoutes.button("terminalConfirm", "终端回填", 1));
            buttons.add(CsdwRoutes.button("construction", "施工", 2));
        } else if ("kdhh".equals(module) && buttons.size() == 0) {
            buttons.add(CsdwRoutes.button("clock", "报钟", 1));
            buttons.add(CsdwRoutes.button("construction", "施工", 2));
            if (!str(o, "resourceType").isEmpty() && tools.size() == 0) {
                JsonObject group = CsdwRoutes.button("orderTools", "工单操作", 1);
                JsonArray children = new JsonArray();
                children.add(CsdwRoutes.button("lablePrint", "标签打印", 1));
                group.add("children", children);
                tools.add(group);
            }
        }
        info.add("buttonList", done ? new JsonArray() : buttons);
        info.add("toolKitList", done ? new JsonArray() : tools);
        info.addProperty("resourceType", str(o, "resourceType"));
        JsonArray dataList = new JsonArray();
        dataList.add(info);
        JsonObject data = new JsonObject();
        data.add("titleList", d.get("titleList"));
        data.add("dataList", dataList);
        data.addProperty("terminalState", str(o, "newDevState"));
        data.addProperty("oldTerminalState", str(o, "oldDevState"));
        data.addProperty("checkState", "Y".equals(str(o, "checkState")) ? "Y" : "N");
        data.addProperty("isHavePic", "Y".equals(str(o, "isHavePic")) ? "Y" : "N");
        return ok(data);
    }

    private static JsonObject kv(String k, String kn, String v) {
        JsonObject row = new JsonObject();
        row.addProperty("k", k);
        row.addProperty("kn", kn);
        row.addProperty("kv", v);
        row.addProperty("display", "1");
        return row;
    }

    /** Arrival at a group D order, once, at the posted place (checkState Y). */
    private JsonObject clock(JsonObject p) {
        JsonObject o = order(p);
        if ("Y".equals(str(o, "checkState"))) return error("已报钟");
        if (str(p, "x").isEmpty() || str(p, "y").isEmpty()) return error("未取得位置");
        synchronized (state) {
            o.addProperty("checkState", "Y");
            o.addProperty("clockX", str(p, "x"));
            o.addProperty("clockY", str(p, "y"));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "报钟成功", null);
    }

    /**
     * A fusion child order's completion: success (dealResult 1, or none sent) needs the arrival reported and ends the
     * child order; failure needs a reason. The fusion order is done when its last child is.
     */
    private JsonObject finishChild(JsonObject p) {
        JsonObject o = order(p);
        if (o == null || !"rh_child".equals(str(o, "module"))) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        synchronized (state) {
            if ("0".equals(str(p, "dealResult"))) {
                if (str(p, "reasonId").isEmpty() && str(p, "reasonName").isEmpty()) return error("请选择失败原因");
                o.addProperty("failReason", str(p, "reasonName"));
                return CsdwRoutes.result(Envelopes.APPCORE_OK, "提交成功", null);
            }
            if (!"Y".equals(str(o, "checkState"))) return error("请先报钟");
            o.addProperty("state", "10F");
            o.addProperty("isFinish", "Y");
            o.addProperty("orderState", "已完成");
            o.addProperty("comments", str(p, "comments"));
            boolean open = false;
            for (JsonElement e : state.list(PART, "orders"))
                if (str(e.getAsJsonObject(), "mainOrderId").equals(str(o, "mainOrderId")) && !"10F".equals(str(e.getAsJsonObject(), "state"))) open = true;
            JsonObject main = state.find(PART, "orders", "orderId", str(o, "mainOrderId"));
            if (!open && main != null) main.addProperty("state", "10F");
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "提交成功", null);
    }

    /** The fusion completion reasons of the asked kind (reasonType), as resultList. */
    private JsonObject returnReasons(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list(PART, "rhReasons"))
            if (str(e.getAsJsonObject(), "reasonType").equals(str(p, "reasonType"))) list.add(e);
        JsonObject r = ok(null);
        r.add("resultList", list);
        return r;
    }

    /** The user's line state of a fusion child order: the ONU's optical power now (resultData.onuPower). */
    private JsonObject userState(JsonObject p) {
        JsonObject o = order(p);
        if (o == null || str(o, "onuPower").isEmpty()) return error("未查到用户状态");
        JsonObject data = new JsonObject();
        data.addProperty("onuPower", str(o, "onuPower"));
        return ok(data);
    }

    /** The router brands of the asked kind (routeType), each once; or, with models, that brand's models (resultData). */
    private JsonObject routes(JsonObject p, boolean models) {
        JsonArray data = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : state.list(PART, "routeModels")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "routeType").equals(str(p, "routeType"))) continue;
            if (models ? str(m, "brandCode").equals(str(p, "brandCode")) : seen.add(str(m, "brandCode"))) {
                JsonObject row = new JsonObject();
                row.addProperty("brandCode", str(m, "brandCode"));
                if (models) row.addProperty("modelCode", str(m, "modelCode"));
                data.add(row);
            }
        }
        return ok(data);
    }

    /** The photo slots of a fusion child order (resultData.titleList), each with the address of the photo it holds. */
    private JsonObject photoSlots(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonObject held = o.has("photos") ? o.getAsJsonObject("photos") : new JsonObject();
        JsonArray titles = new JsonArray();
        for (JsonElement e : state.list(PART, "rhPhotoTitles")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("contentUrl", str(held, str(t, "photoName")));
            titles.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("titleList", titles);
        return ok(data);
    }

    /**
     * A fusion child order (taskOrderId) of its fusion order (orderId) handed on with a reason (sExcpCode): within the group
     * (transfer) to the chosen staff (partyId), who then holds it; else an application to dispatch it to another group,
     * kept on the order until decided.
     */
    private JsonObject handOver(JsonObject p, boolean sameGroup) {
        JsonObject o = state.find(PART, "orders", "orderId", str(p, "taskOrderId"));
        if (o == null || !str(o, "mainOrderId").equals(str(p, "orderId"))) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        if (str(p, "sExcpCode").isEmpty()) return error("请选择原因");
        if (sameGroup && str(p, "partyId").isEmpty()) return error("请选择人员");
        synchronized (state) {
            if (sameGroup) o.addProperty("staffId", str(p, "partyId"));
            else o.addProperty("dispatchReason", str(p, "sDealDesc"));
            o.addProperty("handOverComments", str(p, "comments"));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, sameGroup ? "转派成功" : "改派申请已提交", null);
    }

    /** The staff of the poster's group (orgId) but the poster, whose names hold staffName: staffList (STAFF_ID, PARTYNAME). */
    private JsonObject groupStaff(JsonObject p) {
        JsonObject me = state.find("csdw_b", "staff", "staffId", str(p, "staffId"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("csdw_b", "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (me == null || !str(s, "orgId").equals(str(me, "orgId")) || s == me || !str(s, "staffName").contains(str(p, "staffName"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("STAFF_ID", str(s, "staffId"));
            row.addProperty("PARTYNAME", str(s, "staffName"));
            row.addProperty("PARTYTYPE", "STA");
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("staffList", rows);
        data.addProperty("totalCount", rows.size());
        return ok(data);
    }

    /** The appointment message of a fusion child order (noteType RSC or MBK) sent to the phone, recorded on the order. */
    private JsonObject message(JsonObject p) {
        if (str(p, "phone").isEmpty()) return error("号码为空，短信未发送");
        synchronized (state) {
            order(p).addProperty("messageSent", str(p, "noteType") + " " + str(p, "phone"));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "短信已发送至" + str(p, "phone"), null);
    }

    // ---- home network (zwgd) ----

    /**
     * The devices the home network order installs (isBuilt "1"), one package: resultData.terminalList [[rows]], for each
     * device its serial number row (isButton "1") and, asked by the new screens (typed), before it a type row (设备类型:
     * the kinds the device class may be, also as kv "code-name,code-name", the one chosen as kv1), both of the device class (k1) and
     * the device's place (seq).
     */
    private JsonObject networkTerminals(JsonObject p, boolean typed) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonArray pack = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            if (!"1".equals(str(t, "isBuilt"))) continue;
            String seq = String.valueOf(typed ? pack.size() / 2 : pack.size());
            JsonArray items = new JsonArray();
            StringBuilder pairs = new StringBuilder();
            for (JsonElement i : state.list(PART, "netTerminalItems")) {
                if (!str(i.getAsJsonObject(), "terminalClass").equals(str(t, "kn"))) continue;
                items.add(i);
                pairs.append(items.size() == 1 ? "" : ",").append(str(i.getAsJsonObject(), "terminalCode")).append("-").append(str(i.getAsJsonObject(), "terminalName"));
            }
            JsonObject type = new JsonObject();
            type.addProperty("k1", str(t, "kn"));
            type.addProperty("k", str(t, "terminalModel"));
            type.addProperty("kn", "设备类型");
            type.addProperty("kv", pairs.toString());
            type.addProperty("kv1", str(t, "terminalItem"));
            type.addProperty("display", "1");
            type.addProperty("seq", seq);
            type.add("terminalItems", items);
            JsonObject row = new JsonObject();
            row.addProperty("k1", str(t, "kn"));
            row.addProperty("k", str(t, "k"));
            row.addProperty("kn", str(t, "kn"));
            row.addProperty("kv", str(t, "kv"));
            row.addProperty("isButton", "1");
            row.addProperty("display", str(t, "display"));
            row.addProperty("seq", seq);
            if (typed) pack.add(type);
            pack.add(row);
        }
        JsonArray list = new JsonArray();
        list.add(pack);
        JsonObject data = new JsonObject();
        data.add("terminalList", list);
        return ok(data);
    }

    /** A device's serial number (terminalSn) for the device class (terminalClass) of the order; an sn another order holds is refused. */
    private JsonObject saveSn(JsonObject p) {
        JsonObject o = order(p);
        String sn = !str(p, "terminalSn").isEmpty() ? str(p, "terminalSn") : str(p, "sn");
        if (sn.isEmpty()) return error("请输入串号");
        synchronized (state) {
            if (heldElsewhere(o, sn)) return error(sn + "已被其他工单使用");
            for (JsonElement e : o.getAsJsonArray("terminals")) {
                JsonObject t = e.getAsJsonObject();
                if ("1".equals(str(t, "isBuilt")) && "sn".equals(str(t, "k")) && (str(p, "terminalClass").isEmpty() || str(p, "terminalClass").equals(str(t, "kn")))) {
                    t.addProperty("kv", sn);
                    if (p.has("terminalItem")) t.addProperty("terminalItem", str(p, "terminalItem"));
                }
            }
            o.addProperty("newSnState", "Y");
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "保存成功", null);
    }

    /** A swap order's new device MAC (terminalMac), kept on its MAC row. */
    private JsonObject saveMac(JsonObject p) {
        JsonObject o = order(p);
        if (str(p, "terminalMac").isEmpty()) return error("请输入MAC");
        synchronized (state) {
            for (JsonElement e : o.getAsJsonArray("terminals"))
                if ("1".equals(str(e.getAsJsonObject(), "isBuilt")) && "mac".equals(str(e.getAsJsonObject(), "k")))
                    e.getAsJsonObject().addProperty("kv", str(p, "terminalMac"));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "保存成功", null);
    }

    /**
     * PON activation of a swap order's new device: each try is kept (activations); it succeeds for the serial number
     * saved on the order's new device row, which is then installed (newDevState Y).
     */
    private JsonObject activate(JsonObject p) {
        JsonObject o = order(p);
        String sn = "";
        for (JsonElement e : o.getAsJsonArray("terminals"))
            if ("1".equals(str(e.getAsJsonObject(), "isBuilt")) && "sn".equals(str(e.getAsJsonObject(), "k"))) sn = str(e.getAsJsonObject(), "kv");
        boolean done = !sn.isEmpty() && sn.equals(str(p, "sn"));
        JsonObject a = new JsonObject();
        a.addProperty("operateName", "激活 " + str(p, "sn") + " " + str(p, "netType"));
        a.addProperty("operateDate", CsdwRoutes.now());
        a.addProperty("returnName", done ? "成功" : "失败");
        a.addProperty("resultReason", done ? "" : sn.isEmpty() ? "工单未保存终端串号" : "串号与工单终端不符");
        synchronized (state) {
            if (!o.has("activations")) o.add("activations", new JsonArray());
            o.getAsJsonArray("activations").add(a);
            if (done) o.addProperty("newDevState", "Y");
        }
        return done ? CsdwRoutes.result(Envelopes.APPCORE_OK, "激活成功", null) : error("激活失败：" + str(a, "resultReason"));
    }

    /** The swap order's activation tries (resultData as a list). */
    private JsonObject activations(JsonObject p) {
        JsonObject o = order(p);
        return ok(o.has("activations") ? o.getAsJsonArray("activations").deepCopy() : new JsonArray());
    }

    /** The backfilled devices (terminals, JSON rows with terminalSn) are checked: every one needs its serial number; then installed. */
    private JsonObject verifySns(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonArray posted = com.google.gson.JsonParser.parseString(str(p, "terminals").isEmpty() ? "[]" : str(p, "terminals")).getAsJsonArray();
        if (posted.size() == 0) return error("无终端信息");
        for (JsonElement e : posted)
            if (!e.isJsonObject() || str(e.getAsJsonObject(), "terminalSn").isEmpty()) return error("请回填全部终端串号");
        synchronized (state) {
            o.addProperty("newDevState", "Y");
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "终端校验成功", null);
    }

    /** Whether the home network's devices were backfilled and verified (checkResult). */
    private JsonObject networkVerified(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        boolean verified = "Y".equals(str(o, "newDevState"));
        JsonObject r = CsdwRoutes.result(Envelopes.APPCORE_OK, verified ? "校验通过" : "终端未回填", null);
        r.addProperty("checkResult", String.valueOf(verified));
        return r;
    }

    /** The failure reasons of a home network order (resultList). */
    private JsonObject failReasons(JsonObject p) {
        JsonObject r = ok(null);
        r.add("resultList", state.list(PART, "netFailReasons").deepCopy());
        return r;
    }

    /** A fresh confirmation code for the customer, kept on the order (resultData.randomCode) and texted to its contactNbr. */
    private JsonObject confirmCode(JsonObject p) {
        JsonObject o = order(p);
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        synchronized (state) {
            o.addProperty("confirmCode", code);
            if (!str(o, "contactNbr").isEmpty()) JsdwRoutes.sendCode(state, str(o, "contactNbr"), code, "confirm");
        }
        JsonObject data = new JsonObject();
        data.addProperty("randomCode", code);
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "确认码已发送", data);
    }

    /**
     * Home network and move completion: success (dealReault 1) needs the devices verified (zwgd) or the arrival reported
     * (kdhh) and ends the order; failure needs a reason.
     */
    private JsonObject finishNetwork(JsonObject p) {
        JsonObject o = order(p);
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        synchronized (state) {
            if ("0".equals(str(p, "dealReault"))) {
                if (str(p, "reasonId").isEmpty()) return error("请选择失败原因");
                o.addProperty("failReason", str(p, "reasonName"));
                return CsdwRoutes.result(Envelopes.APPCORE_OK, "提交成功", null);
            }
            if ("kdhh".equals(str(o, "module")) && !"Y".equals(str(o, "checkState"))) return error("请先报钟");
            if ("zwgd".equals(str(o, "module")) && !"Y".equals(str(o, "newDevState"))) return error("终端未回填，不能竣工");
            o.addProperty("state", "10F");
            o.addProperty("comments", str(p, "comments"));
            o.addProperty("finishDate", str(p, "operFinishDate"));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "提交成功", null);
    }

    // ---- devices ----

    /** The order's device rows of the asked kind (isBuilt "3": the old devices to tear down), as terminaDevList. */
    private JsonObject terminals(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("terminals")) {
            JsonObject t = e.getAsJsonObject();
            if (str(p, "isBuilt").isEmpty() || str(p, "isBuilt").equals(str(t, "isBuilt"))) rows.add(t);
        }
        JsonObject reply = ok(null);
        reply.add("terminaDevList", rows);
        return reply;
    }

    /** Tear-down: the old devices (isBuilt "3") are removed from the order, its old device state becomes "Y". */
    private JsonObject clearData(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        synchronized (state) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("terminals"))
                if (!str(p, "isBuilt").equals(str(e.getAsJsonObject(), "isBuilt"))) kept.add(e);
            o.add("terminals", kept);
            o.addProperty("oldDevState", "Y");
        }
        return ok(null);
    }

    /**
     * Set-top-box tear-down: the old box whose serial number (sn) the order holds is unbound and removed with the other
     * old device rows, the old device state becomes "Y" (unBind "Y"); an sn the order does not hold unbinds nothing (unBind "N").
     */
    private JsonObject unbind(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        boolean found = false;
        synchronized (state) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("terminals")) {
                JsonObject t = e.getAsJsonObject();
                boolean old = "3".equals(str(t, "isBuilt")) && "sn".equals(str(t, "k")) && !str(p, "sn").isEmpty()
                        && str(p, "sn").equals(str(t, "kv"));
                if (old) found = true; else if (!"3".equals(str(t, "isBuilt"))) kept.add(t);  // the box's records go with it
            }
            if (found) {
                o.add("terminals", kept);
                o.addProperty("oldDevState", "Y");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unBind", found ? "Y" : "N");
        return CsdwRoutes.result(Envelopes.APPCORE_OK, found ? "机顶盒解绑成功" : "未找到该串号的旧机顶盒", data);
    }

    // ---- set-top boxes (jdhhj) and the swap's line ----

    /** The stock entry (seed stbStock) with that serial number, or null. */
    private JsonObject stock(String sn) {
        return sn.isEmpty() ? null : state.find(PART, "stbStock", "serialNo", sn);
    }

    /** Whether an order other than this one holds the serial number on one of its devices. */
    private boolean heldElsewhere(JsonObject o, String sn) {
        for (JsonElement e : state.list(PART, "orders"))
            if (e.getAsJsonObject() != o && e.getAsJsonObject().has("terminals"))
                for (JsonElement t : e.getAsJsonObject().getAsJsonArray("terminals"))
                    if (sn.equals(str(t.getAsJsonObject(), "kv"))) return true;
        return false;
    }

    /** The boxes in the order's staff's stock that no order holds: resultData.sertrialNo, with deviceType and vendorId lists. */
    private JsonObject boxStock(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonArray sns = new JsonArray();
        StringBuilder types = new StringBuilder(), vendors = new StringBuilder();
        for (JsonElement e : state.list(PART, "stbStock")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "staffId").equals(str(o, "staffId")) || heldElsewhere(null, str(b, "serialNo"))) continue;
            if (!str(b, "module").equals("kdhj".equals(str(o, "module")) ? "kdhj" : "")) continue;  // kdhj: its gateways
            sns.add(str(b, "serialNo"));
            types.append(sns.size() == 1 ? "" : ",").append(str(b, "deviceType"));
            vendors.append(sns.size() == 1 ? "" : ",").append(str(b, "vendorId"));
        }
        JsonObject data = new JsonObject();
        data.add("sertrialNo", sns);
        data.addProperty("deviceType", types.toString());
        data.addProperty("vendorId", vendors.toString());
        return ok(data);
    }

    /** A box's HDC check (resultData.checkHDCState): the stock's record of it; a box not in stock is refused. */
    private JsonObject checkHdc(JsonObject p) {
        JsonObject b = stock(str(p, "sn"));
        if (b == null) return error("串号不在库存中");
        JsonObject data = new JsonObject();
        data.addProperty("checkHDCState", "Y".equals(str(b, "hdc")) ? "Y" : "N");
        return ok(data);
    }

    /** A serial number the staff (staffId) holds in stock and no order uses passes; any other fails. */
    private JsonObject checkStock(JsonObject p) {
        JsonObject b = stock(str(p, "sn"));
        if (b == null || !str(b, "staffId").equals(str(p, "staffId"))) return error("串号不在您的库存中");
        if (heldElsewhere(null, str(p, "sn"))) return error("串号已被使用");
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "串号校验通过", null);
    }

    /**
     * The new box of a jdhhj order: a chosen serial number (terminalSn) from stock is kept as the order's new box
     * (newSnState Y); the submit (isPass given) needs that box and a passed HDC check (isPass 1): the box is installed
     * (newDevState Y).
     */
    private JsonObject saveBox(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        String sn = str(p, "sn");
        synchronized (state) {
            if (p.has("isPass")) {
                if (!"1".equals(str(p, "isPass"))) return error("hdc校验未通过");
                if (sn.isEmpty() || !sn.equals(str(o, "newSn"))) return error("请先选择串号");
                o.addProperty("newDevState", "Y");
                return CsdwRoutes.result(Envelopes.APPCORE_OK, "终端提交成功", null);
            }
            if (stock(sn) == null) return error("串号不在库存中");
            if (heldElsewhere(o, sn)) return error(sn + "已被其他工单使用");
            JsonObject box = null;
            for (JsonElement e : o.getAsJsonArray("terminals"))
                if ("1".equals(str(e.getAsJsonObject(), "isBuilt"))) box = e.getAsJsonObject();
            if (box == null) {
                box = kv("sn", "新机顶盒串号", "");
                box.addProperty("isBuilt", "1");
                o.getAsJsonArray("terminals").add(box);
            }
            box.addProperty("kv", sn);
            o.addProperty("newSn", sn);
            o.addProperty("newSnState", "Y");
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "串号保存成功", null);
    }

    /** The brands of a device kind, or the models of a brand (seed netTerminalModels), as resList k/kv rows. */
    private JsonObject models(JsonObject p, String by, String key, String name) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : state.list(PART, "netTerminalModels")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, by).equals(str(p, by)) || !seen.add(str(m, key))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("k", str(m, key));
            row.addProperty("kv", str(m, name));
            list.add(row);
        }
        JsonObject r = ok(null);
        r.add("resList", list);
        return r;
    }

    /** A device recorded after the fact (sn, mac, kind, maker, model), new (isBuilt 1) or old (3): its 串号 is backfilled. */
    private JsonObject supplement(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if (str(p, "sn").isEmpty()) return error("串号不能为空");
        if (heldElsewhere(o, str(p, "sn"))) return error(str(p, "sn") + "已被其他工单使用");
        synchronized (state) {
            JsonObject t = kv("sn", "补录终端", str(p, "sn"));
            t.addProperty("isBuilt", "3".equals(str(p, "isBuilt")) ? "3" : "1");
            for (String key : new String[]{"mac", "netType", "terminalType", "vendor", "model"}) t.addProperty(key, str(p, key));
            o.getAsJsonArray("terminals").add(t);
            o.addProperty("3".equals(str(p, "isBuilt")) ? "oldSnState" : "newSnState", "Y");
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "补录成功", null);
    }

    /** The broadband line's CVLAN of a swap order, a number 1-4094. */
    private JsonObject cvlan(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        int vlan = num(p, "cvlan", 0);
        if (vlan < 1 || vlan > 4094) return error("CVLAN须为1-4094");
        synchronized (state) {
            o.addProperty("cvlan", String.valueOf(vlan));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "CVLAN修改成功", null);
    }

    /** The home network devices of the asked kind (type) in the order's staff's stock that no order holds (resultData.terminalInfo). */
    private JsonObject networkStock(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonArray info = new JsonArray();
        for (JsonElement e : state.list(PART, "netStock")) {
            JsonObject d = e.getAsJsonObject();
            if (!str(d, "staffId").equals(str(o, "staffId")) || !str(d, "type").equals(str(p, "type")) || heldElsewhere(null, str(d, "cmei"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("cmei", str(d, "cmei"));
            info.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("terminalInfo", info);
        return ok(data);
    }

    /**
     * A fusion child order's gateway (seed gateway: sn, mac, model, vender, type) and its managed state (resultData.resultCode
     * 0 online, 1 unmanaged); asked by the gateway's identifiers, a gateway not the order's is unknown (2).
     */
    private JsonObject gatewayState(JsonObject p, boolean info) {
        JsonObject o = order(p);
        if (o == null || !o.has("gateway")) return error("未查到终端信息");
        JsonObject g = o.getAsJsonObject("gateway");
        JsonObject data = new JsonObject();
        if (info) {
            data.addProperty("isNeedCheck", "Y");
            for (String key : new String[]{"sn", "mac", "model", "vender", "type"}) data.addProperty(key, str(g, key));
        }
        data.addProperty("resultCode", !info && !str(g, "sn").equals(str(p, "sn")) ? "2" : str(g, "online"));
        return ok(data);
    }

    // ---- appointment ----

    /** Records the appointment (date, comment, station) on a pending order; the appointment button goes. */
    private JsonObject appoint(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        if (str(p, "appointmentDate").isEmpty()) return error("预约时间不能为空");
        synchronized (state) {
            o.addProperty("appointmentDate", str(p, "appointmentDate"));
            o.addProperty("appointComment", str(p, "comment"));
            o.addProperty("workStationId", str(p, "workStationId"));
            o.addProperty("isAppoint", false);
        }
        return ok(null);
    }

    // ---- completion (swap orders) ----

    /** The four swap states and whether a photo was sent. */
    private JsonObject finishInfo(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonObject data = new JsonObject();
        for (String key : new String[]{"oldDevState", "oldSnState", "newDevState", "newSnState", "isSubmitPhoto"})
            data.addProperty(key, str(o, key));
        return ok(data);
    }

    /** Whether the new gateway's managed state must be checked before completion (isNeedCheck "Y"), with its identifiers. */
    private JsonObject gateway(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("isNeedCheck", "Y".equals(str(o, "isNeedCheck")) ? "Y" : "N");
        return ok(data);
    }

    /**
     * Completion of a swap order: a successful one (dealReault "1") needs the old device torn down and the
     * new one installed; either way the order is done, with the result and comments recorded.
     */
    private JsonObject finishHJ(JsonObject p) {
        JsonObject o = order(p);
        if (o == null) return error("工单不存在");
        if ("10F".equals(str(o, "state"))) return error("工单已竣工");
        if ("1".equals(str(p, "dealReault"))) {
            if (!"Y".equals(str(o, "oldDevState"))) return error("旧设备未拆除，不能竣工");
            if (!"Y".equals(str(o, "newDevState"))) return error("新设备未安装，不能竣工");
        }
        synchronized (state) {
            o.addProperty("state", "10F");
            o.addProperty("dealResult", str(p, "dealReault"));
            o.addProperty("comments", str(p, "comments"));
        }
        return ok(null);
    }
}
