package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * appcore's endpoints: the version check that UpdateManager rests on (init/checkVersion, RequestEntity in,
 * {"REP": Des3} out) and the download of the package it names. Data: seed/appcore.json "versions"
 * ({versionCode, versionName, fileName, updateContent, staffIds of a pilot}) and "sessions" (see Envelopes.appcoreInSession).
 */
public class AppcoreRoutes implements StubServer.Routes {
    static final String CHECK_VERSION = "/isa-service-app/app/init/checkVersion";
    static final String DOWNLOAD = "/isa-service-app/app/init/download/";

    @Override
    public void register(final StubServer server) {
        server.on(CHECK_VERSION, request -> checkVersion(server, request));
        server.onPrefix(DOWNLOAD, request -> download(server, request));
    }

    /** The newest version in the data, with the address to download it from this server. */
    static StubServer.Reply checkVersion(StubServer server, StubServer.Request request) throws Exception {
        JsonObject entity = Envelopes.appcoreEntity(request);
        JsonObject newest = newest(server.state, entity.has("accessToken") ? entity.get("accessToken").getAsString() : "-1");
        if (newest == null)
            return Envelopes.appcoreEncrypted(Envelopes.appcoreResult("1001", "没有版本信息", null));
        JsonObject versionInfo = new JsonObject();
        versionInfo.addProperty("versionCode", newest.get("versionCode").getAsInt());
        versionInfo.addProperty("versionName", newest.get("versionName").getAsString());
        versionInfo.addProperty("updateContent", newest.has("updateContent") ? newest.get("updateContent").getAsString() : "");
        String host = request.header("Host") != null ? request.header("Host") : server.host() + ":" + server.port();
        versionInfo.addProperty("downloadUrl", "http://" + host + DOWNLOAD + newest.get("fileName").getAsString());
        JsonObject data = new JsonObject();
        data.add("versionInfo", versionInfo);
        return Envelopes.appcoreEncrypted(Envelopes.appcoreResult(Envelopes.APPCORE_OK, "成功", data));
    }

    /** The package file of the version named in the path (its bytes are made from that version's record). */
    static StubServer.Reply download(StubServer server, StubServer.Request request) {
        String fileName = request.path.substring(DOWNLOAD.length());
        JsonObject version = server.state.find("appcore", "versions", "fileName", fileName);
        if (version == null) return StubServer.Reply.notFound(request.path);
        byte[] body = ("package " + fileName + "\n" + version).getBytes(StandardCharsets.UTF_8);
        return new StubServer.Reply(200, "application/vnd.android.package-archive", body);
    }

    /** A version with "staffIds" is offered only to those staff (a pilot), by the request's accessToken. */
    static JsonObject newest(State state, String staffId) {
        JsonObject newest = null;
        for (JsonElement e : state.list("appcore", "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("staffIds") && !v.getAsJsonArray("staffIds").toString().matches(".*\\b" + staffId + "\\b.*")) continue;
            if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
        }
        return newest;
    }
}
