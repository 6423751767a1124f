/*
 * Serves work-order endpoints from the shared in-memory State, under part "csdw_b". register()
 * must run first: it stores server.state in the state field that every handler reads, copies this
 * part's "znjjOrders" and "wfmReasons" into CsdwCRoutes' "jkOrders" and "reasons", and maps each
 * path to a handler. Most handlers decode the posted parameters with Envelopes.appcoreRequest and
 * find an order by workOrderId, then orderId or faultOrderId. Handlers that change an order hold
 * the state's lock, copy posted fields onto it, may move its state, and append the parameters to
 * its "log"; the track, progress and call handlers later read that log. Every reply goes out
 * through Envelopes.appcorePlain, with code APPCORE_OK or "1001" and a message.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The complaint, fault, smart-home and manual work orders of csdw module group B. The screens post through the
 * csdw interfaces (JiaKeWorkOrderInf, GroupWorkOrderInf, FaultOrderInf, ManualOrderInf: appcore RequestEntity,
 * plain params) and read plain JSON: resultCode 1000, resultMsg, resultData. Data from seed/csdw_b.json:
 * "complainOrders" (broadband complaints; state appiontment / operation / ivr), "jkComplainOrders" and
 * "jkFaultOrders" (group customers; state operation / finish), "faultOrders" (network faults; workOrderState
 * 1 wait accept, 2 in hand, 10F done; the list without a state gives the open ones), "manualOrders" (manual complaint orders; orderType 10N to reply, 10Y sent),
 * the dictionaries ("reasons" by reasonType, "staff", "handleReasons", "dropDown", "faultDic", "processNodes",
 * "terminalTypes", "complainClass", "exchs"), the users' lines a manual order is raised for ("accounts": area, cell,
 * address) and what the jobs post back (each order's "log").
 * The smart-home orders are wfm queryInfoService orders, whose list, detail and SN endpoints CsdwCRoutes serves
 * from its "jkOrders": the seed's "znjjOrders" and "wfmReasons" are added to that part's data here.
 */
