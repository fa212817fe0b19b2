// Part of the backend replacement (see BackendServer): the data it holds in memory, seeded from
// a JSON file whose top-level keys are tables (arrays of records).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class Store {
    private final JsonObject data;

    public Store(JsonObject data) {
        this.data = data;
    }

    /**
     * Reads the seed. A record's "X_days" value, a count of days from today, gives it "X_date"
     * ("date_days" gives "date") as yyyy-MM-dd, so the data keeps its shape on any day.
     */
    public static Store load(Path seed) throws IOException {
        JsonObject data;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (String table : data.keySet()) {
            if (!data.get(table).isJsonArray()) {
                continue;
            }
            for (JsonElement e : data.getAsJsonArray(table)) {
                JsonObject o = e.getAsJsonObject();
                for (String key : new ArrayList<>(o.keySet())) {
                    if (key.endsWith("_days")) {
                        String name = key.equals("date_days") ? "date" : key.substring(0, key.length() - 5) + "_date";
                        o.addProperty(name, LocalDate.now().plusDays(o.get(key).getAsLong()).toString());
                    }
                }
            }
        }
        return new Store(data);
    }

    /** The table's records, in stored order; a missing table is created empty. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public JsonObject find(String table, String key, String value) {
        for (JsonObject o : where(table, o -> value != null && value.equals(str(o, key)))) {
            return o;
        }
        return null;
    }

    /** The next free number for the table's id key. */
    public int nextId(String table, String key) {
        int max = 0;
        for (JsonElement e : table(table)) {
            String v = str(e.getAsJsonObject(), key);
            if (v != null && v.matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(v));
            }
        }
        return max + 1;
    }

    /** A record's value as a string, or null when it is absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * A client's name, mobile, location and email and its assigned user's name, under the keys the
     * app's enquiry and order records read.
     */
    public static void putClientAndUser(JsonObject out, JsonObject client, JsonObject user) {
        out.addProperty("client_name", str(client, "client_name"));
        out.addProperty("client_mobile_number", str(client, "mobile"));
        out.addProperty("client_location", str(client, "location"));
        out.addProperty("client_email", str(client, "email"));
        out.addProperty("full_name", str(user, "full_name"));
    }

    /**
     * The records as the app reads them: one row each, holding for every pair of keys given (the
     * row's key, then the record's) the record's value.
     */
    public static JsonArray rows(List<JsonObject> records, String... rowAndRecordKeys) {
        JsonArray out = new JsonArray();
        for (JsonObject record : records) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < rowAndRecordKeys.length; i += 2) {
                row.addProperty(rowAndRecordKeys[i], str(record, rowAndRecordKeys[i + 1]));
            }
            out.add(row);
        }
        return out;
    }

    /** Records a page holds; the app asks for pages by number, 0, 1, 2, ... */
    public static final int PAGE_SIZE = 10;

    /** The records of the given page. */
    public static <T> List<T> page(List<T> all, int pageNumber) {
        int from = Math.min(Math.max(pageNumber * PAGE_SIZE, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** Text for case-blind matching; null gives "". */
    public static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
