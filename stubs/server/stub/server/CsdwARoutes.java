/*
 * Each path is bound through on, which parses the request's parameters, runs the handler against
 * the shared JSON state and sends its answer encrypted; shared instead wraps any handler already
 * on the path, so a request naming no stored jc order falls through to that earlier handler.
 * Handlers that change stored items hold the state lock, and the jc, inspection and quality flows
 * refuse steps taken from the wrong state. Uploads decode Base64 form fields and record each file
 * twice: as a record in this part's files list and as Base64 data in the core part's files list,
 * from which docUrl is served.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The csdw module group A back end, from seed/csdw_a.json: group-customer orders (jc, "jcOrders": states 1WS
 * waiting for acceptance, 10I in hand, 10F done), inspection tasks (xj, "riTasks": taskState 00 to accept, 01 in
 * hand, 02 done), quality-check orders ("qualityOrders"), punch sign-in ("punchSigns"), hidden-trouble reports
 * ("hidDangers", dictionaries "listMajor" ...) and uploaded files ("files"). Every request goes through the csdw
 * interfaces (appcore RequestEntity, reply {"REP": Des3(json)}); uploads are form posts. Lists answer the posting
 * staff's items in the asked states, one page (start = 1-based page index) of limit rows; accept, transfer,
 * reject, reply and submit change the stored item.
 */
public class CsdwARoutes implements StubServer.Routes {
    static final String PART = "csdw_a";
    static final String APP = "/isa-service-app/";

    private State state;
    private StubServer server;

    interface Call {
        JsonObject answer(JsonObject params) throws Exception;
    }

    @Override
    public void register(StubServer server) {
        state = server.state;
        this.server = server;
        // jc
        on(server, "app/order/getWorkOrdersBypage", this::jcList);
        on(server, "app/order/qryWorkOrderCounts", this::jcCounts);
        on(server, "app/order/getOrderDetails", this::jcDetail);
        shared(server, "app/order/accept", this::jcAccept);
        on(server, "app/order/qryRejectInfo", this::jcRejectInfo);
        on(server, "app/order/refuse", this::jcRefuse);
        on(server, "app/order/getTurnToSend", p -> jcHandOn(p, "1WS", "已转派"));
        on(server, "app/order/setAssignStaff", p -> jcHandOn(p, "10I", "施工中"));
        on(server, "app/order/getAllProgressStage", p -> listOf("propertyList", state.list(PART, "progressStages")));
        on(server, "app/order/setProgressStage", this::jcProgress);
        on(server, "app/order/getRelyInfo", this::jcReplyInfo);
        on(server, "app/order/saveWorkOrder", p -> jcReply(p, false));
        on(server, "app/order/submitWorkOrder", p -> jcReply(p, true));
        on(server, "app/order/submitWorkOrderForXLGCYS", p -> jcReply(p, true));
        on(server, "app/order/submitWorkOrderForZXDF", p -> jcReply(p, true));
        on(server, "app/order/submitWorkOrderForGZSGJPH", p -> jcReply(p, true));
        server.on(APP + "upload/uploadFile", this::upload);
        on(server, "GroupCustomerController/queryGroupDwSignInfo.do", p -> jcSignInfo(inner(p)));
        on(server, "GroupCustomerController/groupDwUniversalSignIn.do", p -> jcSign(inner(p)));
        on(server, "GroupCustomerController/groupDwUniversalSignOut.do", p -> jcSign(inner(p)));
        server.on(APP + "GroupCustomerController/upLoadPicture.do", this::uploadPictures);
        // sign-in
        on(server, "app/isPunchSign", this::isPunchSign);
        on(server, "app/punchSign", this::punchSign);
        on(server, "app/qureyPunchSignRecordings", this::punchSignRecords);
        // hidden-trouble report
        for (String[] d : new String[][]{{"getAllMajor", "listMajor"}, {"getAllTroubleLevel", "listTroubleLevel"},
                {"getAllWeatherState", "listWeatherState"}, {"getAllTroubleState", "listTroubleState"},
                {"getAllTroubleType", "listTroubleType"}, {"getAllTroubleExtent", "listTroubleExtent"},
                {"getAllDealWay", "listDealWay"}}) {
            final String list = d[1];
            on(server, "app/order/" + d[0], p -> listOf(list, state.list(PART, list)));
        }
        on(server, "app/order/saveAllHidDangersData", p -> hidDanger(p, false));
        on(server, "app/order/setAllHidDangersData", p -> hidDanger(p, true));
        on(server, "app/order/getSaveHidDangersData", this::savedHidDanger);
        // inspection (xj); the task requests carry their fields under "params"
        on(server, "QueryPlanService/getRiTask", p -> riList(inner(p)));
        on(server, "QueryPlanService/getRiTaskNum", p -> riCounts(inner(p)));
        on(server, "QueryPlanService/getRiTaskDetail", p -> riDetail(inner(p)));
        on(server, "QueryPlanService/riTaskAccept", p -> riAccept(inner(p)));
        on(server, "OrderNoticeController/getRiTaskFinishInfo", p -> riFinishInfo(inner(p)));
        on(server, "OrderNoticeController/riTaskFinish", p -> riFinish(inner(p)));
        on(server, "QueryPlanService/queryRiAssetInventoryList.do", p -> assetList(inner(p)));
        on(server, "QueryPlanService/operateRiAssetInventory.do", p -> assetSave(inner(p)));
        on(server, "QueryPlanService/getRiTaskPhaseStates", p -> phaseStates());
        on(server, "QueryPlanService/riTaskPhaseProgress", p -> keep(riTask(inner(p)), "phases", inner(p), "提交成功"));
        on(server, "PollingInfoController/getRiItemDocInfo", p -> itemInfo(inner(p), "doc"));
        on(server, "PollingInfoController/saveRiItemDocInfo", p -> itemSave(inner(p), "doc", "hasDoc"));
        on(server, "QueryPlanHidden/getRiItemRiskInfo", p -> itemInfo(inner(p), "risk"));
        on(server, "QueryPlanHidden/saveRiItemRiskInfo", p -> itemSave(inner(p), "risk", "hasRisk"));
        server.on(APP + "OrderNoticeController/riFileUpload", this::riUpload);
        on(server, "GroupCustomerController/queryInspectionOrderResDetail.do", p -> resDetail(inner(p), "intId"));
        on(server, "pp/getClientSiteRoomInfo", p -> resDetail(inner(p), "resId"));
        on(server, "QueryPlanService/getInspectionSatisfactionUrl.do", p -> satisfaction(riTask(inner(p)), "riTaskId=" + str(inner(p), "riTaskId")));
        // jc: positions (nurse areas, the track), check lists, the operation track, equipment, the clock
        on(server, "app/AreaNurse/query", p -> kept(jcOrder(p), "positions", "positionList"));
        on(server, "app/AreaNurse/record", p -> keep(jcOrder(p), "positions", p, "记录成功"));
        on(server, "app/order/locusGather", p -> keep(jcOrder(p), "positions", p, "记录成功"));
        on(server, "app/order/getAllNurseRecords", p -> kept(jcOrder(p), "nurses", "tiOrderNurse"));
        on(server, "app/order/getSystemDate", p -> {
            JsonObject d = new JsonObject();
            d.addProperty("systemDate", CsdwRoutes.now());
            return ok(d);
        });
        on(server, "app/order/qryCheckListByOrderId", p -> kept(jcOrder(p), "checkList", "checkList"));
        on(server, "app/order/updateCheckByOrderId", this::jcChecks);
        on(server, "app/order/qryOperTrack", p -> kept(jcOrder(p), "track", "tacheList"));
        on(server, "app/pp/jk", p -> listOf("listdata", state.list(PART, "equipments")));
        on(server, "GroupCustomerController/getSatisfactionUrl.do", p -> satisfaction(jcOrder(inner(p)), "orderId=" + str(inner(p), "orderId")));
        // quality check
        on(server, "qualityManager/order/qryQualityOrder", this::qualityList);
        on(server, "qualityManager/order/getQualityDetail", this::qualityDetail);
        on(server, "qualityManager/order/acceptWorkOrder", this::qualityAccept);
        on(server, "qualityManager/order/queryApplyDetailInfo", this::qualityApplyInfo);
        on(server, "qualityManager/order/saveApplyInfo", p -> qualityApply(p, false));
        on(server, "qualityManager/order/applyInfoSubmit", p -> qualityApply(p, true));
    }