public class CsdwBRoutes implements StubServer.Routes {
    static final String PART = "csdw_b";
    static final String SA = "/isa-service-interface-sa/";
    static final String WFM = "/isa-service-wfm/";
    static final String CP = SA + "ComplaintOrder/";
    static final String CH = SA + "ComplaintOrderHomeController/";
    static final String GC = SA + "groupComplaintOrder/";
    static final String GP = SA + "GroupComplaintProject/";
    static final String GF = SA + "groupFaultOrder/";
    static final String TO = SA + "TroubleOrder/";
    static final String FG = SA + "FaultOrderGpsController/";
    static final String CM = WFM + "ComplainManager/";
    static final String QI = WFM + "queryInfoService/";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        synchronized (state) {
            state.list(CsdwCRoutes.PART, "jkOrders").addAll(state.list(PART, "znjjOrders"));
            state.list(CsdwCRoutes.PART, "reasons").addAll(state.list(PART, "wfmReasons"));
        }
        // broadband complaints
        server.on(CH + "queryComplaintCounts.do", r -> counts(r, "complainOrders", "appiontment", "operation", "ivr"));
        server.on(CP + "queryComplaintList.do", r -> list(r, "complainOrders", "queryType", "pageStart", "orderList", "totalNum"));
        server.on(CP + "queryComplaintOrderDetail.do", r -> complainDetail(r));
        server.on(CP + "qryAXBInfo.do", r -> axb(r, "complainOrders"));
        server.on(CH + "sendAppointmentMessage.do", r -> act(r, "complainOrders", "sendMessage", null, "短信已发送"));
        server.on(CH + "appiontmentConfirm.do", r -> act(r, "complainOrders", "appointment", "operation", "预约成功", "appointmentDate"));
        server.on(CP + "queryChangeReason.do", r -> reasons(r, "1GY"));
        server.on(CP + "changeAppiontment.do", r -> act(r, "complainOrders", "changeTime", null, "改约成功", "appointmentDate"));
        server.on(CH + "queryForReasonList.do", r -> reasons(r, null));
        server.on(CH + "queryStaffByOrgId.do", r -> staff(r, "staffName", "pageIndex", "partyList", "totalCount"));
        server.on(CH + "orderDispatchApplication.do", r -> transfer(r, "complainOrders", "partyId", "partyName"));
        server.on(CH + "clock.do", r -> act(r, "complainOrders", "clock", null, "报钟成功", "isClock"));
        server.on(CH + "queryOperTrack.do", r -> track(r, "complainOrders"));
        server.on(CP + "workOrderSubmit.do", r -> complainSubmit(r));
        server.on(CH + "getDictory.do", r -> levels(r, "complainDic", "troubleLeve", "rows"));
        server.on(CH + "getDicComment.do", r -> levels(r, "dicComment", "code", "rows"));
        server.on(CP + "getSpeedInfo.do", r -> speed(r, true));
        server.on(CP + "queryLocalSpeedInfo.do", r -> speed(r, false));
        server.on(CH + "queryLocalWfmLuminousPower.do", r -> power(r));
        server.on(CH + "queryUserStateinfo.do", r -> power(r));
        // group complaints and faults
        server.on(GC + "sumForOrderList.do", r -> counts(r, "jkComplainOrders", "operation", "finish"));
        server.on(GF + "sumForOrderList.do", r -> counts(r, "jkFaultOrders", "operation", "finish"));
        server.on(GC + "queryGroupComplainList.do", r -> list(r, "jkComplainOrders", "queryType", "pageStart", "orderList", "totalNum"));
        server.on(GF + "queryGroupFaultList.do", r -> list(r, "jkFaultOrders", "queryType", "pageStart", "orderList", "totalNum"));
        server.on(GC + "queryGroupComplainOrderDetail.do", r -> groupDetail(r, "jkComplainOrders"));
        server.on(GF + "queryGroupFaultOrderDetail.do", r -> groupDetail(r, "jkFaultOrders"));
        server.on(GC + "autoOrderAccept.do", r -> accept(r, "jkComplainOrders"));
        server.on(GF + "acceptGroupFaultOrder.do", r -> accept(r, "jkFaultOrders"));
        server.on(GP + "redeploySearch.do", r -> staff(r, "searchName", "pageIndex", "partyList", "totalCount"));
        server.on(GP + "orderRedeploy.do", r -> transfer(r, "jkComplainOrders", "partyId", "partyName"));
        server.on(GP + "getAppointmentInfo.do", r -> appointmentInfo(r));
        server.on(GP + "processInfo.do", r -> processInfo(r, "jkComplainOrders"));
        server.on(GF + "processInfo.do", r -> processInfo(r, "jkFaultOrders"));
        server.on(GP + "processReport.do", r -> act(r, "jkComplainOrders", "progress", null, "反馈成功", "progressName"));
        server.on(GF + "uploadFaultOrderProcess.do", r -> act(r, "jkFaultOrders", "progress", null, "反馈成功", "progressName"));
        server.on(GP + "getInvestigateUrl.do", r -> investigateUrl(r));
        server.on(GP + "queryHandleReason.do", r -> levels(r, "handleReasons", "reasonLeve"));
        server.on(GF + "queryDropDown.do", r -> levels(r, "dropDown", "queryLevel"));
        server.on(GP + "getDealDesc.do", r -> dealDesc(r, "handleReason3Desc"));
        server.on(GF + "getDealDesc.do", r -> dealDesc(r, "failureCause"));
        server.on(GF + "queryClearTimeInfo.do", r -> clearTime(r));
        server.on(GP + "getSavedReceipt.do", r -> savedReceipt(r, "jkComplainOrders"));
        server.on(GF + "getSavedFaultOrderReply.do", r -> savedReceipt(r, "jkFaultOrders"));
        server.on(GP + "saveWorkOrderReceipt.do", r -> receipt(r, "jkComplainOrders", false));
        server.on(GF + "saveFaultOrderReply.do", r -> receipt(r, "jkFaultOrders", false));
        server.on(GP + "workOrderReceipt.do", r -> receipt(r, "jkComplainOrders", true));
        server.on(GF + "faultOrderReply.do", r -> receipt(r, "jkFaultOrders", true));
        server.on(GF + "faultOrderVerify.do", r -> act(r, "jkFaultOrders", "alarmVerify", null, "告警确认成功"));
        server.on(GF + "postponeAlarm.do", r -> act(r, "jkFaultOrders", "postpone", null, "延期申请成功", "delayDesc"));
        server.on(GF + "canclePostponeAlarm.do", r -> act(r, "jkFaultOrders", "cancelPostpone", null, "取消延期成功"));
        server.on(GP + "groupDwSignIn.do", r -> groupSign(r, true));
        server.on(GP + "groupDwSignOut.do", r -> groupSign(r, false));
        server.on(GF + "groupDwSignOut.do", r -> groupSign(r, false));
        server.on(SA + "AttachmentServletForApp/upLoadImg2.do", r -> uploadImages(r));
        server.on(SA + "AttachmentServletForApp/upLoadImg.do", r -> uploadImages(r));
        server.on(GP + "agreementModifyInfo.do", r -> agreement(r));
        server.on(GP + "appointmentModifyCommit.do", r -> appointmentModify(r));
        server.on(GF + "changeCustomer.do", r -> act(r, "jkFaultOrders", "changeCustomer", null, "修改成功", "custName", "custPhone"));
        // network faults
        server.on(TO + "qureyFaultOrderList.do", r -> list(r, "faultOrders", "workOrderState", "pageStart", "orderList", "totalNum"));
        server.on(TO + "qureyFaultOrderDetail.do", r -> faultDetail(r));
        server.on(FG + "showFaultOrderButton.do", r -> faultButtons(r));
        server.on(TO + "faultOrderAccept.do", r -> act(r, "faultOrders", "accept", "2", "受理成功"));
        server.on(TO + "faultOrderSaveQuery.do", r -> faultSaved(r));
        server.on(TO + "faultOrderSave.do", r -> faultSave(r, false));
        server.on(TO + "faultOrderSubmit.do", r -> faultSave(r, true));
        server.on(TO + "faultReasonDicQueryNew.do", r -> faultDic(r, "reason"));
        server.on(TO + "faultNetDicQuery.do", r -> faultDic(r, "net"));
        server.on(FG + "fetchWarningClearTime.do", r -> clearTime(r));
        for (String[] j : new String[][]{{FG + "faultOrderExtension.do", "extension", "延期申请成功"},
                {FG + "faultOrderExtensionCancel.do", "cancelExtension", "取消延期成功"}, {FG + "faultOrderMomentSave.do", "momentSave", "保存成功"},
                {FG + "faultOrderPhotoUpload.do", "photo", "上传成功"}, {FG + "faultOrderTrack.do", "track", "成功"},
                {FG + "faultAlarmNotify.do", "alarmNotify", "通知成功"}, {FG + "faultAlarmTalkTimeSync.do", "talkTime", "同步成功"},
                {TO + "addOperTrack.do", "operTrack", "成功"}, {TO + "rejectTTInfoSubmit.do", "reject", "驳回成功"}}) {
            final String[] job = j;
            server.on(job[0], r -> act(r, "faultOrders", job[1], null, job[2]));
        }
        server.on(FG + "fetchMoreWarningClearTime.do", r -> clearTime(r));
        server.on(SA + "FaultOrderDicService/faultOrderClearAlarmQuery.do", r -> clearTime(r));
        server.on(SA + "FaultOrderDicService/faultOrderAlarmCheck.do", r -> clearTime(r));
        server.on(TO + "FaultOrderOperQuery.do", r -> track(r, "faultOrders"));
        server.on(TO + "FaultWorkOrderPretreatmentQry.do", r -> orderRows(r, "faultOrders", "pretreatment"));
        server.on(TO + "alarmAppendQryFJK.do", r -> orderRows(r, "faultOrders", "addAlarms"));
        server.on(TO + "getDelayInfo.do", r -> lastLog(r, "faultOrders", "extension"));
        server.on(TO + "getRejectTTInfo.do", r -> reasons(r, "1TT"));
        // calls, photos and diagnosis of complaint orders
        server.on(SA + "BusinessMobile/outBound.do", r -> act(r, groupList(r), "call", null, "呼叫已发起"));
        server.on(SA + "BusinessMobile/queryCallRecord.do", r -> calls(r));
        server.on(CH + "getRecordURL.do", r -> recordUrl(r));
        server.on(CH + "upLoad.do", r -> uploadImages(r));
        server.on(CH + "qryFaultPhoto.do", r -> photos(r));
        server.on(GC + "queryImages.do", r -> photos(r));
        server.on(CH + "queryDiagnosis.do", r -> diagnosis(r));
        // manual complaint orders
        server.on(CM + "appointmentConfirmation", r -> act(r, "manualOrders", "appointment", null, "预约成功", "appointmentDate"));
        server.on(CM + "sendMessage", r -> act(r, "manualOrders", "sendMessage", null, "短信已发送"));
        server.on(CM + "qryAXBInfo", r -> axb(r, "manualOrders"));
        server.on(CM + "deleteAXBInfo", r -> {
            JsonObject o = order(Envelopes.appcoreRequest(r), "manualOrders");
            if (o != null) o.remove("axbPhone");
            return o == null ? error("工单不存在") : ok("解绑成功", null);
        });
        server.on(CM + "qryComplainClassInfo", r -> levels(r, "complainClass", "troubleLevel", "data"));
        server.on(CM + "qryOrderInfo", r -> {
            JsonObject a = state.find(PART, "accounts", "accNbr", str(Envelopes.appcoreRequest(r), "accNbr"));
            return a == null ? error("号码不存在") : ok("成功", a);
        });
        server.on("/isa-service-interface/CRMService/changeTerminalNotifyCrm", r -> changeTerminal(r));
        server.on(CM + "queryForList", r -> manualList(r));
        server.on(CM + "queryForDetailList", r -> manualDetail(r));
        server.on(CM + "qryOrderCode", r -> orderCode(r));
        server.on(CM + "clock", r -> manualClock(r));
        server.on(CM + "transfer", r -> transfer(r, "manualOrders", "partyId", "partyName"));
        server.on(CM + "workOrderFinishConfirm", r -> manualFinish(r));
        server.on("/isa-service-interface/SpeedPlatformService/getSpeedInfo", r -> manualSpeed(r));
        server.on(CM + "qryComplainClass", r -> levels(r, "complainClass", "troubleLevel", "data"));
        server.on(CM + "qryUptownInfoByOrgId", r -> exchs(r));
        server.on(CM + "submitOrder", r -> submitOrder(r));
        server.on(QI + "queryStaffByOrgId", r -> manualStaff(r));
        // smart-home terminals
        server.on(QI + "getTerminalType", r -> terminalTypes(r));
        server.on(QI + "qrySHTerminalInfo", r -> shTerminals(r));
        server.on(QI + "verifiyAndSynchronizeSn", r -> verifySn(r));
    }

    // ---- envelope ----

    private static StubServer.Reply reply(String code, String msg, JsonElement data) {
        return Envelopes.appcorePlain(Envelopes.appcoreResult(code, msg, data));
    }

    private static StubServer.Reply ok(String msg, JsonElement data) {
        return reply(Envelopes.APPCORE_OK, msg, data);
    }

    private static StubServer.Reply error(String msg) {
        return reply("1001", msg, null);
    }

    private static String str(JsonObject o, String key) {
        return CsdwRoutes.str(o, key);
    }

    private static int num(JsonObject p, String key, int otherwise) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The order the request names by workOrderId (or orderId / faultOrderId), or null. */
    private JsonObject order(JsonObject p, String list) {
        JsonObject o = str(p, "workOrderId").isEmpty() ? null : state.find(PART, list, "workOrderId", str(p, "workOrderId"));
        String orderId = str(p, "orderId").isEmpty() ? str(p, "faultOrderId") : str(p, "orderId");
        return o != null || orderId.isEmpty() ? o : state.find(PART, list, "orderId", orderId);
    }

    /** Whether the order is the staff's own: an order with no staffId is everyone's. */
    private static boolean mine(JsonObject o, JsonObject p) {
        String staff = str(p, "staffId").isEmpty() ? str(p, "userId") : str(p, "staffId");
        return str(o, "staffId").isEmpty() || str(o, "staffId").equals(staff);
    }

    /** Appends the posted parameters (with the job's name) to the order's "log". */
    private static void log(JsonObject order, String job, JsonObject p) {
        if (!order.has("log")) order.add("log", new JsonArray());
        JsonObject entry = p.deepCopy();
        entry.addProperty("job", job);
        order.getAsJsonArray("log").add(entry);
    }

    private static JsonObject row(String key, String value, int seq) {
        JsonObject r = new JsonObject();
        r.addProperty("seq", String.valueOf(seq));
        r.addProperty("key", key);
        r.addProperty("value", value);
        r.addProperty("display", "1");
        r.addProperty("k", key);
        r.addProperty("kv", value);
        return r;
    }

    /** The order's plain fields and its display rows ("rowKeys": field to label, in order). */
    private JsonObject brief(JsonObject o) {
        JsonObject b = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive()) b.add(e.getKey(), e.getValue());
        JsonArray rows = new JsonArray();
        int seq = 1;
        for (String[] kv : ROWS) if (o.has(kv[0])) rows.add(row(kv[1], str(o, kv[0]), seq++));
        if (o.has("limitDate")) {       // a group order's title (its description) and deadline, as its rows are read
            boolean fault = o.has("faultDesc");
            rows.add(row(fault ? "工单标题" : "投诉标题", str(o, fault ? "faultDesc" : "complainDesc"), seq++));
            rows.add(row(fault ? "故障处理时限" : "要求解决时间", str(o, "limitDate"), seq++));
        }
        b.add("rows", rows);
        return b;
    }

    /** The list and detail rows: order field and label. */
    private static final String[][] ROWS = {{"eomsFormNo", "EOMS工单号"}, {"groupName", "集团名称"},
            {"custName", "客户名称"}, {"mobilePhone", "客户电话"}, {"complainDesc", "投诉内容"},
            {"faultDesc", "故障描述"}, {"reachDate", "到达时间"}, {"appointmentDate", "预约时间"},
            {"staffName", "处理人"}};

    // ---- lists ----

    /** The staff's orders counted by state: resultData {STATEcount: n, ...}. */
    private StubServer.Reply counts(StubServer.Request request, String list, String... states) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject counts = new JsonObject();
        for (String s : states) {
            int n = 0;
            for (JsonElement e : state.list(PART, list))
                if (s.equals(str(e.getAsJsonObject(), "state")) && mine(e.getAsJsonObject(), p)) n++;
            counts.addProperty(s + "Count", n);
        }
        return ok("成功", counts);
    }

    /**
     * The staff's orders in the state the request names (stateParam; the fault list's field is workOrderState),
     * whose EOMS number contains eomsFormNo (or orderCode) where given, one page of pageSize from the 1-based page.
     */
    private StubServer.Reply list(StubServer.Request request, String list, String stateParam, String pageParam,
                                  String listKey, String totalKey) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        String field = "workOrderState".equals(stateParam) ? "workOrderState" : "state";
        String search = str(p, "eomsFormNo").isEmpty() ? str(p, "orderCode") : str(p, "eomsFormNo");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : state.list(PART, list)) {
            JsonObject o = e.getAsJsonObject();
            if (!str(p, stateParam).isEmpty() && !str(p, stateParam).equals(str(o, field))) continue;
            if (str(p, stateParam).isEmpty() && "10F".equals(str(o, field))) continue;      // the open orders
            if (!mine(o, p)) continue;
            if (!search.isEmpty() && !str(o, "eomsFormNo").contains(search)) continue;
            if (!str(p, "groupName").isEmpty() && !str(o, "groupName").contains(str(p, "groupName"))) continue;
            hits.add(o);
        }
        int size = num(p, "pageSize", 10), page = num(p, pageParam, 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) rows.add(brief(hits.get(i)));
        JsonObject data = new JsonObject();
        data.add(listKey, rows);
        data.addProperty(totalKey, hits.size());
        return ok("成功", data);
    }

    // ---- broadband complaints ----

    /** The detail: the order's fields and rows, the buttons its state allows and the module switches. */
    private StubServer.Reply complainDetail(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "complainOrders");
        if (o == null) return error("工单不存在");
        JsonObject d = brief(o);
        d.addProperty("workOrderState", str(o, "state"));
        JsonArray buttons = new JsonArray();
        if ("operation".equals(str(o, "state"))) {
            buttons.add(CsdwRoutes.button("1543", "提交", 1));
            buttons.add(CsdwRoutes.button("1544", "报钟", 2));
        }
        if (!"ivr".equals(str(o, "state"))) {
            buttons.add(CsdwRoutes.button("1547", "转派", 3));
            buttons.add(CsdwRoutes.button("1548", "改约", 4));
        }
        buttons.add(CsdwRoutes.button("1546", "轨迹", 5));
        d.add("buttonList", buttons);
        JsonArray modules = new JsonArray();
        JsonObject m = new JsonObject();
        m.addProperty("complaintWorkOrder", "Y");
        modules.add(m);
        for (String k : new String[]{"SpeedCheck_ts", "OpticalPower_ts"})      // one switch an entry, as the detail reads them
            if (!str(o, k).isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty(k, str(o, k));
                modules.add(e);
            }
        d.add("moduleMap", modules);
        return ok("成功", d);
    }

    /**
     * The line's speed test: a new test (measure) compares the line's speed with 90% of its bandwidth and is kept
     * on the order; else the last one kept. resultData.result {isStandard 1|0, speed, addTime}.
     */
    private StubServer.Reply speed(StubServer.Request request, boolean measure) throws Exception {
        synchronized (state) {
            JsonObject o = order(Envelopes.appcoreRequest(request), "complainOrders");
            if (o == null) return error("工单不存在");
            if (measure) {
                if (str(o, "lineSpeed").isEmpty()) return error("测速平台无此账号");
                JsonObject t = new JsonObject();
                t.addProperty("speed", str(o, "lineSpeed"));
                t.addProperty("isStandard", Double.parseDouble(str(o, "lineSpeed")) >= 0.9 * Double.parseDouble(str(o, "bandwidth")) ? "1" : "0");
                t.addProperty("addTime", CsdwRoutes.now());
                o.add("speedTest", t);
            }
            if (!o.has("speedTest")) return error("暂无测速记录");
            JsonObject d = new JsonObject();
            d.add("result", o.get("speedTest").deepCopy());
            return ok("成功", d);
        }
    }

    /** The ONU's received optical power read from the user's line: resultData {onuPower, userState}. */
    private StubServer.Reply power(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "complainOrders");
        if (o == null) return error("工单不存在");
        if (str(o, "onuPower").isEmpty()) return error("未查询到光猫信息");
        JsonObject d = new JsonObject();
        d.addProperty("onuPower", str(o, "onuPower"));
        d.addProperty("userState", "在线");
        return ok("成功", d);
    }

    /** The reply of an order in construction, with its fault class unless the complaint is rejected: the order waits for the return visit. */
    private StubServer.Reply complainSubmit(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "complainOrders");
        if (o != null && !"operation".equals(str(o, "state"))) return error("工单不在施工中");
        if (!"1".equals(str(p, "isReject")) && str(p, "thridTypeId").isEmpty()) return error("请选择故障类别");
        return act(request, "complainOrders", "submit", "ivr", "提交成功");
    }

    /** The order's list FIELD (seed rows): resultData.rows. */
    private StubServer.Reply orderRows(StubServer.Request request, String list, String field) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        JsonObject d = new JsonObject();
        d.add("rows", o.has(field) ? o.get(field).deepCopy() : new JsonArray());
        return ok("成功", d);
    }

    /** The last log entry of the job on the order, or an error where there is none. */
    private StubServer.Reply lastLog(StubServer.Request request, String list, String job) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list), last = null;
        if (o == null) return error("工单不存在");
        if (o.has("log")) for (JsonElement e : o.getAsJsonArray("log")) if (job.equals(str(e.getAsJsonObject(), "job"))) last = e.getAsJsonObject();
        return last == null ? error("无记录") : ok("成功", last);
    }

    /** The group list that holds the order the request names. */
    private String groupList(StubServer.Request request) throws Exception {
        return order(Envelopes.appcoreRequest(request), "jkComplainOrders") != null ? "jkComplainOrders" : "jkFaultOrders";
    }

    /** The calls made to the order's customer (outBound), one page: resultData.list, totalCount. */
    private StubServer.Reply calls(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = groupOrder(p);
        if (o == null) return error("工单不存在");
        List<JsonObject> hits = new ArrayList<>();
        if (o.has("log")) for (JsonElement e : o.getAsJsonArray("log")) if ("call".equals(str(e.getAsJsonObject(), "job"))) hits.add(e.getAsJsonObject());
        int size = num(p, "pageSize", 10), page = num(p, "pageIndex", 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) rows.add(hits.get(i).deepCopy());
        JsonObject d = new JsonObject();
        d.add("list", rows);
        d.addProperty("totalCount", hits.size());
        return ok("成功", d);
    }

    /** The recording of the order's last call. */
    private StubServer.Reply recordUrl(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "complainOrders");
        if (o == null) return error("工单不存在");
        if (!o.has("log") || o.getAsJsonArray("log").size() == 0) return error("无通话录音");
        JsonObject d = new JsonObject();
        d.addProperty("url", "record?orderId=" + str(o, "orderId") + "&n=" + o.getAsJsonArray("log").size());
        return ok("成功", d);
    }

    /** The photos uploaded (upLoad, upLoadImg): resultData.rows [{fileId, fileName}]. */
    private StubServer.Reply photos(StubServer.Request request) throws Exception {
        JsonObject d = new JsonObject();
        d.add("rows", state.list(PART, "files").deepCopy());
        return ok("成功", d);
    }

    /** One-click diagnosis from the line's state: ONU power and speed against their thresholds. */
    private StubServer.Reply diagnosis(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "complainOrders");
        if (o == null) return error("工单不存在");
        if (str(o, "onuPower").isEmpty()) return error("未查询到光猫信息");
        boolean power = Double.parseDouble(str(o, "onuPower")) > -27;
        boolean speed = !str(o, "lineSpeed").isEmpty() && Double.parseDouble(str(o, "lineSpeed")) >= 0.9 * Double.parseDouble(str(o, "bandwidth"));
        JsonObject d = new JsonObject();
        d.addProperty("result", (power ? "光功率正常" : "光功率过低") + "，" + (speed ? "速率达标" : "速率未达标"));
        return ok("成功", d);
    }

    private StubServer.Reply axb(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null || str(o, "axbPhone").isEmpty()) return error("无中间号");
        JsonObject d = new JsonObject();
        d.addProperty("axbPhone", str(o, "axbPhone"));
        return ok("成功", d);
    }

    /**
     * A job on one order: the posted fields named are copied onto the order, the state moves to newState where
     * given, the parameters go to the order's log.
     */
    private StubServer.Reply act(StubServer.Request request, String list, String job, String newState, String msg,
                                 String... fields) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if ("clock".equals(job)) o.addProperty("isClock", "1");
            for (String f : fields) if (p.has(f) && !"isClock".equals(f)) o.addProperty(f, str(p, f));
            if (newState != null) o.addProperty("faultOrders".equals(list) ? "workOrderState" : "state", newState);
            log(o, job, p);
            return ok(msg, null);
        }
    }

    /** The reasons of the reasonType posted (or the given one): resultData.reasonList. */
    private StubServer.Reply reasons(StubServer.Request request, String type) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        String t = type != null ? type : str(p, "reasonType");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "reasons"))
            if (t.equals(str(e.getAsJsonObject(), "reasonType"))) rows.add(e);
        JsonObject d = new JsonObject();
        d.add("reasonList", rows);
        return ok("成功", d);
    }

    /** The staff whose name contains the search (searchParam), one page: {partyId, partyName, partyType}. */
    private StubServer.Reply staff(StubServer.Request request, String searchParam, String pageParam, String listKey,
                                   String totalKey) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : state.list(PART, "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "staffName").contains(str(p, searchParam)) && !str(s, "staffId").equals(str(p, "staffId"))) hits.add(s);
        }
        int size = num(p, "pageSize", 10), page = num(p, pageParam, 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            JsonObject party = new JsonObject();
            party.addProperty("partyId", str(hits.get(i), "staffId"));
            party.addProperty("partyName", str(hits.get(i), "staffName"));
            party.addProperty("partyType", "STA");
            rows.add(party);
        }
        JsonObject d = new JsonObject();
        d.add(listKey, rows);
        d.addProperty(totalKey, hits.size());
        return ok("成功", d);
    }

    /** Hands the order to the party posted: it leaves the staff's lists and goes to the new staff's. */
    private StubServer.Reply transfer(StubServer.Request request, String list, String idParam, String nameParam) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if (str(p, idParam).isEmpty()) return error("请选择转派对象");
            if (state.find(PART, "staff", "staffId", str(p, idParam)) == null) return error("转派对象不存在");
            o.addProperty("staffId", str(p, idParam));
            o.addProperty("staffName", str(p, nameParam));
            log(o, "transfer", p);
            return ok("转派成功", null);
        }
    }

    /** The order's log as the operation track: resultData.trackList [{operName, operTime, operDesc}]. */
    private StubServer.Reply track(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        if (o.has("log")) for (JsonElement e : o.getAsJsonArray("log")) {
            JsonObject t = new JsonObject();
            t.addProperty("operName", str(e.getAsJsonObject(), "job"));
            t.addProperty("operStaff", str(e.getAsJsonObject(), "staffName"));
            rows.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("trackList", rows);
        return ok("成功", d);
    }

    // ---- group complaints and faults ----

    /** The detail: order, customer and appointment rows and the buttons its state allows. */
    private StubServer.Reply groupDetail(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        boolean fault = "jkFaultOrders".equals(list);
        JsonObject d = brief(o);
        d.addProperty("workOrderState", str(o, "state"));
        JsonArray base = brief(o).getAsJsonArray("rows");
        d.add("baseList", base);
        JsonArray cust = new JsonArray();
        cust.add(row(fault ? "客户联系人" : "集团客户联系人", str(o, "custName"), 1));
        cust.add(row(fault ? "客户联系电话" : "集团客户联系人电话", str(o, "mobilePhone"), 2));
        d.add(fault ? "businessList" : "customList", cust);
        JsonArray appoint = new JsonArray();
        if (!str(o, "appointmentTime").isEmpty()) appoint.add(row("约定回复时间", str(o, "appointmentTime"), 1));
        d.add("appiontmentList", appoint);
        if (!d.has("customList")) d.add("customList", new JsonArray());
        if (!d.has("businessList")) d.add("businessList", new JsonArray());
        JsonArray buttons = new JsonArray();
        if ("operation".equals(str(o, "state"))) {
            if ("1".equals(str(o, "needAccept"))) {
                buttons.add(fault ? CsdwRoutes.button("2073", "受理", 1) : CsdwRoutes.button("2066", "预约", 1));
            } else if (fault) {
                buttons.add(CsdwRoutes.button("2074", "反馈", 1));
                buttons.add(CsdwRoutes.button("2075", "回复", 2));
                buttons.add(CsdwRoutes.button("2076", "转单", 3));
                buttons.add(CsdwRoutes.button("2077", "回单", 4));
                if (!o.has("signIn") || "1".equals(str(o, "onSite")))
                    buttons.add("1".equals(str(o, "onSite")) ? CsdwRoutes.button("2082", "签退", 5) : CsdwRoutes.button("2081", "签到", 5));
            } else {
                buttons.add(CsdwRoutes.button("2067", "进度反馈", 1));
                buttons.add(CsdwRoutes.button("2068", "回复", 2));
                buttons.add(CsdwRoutes.button("2069", "转派", 3));
                buttons.add(CsdwRoutes.button("2071", "回单", 4));
                buttons.add(CsdwRoutes.button("2070", "预约改时", 5));
                if (!o.has("signIn") || "1".equals(str(o, "onSite")))
                    buttons.add("1".equals(str(o, "onSite")) ? CsdwRoutes.button("2075", "离场", 6) : CsdwRoutes.button("2074", "上门", 6));
            }
        }
        d.add("buttonList", buttons);
        return ok("成功", d);
    }

    /** Accepts the order (isGo: whether one goes on site): it no longer needs accepting. */
    private StubServer.Reply accept(StubServer.Request request, String list) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if (!"1".equals(str(o, "needAccept"))) return error("工单已受理");
            o.addProperty("needAccept", "0");
            o.addProperty("isGo", str(p, "isGo"));
            log(o, "accept", p);
            return ok("受理成功", null);
        }
    }

    /** The group order (complaint or fault) the request names. */
    private JsonObject groupOrder(JsonObject p) {
        JsonObject o = order(p, "jkComplainOrders");
        return o != null ? o : order(p, "jkFaultOrders");
    }

    /**
     * Signing in on site (with uploaded photos, at a place) takes the order (it no longer needs accepting);
     * signing out needs the sign-in and answers the hours on site.
     */
    private StubServer.Reply groupSign(StubServer.Request request, boolean in) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = groupOrder(p);
            if (o == null) return error("工单不存在");
            if (str(p, "longitude").isEmpty() || str(p, "signInSite").isEmpty()) return error("签到地点和经纬度不能为空");
            JsonObject d = new JsonObject();
            if (in) {
                if ("1".equals(str(o, "onSite"))) return error("已签到");
                for (String id : str(p, "imgIds").split(","))
                    if (state.find(PART, "files", "fileId", id) == null) return error("请上传签到照片");
                o.addProperty("needAccept", "0");
                o.add("signIn", p.deepCopy());
            } else {
                if (!"1".equals(str(o, "onSite"))) return error("未签到，不能签退");
                java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long ms = f.parse(str(p, "createDate")).getTime() - f.parse(str(o.getAsJsonObject("signIn"), "createDate")).getTime();
                d.addProperty("duration", String.format("%.1f", ms / 3600000.0));
                o.add("signOut", p.deepCopy());
            }
            o.addProperty("onSite", in ? "1" : "0");
            log(o, in ? "signIn" : "signOut", p);
            return ok(in ? "签到成功" : "签退成功", d);
        }
    }

    /** A form post of "data", a JSON list of {uploadFile (Base64), fileName, contentType}: stores each file, answers {imgIds}. */
    private StubServer.Reply uploadImages(StubServer.Request request) throws Exception {
        String data = "";
        for (String pair : request.text().split("&"))
            if (pair.startsWith("data=")) data = java.net.URLDecoder.decode(pair.substring(5), "UTF-8");
        StringBuilder ids = new StringBuilder();
        synchronized (state) {
            for (JsonElement e : data.isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(data).getAsJsonArray()) {
                JsonObject pic = e.getAsJsonObject();
                int size = java.util.Base64.getMimeDecoder().decode(str(pic, "uploadFile")).length;
                if (size == 0) continue;
                JsonObject f = new JsonObject();
                String id = String.valueOf(8000 + state.list(PART, "files").size() + 1);
                f.addProperty("fileId", id);
                f.addProperty("fileName", str(pic, "fileName"));
                f.addProperty("contentType", str(pic, "contentType"));
                f.addProperty("size", size);
                state.list(PART, "files").add(f);
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
        }
        if (ids.length() == 0) return error("请选择图片");
        JsonObject json = Envelopes.appcoreResult(Envelopes.APPCORE_OK, "上传成功", null);
        json.addProperty("imgIds", ids.toString());
        return Envelopes.appcorePlain(json);
    }

    /** The appointment kept on the order, for changing it: {custMobile, complaintDesc, appiontmentDate, appointmentDateSlot, appiontmentDesc}. */
    private StubServer.Reply agreement(StubServer.Request request) throws Exception {
        JsonObject o = groupOrder(Envelopes.appcoreRequest(request));
        if (o == null) return error("工单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("custMobile", str(o, "mobilePhone"));
        d.addProperty("complaintDesc", str(o, "complainDesc"));
        d.addProperty("appiontmentDate", str(o, "appointmentTime"));
        d.addProperty("appointmentDateSlot", str(o, "appointmentTime"));
        d.addProperty("appiontmentDesc", str(o, "appointmentDesc"));
        return ok("成功", d);
    }

    /** A new agreed time (appointmentDateSlot) with its reason, kept on the order. */
    private StubServer.Reply appointmentModify(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        if (str(p, "appointmentDateSlot").isEmpty()) return error("请选择约定时间");
        if (str(p, "comment").isEmpty()) return error("请填写约定原因");
        synchronized (state) {
            JsonObject o = groupOrder(p);
            if (o == null) return error("工单不存在");
            o.addProperty("appointmentTime", str(p, "appointmentDateSlot"));
            o.addProperty("appointmentDesc", str(p, "comment"));
            log(o, "appointment", p);
            return ok("改约成功", null);
        }
    }

    /** The agreed reply time and the complaint: {appointmentInfo, complaintInfo}. */
    private StubServer.Reply appointmentInfo(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkComplainOrders");
        if (o == null) return error("工单不存在");
        JsonObject appoint = new JsonObject();
        appoint.addProperty("orderId", str(o, "orderId"));
        appoint.addProperty("workOrderId", str(o, "workOrderId"));
        appoint.addProperty("eomsFormNo", str(o, "eomsFormNo"));
        appoint.addProperty("customerName", str(o, "custName"));
        appoint.addProperty("customerTel", str(o, "mobilePhone"));
        appoint.addProperty("appointmentName", str(o, "appointmentName"));
        appoint.addProperty("appointmentTime", str(o, "appointmentTime"));
        JsonObject complaint = new JsonObject();
        complaint.addProperty("complainDesc", str(o, "complainDesc"));
        JsonObject d = new JsonObject();
        d.add("appointmentInfo", appoint);
        d.add("complaintInfo", complaint);
        return ok("成功", d);
    }

    /** The nodes an order can move to (nodeList) and its progress so far (processList, from the log). */
    private StubServer.Reply processInfo(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        JsonArray history = new JsonArray();
        if (o.has("log")) for (JsonElement e : o.getAsJsonArray("log")) {
            JsonObject l = e.getAsJsonObject();
            if (!"progress".equals(str(l, "job"))) continue;
            JsonObject h = new JsonObject();
            h.addProperty("progressName", str(l, "progressName"));
            h.addProperty("operator", str(l, "operator"));
            h.addProperty("progressComment", str(l, "progressComment"));
            history.add(h);
        }
        JsonObject d = new JsonObject();
        d.add("nodeList", state.list(PART, "processNodes").deepCopy());
        d.add("processList", history);
        return ok("成功", d);
    }

    private StubServer.Reply investigateUrl(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "jkComplainOrders");
        if (o == null) o = order(Envelopes.appcoreRequest(request), "jkFaultOrders");
        JsonObject d = new JsonObject();
        if (o != null) {
            d.addProperty("url", "investigate?orderId=" + str(o, "orderId") + "&workOrderId=" + str(o, "workOrderId"));
            return ok("成功", d);
        }
        // an inspection task names no order: the questionnaire of the staff's task finished last
        JsonObject p = Envelopes.appcoreRequest(request), task = null;
        for (JsonElement e : state.list(CsdwARoutes.PART, "riTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(p, "orderId").isEmpty() && str(t, "staffId").equals(str(p, "staffId")) && "02".equals(str(t, "taskState"))
                    && (task == null || str(t, "finishDate").compareTo(str(task, "finishDate")) > 0)) task = t;
        }
        if (task == null) return error("工单不存在");
        d.addProperty("url", "investigate?taskId=" + str(task, "taskId"));
        return ok("成功", d);
    }

    /**
     * One level of a tree dictionary: the entries under parentId (where posted) at the level posted (levelParam),
     * as resultData or, where a key is given, resultData.KEY.
     */
    private StubServer.Reply levels(StubServer.Request request, String list, String levelParam, String... key) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, list)) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, r.has(levelParam) ? levelParam : "level").equals(str(p, levelParam)) && (!p.has("parentId") || str(r, "parentId").equals(str(p, "parentId")))) rows.add(r);
        }
        if (key.length == 0) return ok("成功", rows);
        JsonObject d = new JsonObject();
        d.add(key[0], rows);
        return ok("成功", d);
    }

    /** The reply text made of the cause picked (causeParam) and the description. */
    private StubServer.Reply dealDesc(StubServer.Request request, String causeParam) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        if (str(p, causeParam).isEmpty()) return error("请选择原因");
        return ok("成功", new com.google.gson.JsonPrimitive(
                "经查，" + str(p, causeParam) + "。" + str(p, "dealDescription") + "（处理人：" + str(p, "staffName") + "）"));
    }

    private StubServer.Reply clearTime(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "jkFaultOrders");
        if (o == null) o = order(p, "faultOrders");
        if (o == null) return error("工单不存在");
        if (str(o, "clearTime").isEmpty()) return error("告警未清除");
        JsonObject d = new JsonObject();
        d.addProperty("clearTime", str(o, "clearTime"));
        return ok("成功", d);
    }

    private StubServer.Reply savedReceipt(StubServer.Request request, String list) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), list);
        if (o == null) return error("工单不存在");
        return ok("成功", o.has("receipt") ? o.get("receipt").deepCopy() : null);
    }

    /** Saves the reply on the order; submitting it (submitType "1" or a reply) closes the order when it is the 回单. */
    private StubServer.Reply receipt(StubServer.Request request, String list, boolean submit) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, list);
            if (o == null) return error("工单不存在");
            if (!"operation".equals(str(o, "state"))) return error("工单已归档");
            o.add("receipt", p.deepCopy());
            if (submit && "1".equals(str(p, "submitType"))) o.addProperty("state", "finish");
            log(o, submit ? "receipt" : "saveReceipt", p);
            return ok(submit ? "提交成功" : "保存成功", null);
        }
    }

    // ---- network faults ----

    private StubServer.Reply faultDetail(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "faultOrders");
        if (o == null) return error("工单不存在");
        JsonObject d = brief(o);
        JsonArray rows = d.getAsJsonArray("rows");
        // the alarm's clear time as the staff last fetched or saved it: empty, the detail offers 点击刷新
        JsonObject saved = o.has("saved") ? o.getAsJsonObject("saved") : new JsonObject();
        rows.add(row("故障清除时间", str(saved, "clearTime"), rows.size() + 1));
        d.add("baseList", rows.deepCopy());
        for (String k : new String[]{"linkBaseList", "busList", "prepareList", "addAlarmList"}) d.add(k, new JsonArray());
        return ok("成功", d);
    }

    /** The buttons of the order's state (rows {k, kv, seq}): accept while waiting, else save/submit. */
    private StubServer.Reply faultButtons(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "faultOrders");
        if (o == null) return error("工单不存在");
        JsonArray rows = new JsonArray();
        String[][] buttons = "1".equals(str(o, "workOrderState")) ? new String[][]{{"faultAcceptButton", "受理"}}
                : "2".equals(str(o, "workOrderState")) ? new String[][]{{"faultSaveButton", "保存"}, {"faultSubmitButton", "提交"}} : new String[0][];
        int seq = 1;
        for (String[] b : buttons) {
            JsonObject r = new JsonObject();
            r.addProperty("k", b[0]);
            r.addProperty("kv", b[1]);
            r.addProperty("seq", String.valueOf(seq++));
            rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        return ok("成功", d);
    }

    private StubServer.Reply faultSaved(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "faultOrders");
        if (o == null) return error("工单不存在");
        return ok("成功", o.has("saved") ? o.get("saved").deepCopy() : new JsonObject());
    }

    /** Saves the reply form on the order; submitting it needs the clear time and a solution and ends the order. */
    private StubServer.Reply faultSave(StubServer.Request request, boolean submit) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = order(p, "faultOrders");
            if (o == null) return error("工单不存在");
            if (!"2".equals(str(o, "workOrderState"))) return error("工单未受理");
            if (submit && (str(p, "clearTime").isEmpty() || str(p, "solutionDesc").isEmpty())) return error("请填写清除时间和处理措施");
            o.add("saved", p.deepCopy());
            if (submit) o.addProperty("workOrderState", "10F");
            log(o, submit ? "submit" : "save", p);
            return ok(submit ? "提交成功" : "保存成功", null);
        }
    }

    /** One level of the reason or network dictionary: resultData.rows [{id, name}]. The reason query names its parent "parentid". */
    private StubServer.Reply faultDic(StubServer.Request request, String type) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        String parentKey = "reason".equals(type) ? "parentid" : "parentId";
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "faultDic")) {
            JsonObject r = e.getAsJsonObject();
            if (type.equals(str(r, "type")) && str(r, "level").equals(str(p, "qryType"))
                    && str(r, "parentId").equals(str(p, parentKey))) rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        return ok("成功", d);
    }

    // ---- manual complaint orders ----

    /** The staff's orders of the orderType (10N to reply, 10Y sent), ten a page: {workOrderList, TotalPage}. */
    private StubServer.Reply manualList(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : state.list(PART, "manualOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(p, "orderType").equals(str(o, "state")) && mine(o, p)) hits.add(o);
        }
        int size = num(p, "pageSize", 10), page = num(p, "pageIndex", 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) rows.add(brief(hits.get(i)));
        JsonObject d = new JsonObject();
        d.add("workOrderList", rows);
        d.addProperty("TotalPage", (hits.size() + size - 1) / size);
        return ok("成功", d);
    }

    /** 报钟 at the posted position (x, y), once an order. */
    private StubServer.Reply manualClock(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonObject o = order(p, "manualOrders");
        if (o == null) return error("工单不存在");
        if ("1".equals(str(o, "isClock"))) return error("此单已进行过报钟");
        if (str(p, "x").isEmpty() || str(p, "y").isEmpty()) return error("未取得位置");
        return act(request, "manualOrders", "clock", null, "报钟成功", "x", "y");
    }

    /** 施工完成 of a clocked order to reply: it is sent (10Y) with its result. */
    private StubServer.Reply manualFinish(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "manualOrders");
        if (o == null) return error("工单不存在");
        if (!"1".equals(str(o, "isClock"))) return error("此单未报钟，无法完成");
        if (!"10N".equals(str(o, "state"))) return error("工单已回单");
        return act(request, "manualOrders", "finish", "10Y", "回单成功", "dealResult");
    }

    /** The user line's last speed test (from the order's line speed): {success, result {avgSpeed, addTime}}. */
    private StubServer.Reply manualSpeed(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "manualOrders");
        if (o == null) return error("工单不存在");
        JsonObject r = new JsonObject();
        r.addProperty("avgSpeed", str(o, "lineSpeed"));
        r.addProperty("addTime", str(o, "speedTime"));
        JsonObject d = new JsonObject();
        d.addProperty("success", !str(o, "lineSpeed").isEmpty());
        d.add("result", r);
        return ok("成功", d);
    }

    private StubServer.Reply manualDetail(StubServer.Request request) throws Exception {
        JsonObject o = order(Envelopes.appcoreRequest(request), "manualOrders");
        if (o == null) return error("工单不存在");
        JsonObject d = new JsonObject();
        d.add("data", brief(o));
        d.addProperty("checkState", str(o, "isClock").equals("1") ? "Y" : "N");
        return ok("成功", d);
    }

    /** A new order code for the class posted: the prefix and the next number. */
    private StubServer.Reply orderCode(StubServer.Request request) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("orderCode", String.format("RG%06d", state.list(PART, "manualOrders").size() + 1));
        return ok("成功", d);
    }

    private StubServer.Reply exchs(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "exchs"))
            if (str(e.getAsJsonObject(), "exchName").contains(str(p, "uptownName"))) rows.add(e);
        JsonObject d = new JsonObject();
        d.add("exchList", rows);
        return ok("成功", d);
    }

    /** A new manual order, waiting to be dealt with by the next party posted (or its creator). */
    private StubServer.Reply submitOrder(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        if (str(p, "orderCode").isEmpty() || str(p, "complainPhone").isEmpty()) return error("请填写工单编号和投诉号码");
        synchronized (state) {
            if (state.find(PART, "manualOrders", "orderCode", str(p, "orderCode")) != null) return error("工单编号已存在");
            JsonObject o = new JsonObject();
            int n = state.list(PART, "manualOrders").size() + 1;
            o.addProperty("orderId", "M" + (9000 + n));
            o.addProperty("workOrderId", "MW" + (9000 + n));
            o.addProperty("orderCode", str(p, "orderCode"));
            o.addProperty("orderTitie", str(p, "orderTitle"));
            o.addProperty("accNbr", str(p, "accountNbr"));
            o.addProperty("contactNbr", str(p, "complainPhone"));
            o.addProperty("complainNbr", str(p, "complainPhone"));       // the detail's 投诉电话, as the seed keeps it
            o.addProperty("exchName", str(p, "uptownName"));
            for (String k : new String[]{"areaId", "areaName", "addrName", "complainDate"}) o.addProperty(k, str(p, k));
            for (String level : new String[]{"complainClassOne", "complainClassTwo", "complainClassThree"}) {
                JsonObject c = state.find(PART, "complainClass", "id", str(p, level));      // the id posted, kept by its name
                o.addProperty(level, c == null ? str(p, level) : str(c, "troubleDesc"));
            }
            o.addProperty("comments", str(p, "comments"));
            o.addProperty("createDate", str(p, "createDate"));
            o.addProperty("tacheStateName", "处理");
            o.addProperty("state", "10N");
            o.addProperty("staffId", str(p, "staffId"));
            state.list(PART, "manualOrders").add(o);
            return ok("提交成功", null);
        }
    }

    /**
     * A terminal swap sent to CRM for the account posted (businessCode): the swap and move orders' accounts and the
     * manual orders'. The swap (oldTerminalClass, newTerminalClass) goes to the order's log: resultData.error_msg.
     */
    private StubServer.Reply changeTerminal(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = state.find(CsdwDRoutes.PART, "orders", "accNbr", str(p, "businessCode"));
            if (o == null) o = state.find(PART, "manualOrders", "accNbr", str(p, "businessCode"));
            if (o == null) return error("用户账号不存在");
            log(o, "changeTerminal", p);
            JsonObject d = new JsonObject();
            d.addProperty("error_msg", "Success");
            return ok("已通知CRM", d);
        }
    }

    /** The staff to hand a manual order to: {staffList [{STAFF_ID, PARTYNAME, PARTYTYPE}], TotalPage}. */
    private StubServer.Reply manualStaff(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "staff")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "staffName").contains(str(p, "staffName")) || str(s, "staffId").equals(str(p, "userId"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("STAFF_ID", str(s, "staffId"));
            r.addProperty("PARTYNAME", str(s, "staffName"));
            r.addProperty("PARTYTYPE", "STA");
            rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("staffList", rows);
        d.addProperty("TotalPage", 1);
        return ok("成功", d);
    }

    // ---- smart-home terminals ----

    private JsonObject shOrder(JsonObject p) {
        JsonObject o = str(p, "workOrderId").isEmpty() ? null : state.find(CsdwCRoutes.PART, "jkOrders", "workOrderId", str(p, "workOrderId"));
        return o != null ? o : state.find(CsdwCRoutes.PART, "jkOrders", "orderId", str(p, "orderId"));
    }

    /** The terminal types: top-level resList [{k, kv}]. */
    private StubServer.Reply terminalTypes(StubServer.Request request) throws Exception {
        JsonObject json = Envelopes.appcoreResult(Envelopes.APPCORE_OK, "成功", null);
        json.add("resList", state.list(PART, "terminalTypes").deepCopy());
        return Envelopes.appcorePlain(json);
    }

    /** The order's smart-home terminals: resultData.terminalDevList [{terminalId, terminalClass, sn, verified}]. */
    private StubServer.Reply shTerminals(StubServer.Request request) throws Exception {
        JsonObject o = shOrder(Envelopes.appcoreRequest(request));
        if (o == null) return error("工单不存在");
        JsonObject d = new JsonObject();
        d.add("terminalDevList", o.has("shTerminals") ? o.get("shTerminals").deepCopy() : new JsonArray());
        return ok("成功", d);
    }

    /**
     * Checks and keeps the terminals posted (a JSON string): each needs an SN and a known type; an SN starting
     * with the type's prefix passes ("1"), another fails ("2"). All must pass for the order to take them.
     */
    private StubServer.Reply verifySn(StubServer.Request request) throws Exception {
        JsonObject p = Envelopes.appcoreRequest(request);
        synchronized (state) {
            JsonObject o = shOrder(p);
            if (o == null) return error("工单不存在");
            JsonArray posted = com.google.gson.JsonParser.parseString(str(p, "terminals").isEmpty() ? "[]" : str(p, "terminals")).getAsJsonArray();
            if (posted.size() == 0) return error("请添加终端");
            JsonArray kept = new JsonArray();
            List<String> failed = new ArrayList<>();
            int n = 1;
            for (JsonElement e : posted) {
                JsonObject t = e.getAsJsonObject();
                String sn = str(t, "terminalSn");
                JsonObject type = state.find(PART, "terminalTypes", "kv", str(t, "terminalClass"));
                if (sn.isEmpty() || type == null) return error("终端串号和类型不能为空");
                boolean pass = sn.startsWith(str(type, "snPrefix"));
                if (!pass) failed.add(sn);
                JsonObject k = new JsonObject();
                k.addProperty("terminalId", str(o, "orderId") + "-" + n++);
                k.addProperty("terminalClass", str(t, "terminalClass"));
                k.addProperty("sn", sn);
                k.addProperty("verified", pass ? "1" : "2");
                kept.add(k);
            }
            o.add("shTerminals", kept);
            log(o, "verifySn", p);
            return failed.isEmpty() ? ok("校验通过", null) : error("串号校验失败：" + String.join("，", failed));
        }
    }
}
