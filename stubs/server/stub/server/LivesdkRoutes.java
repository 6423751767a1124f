package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The face / certificate / exam / plate back end of the livesdk part (multipart POSTs, see ApiService):
 * appInterface common/upload (face sign-in: the user bound to the posting device), cer/list (the user's
 * certificates), cer/isLegal (the user's certificates against those an order type needs), cer/save (a collected
 * card), car/discernPlateNumber (plate against the car register); ttExam question bank, answers and month score;
 * faceLoginSetting/get. Data from seed/livesdk.json; posted files and answers are kept in the state.
 * Envelopes: appInterface {cmd, code, value, values} (code an int for upload and plates, a string for the
 * certificate calls); ttExam and faceLoginSetting {status, result}.
 */
public class LivesdkRoutes implements StubServer.Routes {
    static final String PART = "livesdk";
    static final String APP = "/appInterface/";
    static final String EXAM = "/ttExam/";

    private State state;

    @Override
    public void register(StubServer server) {
        state = server.state;
        server.on(APP + "common/upload.do", this::upload);
        server.on(APP + "cer/list.do", this::cerList);
        server.on(APP + "cer/isLegal.do", this::isLegal);
        server.on(APP + "cer/save.do", this::saveCer);
        server.on(APP + "car/discernPlateNumber.do", this::discernPlateNumber);
        server.on(EXAM + "getUserNowQuestionBank.do", this::questionBank);
        server.on(EXAM + "addUserExamData.do", this::addExamData);
        server.on(EXAM + "getUserMonthScore.do", this::monthScore);
        server.on("/faceLoginSetting/get.do", this::faceLoginSetting);
    }

    // ---- multipart ----

    /** One part of a multipart/form-data body: text value, or file name and bytes. */
    static class Part {
        String name, fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    static Map<String, Part> multipart(StubServer.Request request) {
        Map<String, Part> parts = new HashMap<>();
        String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = request.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition")) continue;
                part.name = attribute(line, "name");
                part.fileName = attribute(line, "filename");
            }
            int dataEnd = next - 2; // CRLF before the next delimiter
            part.data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (part.name != null) parts.put(part.name, part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? null : part.text();
    }

    // ---- envelopes ----

    static StubServer.Reply app(String cmd, JsonElement code, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        o.add("code", code);
        if (value != null) {
            o.add("value", value);
            o.add("values", value);
        }
        return StubServer.Reply.json(o);
    }

    static StubServer.Reply exam(String status, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("result", result);
        return StubServer.Reply.json(o);
    }

    private static JsonElement num(int code) {
        return new JsonPrimitive(code);
    }

    private static JsonElement str(String code) {
        return new JsonPrimitive(code);
    }

    private static String field(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The user as the app's UserInfo (no device or certificate data). */
    private static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("imei");
        info.remove("enabled");
        info.remove("cers");
        return info;
    }

    /** Keeps a posted file's description (not its bytes) so what was posted can be read back. */
    private void keepUpload(String cmd, Map<String, Part> parts, String... fields) {
        JsonObject record = new JsonObject();
        record.addProperty("cmd", cmd);
        Part file = parts.get("file");
        if (file != null) {
            record.addProperty("fileName", file.fileName);
            record.addProperty("size", file.data.length);
        }
        for (String f : fields) record.addProperty(f, text(parts, f));
        state.list(PART, "uploads").add(record);
    }

    // ---- appInterface ----

    /** Face sign-in: the device must be registered (2), its user enabled (3); a device with no user gives 10. */
    private StubServer.Reply upload(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String cmd = text(parts, "cmd");
        keepUpload(cmd, parts, "imei", "fileid", "filedesc", "userid", "lon", "lat");
        String imei = text(parts, "imei");
        if (imei == null || state.find(PART, "devices", "imei", imei) == null) return app(cmd, num(2), null);
        JsonObject user = state.find(PART, "users", "imei", imei);
        if (user == null) return app(cmd, num(10), null);
        if (user.has("enabled") && !user.get("enabled").getAsBoolean()) return app(cmd, num(3), null);
        JsonArray value = new JsonArray();
        value.add(userInfo(user));
        return app(cmd, num(0), value);
    }

    /** The certificates of the user: 10 when the user is unknown, 15 when the face's device is not the user's. */
    private StubServer.Reply cerList(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String cmd = text(parts, "cmd");
        keepUpload(cmd, parts, "imei", "userid", "lon", "lat", "orderid", "regionId");
        JsonObject user = state.find(PART, "users", "userid", text(parts, "userid"));
        if (user == null) return app(cmd, str("10"), null);
        if (!String.valueOf(text(parts, "imei")).equals(field(user, "imei"))) return app(cmd, str("15"), null);
        JsonObject value = new JsonObject();
        value.add("usercerlist", cers(user));
        return app(cmd, str("0"), value);
    }

