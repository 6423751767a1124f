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
 * appcore: POST a RequestEntity as JSON, reply {"REP": Des3(json)} or the plain JSON, resultCode 1000 on success.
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

    /** The JSON posted by appcore (a RequestEntity). */
    public static JsonObject appcoreRequest(StubServer.Request request) {
        return JsonParser.parseString(request.text()).getAsJsonObject();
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
