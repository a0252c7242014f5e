// Stub shop server: a stand-in for the app's own backend, which cannot be had here (see README).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's in-memory data, seeded from stubs/server/seed.json. It is held in JDK types only
 * (maps, lists and strings: every JSON value is kept as its string), so a copy of this class in
 * Robolectric's sandbox can share it. Each top-level key holds a list of rows (maps with an "id")
 * or an object (e.g. "config"). Requests run one at a time, locked on {@link #data}.
 */
public class Store {
    public final Map<String, Object> data;

    Store(Map<String, Object> data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    static Store load(File seed) throws Exception {
        try (Reader in = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            return new Store((Map<String, Object>) plain(JsonParser.parseReader(in)));
        }
    }

    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                m.put(en.getKey(), plain(en.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(plain(x));
            }
            return l;
        }
        return e.isJsonNull() ? null : e.getAsString();
    }

    /** A new row from key, value pairs: row("name", "a", "price", "1.00"). */
    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** The rows under a top-level key (made empty if absent). */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String key) {
        synchronized (data) {
            return (List<Map<String, Object>>) data.computeIfAbsent(key, k -> new ArrayList<>());
        }
    }

    /** The object under a top-level key (made empty if absent), e.g. "config". */
    @SuppressWarnings("unchecked")
    public Map<String, Object> object(String key) {
        synchronized (data) {
            return (Map<String, Object>) data.computeIfAbsent(key, k -> new LinkedHashMap<>());
        }
    }

    /** The first row under key whose field equals value, or null. */
    public Map<String, Object> find(String key, String field, String value) {
        synchronized (data) {
            for (Map<String, Object> row : list(key)) {
                if (value != null && value.equals(row.get(field))) {
                    return row;
                }
            }
            return null;
        }
    }

    public Map<String, Object> byId(String key, String id) {
        return find(key, "id", id);
    }

    /** Appends the row under key, giving it the next free numeric id when it has none. */
    public Map<String, Object> add(String key, Map<String, Object> row) {
        synchronized (data) {
            if (row.get("id") == null) {
                long max = 0;
                for (Map<String, Object> r : list(key)) {
                    try {
                        max = Math.max(max, Long.parseLong(String.valueOf(r.get("id"))));
                    } catch (NumberFormatException notNumeric) {
                        // ids that are not numbers take no part
                    }
                }
                row.put("id", String.valueOf(max + 1));
            }
            list(key).add(row);
            return row;
        }
    }
}