    private JsonArray cers(JsonObject user) {
        JsonArray list = new JsonArray();
        if (user.has("cers")) {
            for (JsonElement type : user.getAsJsonArray("cers")) {
                JsonObject cer = state.find(PART, "cerTypes", "cardtype", type.getAsString());
                if (cer != null) list.add(cer.deepCopy());
            }
        }
        return list;
    }

    /** The user's certificates against those the order type needs: -9 unknown user, -1 some missing, 0 all held. */
    private StubServer.Reply isLegal(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String cmd = text(parts, "cmd");
        keepUpload(cmd, parts, "imei", "info");
        JsonObject info = JsonParser.parseString(text(parts, "info")).getAsJsonObject();
        JsonObject user = state.find(PART, "users", "userid", field(info, "UserId"));
        if (user == null) return app(cmd, str("-9"), null);
        JsonArray held = cers(user);
        Set<String> heldTypes = new HashSet<>();
        for (JsonElement e : held) heldTypes.add(field(e.getAsJsonObject(), "cardtype"));
        JsonArray needed = new JsonArray();
        JsonObject orderType = state.find(PART, "orderTypes", "orderType", field(info, "orderType"));
        boolean legal = true;
        if (orderType != null) {
            for (JsonElement type : orderType.getAsJsonArray("cers")) {
                JsonObject cer = state.find(PART, "cerTypes", "cardtype", type.getAsString());
                if (cer != null) needed.add(cer.deepCopy());
                legal &= heldTypes.contains(type.getAsString());
            }
        }
        String code = legal ? "0" : "-1";
        JsonObject value = new JsonObject();
        value.addProperty("code", code);
        value.add("usercerlist", held);
        value.add("needcerlist", needed);
        return app(cmd, str(code), value);
    }

    /** A collected card: kept with its card owner; 10 when the user is unknown. */
    private StubServer.Reply saveCer(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String cmd = text(parts, "cmd");
        keepUpload(cmd, parts, "cerInfo");
        JsonObject cerInfo = JsonParser.parseString(text(parts, "cerInfo")).getAsJsonObject();
        if (state.find(PART, "users", "uuid", field(cerInfo, "userid")) == null) return app(cmd, str("10"), null);
        JsonObject card = cerInfo.deepCopy();
        Part file = parts.get("file");
        card.addProperty("fileName", file == null ? null : file.fileName);
        state.list(PART, "cards").add(card);
        return app(cmd, str("0"), null);
    }

    /** The plate against the car register: -1 not registered, 1 another contractor's car, 2 another region's, 0 match. */
    private StubServer.Reply discernPlateNumber(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String cmd = text(parts, "cmd");
        keepUpload(cmd, parts, "imei", "info");
        JsonObject info = JsonParser.parseString(text(parts, "info")).getAsJsonObject();
        JsonObject car = state.find(PART, "cars", "carNo", field(info, "carNo"));
        int code;
        if (car == null) code = -1;
        else if (!String.valueOf(field(car, "contractor")).equals(field(info, "contractor"))) code = 1;
        else if (!String.valueOf(field(car, "regionid")).equals(field(info, "regionid"))) code = 2;
        else code = 0;
        return app(cmd, num(code), null);
    }

    // ---- ttExam ----

    /** The questions of the business the user has not answered yet; status 2 when none is left. */
    private StubServer.Reply questionBank(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String userid = text(parts, "userid");
        String business = text(parts, "business");
        Set<String> answered = new HashSet<>();
        for (JsonElement e : state.list(PART, "examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(userid).equals(field(a, "userid"))) answered.add(field(a, "questionid"));
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : state.list(PART, "questions")) {
            JsonObject q = e.getAsJsonObject();
            String qb = field(q, "business");
            boolean ofBusiness = business == null || business.isEmpty() || qb == null || qb.equals(business);
            if (ofBusiness && !answered.contains(field(q, "id"))) result.add(q.deepCopy());
        }
        return exam(result.size() == 0 ? "2" : "1", result);
    }

    private StubServer.Reply addExamData(StubServer.Request r) {
        Map<String, Part> parts = multipart(r);
        JsonObject answer = new JsonObject();
        for (Part part : parts.values()) answer.addProperty(part.name, part.text());
        state.list(PART, "examAnswers").add(answer);
        return exam("1", new JsonPrimitive(true));
    }

    /** The user's right answers. */
    private StubServer.Reply monthScore(StubServer.Request r) {
        String userid = text(multipart(r), "userid");
        int score = 0;
        for (JsonElement e : state.list(PART, "examAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (String.valueOf(userid).equals(field(a, "userid")) && "1".equals(field(a, "result"))) score++;
        }
        return exam("1", num(score));
    }

    // ---- faceLoginSetting ----

    /** Whether face sign-in is open for the type (JS, ...); a type not set is closed. */
    private StubServer.Reply faceLoginSetting(StubServer.Request r) {
        JsonObject settings = state.part(PART).getAsJsonObject("faceLoginSetting");
        String type = r.param("type");
        boolean open = settings != null && type != null && settings.has(type) && settings.get(type).getAsBoolean();
        return exam("1", new JsonPrimitive(open));
    }
}