    private void on(StubServer server, String path, Call call) {
        server.on(APP + path, r -> reply(call.answer(CsdwRoutes.params(r))));
    }

    /** A path other module groups post to as well: requests about another group's order go to the earlier handler. */
    private void shared(StubServer server, String path, Call call) {
        StubServer.Handler before = server.handler(APP + path);
        server.on(APP + path, r -> {
            JsonObject p = CsdwRoutes.params(r);
            if (before != null && jcOrder(p) == null) return before.handle(r);
            return reply(call.answer(p));
        });
    }

    private static StubServer.Reply reply(JsonObject json) throws Exception {
        return Envelopes.appcoreEncrypted(json);
    }

    private static JsonObject ok(JsonElement data) {
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "成功", data == null ? new JsonObject() : data);
    }

    private static JsonObject error(String msg) {
        return CsdwRoutes.result("1001", msg, null);
    }

    private static String str(JsonObject o, String key) {
        return CsdwRoutes.str(o, key);
    }

    private static int num(JsonObject o, String key, int otherwise) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject inner(JsonObject p) {
        return p.has("params") && p.get("params").isJsonObject() ? p.getAsJsonObject("params") : p;
    }

    private static JsonObject listOf(String name, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add(name, rows.deepCopy());
        return ok(data);
    }

    /** Whether the comma list holds the value (an empty list holds every value). */
    private static boolean in(String list, String value) {
        if (list.isEmpty()) return true;
        for (String s : list.split(",")) if (s.trim().equals(value)) return true;
        return false;
    }

    /** Whether one of the fields contains the search text (an empty text matches). */
    private static boolean matches(JsonObject o, String search, String... fields) {
        if (search.isEmpty()) return true;
        for (String f : fields) if (str(o, f).contains(search)) return true;
        return false;
    }

    /** Page start (1-based page index) of limit rows, with the total. */
    private static JsonObject page(JsonArray hits, JsonObject p, String totalName) {
        int limit = Math.max(1, num(p, "limit", 10));
        int start = Math.max(1, num(p, "start", 1));
        JsonArray rows = new JsonArray();
        for (int i = (start - 1) * limit; i < hits.size() && rows.size() < limit; i++) rows.add(hits.get(i).deepCopy());
        JsonObject data = new JsonObject();
        data.add("rows", rows);
        data.addProperty(totalName, hits.size());
        return data;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private void track(JsonObject order, JsonObject p, String what) {
        JsonObject t = new JsonObject();
        t.addProperty("operDate", CsdwRoutes.now());
        t.addProperty("staffId", str(p, "staffId"));
        t.addProperty("oper", what);
        array(order, "track").add(t);
    }

    /** Appends the posted fields (with the time) to the item's list NAME. */
    private JsonObject keep(JsonObject item, String name, JsonObject p, String msg) {
        if (item == null) return error("工单不存在");
        synchronized (state) {
            JsonObject e = p.deepCopy();
            e.addProperty("createDate", CsdwRoutes.now());
            array(item, name).add(e);
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, msg, new JsonObject());
    }

    /** The item's list NAME as resultData.KEY. */
    private JsonObject kept(JsonObject item, String name, String key) {
        if (item == null) return error("工单不存在");
        return listOf(key, array(item, name));
    }

    private JsonObject satisfaction(JsonObject item, String query) {
        if (item == null) return error("工单不存在");
        JsonObject d = new JsonObject();
        d.addProperty("url", "satisfaction?" + query);
        return ok(d);
    }

    /** Updates the order's check items posted in checkList (by orderProjCheckId): isPass, comments. */
    private JsonObject jcChecks(JsonObject p) {
        JsonObject o = jcOrder(p);
        if (o == null) return error("工单不存在");
        JsonElement posted = p.get("checkList");
        if (posted != null && posted.isJsonPrimitive()) posted = JsonParser.parseString(posted.getAsString());
        if (posted == null || !posted.isJsonArray()) return error("请填写检查项");
        synchronized (state) {
            for (JsonElement e : posted.getAsJsonArray())
                for (JsonElement c : array(o, "checkList"))
                    if (str(c.getAsJsonObject(), "orderProjCheckId").equals(str(e.getAsJsonObject(), "orderProjCheckId")))
                        for (String k : new String[]{"isPass", "comments", "state"})
                            c.getAsJsonObject().addProperty(k, str(e.getAsJsonObject(), k));
        }
        return CsdwRoutes.result(Envelopes.APPCORE_OK, "保存成功", new JsonObject());
    }

    // ---- group-customer orders (jc) ----

    private JsonObject jcOrder(JsonObject p) {
        JsonObject o = state.find(PART, "jcOrders", "workOrderId", str(p, "workOrderId"));
        return o != null ? o : state.find(PART, "jcOrders", "orderId", str(p, "orderId"));
    }

    private JsonObject jcList(JsonObject p) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, "jcOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "staffId").equals(str(p, "staffId")) || !in(str(p, "state"), str(o, "workOrderState"))) continue;
            if (!matches(o, str(p, "searchValue"), "workOrderCode", "orderTitle")) continue;
            hits.add(o);
        }
        return ok(page(hits, p, "records"));
    }

    private JsonObject jcCounts(JsonObject p) {
        JsonArray counts = new JsonArray();
        for (String s : str(p, "workOrderStates").split(",")) {
            int n = 0;
            for (JsonElement e : state.list(PART, "jcOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "staffId").equals(str(p, "staffId")) && str(o, "workOrderState").equals(s)) n++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("workOrderState", s);
            c.addProperty("counts", String.valueOf(n));
            counts.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("countsList", counts);
        return ok(data);
    }

    private JsonObject jcDetail(JsonObject p) {
        JsonObject o = jcOrder(p);
        if (o == null) return error("工单不存在");
        JsonObject data = new JsonObject();
        for (String k : new String[]{"tacheCode", "serviceName", "workOrderState"}) data.addProperty(k, str(o, k));
        for (String k : new String[]{"baseList", "businessList", "fileList"}) data.add(k, array(o, k).deepCopy());
        return ok(data);
    }

    /** 1WS -> 10I: the order is taken in hand by the posting staff. */
    private JsonObject jcAccept(JsonObject p) {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            if (!"1WS".equals(str(o, "workOrderState"))) return error("工单不是待受理状态");
            o.addProperty("workOrderState", "10I");
            o.addProperty("workOrderStateName", "施工中");
            o.addProperty("staffId", str(p, "staffId"));
            track(o, p, "受理");
            return ok(null);
        }
    }

    private JsonObject jcRejectInfo(JsonObject p) {
        JsonObject o = jcOrder(p);
        if (o == null) return error("工单不存在");
        JsonArray ids = new JsonArray();
        if (o.has("rejectTo")) ids.add(o.get("rejectTo").deepCopy());
        JsonObject data = new JsonObject();
        data.add("rejectIds", ids);
        return ok(data);
    }

    /** Back to the staff it came from (rejectIds), waiting for acceptance again. */
    private JsonObject jcRefuse(JsonObject p) {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            if ("10F".equals(str(o, "workOrderState"))) return error("工单已竣工");
            if (str(p, "rejectIds").isEmpty()) return error("没有可驳回的人员");
            o.addProperty("staffId", str(p, "rejectIds"));
            o.addProperty("workOrderState", "1WS");
            o.addProperty("workOrderStateName", "待受理");
            track(o, p, "驳回");
            return ok(null);
        }
    }

    /** Transfer (to accept again) or assign (in hand) to partyId. */
    private JsonObject jcHandOn(JsonObject p, String newState, String stateName) {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            if ("10F".equals(str(o, "workOrderState"))) return error("工单已竣工");
            if (str(p, "partyId").isEmpty()) return error("请选择人员");
            JsonObject back = new JsonObject();
            back.addProperty("rejectId", str(p, "staffId"));
            back.addProperty("rejectStaffId", str(p, "staffId"));
            back.addProperty("rejectStaffName", str(p, "staffName"));
            o.add("rejectTo", back);
            o.addProperty("staffId", str(p, "partyId"));
            o.addProperty("workOrderState", newState);
            o.addProperty("workOrderStateName", stateName);
            o.addProperty("descText", str(p, "descText"));
            track(o, p, "转派给" + str(p, "partyName"));
            return ok(null);
        }
    }

    private JsonObject jcProgress(JsonObject p) {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            if (state.find(PART, "progressStages", "progressStageId", str(p, "progressStageId")) == null) return error("进展阶段不存在");
            JsonObject s = new JsonObject();
            s.addProperty("progressStageId", str(p, "progressStageId"));
            s.addProperty("progressStage", str(p, "progressStage"));
            s.addProperty("workResult", str(p, "workResult"));
            s.addProperty("date", CsdwRoutes.now());
            array(o, "progress").add(s);
            return ok(null);
        }
    }

    private JsonObject jcReplyInfo(JsonObject p) {
        JsonObject o = jcOrder(p);
        if (o == null) return error("工单不存在");
        JsonObject staff = state.find(PART, "staff", "staffId", str(p, "staffId"));
        JsonObject relyInfo = new JsonObject();
        for (String k : new String[]{"tacheName", "labName", "resNum"}) relyInfo.addProperty(k, str(o, k));
        JsonObject data = new JsonObject();
        data.add("relyInfo", relyInfo);
        data.add("staffInfo", staff == null ? new JsonObject() : staff.deepCopy());
        data.add("resList", array(o, "resList").deepCopy());
        if (o.has("saveMap")) {
            JsonObject saved = o.getAsJsonObject("saveMap").deepCopy();
            saved.add("fileList", files(saved.get("fileIds")));
            data.add("saveMap", saved);
        }
        return ok(data);
    }

    /** The stored files with these ids, as {docId, docName, docUrl, docContentType}. */
    private JsonArray files(JsonElement ids) {
        JsonArray out = new JsonArray();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject f = state.find(PART, "files", "fileId", id.getAsString());
            if (f == null) continue;
            JsonObject doc = new JsonObject();
            doc.addProperty("docId", str(f, "fileId"));
            doc.addProperty("docName", str(f, "fileName"));
            doc.addProperty("docUrl", str(f, "docUrl"));
            doc.addProperty("docContentType", str(f, "fileType"));
            out.add(doc);
        }
        return out;
    }

    /** Save keeps the reply on the order; submit also finishes it (10F). Every fileId must be an uploaded file. */
    private JsonObject jcReply(JsonObject p, boolean submit) {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            if (!"10I".equals(str(o, "workOrderState"))) return error("工单不在处理中");
            if (p.has("fileIds") && p.get("fileIds").isJsonArray())
                for (JsonElement id : p.getAsJsonArray("fileIds"))
                    if (state.find(PART, "files", "fileId", id.getAsString()) == null) return error("附件不存在: " + id.getAsString());
            JsonObject saved = p.deepCopy();
            o.add("saveMap", saved);
            if (submit) {
                o.addProperty("workOrderState", "10F");
                o.addProperty("workOrderStateName", "已竣工");
                track(o, p, "回单");
            }
            return ok(null);
        }
    }

    /** A form post (fileName, fileType, uploadFile = Base64 bytes): stores the file and answers its fileId. */
    private StubServer.Reply upload(StubServer.Request r) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : r.text().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8.name()),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
        }
        String content = form.getOrDefault("uploadFile", "").replaceAll("\\s", "");
        if (content.isEmpty()) return reply(error("文件为空"));
        byte[] bytes = java.util.Base64.getDecoder().decode(content);
        String name = form.getOrDefault("fileName", form.getOrDefault("photoName", ""));
        JsonObject data = new JsonObject();
        data.addProperty("fileId", addFile(name, form.getOrDefault("fileType", ""), bytes));
        data.addProperty("fileName", name);
        return reply(ok(data));
    }

    /** A form post of riFile, a JSON list of {fileName, contentType, uploadFile (Base64)}: stores each, answers resultData.riFile [{fileId, fileName}]. */
    private StubServer.Reply riUpload(StubServer.Request r) throws Exception {
        String posted = "";
        for (String pair : r.text().split("&"))
            if (pair.startsWith("riFile=")) posted = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8.name());
        JsonArray stored = new JsonArray();
        for (JsonElement e : posted.isEmpty() ? new JsonArray() : JsonParser.parseString(posted).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(str(f, "uploadFile"));
            if (bytes.length == 0) continue;
            JsonObject kept = new JsonObject();
            kept.addProperty("fileId", addFile(str(f, "fileName"), str(f, "contentType"), bytes));
            kept.addProperty("fileName", str(f, "fileName"));
            stored.add(kept);
        }
        if (stored.size() == 0) return reply(error("文件为空"));
        JsonObject data = new JsonObject();
        data.add("riFile", stored);
        return reply(ok(data));
    }

    /** Stores an uploaded file's record and answers its id; the core file server serves its bytes at docUrl. */
    private String addFile(String name, String type, byte[] bytes) {
        synchronized (state) {
            JsonArray files = state.list(PART, "files");
            JsonObject f = new JsonObject();
            String id = String.valueOf(9000 + files.size() + 1);
            f.addProperty("fileId", id);
            f.addProperty("fileName", name.isEmpty() ? id : name);
            f.addProperty("fileType", type);
            f.addProperty("size", bytes.length);
            f.addProperty("docUrl", server.base() + "/files/" + PART + "/" + id);
            files.add(f);
            JsonObject served = new JsonObject();
            served.addProperty("id", "files/" + PART + "/" + id);
            served.addProperty("data", java.util.Base64.getEncoder().encodeToString(bytes));
            state.list(CoreRoutes.PART, "files").add(served);
            return id;
        }
    }

    /** The staff's last sign of the type (START in, else out) on the order: {signSite, signDate, latitude, longitude, fileList}, or {}. */
    private JsonObject jcSignInfo(JsonObject p) {
        JsonObject o = jcOrder(p);
        if (o == null) return error("工单不存在");
        JsonObject last = lastSign(o, p, "START".equals(str(p, "signType")));
        JsonObject data = new JsonObject();
        if (last != null) {
            for (String k : new String[]{"signSite", "signDate", "latitude", "longitude"}) data.addProperty(k, str(last, k));
            if (!str(last, "imgIds").isEmpty()) data.add("fileList", files(JsonParser.parseString("[" + str(last, "imgIds") + "]")));
        }
        return ok(data);
    }

    private JsonObject lastSign(JsonObject o, JsonObject p, boolean in) {
        JsonObject last = null;
        for (JsonElement e : array(o, "signs")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "staffId").equals(str(p, "staffId")) && in == "START".equals(str(s, "signType"))) last = s;
        }
        return last;
    }

    /** A sign-in needs a place and an uploaded photo; a sign-out needs the sign-in and answers the hours between them. */
    private JsonObject jcSign(JsonObject p) throws Exception {
        synchronized (state) {
            JsonObject o = jcOrder(p);
            if (o == null) return error("工单不存在");
            boolean in = "START".equals(str(p, "signType"));
            String site = str(p, in ? "signInSite" : "signOffSite");
            if (site.isEmpty() || str(p, "longitude").isEmpty()) return error("签到地点和经纬度不能为空");
            JsonObject signIn = lastSign(o, p, true);
            JsonObject data = new JsonObject();
            if (in) {
                for (String id : str(p, "imgIds").split(","))
                    if (state.find(PART, "files", "fileId", id) == null) return error("请上传签到照片");
            } else {
                if (signIn == null) return error("未签到，不能签离");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long ms = f.parse(str(p, "createDate")).getTime() - f.parse(str(signIn, "signDate")).getTime();
                data.addProperty("duration", String.format("%.1f", ms / 3600000.0));
            }
            JsonObject s = new JsonObject();
            for (String k : new String[]{"staffId", "signType", "longitude", "latitude", "imgIds"}) s.addProperty(k, str(p, k));
            s.addProperty("signSite", site);
            s.addProperty("signDate", str(p, "createDate"));
            array(o, "signs").add(s);
            return CsdwRoutes.result(Envelopes.APPCORE_OK, in ? "签到成功" : "签离成功", data);
        }
    }

    /** A form post of "data", a JSON list of {uploadFile (Base64), fileName, contentType}: stores each, answers plain {imgIds}. */
    private StubServer.Reply uploadPictures(StubServer.Request r) throws Exception {
        String data = "";
        for (String pair : r.text().split("&"))
            if (pair.startsWith("data=")) data = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8.name());
        JsonArray pictures = data.isEmpty() ? new JsonArray() : JsonParser.parseString(data).getAsJsonArray();
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : pictures) {
            JsonObject pic = e.getAsJsonObject();
            byte[] bytes = java.util.Base64.getMimeDecoder().decode(str(pic, "uploadFile"));
            if (bytes.length > 0)
                ids.append(ids.length() == 0 ? "" : ",").append(addFile(str(pic, "fileName"), str(pic, "contentType"), bytes));
        }
        JsonObject json = ids.length() == 0 ? error("请选择图片") : ok(null);
        json.addProperty("imgIds", ids.toString());
        return Envelopes.appcorePlain(json);
    }

    // ---- sign-in ----

    private JsonObject isPunchSign(JsonObject p) {
        boolean signed = false;
        for (JsonElement e : state.list(PART, "punchSigns")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "staffId").equals(str(p, "staffId")) && str(s, "signInDate").startsWith(str(p, "date"))) signed = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPunchSign", String.valueOf(signed));
        return ok(data);
    }

    private JsonObject punchSign(JsonObject p) {
        if (str(p, "staffId").isEmpty()) return error("员工不存在");
        JsonObject s = new JsonObject();
        s.addProperty("staffId", str(p, "staffId"));
        s.addProperty("signInDate", CsdwRoutes.now());
        s.addProperty("signInLatitude", str(p, "signInLatitude"));
        s.addProperty("singnInLongitude", str(p, "signInLongitude"));
        state.list(PART, "punchSigns").add(s);
        return ok(null);
    }

    private JsonObject punchSignRecords(JsonObject p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(PART, "punchSigns"))
            if (str(e.getAsJsonObject(), "staffId").equals(str(p, "staffId"))) rows.add(e.deepCopy());
        JsonObject data = new JsonObject();
        data.add("punchSignList", rows);
        return ok(data);
    }

    // ---- hidden-trouble report ----

    /** Save keeps a draft (troubleId answered, kept on resave of that id); submit files the report. */
    private JsonObject hidDanger(JsonObject p, boolean submit) {
        if (str(p, "troubleTitle").isEmpty()) return error("隐患主题不能为空");
        synchronized (state) {
            JsonArray list = state.list(PART, "hidDangers");
            JsonObject d = state.find(PART, "hidDangers", "troubleId", str(p, "troubleId"));
            if (d == null) {
                d = new JsonObject();
                d.addProperty("troubleId", String.valueOf(5000 + list.size() + 1));
                list.add(d);
            }
            for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!"troubleId".equals(e.getKey())) d.add(e.getKey(), e.getValue().deepCopy());
            d.addProperty("state", submit ? "submitted" : "draft");
            JsonObject data = new JsonObject();
            data.addProperty("troubleId", str(d, "troubleId"));
            return CsdwRoutes.result(Envelopes.APPCORE_OK, submit ? "提交成功" : "暂存成功", data);
        }
    }

    private JsonObject savedHidDanger(JsonObject p) {
        JsonObject d = state.find(PART, "hidDangers", "troubleId", str(p, "troubleId"));
        if (d == null || !str(d, "staffId").equals(str(p, "staffId"))) return error("暂存数据不存在");
        JsonObject saved = d.deepCopy();
        JsonArray ids = new JsonArray();
        for (JsonElement e : array(saved, "docList")) ids.add(e.getAsJsonObject().get("docId"));
        saved.add("docData", files(ids));
        return ok(saved);
    }

    // ---- inspection tasks (xj) ----

    private JsonObject riTask(JsonObject p) {
        return state.find(PART, "riTasks", "taskId", str(p, "taskId"));
    }

    private JsonObject riList(JsonObject p) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, "riTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "staffId").equals(str(p, "staffId")) || !in(str(p, "taskState"), str(t, "taskState"))) continue;
            if (!matches(t, str(p, "queryValue"), "taskName", "planName")) continue;
            JsonObject row = t.deepCopy();
            row.addProperty("distance", String.valueOf(metres(p, t)));
            hits.add(row);
        }
        // sorted by sortField (distance or taskEndDate), sort ASC or DESC
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        hits.forEach(sorted::add);
        java.util.Comparator<JsonElement> by = "distance".equals(str(p, "sortField"))
                ? java.util.Comparator.comparingDouble(e -> Double.parseDouble(str(e.getAsJsonObject(), "distance")))
                : java.util.Comparator.comparing(e -> str(e.getAsJsonObject(), "taskEndDate"));
        sorted.sort("DESC".equals(str(p, "sort")) ? by.reversed() : by);
        hits = new JsonArray();
        sorted.forEach(hits::add);
        return ok(page(hits, p, "totalNum"));
    }

    /** Metres from the posted position to the task's (0 where either is unknown). */
    private static long metres(JsonObject p, JsonObject t) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(str(p, "latitude"))), la2 = Math.toRadians(Double.parseDouble(str(t, "latitude")));
            double dLo = Math.toRadians(Double.parseDouble(str(t, "longitude")) - Double.parseDouble(str(p, "longitude")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject riCounts(JsonObject p) {
        JsonArray nums = new JsonArray();
        for (String s : str(p, "taskState").split(",")) {
            int n = 0;
            for (JsonElement e : state.list(PART, "riTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "staffId").equals(str(p, "staffId")) && str(t, "taskState").equals(s)) n++;
            }
            JsonObject c = new JsonObject();
            c.addProperty("taskState", s);
            c.addProperty("taskNum", String.valueOf(n));
            nums.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("numArray", nums);
        return ok(data);
    }

    /** The task as kept, each item with its saved trouble's text and photos (riskDesc, riskFile). */
    private JsonObject riDetail(JsonObject p) {
        JsonObject t = riTask(p);
        if (t == null) return error("任务不存在");
        JsonObject d = t.deepCopy();
        for (JsonElement e : array(d, "riItem")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("risk")) continue;
            item.addProperty("riskDesc", str(item.getAsJsonObject("risk"), "riskDesc"));
            item.add("riskFile", files(item.getAsJsonObject("risk").get("fileIds")));
        }
        return ok(d);
    }

    /** 00 -> 01. */
    private JsonObject riAccept(JsonObject p) {
        synchronized (state) {
            JsonObject t = riTask(p);
            if (t == null) return error("任务不存在");
            if (!"00".equals(str(t, "taskState"))) return error("任务不是待受理状态");
            t.addProperty("taskState", "01");
            return CsdwRoutes.result(Envelopes.APPCORE_OK, "受理成功", new JsonObject());
        }
    }

    private JsonObject riFinishInfo(JsonObject p) {
        JsonObject t = riTask(p);
        if (t == null) return error("任务不存在");
        JsonObject data = new JsonObject();
        data.add("riItem", array(t, "riItem").deepCopy());
        return ok(data);
    }

    /** Stores each item's check flag and remark; operateType 1 finishes the task (02), else it stays saved. */
    private JsonObject riFinish(JsonObject p) {
        synchronized (state) {
            JsonObject t = riTask(p);
            if (t == null) return error("任务不存在");
            if (!"01".equals(str(t, "taskState"))) return error("任务不在处理中");
            JsonElement items = p.get("riItem");
            if (items != null && items.isJsonPrimitive()) items = JsonParser.parseString(items.getAsString());
            if (items != null && items.isJsonArray()) {
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject posted = e.getAsJsonObject();
                    for (JsonElement s : array(t, "riItem")) {
                        JsonObject item = s.getAsJsonObject();
                        if (str(item, "itemId").equals(str(posted, "itemId"))) {
                            item.addProperty("itemIsCheck", str(posted, "itemIsCheck"));
                            item.addProperty("remark", str(posted, "remark"));
                        }
                    }
                }
            }
            if ("1".equals(str(p, "operateType"))) {
                t.addProperty("taskState", "02");
                t.addProperty("finishDate", CsdwRoutes.now());
            }
            return CsdwRoutes.result(Envelopes.APPCORE_OK, "成功", new JsonObject());
        }
    }

    /** The assets whose number and area code contain the ones asked, one page (pageIndex, pageSize): {rows, records}. */
    private JsonObject assetList(JsonObject p) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : state.list(PART, "assets"))
            if (matches(e.getAsJsonObject(), str(p, "assetNo"), "assetNo") && matches(e.getAsJsonObject(), str(p, "areaNo"), "areaNo")) hits.add(e);
        JsonObject page = new JsonObject();
        page.addProperty("start", str(p, "pageIndex"));
        page.addProperty("limit", str(p, "pageSize"));
        return ok(page(hits, page, "records"));
    }

    /** operType add files a new asset (its number not yet taken), mod changes the asset of the id. */
    private JsonObject assetSave(JsonObject p) {
        if (str(p, "assetNo").isEmpty() || str(p, "assetName").isEmpty()) return error("资产编码和名称不能为空");
        synchronized (state) {
            JsonObject same = state.find(PART, "assets", "assetNo", str(p, "assetNo"));
            JsonObject a = "add".equals(str(p, "operType")) ? null : state.find(PART, "assets", "id", str(p, "id"));
            if (a == null && !"add".equals(str(p, "operType"))) return error("资产不存在");
            if (same != null && same != a) return error("资产编码已存在");
            if (a == null) {
                a = new JsonObject();
                a.addProperty("id", "A" + (state.list(PART, "assets").size() + 1));
                state.list(PART, "assets").add(a);
            }
            for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!"id".equals(e.getKey())) a.add(e.getKey(), e.getValue().deepCopy());
            return CsdwRoutes.result(Envelopes.APPCORE_OK, "盘点成功", new JsonObject());
        }
    }

    private JsonObject phaseStates() {
        JsonObject d = new JsonObject();
        d.add("phaseStates", state.list(PART, "phaseStates").deepCopy());
        d.add("propertyList", state.list(PART, "progressStages").deepCopy());
        return ok(d);
    }

    /** The item of the task named, or (the trouble and attachment screens send only itemId) of any task. */
    private JsonObject riItem(JsonObject p) {
        JsonObject t = riTask(p);
        for (JsonElement task : state.list(PART, "riTasks")) {
            if (t != null && task != t) continue;
            for (JsonElement e : array(task.getAsJsonObject(), "riItem"))
                if (str(e.getAsJsonObject(), "itemId").equals(str(p, "itemId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** An item's attachments or hidden trouble as last saved, the trouble's photos (riskFile) listed. */
    private JsonObject itemInfo(JsonObject p, String kind) {
        JsonObject item = riItem(p);
        if (item == null) return error("巡检项不存在");
        JsonObject d = item.has(kind) ? item.getAsJsonObject(kind).deepCopy() : new JsonObject();
        d.add("riskFile", files(d.get("fileIds")));
        d.addProperty("itemIsRisk", str(item, "itemIsRisk"));
        return ok(d);
    }

    /** Keeps an item's attachments or hidden trouble (the posted riskFile's docIds must be uploaded files) and marks the item. */
    private JsonObject itemSave(JsonObject p, String kind, String flag) {
        synchronized (state) {
            JsonObject item = riItem(p);
            if (item == null) return error("巡检项不存在");
            JsonObject kept = p.deepCopy();
            JsonArray ids = new JsonArray();
            JsonElement riFile = p.get("riskFile");
            if (riFile != null && riFile.isJsonPrimitive()) riFile = JsonParser.parseString(riFile.getAsString());
            if (riFile != null && riFile.isJsonArray()) for (JsonElement f : riFile.getAsJsonArray()) {
                String id = f.isJsonObject() ? str(f.getAsJsonObject(), "docId") : f.getAsString();
                if (state.find(PART, "files", "fileId", id) == null) return error("附件不存在: " + id);
                ids.add(id);
            }
            kept.add("fileIds", ids);
            item.add(kind, kept);
            item.addProperty(flag, "1");
            if ("risk".equals(kind)) item.addProperty("itemIsRisk", str(p, "itemIsRisk"));
            return CsdwRoutes.result(Envelopes.APPCORE_OK, "保存成功", new JsonObject());
        }
    }

    /** The resource of the task named (by taskId or the resource's id): {MapData, groupcustomer, customerEquiproom}. */
    private JsonObject resDetail(JsonObject p, String idKey) {
        JsonObject t = riTask(p);
        if (t == null) for (JsonElement e : state.list(PART, "riTasks"))
            if (e.getAsJsonObject().has("resInfo") && str(e.getAsJsonObject().getAsJsonObject("resInfo"), "resId").equals(str(p, idKey))) t = e.getAsJsonObject();
        if (t == null || !t.has("resInfo")) return error("资源不存在");
        JsonObject d = new JsonObject();
        d.add("MapData", t.get("resInfo").deepCopy());
        d.add("groupcustomer", t.get("resInfo").deepCopy());
        d.add("customerEquiproom", new JsonArray());
        return ok(d);
    }

    // ---- quality check ----

    private JsonObject qualityOrder(JsonObject p) {
        JsonObject o = state.find(PART, "qualityOrders", "workOrderId", str(p, "workOrderId"));
        return o != null ? o : state.find(PART, "qualityOrders", "orderId", str(p, "orderId"));
    }

    /** Pending (empty state): not done; "10F": done. Orders of the staff, or of the staff's organisation not yet taken. */
    private JsonObject qualityList(JsonObject p) {
        JsonArray hits = new JsonArray();
        boolean done = "10F".equals(str(p, "state"));
        for (JsonElement e : state.list(PART, "qualityOrders")) {
            JsonObject o = e.getAsJsonObject();
            boolean mine = "STA".equals(str(o, "partyType")) ? str(o, "partyId").equals(str(p, "staffId"))
                    : str(o, "partyId").equals(str(p, "orgIds"));
            if (!mine || done != "10F".equals(str(o, "workOrderState"))) continue;
            if (!matches(o, str(p, "searchValue"), "orderCode", "orderTitle")) continue;
            hits.add(o);
        }
        return ok(page(hits, p, "records"));
    }

    private JsonObject qualityDetail(JsonObject p) {
        JsonObject o = qualityOrder(p);
        if (o == null) return error("工单不存在");
        JsonObject base = new JsonObject();
        String[][] keys = {{"ORDER_CODE", "orderCode"}, {"ORDER_TITLE", "orderTitle"}, {"CREATE_DATE", "createDate"},
                {"AREA_NAME", "areaName"}, {"TACHE_NAME", "tacheName"}, {"WORK_ORDER_STATE", "workOrderState"},
                {"ORDER_CLASS_NAME", "orderClassName"}, {"SERVICE_NAME", "serviceName"}, {"MAJOR_NAME", "majorName"}};
        for (String[] k : keys) base.addProperty(k[0], str(o, k[1]));
        JsonObject data = new JsonObject();
        data.add("workOrderBaseInfo", base);
        return ok(data);
    }

    /** An organisation's order is taken by the posting staff. */
    private JsonObject qualityAccept(JsonObject p) {
        synchronized (state) {
            JsonObject o = qualityOrder(p);
            if (o == null) return error("工单不存在");
            if ("STA".equals(str(o, "partyType"))) return error("工单已受理");
            o.addProperty("partyType", "STA");
            o.addProperty("partyId", str(p, "staffId"));
            JsonObject data = new JsonObject();
            data.addProperty("msg", "成功");
            return ok(data);
        }
    }

    private JsonObject qualityApplyInfo(JsonObject p) {
        JsonObject o = qualityOrder(p);
        if (o == null) return error("工单不存在");
        JsonObject data = new JsonObject();
        JsonObject apply = o.has("apply") ? o.getAsJsonObject("apply") : new JsonObject();
        JsonObject result = apply.has("qualityResult") && apply.get("qualityResult").isJsonObject()
                ? apply.getAsJsonObject("qualityResult") : new JsonObject();
        JsonObject qualityMap = new JsonObject();
        qualityMap.addProperty("qualityResult", str(result, "qualityResult"));
        qualityMap.addProperty("qualityWay", str(result, "qualityWay"));
        qualityMap.addProperty("qualityRemark", str(result, "qualityDescription"));
        data.add("qualityMap", qualityMap);
        // The saved check items when there are, under the names the app reads (it posts itemId as clainId...).
        JsonArray items = new JsonArray();
        for (JsonElement e : array(apply, "templateList")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String[] k : new String[][]{{"clainId", "itemId"}, {"itemChildName", "secondName"}, {"clainName", "thirdName"},
                    {"qcTemplateName", "firstName"}, {"operateValue", "defaultValue"}}) {
                if (row.has(k[0])) row.add(k[1], row.remove(k[0]));
            }
            items.add(row);
        }
        data.add("templateList", items.size() > 0 ? items : array(o, "templateList").deepCopy());
        data.add("annexList", files(result.get("fileIds")));
        return ok(data);
    }

    /** Save keeps the reply; submit also finishes the order (10F). */
    private JsonObject qualityApply(JsonObject p, boolean submit) {
        synchronized (state) {
            JsonObject o = qualityOrder(p);
            if (o == null) return error("工单不存在");
            if ("10F".equals(str(o, "workOrderState"))) return error("工单已竣工");
            if (!"STA".equals(str(o, "partyType")) || !str(o, "partyId").equals(str(p, "staffId"))) return error("工单未受理");
            o.add("apply", p.deepCopy());
            if (submit) {
                o.addProperty("workOrderState", "10F");
                o.addProperty("workOrderStateName", "已竣工");
            }
            JsonObject data = new JsonObject();
            data.addProperty("msg", submit ? "提交成功" : "保存成功");
            return ok(data);
        }
    }
}
