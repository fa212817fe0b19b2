// Part of the backend replacement (see BackendServer): the visit plan. Visits are the "visits"
// records (one client, one user, one day each); answers join them with "clients", "users" and
// the "todo_*" lookup tables.
package backend;

import static backend.Store.lower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class VisitEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // the visits of body.user_id on body.todo_date (yyyy-MM-dd)
        server.route("PUT", "lite/GetAllVisits/{CompanyId}", req -> {
            String userId = Store.str(req.bodyObject(), "user_id");
            String date = Store.str(req.bodyObject(), "todo_date");
            JsonArray out = new JsonArray();
            for (JsonObject visit : store.where("visits", v -> userId != null && userId.equals(Store.str(v, "user_id"))
                    && date != null && date.equals(Store.str(v, "date")))) {
                out.add(visit(store, visit, req.p("CompanyId")));
            }
            return out;
        });

        // clients whose name or location contains body.location, ignoring case, with the last
        // check-in a client holds
        server.route("PUT", "lite/getClientAndLocation/{CompanyId}", req -> {
            String text = lower(Store.str(req.bodyObject(), "location"));
            JsonArray out = new JsonArray();
            for (JsonObject client : store.where("clients", c -> lower(Store.str(c, "client_name")).contains(text)
                    || lower(Store.str(c, "location")).contains(text))) {
                JsonObject o = new JsonObject();
                o.addProperty("client_id", Store.str(client, "client_id"));
                o.addProperty("client_name", Store.str(client, "client_name"));
                o.addProperty("client_location", Store.str(client, "location"));
                o.addProperty("last_check_in", Store.str(client, "last_check_in"));
                out.add(o);
            }
            return out;
        });

        // getOrdersearchDropdowns, whose users the visit plan reads (users[].user_id and
        // users[].full_name), is served by OrderListEndpoints

        server.route("PUT", "lite/GetTodoTypes/{CompanyId}", req -> Store.rows(store.where("todo_types", t -> true),
                "todo_type_id", "type_id", "type_name", "type_name"));
        server.route("GET", "lite/GetPriority/{CompanyId}", req -> Store.rows(store.where("todo_priorities", p -> true),
                "priority_id", "priority_id", "priority_name", "priority_name"));
        server.route("GET", "lite/GetTodomode/{CompanyId}", req -> Store.rows(store.where("todo_modes", m -> true),
                "mode_id", "mode_id", "mode_name", "mode_name"));
        // statuses of the given to-do type; a status without a type_id belongs to every type
        server.route("GET", "lite/GetTodoStatus/{CompanyId}/{type}", req -> Store.rows(store.where("todo_statuses",
                        s -> Store.str(s, "type_id") == null || req.p("type").equals(Store.str(s, "type_id"))),
                "todo_status_id", "status_id", "status_id", "status_id", "status_name", "status_name"));

        // stores each posted visit under a new todo_master_id
        server.route("PUT", "lite/AddVisittoTodo/{UserId}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : req.body.getAsJsonArray()) {
                JsonObject posted = e.getAsJsonObject();
                JsonObject visit = new JsonObject();
                visit.addProperty("todo_master_id", String.valueOf(store.nextId("visits", "todo_master_id")));
                visit.addProperty("client_id", Store.str(posted, "client_id"));
                visit.addProperty("user_id", Store.str(posted, "assigned_user_id"));
                visit.addProperty("date", day(Store.str(posted, "todo_datetime")));
                visit.addProperty("title", Store.str(posted, "title"));
                visit.addProperty("comments", "");
                visit.addProperty("type_id", Store.str(posted, "todo_type_id"));
                visit.addProperty("priority_id", Store.str(posted, "prority_id"));
                visit.addProperty("mode_id", Store.str(posted, "todo_mode_id"));
                visit.addProperty("status_id", Store.str(posted, "todo_status_id"));
                visit.addProperty("created_user_id", req.p("UserId"));
                store.table("visits").add(visit);
                out.add(visit(store, visit, Store.str(posted, "company_id")));
            }
            return out;
        });

        server.route("PUT", "lite/DeleteVisitFromTodo", req -> {
            JsonObject visit = store.find("visits", "todo_master_id", Store.str(req.bodyObject(), "todo_master_id"));
            if (visit == null) {
                return notFound();
            }
            store.table("visits").remove(visit);
            return req.body;
        });

        // that visit with its type, priority, mode, status, client and user names, as a one-item list
        server.route("GET", "lite/GetTodoEdit/{CompanyId}/{MasterId}", req -> {
            JsonArray out = new JsonArray();
            JsonObject visit = store.find("visits", "todo_master_id", req.p("MasterId"));
            if (visit != null) {
                out.add(edit(store, visit, req.p("CompanyId")));
            }
            return out;
        });

        // stores the edited title, comments, date, time, type, priority, mode and status
        server.route("PUT", "lite/TodoUpdate/{CompanyId}/{UserId}", req -> {
            JsonObject body = req.bodyObject();
            JsonObject visit = store.find("visits", "todo_master_id", Store.str(body, "todo_master_id"));
            if (visit == null) {
                return notFound();
            }
            visit.addProperty("title", Store.str(body, "title"));
            visit.addProperty("comments", Store.str(body, "comments"));
            visit.addProperty("date", day(Store.str(body, "todo_datetime")));
            visit.addProperty("time", time(Store.str(body, "todo_datetime")));
            visit.addProperty("type_id", Store.str(body, "todo_type_id"));
            visit.addProperty("priority_id", Store.str(body, "prority_id"));
            visit.addProperty("mode_id", Store.str(body, "todo_mode_id"));
            visit.addProperty("status_id", Store.str(body, "todo_status_id"));
            visit.addProperty("updated_user_id", req.p("UserId"));
            return edit(store, visit, req.p("CompanyId"));
        });
    }

    /** A visit as the list reads it (VisitClientListResp and VisitClientListFetchedResp). */
    private static JsonObject visit(Store store, JsonObject visit, String companyId) {
        JsonObject client = store.find("clients", "client_id", Store.str(visit, "client_id"));
        JsonObject o = new JsonObject();
        o.addProperty("todo_master_id", Store.str(visit, "todo_master_id"));
        o.addProperty("client_id", Store.str(visit, "client_id"));
        o.addProperty("client_name", Store.str(client, "client_name"));
        o.addProperty("client_location", Store.str(client, "location"));
        o.addProperty("assigned_user_id", Store.str(visit, "user_id"));
        o.addProperty("company_id", companyId);
        o.addProperty("title", Store.str(visit, "title"));
        o.addProperty("todo_datetime", Store.str(visit, "date") + " " + (visit.has("time") ? Store.str(visit, "time") : "00:00:00"));
        o.addProperty("todo_type_id", Store.str(visit, "type_id"));
        o.addProperty("prority_id", Store.str(visit, "priority_id"));
        o.addProperty("todo_mode_id", Store.str(visit, "mode_id"));
        o.addProperty("todo_status_id", Store.str(visit, "status_id"));
        return o;
    }

    /** A visit as the edit dialog reads it: the list fields plus the names they refer to. */
    private static JsonObject edit(Store store, JsonObject visit, String companyId) {
        JsonObject o = visit(store, visit, companyId);
        JsonObject user = store.find("users", "user_id", Store.str(visit, "user_id"));
        o.addProperty("comments", Store.str(visit, "comments"));
        o.addProperty("full_name", Store.str(user, "full_name"));
        o.addProperty("branch_id", Store.str(user, "branch_id"));
        o.addProperty("branch_name", Store.str(store.find("branches", "branch_id", Store.str(user, "branch_id")), "branch_name"));
        o.addProperty("region_id", Store.str(user, "region_id"));
        o.addProperty("region_name", Store.str(store.find("regions", "region_id", Store.str(user, "region_id")), "region_name"));
        o.addProperty("type_name", Store.str(store.find("todo_types", "type_id", Store.str(visit, "type_id")), "type_name"));
        o.addProperty("priority_name", Store.str(store.find("todo_priorities", "priority_id", Store.str(visit, "priority_id")), "priority_name"));
        o.addProperty("mode_name", Store.str(store.find("todo_modes", "mode_id", Store.str(visit, "mode_id")), "mode_name"));
        o.addProperty("status_name", Store.str(store.find("todo_statuses", "status_id", Store.str(visit, "status_id")), "status_name"));
        o.addProperty("created_user_id", Store.str(visit, "created_user_id"));
        o.addProperty("cre_full_name", Store.str(store.find("users", "user_id", Store.str(visit, "created_user_id")), "full_name"));
        o.addProperty("updated_user_id", Store.str(visit, "updated_user_id"));
        return o;
    }

    /** The yyyy-MM-dd part of a date or date-time. */
    private static String day(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
    }

    /** The HH:mm:ss part of a date-time, or midnight when it has none. */
    private static String time(String dateTime) {
        return dateTime == null || dateTime.length() < 19 ? "00:00:00" : dateTime.substring(11, 19);
    }

    private static BackendServer.Reply notFound() {
        return new BackendServer.Reply(404, "text/plain", "no such visit".getBytes(StandardCharsets.UTF_8));
    }
}
