package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The stand-in server's data, in memory: each part's seed file stubs/server/seed/PART.json is read once, on
 * first use, and the routes then read and change it. Nothing is written back.
 */
public class State {
    /** The folder of the seed files: the system property stub.seed, else stubs/server/seed under the working dir. */
    static Path seedDir() {
        return Paths.get(System.getProperty("stub.seed", "stubs/server/seed"));
    }

    private final JsonObject parts = new JsonObject();

    /** The part's data, as read from its seed file (an empty object where there is none). */
    public synchronized JsonObject part(String name) {
        if (!parts.has(name)) {
            Path file = seedDir().resolve(name + ".json");
            JsonObject data = new JsonObject();
            try {
                if (Files.exists(file))
                    data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(file.toString(), e);
            }
            parts.add(name, data);
        }
        return parts.getAsJsonObject(name);
    }

    /** A list in the part's data, made empty where it is missing. */
    public synchronized JsonArray list(String part, String name) {
        JsonObject data = part(part);
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose field equals value, or null. */
    public synchronized JsonObject find(String part, String list, String field, String value) {
        for (JsonElement e : list(part, list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }
}
