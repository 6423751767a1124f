package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * The app's two envelopes, with the app's own Des3Util classes:
 * platform: POST "URL-encoded Des3(json)" as text, reply {"result": Des3({"result": "000"|code, "body": ...})};
 * appcore: POST a RequestEntity as JSON (params Des3-encrypted or plain, see appcoreRequest), reply {"REP": Des3(json)}
 * or the plain JSON, resultCode 1000 on success and 2001 when the staff's session is over.
 */
public class Envelopes {
    public static final String PLATFORM_OK = "000";
    public static final String APPCORE_OK = "1000";

    /** The JSON that a platform request carries. */
    public static JsonObject platformRequest(StubServer.Request request) throws Exception {
        String cipher = URLDecoder.decode(request.text(), StandardCharsets.UTF_8.name());
        return JsonParser.parseString(Des3Util.decryptTransportResponse(cipher)).getAsJsonObject();
    }

    /** A platform reply: result "000" and the body. */
    public static StubServer.Reply platformOk(JsonElement body) throws Exception {
        return platformReply(PLATFORM_OK, body, null);
    }

    /** A platform reply with the result code (e.g. "1013") and, where given, a message in body.msg. */
    public static StubServer.Reply platformError(String code, String message) throws Exception {
        JsonObject body = new JsonObject();
        if (message != null) body.addProperty("msg", message);
        return platformReply(code, body, null);
    }

    public static StubServer.Reply platformReply(String code, JsonElement body, String ticket) throws Exception {
        JsonObject inner = new JsonObject();
        inner.addProperty("result", code);
        if (body != null) inner.add("body", body);
        if (ticket != null) inner.addProperty("ticket", ticket);
        JsonObject outer = new JsonObject();
        outer.addProperty("result", Des3Util.encryptTransportRequest(inner.toString()));
        return StubServer.Reply.json(outer);
    }

    /**
     * The business parameters that appcore posted: the RequestEntity's "params", Des3-decrypted where its
     * "encrypt" flag is set (ParamHelper.buildJSONEntity) and plain otherwise (buildJSONEntityNotEncrypt).
     */
    public static JsonObject appcoreRequest(StubServer.Request request) throws Exception {
        JsonObject entity = appcoreEntity(request);
        if (!entity.has("params") || entity.get("params").isJsonNull()) return new JsonObject();
        String params = entity.get("params").getAsString();
        if (entity.has("encrypt") && entity.get("encrypt").getAsBoolean())
            params = com.welvitor.appcore.util.Des3Util.decrypt(params);
        return JsonParser.parseString(params).getAsJsonObject();
    }

    /** The posted RequestEntity itself: params, encrypt, timestamp, method (the URL), accessToken (staffId or -1), ... */
    public static JsonObject appcoreEntity(StubServer.Request request) {
        return JsonParser.parseString(request.text()).getAsJsonObject();
    }

    /** The reply JSON that appcore's handlers read: resultCode ("1000" ok, "2001" session timeout), resultMsg, resultData. */
    public static JsonObject appcoreResult(String code, String message, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", code);
        json.addProperty("resultMsg", message == null ? "" : message);
        if (data != null) json.add("resultData", data);
        return json;
    }

    /**
     * appcore's session rule: a request sent for a staff (RequestEntity.accessToken = staffId) is in session while
     * the "sessions" list of the appcore data holds that staffId; -1 (not logged in) never is.
     */
    public static boolean appcoreInSession(State state, JsonObject entity) {
        String staffId = entity.has("accessToken") ? entity.get("accessToken").getAsString() : "-1";
        return state.find("appcore", "sessions", "staffId", staffId) != null;
    }

    /** Opens (login) the staff's session; a repeat login keeps one entry. */
    public static void appcoreOpenSession(State state, String staffId) {
        synchronized (state) {
            if (state.find("appcore", "sessions", "staffId", staffId) == null) {
                JsonObject session = new JsonObject();
                session.addProperty("staffId", staffId);
                state.list("appcore", "sessions").add(session);
            }
        }
    }

    /** An appcore reply wrapped as {"REP": Des3(json)}. */
    public static StubServer.Reply appcoreEncrypted(JsonObject json) throws Exception {
        JsonObject outer = new JsonObject();
        outer.addProperty("REP", com.welvitor.appcore.util.Des3Util.encrypt(json.toString()));
        return StubServer.Reply.json(outer);
    }

    /** An appcore reply as plain JSON. */
    public static StubServer.Reply appcorePlain(JsonObject json) {
        return StubServer.Reply.json(json);
    }
}
