package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvitor.appcore.util.Des3Util;

import java.util.Random;

/**
 * The jsdw sub-app's back end (the version check is AppcoreRoutes'): the four sign-ins (IMSI, user and password, mobile number with an
 * activation code, user code from another app), activation codes and password change, the home menu
 * (app/menu/all), the shift cover (changeShifts/*) and the gateway (/esb/json: knowledge, notices, search by service_name). Data from seed/jsdw.json. The push web socket is
 * {@link JsdwSocket}, on the HTTP port + 1.
 */
public class JsdwRoutes implements StubServer.Routes {
    static final String PART = "jsdw";
    static final String APP = "/isa-service-app/app/";
    static final String SHIFTS = "/isa-service-interface-sa/changeShifts/";

    private final Random random = new Random();
    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        server.on(APP + "loginWithImsi", r -> loginReply(find("staff", "imsi", params(r)), "该IMSI未绑定工号"));
        server.on(APP + "staff/login", this::login);
        server.on(APP + "loginWithMobileNo", this::loginWithMobileNo);
        server.on(APP + "loginFromOthers", r -> loginReply(find("staff", "username", params(r)), "工号不存在"));
        server.on(APP + "staff/getActivationCode4AppLogin", this::activationCode);
        server.on(APP + "staff/getActivationCode", this::activationCode);
        server.on(APP + "staff/chgPasswd", this::changePassword);
        server.on(APP + "menu/all", this::menuAll);
        server.on(SHIFTS + "queryOrgInfo", this::queryOrgInfo);
        server.on(SHIFTS + "queryChangeShiftsPerson", this::queryChangeShiftsPerson);
        server.on(SHIFTS + "shiftDutyConfirm", this::shiftDutyConfirm);
        server.on(SHIFTS + "queryChangeShiftsRecord", this::queryChangeShiftsRecord);
        server.on(SHIFTS + "shiftDutyCancel", this::shiftDutyCancel);
        server.on("/esb/json", this::gateway);
        JsdwSocket.startBeside(server);
    }

    // ---- envelope ----

    static JsonObject params(StubServer.Request request) throws Exception {
        return Envelopes.appcoreRequest(request);
    }

    /** A request of a staff member who signed in (else the app's "2001" session timeout). */
    private boolean inSession(StubServer.Request request) {
        return Envelopes.appcoreInSession(state, Envelopes.appcoreEntity(request));
    }

    static StubServer.Reply timeout(boolean encrypted) throws Exception {
        JsonObject json = result("2001", "会话超时", null);
        return encrypted ? Envelopes.appcoreEncrypted(json) : Envelopes.appcorePlain(json);
    }

    static JsonObject result(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        if (data != null) o.add("resultData", data);
        return o;
    }

    static StubServer.Reply ok(JsonElement data) throws Exception {
        return Envelopes.appcoreEncrypted(result(Envelopes.APPCORE_OK, "成功", data));
    }

    static StubServer.Reply error(String msg) throws Exception {
        return Envelopes.appcoreEncrypted(result("1001", msg, null));
    }

    static StubServer.Reply plainOk(String msg, JsonElement data) {
        return Envelopes.appcorePlain(result(Envelopes.APPCORE_OK, msg, data));
    }

    static StubServer.Reply plainError(String msg) {
        return Envelopes.appcorePlain(result("1001", msg, null));
    }

    static JsonObject data(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The object of the list whose field equals the same field of the request parameters. */
    private JsonObject find(String list, String field, JsonObject params) {
        String value = str(params, field);
        return value.isEmpty() ? null : state.find(PART, list, field, value);
    }

    // ---- sign-in ----

    /** {staffInfo, normalJobList, defaultJob, config} of a staff member. */
    private StubServer.Reply loginReply(JsonObject staff, String notFound) throws Exception {
        if (staff == null) return error(notFound);
        Envelopes.appcoreOpenSession(state, str(staff, "staffId"));
        JsonObject staffInfo = new JsonObject();
        for (String key : new String[]{"staffId", "staffName", "username", "mobile", "imsi"}) staffInfo.add(key, staff.get(key));
        JsonArray jobs = new JsonArray();
        for (JsonElement id : staff.getAsJsonArray("jobIds")) {
            JsonObject job = state.find(PART, "jobs", "jobId", id.getAsString());
            if (job != null) jobs.add(job);
        }
        JsonObject result = new JsonObject();
        result.add("staffInfo", staffInfo);
        result.add("normalJobList", jobs);
        JsonObject defaultJob = state.find(PART, "jobs", "jobId", str(staff, "defaultJobId"));
        result.add("defaultJob", defaultJob == null ? new JsonObject() : defaultJob);
        result.add("config", state.part(PART).get("config"));
        return ok(result);
    }

    private StubServer.Reply login(StubServer.Request request) throws Exception {
        JsonObject p = params(request);
        JsonObject staff = find("staff", "username", p);
        String password = str(p, "password").isEmpty() ? "" : Des3Util.decrypt(str(p, "password"));
        if (staff == null || !str(staff, "password").equals(password)) return error("帐号或密码错误");
        return loginReply(staff, null);
    }

    private StubServer.Reply activationCode(StubServer.Request request) throws Exception {
        JsonObject p = params(request);
        String mobile = str(p, "mobileNo");
        if (mobile.isEmpty() || state.find(PART, "staff", "mobile", mobile) == null) return error("手机号未绑定工号");
        sendCode(state, mobile, String.format("%06d", random.nextInt(1000000)), str(p, "type"));
        return ok(new JsonObject());
    }

    /** Texts a code to the mobile number: the last code sent to a number is the one kept (the phone lists them). */
    static void sendCode(State state, String mobile, String text, String type) {
        JsonObject code = state.find(PART, "activationCodes", "mobile", mobile);
        if (code == null) {
            code = new JsonObject();
            code.addProperty("mobile", mobile);
            state.list(PART, "activationCodes").add(code);
        }
        code.addProperty("code", text);
        code.addProperty("type", type);
    }

    /** The activation code last sent to the mobile number is used once. */
    private boolean takeCode(String mobile, String given) {
        JsonObject code = state.find(PART, "activationCodes", "mobile", mobile);
        if (code == null || given.isEmpty() || !str(code, "code").equals(given)) return false;
        state.list(PART, "activationCodes").remove(code);
        return true;
    }

    private StubServer.Reply loginWithMobileNo(StubServer.Request request) throws Exception {
        JsonObject p = params(request);
        String mobile = str(p, "mobile");
        if (!takeCode(mobile, str(p, "password"))) return error("激活码错误");
        return loginReply(state.find(PART, "staff", "mobile", mobile), "手机号未绑定工号");
    }

    private StubServer.Reply changePassword(StubServer.Request request) throws Exception {
        JsonObject p = params(request);
        String mobile = str(p, "mobileNo");
        if (!takeCode(mobile, str(p, "activationCode"))) return error("激活码错误");
        JsonObject staff = state.find(PART, "staff", "mobile", mobile);
        staff.addProperty("password", str(p, "password"));
        return Envelopes.appcoreEncrypted(result(Envelopes.APPCORE_OK, "密码修改成功", new JsonObject()));
    }

    // ---- home menu ----

    /** The menus of the job asked for (a menu without "jobIds" is every job's), split as the app reads them. */
    private StubServer.Reply menuAll(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(true);
        JsonObject p = params(request);
        String jobId = str(p, "jobId");
        JsonArray menus = new JsonArray(), configs = new JsonArray(), catalogs = new JsonArray();
        for (JsonElement e : state.list(PART, "menu")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("jobIds") && !m.getAsJsonArray("jobIds").toString().matches(".*\\b" + jobId + "\\b.*")) continue;
            JsonObject menu = new JsonObject();
            for (String key : new String[]{"menuId", "menuName", "menuCatalogId", "menuIconUri"}) menu.add(key, m.get(key));
            menus.add(menu);
            JsonObject config = new JsonObject();
            config.add("menuId", m.get("menuId"));
            config.add("menuUri", m.get("menuUri"));
            configs.add(config);
        }
        for (JsonElement e : state.list(PART, "menuCatalog")) {
            String id = str(e.getAsJsonObject(), "menuCatalogId");
            for (JsonElement m : menus)
                if (str(m.getAsJsonObject(), "menuCatalogId").equals(id)) {
                    catalogs.add(e);
                    break;
                }
        }
        JsonObject result = new JsonObject();
        result.add("menuCatalog", catalogs);
        result.add("menu", menus);
        result.add("menuConfig", configs);
        return ok(result);
    }

    // ---- shift cover (plain JSON) ----

    private StubServer.Reply queryOrgInfo(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(false);
        JsonObject p = params(request);
        JsonArray orgs = new JsonArray();
        for (JsonElement e : state.list(PART, "orgs")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "orgLevel").equals(str(p, "orgLevel")) && str(o, "parentId").equals(str(p, "parentId"))) orgs.add(o);
        }
        return plainOk("成功", data("data", orgs));
    }

    private static int intParam(JsonObject p, String key, int def) {
        try {
            return Integer.parseInt(str(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of the list, with the total under totalKey. */
    private static JsonObject page(JsonArray all, JsonObject p, String listKey, String totalKey) {
        int size = intParam(p, "pageSize", 10), index = intParam(p, "pageIndex", 1);
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) rows.add(all.get(i));
        JsonObject result = data(listKey, rows);
        result.addProperty(totalKey, all.size());
        return result;
    }

    private StubServer.Reply queryChangeShiftsPerson(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(false);
        JsonObject p = params(request);
        String name = str(p, "queryStaffName"), group = str(p, "groupOrgId");
        JsonArray staff = new JsonArray();
        for (JsonElement e : state.list(PART, "shiftStaff")) {
            JsonObject s = e.getAsJsonObject();
            if ((group.isEmpty() || str(s, "orgId").equals(group)) && str(s, "staffName").contains(name)) staff.add(s);
        }
        return plainOk("成功", page(staff, p, "staffList", "totalCount"));
    }

    private StubServer.Reply shiftDutyConfirm(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(false);
        JsonObject p = params(request);
        JsonObject take = state.find(PART, "shiftStaff", "staffId", str(p, "takeStaffId"));
        if (take == null) return plainError("替班人员不存在");
        if (str(p, "startTime").isEmpty() || str(p, "endTime").isEmpty()) return plainError("请选择换班时间");
        JsonObject launcher = state.find(PART, "staff", "staffId", str(p, "userId"));
        JsonObject launchOrg = state.find(PART, "orgs", "orgId", str(p, "orgId"));
        JsonObject record = new JsonObject();
        record.addProperty("recordId", String.valueOf(1000 + state.list(PART, "shiftsRecord").size() + 1));
        record.addProperty("launchStaffId", str(p, "userId"));
        record.addProperty("launchStaffName", launcher == null ? "" : str(launcher, "staffName"));
        record.addProperty("launchOrgId", str(p, "orgId"));
        record.addProperty("launchOrgName", launchOrg == null ? "" : str(launchOrg, "orgName"));
        record.addProperty("takeStaffId", str(take, "staffId"));
        record.addProperty("takeStaffName", str(take, "staffName"));
        record.addProperty("takeOrgId", str(take, "orgId"));
        record.addProperty("takeOrgName", str(take, "orgName"));
        record.addProperty("groupOrgId", str(p, "groupOrgId"));
        record.addProperty("shiftsStartTime", str(p, "startTime"));
        record.addProperty("shiftsEndTime", str(p, "endTime"));
        record.addProperty("reason", str(p, "reason"));
        record.addProperty("state", "10A");
        state.list(PART, "shiftsRecord").add(record);
        return plainOk("提交成功", data("recordId", record.get("recordId")));
    }

    private StubServer.Reply queryChangeShiftsRecord(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(false);
        JsonObject p = params(request);
        JsonArray mine = new JsonArray();
        for (JsonElement e : state.list(PART, "shiftsRecord"))
            if (str(e.getAsJsonObject(), "launchStaffId").equals(str(p, "userId"))) mine.add(e);
        return plainOk("成功", page(mine, p, "shiftsRecord", "totalCount"));
    }

    private StubServer.Reply shiftDutyCancel(StubServer.Request request) throws Exception {
        if (!inSession(request)) return timeout(false);
        JsonObject p = params(request);
        JsonObject record = state.find(PART, "shiftsRecord", "recordId", str(p, "recordId"));
        if (record == null || !str(record, "launchStaffId").equals(str(p, "userId"))) return plainError("换班记录不存在");
        if (!"10A".equals(str(record, "state"))) return plainError("换班记录已失效");
        record.addProperty("state", "10X");
        return plainOk("撤销成功", null);
    }

    // ---- gateway (/esb/json, plain JSON {service_name, request_data, ...}; answers in the appcore envelope) ----

    private StubServer.Reply gateway(StubServer.Request request) throws Exception {
        JsonObject body = com.google.gson.JsonParser.parseString(request.text()).getAsJsonObject();
        JsonObject p = body.getAsJsonObject("request_data");
        String service = str(body, "service_name").replaceFirst("^[\\d.]+", "");
        switch (service) {
            case "queryKnowledge_sync": {
                JsonArray hits = new JsonArray();
                for (JsonElement e : state.list(PART, "knowledge")) {
                    JsonObject k = e.getAsJsonObject();
                    if ((str(k, "title") + str(k, "summary") + str(k, "knowledgemessage")).contains(str(p, "keyWord"))) hits.add(k);
                }
                return ok(pageOf(hits, p));
            }
            case "queryNotices_sync": {
                JsonArray rows = new JsonArray();
                for (JsonElement e : state.list(PART, "notices")) {
                    JsonObject n = e.getAsJsonObject().deepCopy();
                    n.addProperty("status", isRead(str(p, "mobileTel"), str(n, "id")) ? "10X" : "10A");
                    if (str(n, "noticeType").equals(str(p, "noticeType")) && ("ALL".equals(str(p, "status")) || str(n, "status").equals(str(p, "status")))) rows.add(n);
                }
                return ok(pageOf(rows, p));
            }
            case "queryNoticesCount_sync": {
                int unread = 0;
                for (JsonElement e : state.list(PART, "notices"))
                    if (!isRead(str(p, "mobileTel"), str(e.getAsJsonObject(), "id"))) unread++;
                JsonObject count = new JsonObject();
                count.addProperty("count", String.valueOf(unread));
                return ok(count);
            }
            case "updateNoticeUserInfo_sync": {
                for (String id : str(p, "noticeId").split(","))
                    if (!id.isEmpty() && !isRead(str(p, "mobileTel"), id)) {
                        JsonObject read = new JsonObject();
                        read.addProperty("mobileTel", str(p, "mobileTel"));
                        read.addProperty("noticeId", id);
                        state.list(PART, "noticeReads").add(read);
                    }
                JsonObject done = new JsonObject();
                done.addProperty("result", "已读");
                return ok(done);
            }
            case "findByIdToRegion_sync":
            case "mistinessFindByIdToRegion_sync": {
                JsonArray regions = new JsonArray();
                for (JsonElement e : state.list(PART, "regions"))
                    if (str(e.getAsJsonObject(), "regionName").contains(str(p, "regionName"))) regions.add(e);
                return ok(data("data", regions));
            }
            case "searchTabByStaffInfos_sync": {
                JsonObject counts = new JsonObject();
                counts.addProperty("installCnt", countOrders("inst", "accNbr", str(p, "phone"), "regionNo", str(p, "regionNo")));
                counts.addProperty("unInstallCnt", countOrders("unInst", "accNbr", str(p, "phone"), "regionNo", str(p, "regionNo")));
                return ok(data("data", counts));
            }
            case "EOMS_sync": {
                JsonObject totals = new JsonObject();
                totals.addProperty("complainTotal", countOrders("complain", "accNbr", str(p, "accNbr"), "regionName", str(p, "regionName")));
                totals.addProperty("faultTotal", countOrders("fault", "accNbr", str(p, "accNbr"), "regionName", str(p, "regionName")));
                return ok(totals);
            }
            default:
                return error("未知服务 " + str(body, "service_name"));
        }
    }

    /** {resultList, pageSize, totalCount}: one page of the rows. */
    private static JsonObject pageOf(JsonArray all, JsonObject p) {
        JsonObject page = page(all, p, "resultList", "totalCount");
        page.addProperty("pageSize", intParam(p, "pageSize", 10));
        return page;
    }

    private boolean isRead(String mobile, String noticeId) {
        for (JsonElement e : state.list(PART, "noticeReads"))
            if (str(e.getAsJsonObject(), "mobileTel").equals(mobile) && str(e.getAsJsonObject(), "noticeId").equals(noticeId)) return true;
        return false;
    }

    /** The gateway orders of that kind whose fields match the values given (an empty value matches all). */
    private int countOrders(String kind, String field1, String value1, String field2, String value2) {
        int n = 0;
        for (JsonElement e : state.list(PART, "gatewayOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "kind").equals(kind) && (value1.isEmpty() || str(o, field1).equals(value1)) && (value2.isEmpty() || str(o, field2).equals(value2))) n++;
        }
        return n;
    }
}
