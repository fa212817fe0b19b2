// Part of the backend replacement (see BackendServer): stands in for the map service's reverse
// lookup (a location text made from the coordinates asked for) and keeps the app's error reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class LocationEndpoints {

    static void register(BackendServer server) {
        // DistanceResp's shape: {"location": "..."}
        server.route("GET", "lite/getLocationFromBing/{lat}/{lng}", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("location", "Near lat " + req.p("lat") + " lng " + req.p("lng"));
            return out;
        });

        // A LogErrorBody report, kept with the date and time it arrived.
        server.route("PUT", "lite/common_error_log", req -> {
            JsonObject log = req.bodyObject().deepCopy();
            log.addProperty("log_id", String.valueOf(server.store.nextId("error_logs", "log_id")));
            log.addProperty("log_date",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            server.store.table("error_logs").add(log);
            return log;
        });

        // Reports from fromDate (yyyy-MM-dd) on.
        server.route("GET", "lite/view_common_error_log/{fromDate}", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject log : server.store.where("error_logs",
                    o -> Store.str(o, "log_date").compareTo(req.p("fromDate")) >= 0)) {
                out.add(log);
            }
            return out;
        });
    }
}
