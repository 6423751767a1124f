package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The home-broadband (jk) and urgent (jkyj) work orders of csdw module group C. The jk screens post through
 * JiaKeWorkOrderInf.requestServer/orderPageQuery (appcore RequestEntity, plain params) and read plain JSON:
 * resultCode 1000, resultMsg and, by endpoint, resultData or top-level fields. Data from seed/csdw_c.json:
 * "jkOrders" (queryInfoService and the interfaces it names) and "yjOrders" (urgentBusinessService), each order
 * holding its list fields (as JKOrderInfo names them) plus "state" (10Y wait appoint, 10N wait construct, 1HZ
 * later install, 10F done, 10R returned), "res" (resource rows), "terminal" (terminal rows) and what the jobs
 * post back; "reasons" (by reasonType), "boxes" (free boxes for redistribution), "materials", "failReasons",
 * "appointFailRecords", "messages".
 */
public class CsdwCRoutes implements StubServer.Routes {
    static final String PART = "csdw_c";
    static final String Q = "/isa-service-wfm/queryInfoService/";
    static final String YJ = "/isa-service-interface-yjtd/urgentBusinessService/";
    static final String IF = "/isa-service-interface/";
    static final String YWT = "/isa-service-wfm/YWTCancelOrderService/";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        for (String[] base : new String[][]{{Q, "jkOrders"}, {YJ, "yjOrders"}}) {
            final String list = base[1];
            server.on(base[0] + "queryForList", r -> queryForList(r, list));
            server.on(base[0] + "sumForList", r -> sumForList(r, list));
            server.on(base[0] + "queryForDetailList", r -> detail(r, list));
            server.on(base[0] + "appointmentConfirmation", r -> appoint(r, list));
            server.on(base[0] + "sendMessage", r -> sendMessage(r, list));
            server.on(base[0] + "qryAXBInfo", r -> axb(r, list));
            server.on(base[0] + "qryTerminalInfo", r -> terminalInfo(r, list));
            server.on(base[0] + "saveSn", r -> saveTerminal(r, list, "sn", "terminalSn"));
            server.on(base[0] + "saveMac", r -> saveTerminal(r, list, "mac", "terminalMac"));
            server.on(base[0] + "getBrandByTerminalType", r -> pick(r, "brands", "typeId", "terminalTypeId"));
            server.on(base[0] + "getTerminalByBrand", r -> pick(r, "models", "brandId", "brandId"));
            server.on(base[0] + "getTerminalNetworkType", r -> netTypes(r));
            server.on(base[0] + "active", r -> activate(r, list));
            server.on(base[0] + "qryActiveResult", r -> activations(r, list));
            server.on(base[0] + "clearData", r -> clearData(r, list));
        }
        server.on(Q + "clock", r -> clock(r));
        server.on(Q + "changeTypeAndReason", r -> changeTypes(r));
        server.on(Q + "qryAddress", r -> address(r));
        server.on(Q + "qryResInfo", r -> resInfo(r, "jkOrders"));
        server.on(YJ + "qryResInfo", r -> resInfo(r, "yjOrders"));
        server.on(YJ + "getGimsResourceInfo", r -> gimsResources(r));
        server.on(YJ + "resConfirmationEmergency", r -> urgentResConfirm(r, "yjOrders"));
        server.on(Q + "resConfirmationEmergency", r -> urgentResConfirm(r, "jkOrders"));
        server.on(Q + "matchBoxInfo", r -> matchBoxes(r));
        server.on(Q + "checkBoxResource", r -> checkBox(r));
        server.on(Q + "qryWfmPhone", r -> photos(r));
        server.on("/isa-service-wfm/AttachmentServletForApp/upLoad.do", r -> upload(r));
        server.on(IF + "CallCenter/getServiceTime", r -> serviceTime(r));
        server.on(IF + "CallCenter/getRecordURL", r -> records(r));
        server.on(YJ + "queryTerminalStock", r -> stock(r));
        server.on(IF + "IRMSService/dwStockQuery", r -> stockState(r));
        server.on(Q + "checkHDC", r -> checkHDC(r));
        server.on(Q + "saveTerminalNet", r -> saveTerminalNet(r));
        server.on(IF + "IRMSService/stockQuery", r -> recyclable(r));
        server.on(IF + "IRMSService/terminalSupplement", r -> supplement(r));
        server.on(Q + "queryPayItems", r -> payItems(r));
        server.on(IF + "PbossExtend/orderCreate", r -> payOrder(r));
        server.on(IF + "PbossExtend/orderPay", r -> pay(r));
        server.on(IF + "PbossExtend/orderCancel", r -> cancelPay(r));
        server.on(Q + "savePayResult", r -> pay(r));
        server.on(YJ + "emosResMaterial", r -> materials(r));
        server.on(YJ + "workOrderFinishConfirm", r -> urgentFinish(r));
        server.on(Q + "finishResConfirmation", r -> finishRes(r));
        server.on(IF + "GIMSService/distributeResource", r -> redistribute(r));
        server.on(Q + "queryForReasonList", r -> reasons(r));
        server.on(IF + "GIMSService/getOnuInfo", r -> onuInfo(r));
        server.on(IF + "GIMSService/confirmResource", r -> onuInfo(r));
        server.on(Q + "emosResMaterial", r -> materials(r));
        server.on(Q + "installComfirmMsg", r -> confirmCode(r));
        server.on(Q + "workOrderFinishConfirm", r -> finish(r));
        server.on(YWT + "deviceRecovery", r -> deviceRecovery(r));
        server.on(YWT + "workOrderFinishConfirm", r -> finish(r));
        server.on(Q + "pauseOrder", r -> pause(r));
        server.on(Q + "returnWorkOrder", r -> returnOrder(r));
        server.on(Q + "changeOrderConfirmation", r -> changeConfirm(r));
        server.on(IF + "CallCenter/queryAppointmentFailRecord", r -> failRecords(r));
        server.on(IF + "CallCenter/saveAppointmentFailRecord", r -> saveFailRecord(r));
        server.on(Q + "judgeCustomPhone", r -> phoneA(r, false));
        server.on(Q + "changeAXBRelation", r -> phoneA(r, true));
        server.on(Q + "resetAXBInfo", r -> axb(r, "jkOrders"));
        server.on(IF + "IRMSService/terminalSnSaveYJ", r -> saveTerminal(r, "yjOrders", "sn", "terminalSn"));
        server.on(IF + "IntelligenceService/resourceValidate", r -> resourceValidate(r));
        server.on(IF + "QualityService/getGateWayIdentiInfRequest", r -> identity(r));
        server.on(IF + "SpeedPlatformService/launchSpeedCheck", r -> speedCheck(r));
        server.on(IF + "SpeedPlatformService/launchSpeedInfo", r -> launchSpeed(r));
        server.on(IF + "SpeedPlatformService/querySpeedInfo", r -> querySpeed(r));
        server.on(Q + "queryAppointmentFailReason", r -> failReasonList(r));
        server.on(Q + "getTrackWorkOrders", r -> track(r));
        server.on(Q + "transfer", r -> transfer(r));
        server.on(Q + "orderDispatchApplication", r -> dispatchApply(r));
        server.on(IF + "QueryOrderService/listUptownAddresses", r -> addresses(r));
        server.on(IF + "QueryOrderService/listAddresses", r -> addresses(r));
        server.on(IF + "QueryOrderService/listCapableUptown", r -> uptowns(r));
        server.on(Q + "submitAddress", r -> submitAddress(r, false));
        server.on(Q + "submitCrossUptownAddress", r -> submitAddress(r, true));
        server.on(YJ + "getTerminalType", r -> terminalTypes(r));
        server.on(YJ + "saveTerminalNet", r -> saveTerminal(r, "yjOrders", "sn", "terminalSn"));
        server.on(Q + "activeRMS", r -> resend(r, "RMS"));
        server.on(Q + "activeIMS", r -> resend(r, "IMS"));
        server.on(Q + "returnZBOrder", r -> returnGrabbed(r));
        server.on(IF + "AMSService/queryPassword", r -> password(r));
        server.on(IF + "RMSService/queryGatewayStatus", r -> gatewayStatus(r));
        server.on(IF + "RMSService/queryTerminalInfo", r -> gatewayTerminal(r));
        server.on(IF + "GIMSService/SVLAN", r -> svlan(r));
        server.on(IF + "SpeedPlatformService/notifySpeedWorkOrderInfo", r -> notifySpeed(r));
    }

    // ---- envelope ----

    private static StubServer.Reply reply(String code, String msg, JsonObject fields) {
        JsonObject json = Envelopes.appcoreResult(code, msg, null);
        if (fields != null) for (Map.Entry<String, JsonElement> e : fields.entrySet()) json.add(e.getKey(), e.getValue());
        return Envelopes.appcorePlain(json);
    }

    private static StubServer.Reply ok(String msg, JsonObject fields) {
        return reply(Envelopes.APPCORE_OK, msg, fields);
    }

    private static StubServer.Reply error(String msg) {
        return reply("1001", msg, null);
    }

    private static JsonObject data(JsonElement resultData) {
        JsonObject o = new JsonObject();
        o.add("resultData", resultData);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return CsdwRoutes.str(o, key);
    }

    /** Whether the order is still to be worked: waiting for its appointment (10Y) or its construction (10N). */
    private static boolean open(JsonObject o) {
        return "10Y".equals(str(o, "state")) || "10N".equals(str(o, "state"));
    }

    /** The order the request names by workOrderId (or orderId), or null. */
    private JsonObject order(JsonObject p, String list) {
        JsonObject o = str(p, "workOrderId").isEmpty() ? null : state.find(PART, list, "workOrderId", str(p, "workOrderId"));
        return o != null || str(p, "orderId").isEmpty() ? o : state.find(PART, list, "orderId", str(p, "orderId"));
    }

    /** The order's fields that the list rows carry: its plain values, without the server's own records. */
    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : order.entrySet())
            if (e.getValue().isJsonPrimitive()) row.add(e.getKey(), e.getValue());
        return row;
    }

    /** Appends the posted parameters (with the time) to the order's "log" under the job's name. */
    private static void log(JsonObject order, String job, JsonObject p) {
        if (!order.has("log")) order.add("log", new JsonArray());
        JsonObject entry = p.deepCopy();
        entry.addProperty("job", job);
        entry.addProperty("logDate", CsdwRoutes.now());
        order.getAsJsonArray("log").add(entry);
    }

    // ---- lists ----

    /**
     * The staff's orders in the state orderType, filtered by the one search key sent (orderCode matches the
     * order code or customer order code, accNbr the account, address the address, contactNBR the contact
     * number; each by containment) and by productType/workType where given, sorted by orderBy where given, one
     * page of pageSize from pageIndex (1-based).
     */
    private StubServer.Reply queryForList(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        String orderType = str(p, "orderType");
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, list)) {
            JsonObject o = e.getAsJsonObject();
            if (!orderType.isEmpty() && !orderType.equals(str(o, "state"))) continue;
            if (!str(o, "staffId").isEmpty() && !str(o, "staffId").equals(str(p, "staffId"))) continue;
            if (!str(p, "orderCode").isEmpty() && !(str(o, "orderCode").contains(str(p, "orderCode"))
                    || str(o, "custOrderCode").contains(str(p, "orderCode")))) continue;
            if (!str(p, "accNbr").isEmpty() && !str(o, "accNbr").contains(str(p, "accNbr"))) continue;
            if (!str(p, "address").isEmpty() && !str(o, "addrName").contains(str(p, "address"))) continue;
            if (!str(p, "contactNBR").isEmpty() && !str(o, "CONTACT_NBR").contains(str(p, "contactNBR"))) continue;
            if (!str(p, "productType").equals(str(o, "productCode")) && (!str(p, "productType").isEmpty() || smartHome(o))) continue;
            if (!str(p, "workType").isEmpty() && !str(p, "workType").equals(str(o, "eventCode"))) continue;
            JsonObject row = row(o);
            // an urgent order waiting for its appointment is appointed from its row and its detail's top button
            if ("yjOrders".equals(list)) row.addProperty("isAppoint", "10Y".equals(str(o, "state")));
            hits.add(row);
        }
        String by = str(p, "orderBy");
        if (!by.isEmpty()) {
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            hits.forEach(sorted::add);
            sorted.sort((a, b) -> str(a.getAsJsonObject(), by).compareTo(str(b.getAsJsonObject(), by)));
            hits = new JsonArray();
            for (JsonElement e : sorted) hits.add(e);
        }
        int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 10;
        int index = p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 1;
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(hits.size(), index * size); i++) page.add(hits.get(i));
        JsonObject result = new JsonObject();
        result.add("workOrderList", page);
        result.addProperty("totalCount", hits.size());
        return ok("成功", data(result));
    }

    /** A smart-home order (the list part B adds here): listed and counted only when its product is asked. */
    private static boolean smartHome(JsonObject o) {
        return "SmartHome".equals(str(o, "productCode"));
    }

    /** One {state, sum} row for each state: the staff's orders in it. */
    private StubServer.Reply sumForList(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        Map<String, Integer> sums = new java.util.LinkedHashMap<>();
        for (String st : new String[]{"10Y", "10N", "1HZ", "10F", "10R"}) sums.put(st, 0); // a tab emptied counts 0
        for (JsonElement e : state.list(PART, list)) {
            JsonObject o = e.getAsJsonObject();
            if (smartHome(o) && !"SmartHome".equals(str(p, "productType"))) continue;
            if (str(o, "staffId").isEmpty() || str(o, "staffId").equals(str(p, "staffId"))) sums.merge(str(o, "state"), 1, Integer::sum);
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> s : sums.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("state", s.getKey());
            row.addProperty("sum", String.valueOf(s.getValue()));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("workOrderList", rows);
        return ok("成功", data(result));
    }

    // ---- detail ----

    private static JsonObject item(String k, String kn, String kv, int seq) {
        JsonObject i = new JsonObject();
        i.addProperty("k", k);
        i.addProperty("kn", kn);
        i.addProperty("kv", kv);
        i.addProperty("display", "1");
        i.addProperty("seq", String.valueOf(seq));
        return i;
    }

    /**
     * The order's detail: two groups (order and customer rows), the buttons its state allows (wait appoint:
     * appointment; wait construct: clock, resource and terminal confirmation, completion, and for a one-stop
     * (ywt) order its completion and device recovery; urgent orders their _yj codes), the tools (change time,
     * delay, return, and the label print of an order with a resource type; for jk orders a second group: track, transfer, recordings, photos, activation, address, and a grabbed order's return) while it is open, the account in
     * orderList, and the order's switches.
     */
    private StubServer.Reply detail(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, list);
        if (o == null) return error("工单不存在");
        boolean yj = "yjOrders".equals(list);
        JsonArray titles = new JsonArray();
        JsonObject g1 = new JsonObject();
        g1.addProperty("code", "baseInfo");
        g1.addProperty("title", "工单信息");
        titles.add(g1);
        JsonObject g2 = new JsonObject();
        g2.addProperty("code", "custInfo");
        g2.addProperty("title", "客户信息");
        titles.add(g2);
        JsonObject d = new JsonObject();
        JsonArray base = new JsonArray();
        base.add(item("custOrderCode", "订单编号", str(o, "custOrderCode"), 1));
        base.add(item("eventName", "业务类型", str(o, "eventName"), 2));
        base.add(item("productName", "产品", str(o, "productName"), 3));
        base.add(item("appointmentDate", "预约时间", str(o, "appointmentDate"), 4));
        d.add("baseInfo", base);
        JsonArray cust = new JsonArray();
        cust.add(item("custName", "客户名称", str(o, "custName"), 1));
        cust.add(item("accNbr", "宽带账号", str(o, "accNbr"), 2));
        cust.add(item("addrName", "装机地址", str(o, "addrName"), 3));
        d.add("custInfo", cust);
        JsonArray buttons = new JsonArray();
        JsonArray tools = new JsonArray();
        String st = str(o, "state");
        if ("10Y".equals(st)) {
            // the arrival report comes first: the screens let every other step wait for it; urgent orders are
            // appointed from the detail's own appointment button
            buttons.add(CsdwRoutes.button("clock", "报钟", 1));
            if (!yj) buttons.add(CsdwRoutes.button("reservaConfirm", "预约确认", 2));
        } else if ("10N".equals(st) && yj) {
            buttons.add(CsdwRoutes.button("resourcesConfirm_yj", "资源确认", 1));
            buttons.add(CsdwRoutes.button("terminalConfirm_yj", "终端选择", 2));
            buttons.add(CsdwRoutes.button("construction_yj", "施工", 3));
        } else if ("10N".equals(st) && "1".equals(str(o, "ywt"))) {
            buttons.add(CsdwRoutes.button("clock", "报钟", 1));
            buttons.add(CsdwRoutes.button("construction_ywt", "施工", 2));
            buttons.add(CsdwRoutes.button("deviceRecovery_ywt", "设备回收", 3));
        } else if ("10I".equals(st)) {      // a smart-home order in hand (csdw20)
            buttons.add(CsdwRoutes.button("clock", "报钟", 1));
            buttons.add(CsdwRoutes.button("terminalConfirm", "终端回填", 2));
        } else if ("10N".equals(st)) {
            buttons.add(CsdwRoutes.button("clock", "报钟", 1));
            buttons.add(CsdwRoutes.button("resourcesConfirm", "资源确认", 2));
            buttons.add(CsdwRoutes.button("terminalConfirm", "终端选择", 3));
            buttons.add(CsdwRoutes.button("construction", "施工", 4));
        }
        if ("10Y".equals(st) || "10N".equals(st)) {
            // one group of the toolbox, its tools as children; an order with a resource type prints its labels
            JsonObject group = CsdwRoutes.button("orderTools", "工单操作", 1);
            JsonArray children = new JsonArray();
            children.add(CsdwRoutes.button("changeTime", "改约", 1));
            children.add(CsdwRoutes.button("workOrderDelay", "缓装", 2));
            children.add(CsdwRoutes.button("returnWorkOrder", "退单", 3));
            if (!str(o, "resourceType").isEmpty()) children.add(CsdwRoutes.button("lablePrint", "标签打印", 4));
            group.add("children", children);
            tools.add(group);
            if (!yj) {
                // the order's records and hand-overs (csdw21a's routes); a grabbed order may go back to the pool
                JsonObject more = CsdwRoutes.button("orderRecords", "工单记录", 2);
                JsonArray items = new JsonArray();
                items.add(CsdwRoutes.button("workOrderTrack", "工单轨迹", 1));
                items.add(CsdwRoutes.button("workOrderTransfer", "工单转派", 2));
                items.add(CsdwRoutes.button("recordingDownload", "录音下载", 3));
                items.add(CsdwRoutes.button("pictureUpload", "图片上传", 4));
                items.add(CsdwRoutes.button("activation", "PON激活", 5));
                items.add(CsdwRoutes.button("modifyAddress", "地址修改", 6));
                if ("1".equals(str(o, "grabbed"))) items.add(CsdwRoutes.button("returnZBOrder", "退回抢单", 7));
                more.add("children", items);
                tools.add(more);
            }
        }
        d.add("buttonList", buttons);
        d.add("toolKitList", tools);
        JsonArray orderList = new JsonArray();
        orderList.add(item("OOKIACCNBR", "宽带账号", str(o, "accNbr"), 1));
        orderList.add(item("appiontTime", "预约时间", str(o, "appointmentDate"), 2));
        d.add("orderList", orderList);
        d.addProperty("resourceType", str(o, "resourceType"));
        JsonArray dataList = new JsonArray();
        dataList.add(d);
        JsonObject result = new JsonObject();
        result.add("titleList", titles);
        result.add("dataList", dataList);
        result.addProperty("checkState", str(o, "checkState").isEmpty() ? "N" : str(o, "checkState"));
        for (String k : new String[]{"isNeedPay", "isNeedName", "isUptownOrder", "networkType", "crossUptown"})
            result.addProperty(k, str(o, k));
        JsonObject switches = o.has("switches") ? o.getAsJsonObject("switches") : new JsonObject();
        result.add("funcModuleIsOpen", switches);
        return ok("成功", data(result));
    }

    // ---- appointment ----

    /**
     * Appointment (workStationId RSC) or change of time (MBK): the time may not lie before the order's
     * creation; the order takes the time, the address and the remark, and a wait-appoint order moves to wait
     * construct.
     */
    private StubServer.Reply appoint(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            String date = str(p, "appointmentDate");
            if (date.isEmpty()) return error("预约时间为空");
            if (date.compareTo(str(o, "createDate")) < 0) return error("预约时间早于工单创建时间");
            if ("10F".equals(str(o, "state")) || "10R".equals(str(o, "state"))) return error("工单已结束，不能预约");
            o.addProperty("appointmentDate", date);
            if (!str(p, "address").isEmpty()) o.addProperty("addrName", str(p, "address"));
            if ("10Y".equals(str(o, "state"))) o.addProperty("state", "10N");
            log(o, "appointment", p);
            return ok("预约成功", null);
        }
    }

    /** Records the appointment message sent to the phone; an order without a phone can't be told. */
    private StubServer.Reply sendMessage(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, list);
        if (o == null) return error("工单不存在");
        if (str(p, "phone").isEmpty()) return error("号码为空，短信未发送");
        JsonObject m = new JsonObject();
        m.addProperty("workOrderId", str(o, "workOrderId"));
        m.addProperty("phone", str(p, "phone"));
        m.addProperty("noteType", str(p, "noteType"));
        state.list(PART, "messages").add(m);
        return ok("短信已发送至" + str(p, "phone"), null);
    }

    /** The order's middle number (phoneX), if it has one. */
    private StubServer.Reply axb(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null || str(o, "phoneX").isEmpty()) return error("无中间号");
        JsonObject r = new JsonObject();
        r.addProperty("axbPhone", str(o, "phoneX"));
        return ok("成功", data(r));
    }

    /** The appointment failures recorded for the order (resultData.audioFailRecord). */
    private StubServer.Reply failRecords(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "appointFailRecords"))
            if (str(e.getAsJsonObject(), "orderId").equals(str(p, "orderId"))) rows.add(e);
        JsonObject r = new JsonObject();
        r.add("audioFailRecord", rows);
        return ok("成功", data(r));
    }

    private StubServer.Reply saveFailRecord(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject rec = new JsonObject();
        rec.addProperty("orderId", str(o, "orderId"));
        rec.addProperty("callTime", str(p, "callTime"));
        rec.addProperty("reasonName", str(p, "reasonName"));
        rec.addProperty("comments", str(p, "comments"));
        state.list(PART, "appointFailRecords").add(rec);
        return ok("保存成功", null);
    }

    // ---- clock ----

    /** The engineer reports arrival: the order is clocked (checkState Y) at the posted place; once only. */
    private StubServer.Reply clock(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) o = order(p, "yjOrders");
            if (o == null) return error("工单不存在");
            if ("Y".equals(str(o, "checkState"))) return error("已报钟");
            if (str(p, "x").isEmpty() || str(p, "y").isEmpty()) return error("未取得位置");
            o.addProperty("checkState", "Y");
            o.addProperty("clockX", str(p, "x"));
            o.addProperty("clockY", str(p, "y"));
            return ok("报钟成功", null);
        }
    }

    // ---- resources ----

    /** The order's standard address (top-level address, addressId). */
    private StubServer.Reply address(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject f = new JsonObject();
        f.addProperty("address", str(o, "addrName"));
        f.addProperty("addressId", str(o, "addressId"));
        return ok("成功", f);
    }

    /** The resources assigned to the order (top-level resList of {k, kn, kv, display}). */
    private StubServer.Reply resInfo(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        JsonObject f = new JsonObject();
        f.add("resList", o.has("res") ? o.getAsJsonArray("res") : new JsonArray());
        return ok("成功", f);
    }

    /**
     * Urgent order: the resources GIMS holds for the order's address ("gims" by addressId) are assigned to the
     * order (its res rows) and handed back as resList; an address GIMS doesn't know has none.
     */
    private StubServer.Reply gimsResources(StubServer.Request request) throws Exception {
        synchronized (state) {
            JsonObject o = order(Envelopes.appcoreRequest(request), "yjOrders");
            if (o == null) return error("工单不存在");
            JsonObject g = state.find(PART, "gims", "addressId", str(o, "addressId"));
            if (g == null) return error("该地址在GIMS中无资源");
            o.add("res", g.getAsJsonArray("resList").deepCopy());
            JsonObject f = new JsonObject();
            f.add("resList", o.getAsJsonArray("res"));
            return ok("成功", f);
        }
    }

    /** Emergency confirmation: the posted value of each resource row (by its k) is kept; a row left empty refuses the whole. */
    private StubServer.Reply urgentResConfirm(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if (!o.has("res") || o.getAsJsonArray("res").size() == 0) return error("请先获取资源");
            for (JsonElement e : o.getAsJsonArray("res"))
                if (str(p, str(e.getAsJsonObject(), "k")).isEmpty()) return error("请填写" + str(e.getAsJsonObject(), "kn"));
            for (JsonElement e : o.getAsJsonArray("res")) e.getAsJsonObject().addProperty("kv", str(p, str(e.getAsJsonObject(), "k")));
            o.addProperty("resConfirmed", "Y");
            return ok("资源确认成功", null);
        }
    }

    /** Urgent completion: a wait-construct order whose resources were confirmed is done, with the materials and remark. */
    private StubServer.Reply urgentFinish(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "yjOrders");
            if (o == null) return error("工单不存在");
            if (!"10N".equals(str(o, "state"))) return error("工单不在待施工状态");
            if (!"Y".equals(str(o, "resConfirmed"))) return error("请先进行资源确认");
            o.addProperty("state", "10F");
            o.addProperty("finishDate", str(p, "operFinishDate"));
            if (p.has("materialList")) o.add("materials", p.get("materialList"));
            log(o, "finish", p);
            return ok("施工完成", null);
        }
    }

    private StubServer.Reply finishRes(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkOrders");
        if (o == null) return error("工单不存在");
        if (!o.has("res") || o.getAsJsonArray("res").size() == 0) return error("工单无资源，无法确认");
        o.addProperty("resConfirmed", "Y");
        return ok("资源确认成功", null);
    }

    /**
     * Moves the order to the next free box: the box row of its resources takes the box's name, the box is
     * taken, and the reason is logged; a request without a reason code is refused, as is one when no box is free.
     */
    private StubServer.Reply redistribute(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (str(p, "changeReason").isEmpty()) return error("请选择原因");
            JsonObject free = state.find(PART, "boxes", "free", "1");
            if (free == null) return error("无空闲分光器端口");
            free.addProperty("free", "0");
            for (JsonElement e : o.getAsJsonArray("res")) {
                JsonObject row = e.getAsJsonObject();
                if ("box".equals(str(row, "k"))) row.addProperty("kv", str(free, "name"));
            }
            o.addProperty("resConfirmed", "N");
            log(o, "redistribute", p);
            return ok("成功", null);
        }
    }

    /** The reasons of the requested reasonType (resultData.reasonList). */
    private StubServer.Reply reasons(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "reasons"))
            if (str(e.getAsJsonObject(), "reasonType").equals(str(p, "reasonType"))) rows.add(e);
        JsonObject r = new JsonObject();
        r.add("reasonList", rows);
        return ok("成功", data(r));
    }

    // ---- terminal ----

    /** The order's terminal rows (top-level terminaDevList), the isChoose row telling whether SN and MAC are both set. */
    private StubServer.Reply terminalInfo(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        JsonObject t = o.has("terminal") ? o.getAsJsonObject("terminal") : new JsonObject();
        JsonArray rows = new JsonArray();
        rows.add(item("terminalId", "终端ID", str(t, "terminalId"), 1));
        rows.get(0).getAsJsonObject().addProperty("display", "0");
        rows.add(item("terminalType", "终端类型", str(t, "terminalType"), 2));
        rows.add(item("sn", "串号", str(t, "sn"), 3));
        rows.add(item("mac", "MAC", str(t, "mac"), 4));
        rows.add(item("isChoose", "是否已选择", !str(t, "sn").isEmpty() && !str(t, "mac").isEmpty() ? "是" : "否", 5));
        JsonObject f = new JsonObject();
        f.add("terminaDevList", rows);
        return ok("成功", f);
    }

    /** Saves the posted SN or MAC on the order's terminal; an SN already used by another order is refused. */
    private StubServer.Reply saveTerminal(StubServer.Request request, String list, String field, String param) throws Exception {
        return saveTerminal(Envelopes.appcoreRequest(request), list, field, param);
    }

    private StubServer.Reply saveTerminal(JsonObject p, String list, String field, String param) throws Exception {
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            String value = str(p, param);
            if (value.isEmpty()) return error("请输入" + ("sn".equals(field) ? "串号" : "MAC"));
            for (JsonElement e : state.list(PART, list)) {
                JsonObject other = e.getAsJsonObject();
                if (other != o && other.has("terminal") && value.equals(str(other.getAsJsonObject("terminal"), field)))
                    return error(value + "已被其他工单使用");
            }
            if (!o.has("terminal")) o.add("terminal", new JsonObject());
            o.getAsJsonObject("terminal").addProperty(field, value);
            if (!str(p, "terminalItem").isEmpty()) o.getAsJsonObject("terminal").addProperty("terminalType", str(p, "terminalItem"));
            return ok("保存成功", null);
        }
    }

    // ---- completion ----

    /**
     * The received optical power of the ONU the order's line reaches (resultData onuNo, which the app shows as 光功率值) and
     * the two checks made on it: matchResult "0" when the ONU is online on the order's assigned box (else "1" with a
     * description), rayPowerResult "0" when that power is at least -27 dBm (else "1").
     */
    private StubServer.Reply onuInfo(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject onu = o.has("onu") ? o.getAsJsonObject("onu") : null;
        JsonObject r = new JsonObject();
        if (onu == null || !o.has("res")) {
            r.addProperty("matchResult", "1");
            r.addProperty("description", "未查询到在线的ONU");
            return ok("成功", data(r));
        }
        r.addProperty("onuNo", str(onu, "rxPower"));
        r.addProperty("matchResult", "0");
        r.addProperty("rayPowerResult", Double.parseDouble(str(onu, "rxPower")) >= -27 ? "0" : "1");
        return ok("成功", data(r));
    }

    /** The materials to fill in and the failure reasons (resultData.mosResMaterialList, failReasonList). */
    private StubServer.Reply materials(StubServer.Request request) throws Exception {
        JsonObject r = new JsonObject();
        r.add("mosResMaterialList", state.list(PART, "materials").deepCopy());
        r.add("failReasonList", state.list(PART, "failReasons").deepCopy());
        return ok("成功", data(r));
    }

    /** Sends the customer a fresh confirmation code (kept on the order) and hands it back as randomCode. */
    private StubServer.Reply confirmCode(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        o.addProperty("confirmCode", code);
        JsonObject r = new JsonObject();
        r.addProperty("randomCode", code);
        return ok("确认码已发送", data(r));
    }

    /**
     * Completion: success (dealReault 1) needs a clocked order and finishes it (10F) with the posted materials;
     * failure (0) needs a reason and keeps it in wait construct with the reason noted.
     */
    private StubServer.Reply finish(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!"10N".equals(str(o, "state"))) return error("工单不在待施工状态");
            if ("0".equals(str(p, "dealReault"))) {
                if (str(p, "reasonId").isEmpty()) return error("请选择失败原因");
                o.addProperty("failReason", str(p, "reasonName"));
            } else {
                if (!"Y".equals(str(o, "checkState")) && !"1".equals(str(o, "ywt"))) return error("请先报钟");
                o.addProperty("state", "10F");
                o.addProperty("finishDate", str(p, "operFinishDate"));
                if (p.has("materialList")) o.add("materials", p.get("materialList"));
            }
            log(o, "finish", p);
            return ok("提交成功", null);
        }
    }

    /** Device recovery: success (0) needs SN and MAC, failure (1) a remark; kept on the order. */
    private StubServer.Reply deviceRecovery(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkOrders");
        if (o == null) return error("工单不存在");
        boolean recovered = "0".equals(str(p, "recoveryResult"));
        if (recovered && (str(p, "terminalSN").isEmpty() || str(p, "terminalMAC").isEmpty())) return error("请填写SN和MAC");
        if (!recovered && str(p, "failReson").isEmpty()) return error("请填写回收失败原因");
        JsonObject rec = new JsonObject();
        rec.addProperty("result", recovered ? "recovered" : "failed");
        rec.addProperty("sn", str(p, "terminalSN"));
        rec.addProperty("mac", str(p, "terminalMAC"));
        rec.addProperty("reason", str(p, "failReson"));
        o.add("recovery", rec);
        return ok(recovered ? "设备回收成功" : "设备回收失败已记录", null);
    }

    // ---- tools ----

    /** Delay (later install): an open order moves to 1HZ until suspendBespDate, with the reason. */
    private StubServer.Reply pause(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!open(o)) return error("工单状态不允许缓装");
            if (str(p, "suspendBespDate").isEmpty()) return error("请选择缓装时间");
            o.addProperty("state", "1HZ");
            o.addProperty("suspendBespDate", str(p, "suspendBespDate"));
            o.addProperty("suspendReason", str(p, "sDealDesc"));
            return ok("缓装成功", null);
        }
    }

    /** Return: an open order moves to 10R with the reason state and remark. */
    private StubServer.Reply returnOrder(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if ("10F".equals(str(o, "state")) || "10R".equals(str(o, "state"))) return error("工单已结束");
            o.addProperty("state", "10R");
            o.addProperty("returnState", str(p, "reasonState"));
            o.addProperty("returnComment", str(p, "comment"));
            return ok("退单成功", null);
        }
    }

    /** The reasons (reasonType MBK) and the kinds of a change of time an open order may take (top-level lists). */
    private StubServer.Reply changeTypes(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        if (!open(o)) return error("工单状态不允许改约");
        JsonArray reasons = new JsonArray();
        for (JsonElement e : state.list(PART, "reasons"))
            if ("MBK".equals(str(e.getAsJsonObject(), "reasonType"))) reasons.add(e);
        JsonObject f = new JsonObject();
        f.add("changeReasonList", reasons);
        f.add("changeTypeList", state.list(PART, "changeTypes").deepCopy());
        return ok("成功", f);
    }

    /** The customer's answer to a change of time (changeResult) is recorded; an agreed change takes the new time. */
    private StubServer.Reply changeConfirm(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkOrders");
        if (o == null) return error("工单不存在");
        if (str(p, "confirmationTime").isEmpty()) return error("请选择确认时间");
        o.addProperty("changeResult", str(p, "changeResult"));
        if ("1".equals(str(p, "changeResult"))) o.addProperty("appointmentDate", str(p, "confirmationTime"));
        log(o, "changeConfirm", p);
        return ok("改约确认成功", null);
    }

    // ---- detail extras ----

    /** The rows of seed list whose field equals the posted param, as top-level resList [{k, kv}]. */
    private StubServer.Reply pick(StubServer.Request request, String list, String field, String param) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, list))
            if (str(e.getAsJsonObject(), field).equals(str(p, param))) rows.add(e);
        JsonObject f = new JsonObject();
        f.add("resList", rows);
        return ok("成功", f);
    }

    /**
     * The customer's A number of the middle-number (AXB) binding: the one bound before, else the contact phone
     * (phoneAType 0), else the account (1). A change binds the posted number; its type is 0 or 1 when it is the
     * order's phone or account, else 2 (unknown). An order without a middle number can't be bound.
     */
    private StubServer.Reply phoneA(StubServer.Request request, boolean change) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (change) {
                if (str(o, "phoneX").isEmpty()) return error("无中间号，不能换绑");
                if (str(p, "phoneA").isEmpty()) return error("请输入号码");
                o.addProperty("phoneA", str(p, "phoneA"));
                log(o, "changeAXB", p);
            }
            String a = str(o, "phoneA").isEmpty() ? (str(o, "CONTACT_NBR").isEmpty() ? str(o, "accNbr") : str(o, "CONTACT_NBR")) : str(o, "phoneA");
            JsonObject r = new JsonObject();
            r.addProperty("phoneA", a);
            r.addProperty("phoneX", str(o, "phoneX"));
            r.addProperty("phoneAType", a.equals(str(o, "CONTACT_NBR")) ? "0" : a.equals(str(o, "accNbr")) ? "1" : "2");
            return ok("成功", data(r));
        }
    }

    /**
     * The box label read by the smart recognition (content: {name, sn, portList}) is checked against the boxes the
     * server knows (an order's box row or a free box): an unknown box or a label without ports is refused.
     */
    private StubServer.Reply resourceValidate(StubServer.Request request) throws Exception {
        JsonObject c;
        try {
            c = com.google.gson.JsonParser.parseString(str(Envelopes.appcoreRequest(request), "content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("识别内容无法解析");
        }
        String name = str(c, "name");
        boolean known = state.find(PART, "boxes", "name", name) != null;
        for (JsonElement e : state.list(PART, "jkOrders"))
            for (JsonElement r : e.getAsJsonObject().has("res") ? e.getAsJsonObject().getAsJsonArray("res") : new JsonArray())
                known |= "box".equals(str(r.getAsJsonObject(), "k")) && name.equals(str(r.getAsJsonObject(), "kv"));
        if (!known) return error("分光器" + name + "不存在");
        if (!c.has("portList") || c.getAsJsonArray("portList").size() == 0) return error("未识别到端口");
        return ok("校验通过，" + name + "共" + c.getAsJsonArray("portList").size() + "个端口", null);
    }

    /** The customer's identity for the gateway's real-name page (resultData: name, account, address). */
    private StubServer.Reply identity(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject r = new JsonObject();
        for (String k : new String[]{"custName", "accNbr", "addrName", "orderId"}) r.addProperty(k, str(o, k));
        r.addProperty("sn", str(o.getAsJsonObject("terminal"), "sn"));
        return ok("成功", data(r));
    }

    // ---- speed test ----

    /** Whether the order can be speed-tested (isLaunchSpeedCheck 1 once its terminal SN is saved), and that SN. */
    private StubServer.Reply speedCheck(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        String sn = str(o.getAsJsonObject("terminal"), "sn");
        JsonObject r = new JsonObject();
        r.addProperty("isLaunchSpeedCheck", sn.isEmpty() ? "0" : "1");
        r.addProperty("sn", sn);
        return ok("成功", data(r));
    }

    /**
     * Starts a speed test of the posted SN (the order's terminal): a task (taskId) whose result is the order's
     * line speed ("speed": downloadThroughput, rate in Mbit/s), valid at 90% of the rate or more.
     */
    private StubServer.Reply launchSpeed(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            String sn = str(o.getAsJsonObject("terminal"), "sn");
            if (sn.isEmpty() || !sn.equals(str(p, "sn"))) return error("终端串号与工单不符，无法测速");
            JsonArray tasks = state.list(PART, "speedTasks");
            JsonObject speed = o.has("speed") ? o.getAsJsonObject("speed") : new JsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("taskId", "SP" + (tasks.size() + 1));
            t.addProperty("orderId", str(o, "orderId"));
            t.addProperty("downloadThroughput", str(speed, "downloadThroughput"));
            boolean valid = !str(speed, "rate").isEmpty() && Double.parseDouble(str(speed, "downloadThroughput"))
                    >= 0.9 * Double.parseDouble(str(speed, "rate"));
            t.addProperty("isValid", valid ? "1" : "0");
            tasks.add(t);
            JsonObject r = new JsonObject();
            r.addProperty("taskId", str(t, "taskId"));
            return ok("测速已发起", data(r));
        }
    }

    /** The result of the order's speed-test task (resultData.result). */
    private StubServer.Reply querySpeed(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject t = state.find(PART, "speedTasks", "taskId", str(p, "taskId"));
        if (t == null || !str(t, "orderId").equals(str(p, "orderId"))) return error("未查询到测速任务");
        JsonObject r = new JsonObject();
        r.add("result", t.deepCopy());
        return ok("查询成功", data(r));
    }

    // ---- tools: fail reasons, track, transfer ----

    /** The reasons a failed appointment call may take (reasonType YSB), as top-level resultList. */
    private StubServer.Reply failReasonList(StubServer.Request request) throws Exception {
        if (order(Envelopes.appcoreRequest(request), "jkOrders") == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "reasons"))
            if ("YSB".equals(str(e.getAsJsonObject(), "reasonType"))) rows.add(e);
        JsonObject f = new JsonObject();
        f.add("resultList", rows);
        return ok("成功", f);
    }

    private static final Map<String, String> TACHES = Map.of("appointment", "预约", "finish", "施工",
            "changeConfirm", "改约确认", "redistribute", "资源调整", "changeAXB", "中间号换绑", "transfer", "同组转派",
            "dispatchApply", "跨组转派申请", "address", "地址变更");

    /** The order's track: its creation, then each step logged on it, with the state name it has now on the last. */
    private StubServer.Reply track(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("tacheName", "派单");
        first.addProperty("partyName", str(o, "exchName"));
        first.addProperty("comments", "");
        first.addProperty("stateDate", str(o, "createDate"));
        rows.add(first);
        for (JsonElement e : o.has("log") ? o.getAsJsonArray("log") : new JsonArray()) {
            JsonObject l = e.getAsJsonObject(), row = new JsonObject();
            row.addProperty("tacheName", TACHES.getOrDefault(str(l, "job"), str(l, "job")));
            row.addProperty("partyName", str(l, "staffName").isEmpty() ? str(l, "partyName") : str(l, "staffName"));
            row.addProperty("comments", str(l, "comments").isEmpty() ? str(l, "sDealDesc") : str(l, "comments"));
            row.addProperty("stateDate", str(l, "logDate"));
            rows.add(row);
        }
        String st = str(o, "state");
        rows.get(rows.size() - 1).getAsJsonObject().addProperty("workOrderStateName", "10Y".equals(st) ? "待预约"
                : "10N".equals(st) ? "待施工" : "1HZ".equals(st) ? "缓装" : "10F".equals(st) ? "已竣工" : "10R".equals(st) ? "已退单" : st);
        JsonObject r = new JsonObject();
        r.add("trackWorkOrderList", rows);
        return ok("成功", data(r));
    }

    /** Same-group transfer: an open order with a reason goes to the chosen staff (partyId), leaving this one's lists. */
    private StubServer.Reply transfer(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!open(o)) return error("工单状态不允许转派");
            if (str(p, "sExcpCode").isEmpty() || str(p, "partyId").isEmpty()) return error("请选择原因和转派人员");
            if (str(p, "partyId").equals(str(o, "staffId"))) return error("不能转派给自己");
            o.addProperty("staffId", str(p, "partyId"));
            log(o, "transfer", p);
            return ok("已转派给" + str(p, "partyName"), null);
        }
    }

    /** Cross-group transfer: an open order's application (with its reason) is recorded, once while it waits. */
    private StubServer.Reply dispatchApply(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!open(o)) return error("工单状态不允许转派");
            if (str(p, "sExcpCode").isEmpty()) return error("请选择原因");
            if ("1".equals(str(o, "dispatchApply"))) return error("已提交过转派申请，请等待审核");
            o.addProperty("dispatchApply", "1");
            log(o, "dispatchApply", p);
            return ok("转派申请已提交", null);
        }
    }

    // ---- change of address ----

    /** The addresses under the posted parent id ("data": an uptown or an address), as resultData.data. */
    private StubServer.Reply addresses(StubServer.Request request) throws Exception {
        String parent = str(Envelopes.appcoreRequest(request), "data");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "addresses"))
            if (str(e.getAsJsonObject(), "parentId").equals(parent)) rows.add(e);
        JsonObject r = new JsonObject();
        r.add("data", rows);
        return ok("成功", data(r));
    }

    /** The uptowns of the posted area whose name holds the posted name, one page (pagination startPos from 0, amount). */
    private StubServer.Reply uptowns(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        Map<String, String> keys = new java.util.HashMap<>();
        if (p.has("data")) for (JsonElement e : p.getAsJsonArray("data")) keys.put(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "value"));
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, "uptowns")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "name").contains(keys.getOrDefault("name", "")) && (keys.getOrDefault("areaCode", "").isEmpty()
                    || keys.get("areaCode").equals(str(u, "areaCode")))) hits.add(u);
        }
        JsonObject pg = p.has("pagination") ? p.getAsJsonObject("pagination") : new JsonObject();
        int size = str(pg, "amount").isEmpty() ? 10 : Integer.parseInt(str(pg, "amount"));
        int start = str(pg, "startPos").isEmpty() ? 0 : Integer.parseInt(str(pg, "startPos"));
        JsonArray page = new JsonArray();
        for (int i = start * size; i < Math.min(hits.size(), (start + 1) * size); i++) page.add(hits.get(i));
        JsonObject r = new JsonObject();
        r.add("data", page);
        r.addProperty("TotalPage", hits.size());
        return ok("成功", data(r));
    }

    /**
     * A new installation address: a known final-level address (not a cover point) under the order's own uptown
     * (cross: under the posted uptownId, which the order then takes). An address outside the uptown is refused.
     */
    private StubServer.Reply submitAddress(StubServer.Request request, boolean cross) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            JsonObject a = state.find(PART, "addresses", "id", str(p, "addrId"));
            if (a == null || !"0".equals(str(a, "isCoverPoint"))) return error("请选择最末级地址");
            String uptown = cross ? str(p, "uptownId") : str(o, "exchId");
            JsonObject up = a;
            while (up != null && !str(up, "parentId").equals(uptown)) up = state.find(PART, "addresses", "id", str(up, "parentId"));
            if (up == null) return error(cross ? "地址不属于所选小区" : "地址不属于本小区，请选择跨小区");
            if (cross) {
                o.addProperty("exchId", uptown);
                o.addProperty("exchName", str(p, "uptownName"));
                o.addProperty("crossUptown", "1");
            }
            o.addProperty("addrName", str(a, "fullName"));
            o.addProperty("addressId", str(a, "id"));
            log(o, "address", p);
            return ok("地址变更成功", null);
        }
    }

    // ---- activation ----

    /** The terminal types (the list csdw_b serves on queryInfoService/getTerminalType), top-level resList. */
    private StubServer.Reply terminalTypes(StubServer.Request request) throws Exception {
        JsonObject f = new JsonObject();
        f.add("resList", state.list(CsdwBRoutes.PART, "terminalTypes").deepCopy());
        return ok("成功", f);
    }

    /** The network types a terminal may be activated on (top-level resList [{k, kv}]). */
    private StubServer.Reply netTypes(StubServer.Request request) throws Exception {
        JsonObject f = new JsonObject();
        f.add("resList", state.list(PART, "netTypes").deepCopy());
        return ok("成功", f);
    }

    /**
     * PON activation of the posted SN: each try is kept on the order ("activations", as qryActiveResult lists them);
     * it succeeds only for the SN saved on the order's terminal, and fails (recorded) for another SN (none posted:
     * the saved one).
     */
    private StubServer.Reply activate(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            String sn = str(o.getAsJsonObject("terminal"), "sn");
            if (!p.has("sn")) p.addProperty("sn", sn);  // the toolbox's activation: the order's own terminal
            if (str(p, "sn").isEmpty()) return error("请输入终端串号");
            boolean done = sn.equals(str(p, "sn"));
            JsonObject a = new JsonObject();
            a.addProperty("operateName", "激活 " + str(p, "sn") + " " + str(p, "netType"));
            a.addProperty("operateDate", CsdwRoutes.now());
            a.addProperty("returnName", done ? "成功" : "失败");
            a.addProperty("resultReason", done ? "" : sn.isEmpty() ? "工单未保存终端串号" : "串号与工单终端不符");
            if (!o.has("activations")) o.add("activations", new JsonArray());
            o.getAsJsonArray("activations").add(a);
            if (done) o.addProperty("activated", "Y");
            return done ? ok("激活成功", null) : error("激活失败：" + str(a, "resultReason"));
        }
    }

    /** The order's activation tries (resultData as a list). */
    private StubServer.Reply activations(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        return ok("成功", data(o.has("activations") ? o.getAsJsonArray("activations") : new JsonArray()));
    }

    // ---- more tools ----

    /** Clears what an open order's construction saved (terminal SN and MAC, resource confirmation). */
    private StubServer.Reply clearData(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if (!open(o)) return error("工单已结束");
            if (o.has("terminal")) { o.getAsJsonObject("terminal").remove("sn"); o.getAsJsonObject("terminal").remove("mac"); }
            o.addProperty("resConfirmed", "N");
            log(o, "clearData", p);
            return ok("数据已清除", null);
        }
    }

    /** Re-sends an activated order's terminal to RMS or IMS (kept with its activations); refused before activation. */
    private StubServer.Reply resend(StubServer.Request request, String system) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!"Y".equals(str(o, "activated"))) return error("工单未激活，无需补单");
            JsonObject a = new JsonObject();
            a.addProperty("operateName", system + "补单");
            a.addProperty("operateDate", CsdwRoutes.now());
            a.addProperty("returnName", "成功");
            a.addProperty("resultReason", "");
            o.getAsJsonArray("activations").add(a);
            return ok(system + "补单成功", null);
        }
    }

    /** A grabbed order ("grabbed" 1) goes back to the grab pool: it leaves the staff's lists. */
    private StubServer.Reply returnGrabbed(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!"1".equals(str(o, "grabbed"))) return error("该工单不是抢单工单");
            if (!open(o)) return error("工单已结束");
            o.addProperty("staffId", "pool");
            o.remove("grabbed");
            return ok("已退回抢单池", null);
        }
    }

    /** The super password of the order's gateway (its terminal's sn and password), once the terminal is known. */
    private StubServer.Reply password(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject t = o.has("terminal") ? o.getAsJsonObject("terminal") : new JsonObject();
        if (str(t, "sn").isEmpty() || str(t, "password").isEmpty()) return error("未查询到该工单的设备");
        JsonObject r = new JsonObject();
        r.addProperty("sn", str(t, "sn"));
        r.addProperty("devicePassword", str(t, "password"));
        return ok("成功", data(r));
    }

    /** The order's gateway for the completion's management check: checked (isNeedCheck "Y") once its SN is chosen. */
    private StubServer.Reply gatewayTerminal(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonObject t = o.getAsJsonObject("terminal");
        JsonObject r = new JsonObject();
        r.addProperty("isNeedCheck", str(t, "sn").isEmpty() ? "N" : "Y");
        r.addProperty("sn", str(t, "sn"));
        r.addProperty("mac", str(t, "mac"));
        r.addProperty("type", "HGU");
        return ok("成功", data(r));
    }

    /**
     * The gateway's management state in RMS (resultData.resultCode): 0 online when the posted SN is the order's
     * terminal and its line reaches an ONU, 1 unmanaged when it is the order's terminal without one, 2 unknown SN.
     */
    private StubServer.Reply gatewayStatus(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkOrders");
        if (o == null) return error("工单不存在");
        String sn = str(o.getAsJsonObject("terminal"), "sn");
        String code = sn.isEmpty() || !sn.equals(str(p, "sn")) ? "2" : o.has("onu") ? "0" : "1";
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        return ok("查询成功", data(r));
    }

    /** Binds the order's account to the SVLAN of its port (1000 + port); an order without a port, or bound, is refused. */
    private StubServer.Reply svlan(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (!str(o, "svlan").isEmpty()) return error("已绑定SVLAN " + str(o, "svlan"));
            String port = "";
            for (JsonElement e : o.has("res") ? o.getAsJsonArray("res") : new JsonArray())
                if ("port".equals(str(e.getAsJsonObject(), "k"))) port = str(e.getAsJsonObject(), "kv");
            if (port.isEmpty()) return error("工单无端口资源，无法绑定");
            o.addProperty("svlan", String.valueOf(1000 + Integer.parseInt(port)));
            JsonObject r = new JsonObject();
            r.addProperty("svlan", str(o, "svlan"));
            r.addProperty("businessCode", str(p, "businessCode"));
            return ok("绑定成功，SVLAN " + str(o, "svlan"), data(r));
        }
    }

    /** Asks the speed platform for a line test of the order: a task with the order's line speed, once per order. */
    private StubServer.Reply notifySpeed(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            if (state.find(PART, "speedTasks", "orderId", str(o, "orderId")) != null) return error("测速工单已下发");
            JsonArray tasks = state.list(PART, "speedTasks");
            JsonObject t = new JsonObject();
            t.addProperty("taskId", "SP" + (tasks.size() + 1));
            t.addProperty("orderId", str(o, "orderId"));
            t.addProperty("staffName", str(p, "staffName"));
            tasks.add(t);
            return ok("已通知测速平台下发测速工单", null);
        }
    }

    // ---- box acceptance ----

    /** The boxes of the order's area still to be accepted for it (top-level matchFlag and matchInfo). */
    private StubServer.Reply matchBoxes(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "boxInfo")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "orderId").equals(str(p, "orderId")) && str(b, "areaId").equals(str(p, "areaId"))
                    && str(b, "checkStatus").isEmpty()) rows.add(b);
        }
        JsonObject f = new JsonObject();
        f.addProperty("matchFlag", rows.size() > 0);
        f.add("matchInfo", rows);
        return ok("成功", f);
    }

    /** Accepts (checkStatus as posted) the order's box named by jjxId or fxxId; a box accepted before is refused. */
    private StubServer.Reply checkBox(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            String key = str(p, "jjxId").isEmpty() ? "fxxId" : "jjxId";
            JsonObject b = str(p, key).isEmpty() ? null : state.find(PART, "boxInfo", key, str(p, key));
            if (b == null || !str(b, "orderId").equals(str(p, "orderId"))) return error("未找到该工单的箱体");
            if (!str(b, "checkStatus").isEmpty()) return error("该箱体已验收");
            b.addProperty("checkStatus", str(p, "checkStatus"));
            return ok("验收提交成功", null);
        }
    }

    // ---- photos and records ----

    /**
     * The order's photo slots (seed "photoSlots", by contentType), each filled with the last photo uploaded for it
     * (contentUrl, imgId, uploadTime), as resultData.titleList.
     */
    private StubServer.Reply photos(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkOrders");
        if (o == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "photoSlots")) {
            JsonObject slot = e.getAsJsonObject().deepCopy();
            for (JsonElement f : o.has("photos") ? o.getAsJsonArray("photos") : new JsonArray())
                if (str(f.getAsJsonObject(), "contentType").equals(str(slot, "contentType")))
                    for (String k : new String[]{"imgId", "contentUrl", "imgUrl", "uploadTime", "photoName"})
                        slot.addProperty(k, str(f.getAsJsonObject(), k));
            rows.add(slot);
        }
        JsonObject r = new JsonObject();
        r.add("titleList", rows);
        return ok("成功", data(r));
    }

    /**
     * The photos posted as a form (orderId, data: [{uploadFile base64, fileName, contentType, state}]): each
     * non-empty one is kept on the order under its slot; their ids come back as imgIds, ";"-separated.
     */
    private StubServer.Reply upload(StubServer.Request request) throws Exception {
        Map<String, String> form = new java.util.HashMap<>();
        for (String pair : request.text().split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        synchronized (state) {
            JsonObject o = state.find(PART, "jkOrders", "orderId", form.getOrDefault("orderId", ""));
            if (o == null) return error("工单不存在");
            if (!o.has("photos")) o.add("photos", new JsonArray());
            StringBuilder ids = new StringBuilder();
            String data = form.getOrDefault("data", "");
            for (JsonElement e : data.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(data).getAsJsonArray()) {
                JsonObject pic = e.getAsJsonObject();
                if (java.util.Base64.getMimeDecoder().decode(str(pic, "uploadFile")).length == 0) continue;
                String id = "IMG" + str(o, "orderId") + "-" + (o.getAsJsonArray("photos").size() + 1);
                JsonObject f = new JsonObject();
                f.addProperty("imgId", id);
                f.addProperty("contentType", str(pic, "contentType"));
                f.addProperty("photoName", str(pic, "fileName"));
                f.addProperty("contentUrl", "/isa-service-wfm/AttachmentServletForApp/" + id + ".jpg");
                f.addProperty("imgUrl", str(f, "contentUrl"));
                f.addProperty("uploadTime", CsdwRoutes.now());
                o.getAsJsonArray("photos").add(f);
                ids.append(ids.length() == 0 ? "" : ";").append(id);
            }
            if (ids.length() == 0) return error("请先拍照");
            JsonObject f = new JsonObject();
            f.addProperty("imgIds", ids.toString());
            return ok("上传成功", f);
        }
    }

    /** The server's clock (resultData.currentTime), stamped on the photos. */
    private StubServer.Reply serviceTime(StubServer.Request request) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("currentTime", CsdwRoutes.now());
        return ok("成功", data(r));
    }

    /** The call recordings of the order (seed "callRecords": callTime, url), as resultData.urlResultBody. */
    private StubServer.Reply records(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "callRecords"))
            if (str(e.getAsJsonObject(), "orderId").equals(str(p, "orderId"))) rows.add(e);
        JsonObject r = new JsonObject();
        r.add("urlResultBody", rows);
        return ok(rows.size() == 0 ? "暂无录音" : "成功", data(r));
    }

    // ---- terminal stock ----

    /** The serial number's row of the engineer's stock ("stock"), or null. */
    private JsonObject stockRow(String sn) {
        return sn.isEmpty() ? null : state.find(PART, "stock", "sn", sn);
    }

    /** The free stock of the posted type: resultData sertrialNo [sn], deviceType and vendorId ","-joined in step. */
    private StubServer.Reply stock(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray sns = new JsonArray();
        java.util.List<String> types = new java.util.ArrayList<>(), vendors = new java.util.ArrayList<>();
        for (JsonElement e : state.list(PART, "stock")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "usedBy").isEmpty() || !str(t, "type").equals(str(p, "type"))) continue;
            sns.add(str(t, "sn"));
            types.add(str(t, "deviceType"));
            vendors.add(str(t, "vendorId"));
        }
        JsonObject r = new JsonObject();
        r.add("sertrialNo", sns);
        r.addProperty("deviceType", String.join(",", types));
        r.addProperty("vendorId", String.join(",", vendors));
        return ok("成功", data(r));
    }

    /** Whether the SN is in stock and free (resultData.state "0"), else "1". */
    private StubServer.Reply stockState(StubServer.Request request) throws Exception {
        JsonObject t = stockRow(str(Envelopes.appcoreRequest(request), "sn"));
        JsonObject r = new JsonObject();
        r.addProperty("state", t != null && str(t, "usedBy").isEmpty() ? "0" : "1");
        return ok(t == null ? "库存中无此串号" : str(t, "usedBy").isEmpty() ? "终端可用" : "终端已被使用", data(r));
    }

    /** The HDC check of an SN: passes (checkHDCState Y) for a stock terminal registered with HDC ("hdc" 1). */
    private StubServer.Reply checkHDC(StubServer.Request request) throws Exception {
        JsonObject t = stockRow(str(Envelopes.appcoreRequest(request), "sn"));
        JsonObject r = new JsonObject();
        r.addProperty("checkHDCState", t != null && "1".equals(str(t, "hdc")) ? "Y" : "N");
        return ok("成功", data(r));
    }

    /** Recycling: the SN must be a terminal installed on one of the jk orders (its terminal sn). */
    private StubServer.Reply recyclable(StubServer.Request request) throws Exception {
        String sn = str(Envelopes.appcoreRequest(request), "invId");
        if (sn.isEmpty()) return error("请输入终端串号");
        for (JsonElement e : state.list(PART, "jkOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("terminal") && sn.equals(str(o.getAsJsonObject("terminal"), "sn"))) {
                JsonObject r = new JsonObject();
                r.addProperty("orderId", str(o, "orderId"));
                return ok("终端" + sn + "在用于" + str(o, "custOrderCode") + "，可回收", data(r));
            }
        }
        return error("未查询到在用终端" + sn);
    }

    /**
     * Terminal supplement: a free stock SN is recorded as the order's terminal (with MAC, type and vendor) and taken
     * from stock; an SN not in stock or in use is refused.
     */
    private StubServer.Reply supplement(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "jkOrders");
            if (o == null) return error("工单不存在");
            JsonObject t = stockRow(str(p, "sn"));
            if (t == null) return error("库存中无此串号");
            if (!str(t, "usedBy").isEmpty()) return error("该终端已被使用");
            t.addProperty("usedBy", str(o, "orderId"));
            if (!o.has("terminal")) o.add("terminal", new JsonObject());
            JsonObject term = o.getAsJsonObject("terminal");
            term.addProperty("sn", str(p, "sn"));
            term.addProperty("mac", str(p, "mac"));
            term.addProperty("terminalType", str(p, "terminalType"));
            term.addProperty("vendor", str(p, "vendor"));
            log(o, "supplement", p);
            return ok("补录成功", null);
        }
    }

    // ---- extended service charges (billing: nothing is ever paid here) ----

    /** The charge items under parentId (seed "payItems"), as top-level resultList. */
    private StubServer.Reply payItems(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "payItems"))
            if (str(e.getAsJsonObject(), "parentId").equals(str(p, "parentId"))) rows.add(e);
        JsonObject f = new JsonObject();
        f.add("resultList", rows);
        return ok("成功", f);
    }

    /**
     * A charge order for the posted items (itemList: payitemId, payItemNum); each item's price is the server's
     * own unless the item takes input; the posted costTotalPrice must equal the sum. It is created unpaid (order_id).
     */
    private StubServer.Reply payOrder(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            double total = 0;
            for (JsonElement e : com.google.gson.JsonParser.parseString(str(p, "itemList")).getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                JsonObject item = state.find(PART, "payItems", "id", str(i, "payitemId"));
                if (item == null) return error("收费项不存在");
                String price = "1".equals(str(item, "isInput")) ? str(i, "payItemPrice") : str(item, "payItemPrice");
                total += Double.parseDouble(price.isEmpty() ? "0" : price) * Double.parseDouble(str(i, "payItemNum").isEmpty() ? "0" : str(i, "payItemNum"));
            }
            if (total <= 0) return error("请选择收费项");
            if (Math.abs(total - Double.parseDouble(str(p, "costTotalPrice").isEmpty() ? "0" : str(p, "costTotalPrice"))) > 0.005)
                return error("金额不符，应收" + total + "元");
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "PB" + (state.list(PART, "payOrders").size() + 1));
            o.addProperty("orderId", str(p, "orderId"));
            o.addProperty("total", total);
            o.addProperty("state", "unpaid");
            state.list(PART, "payOrders").add(o);
            JsonObject f = new JsonObject();
            f.addProperty("order_id", str(o, "order_id"));
            return ok("订单已生成，应收" + total + "元", f);
        }
    }

    /** Payment and its result: no payment platform stands in, so a charge order stays unpaid. */
    private StubServer.Reply pay(StubServer.Request request) throws Exception {
        JsonObject o = state.find(PART, "payOrders", "order_id", str(Envelopes.appcoreRequest(request), "pbossOrderId"));
        if (o == null) return error("收费订单不存在");
        return error("订单" + str(o, "order_id") + "未支付");
    }

    /** Cancels an unpaid charge order. */
    private StubServer.Reply cancelPay(StubServer.Request request) throws Exception {
        JsonObject o = state.find(PART, "payOrders", "order_id", str(Envelopes.appcoreRequest(request), "pbossOrderId"));
        if (o == null) return error("收费订单不存在");
        if (!"unpaid".equals(str(o, "state"))) return error("订单已取消");
        o.addProperty("state", "cancelled");
        return ok("订单已取消", null);
    }

    /**
     * The jk screens' terminal save after the stock/HDC checks (sn or terminalSn): a terminal that failed its check
     * (isPass 0) is refused; otherwise it is saved as saveSn does.
     */
    private StubServer.Reply saveTerminalNet(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        if ("0".equals(str(p, "isPass"))) return error("终端未通过校验，不能保存");
        if (str(p, "terminalSn").isEmpty()) p.addProperty("terminalSn", str(p, "sn"));
        return saveTerminal(p, "jkOrders", "sn", "terminalSn");
    }

}
