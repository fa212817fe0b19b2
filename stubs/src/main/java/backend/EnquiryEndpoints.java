// Part of the backend replacement (see BackendServer): the enquiry list and email verification.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

class EnquiryEndpoints {

    static void register(BackendServer server) {
        Store store = server.store;

        // The store holds one company's enquiries; the list and its counters hold those assigned
        // to the user S_Login_User_ID. Enquiry type S_today_followup_list: 1 all, 2 follow-up
        // today, 3 upcoming, 4 pending (follow-up date passed); "{offset}" is a page number of
        // 10 enquiries.
        server.route("PUT", "lite/enquirylist/{CompanyId}/{offset}", req -> {
            String today = LocalDate.now().toString();
            String type = Store.str(req.bodyObject(), "S_today_followup_list");
            String user = Store.str(req.bodyObject(), "S_Login_User_ID");
            List<JsonObject> all = store.where("enquiries", e -> Objects.equals(user, Store.str(e, "assigned_user_id")));
            List<JsonObject> followups = all.stream().filter(e -> followUp(e).compareTo(today) == 0).toList();
            List<JsonObject> upcoming = all.stream().filter(e -> followUp(e).compareTo(today) > 0).toList();
            List<JsonObject> pending = all.stream().filter(e -> followUp(e).compareTo(today) < 0).toList();
            List<JsonObject> chosen = "2".equals(type) ? followups : "3".equals(type) ? upcoming : "4".equals(type) ? pending : all;
            JsonArray data = new JsonArray();
            for (JsonObject e : Store.page(chosen, Integer.parseInt(req.p("offset")))) {
                data.add(row(store, e));
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("total", String.valueOf(all.size()));
            summary.addProperty("summary", String.valueOf(all.size()));
            JsonArray summaries = new JsonArray();
            summaries.add(summary);
            JsonObject out = new JsonObject();
            out.add("data", data);
            out.add("summary", summaries);
            out.addProperty("followups", String.valueOf(followups.size()));
            out.addProperty("upcoming", String.valueOf(upcoming.size()));
            out.addProperty("pending", String.valueOf(pending.size()));
            return out;
        });

        // Sends a one-time password to the body's primary_email: a well-formed address gets a new
        // 6-digit OTP kept in "email_otps"; any other gets an error result.
        server.route("PUT", "lite/SendEmailOTP/{CompanyId}", req -> {
            String email = Store.str(req.bodyObject(), "primary_email");
            JsonObject out = new JsonObject();
            out.addProperty("company_id", req.p("CompanyId"));
            if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                out.addProperty("result", "Invalid email address");
                return out;
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("company_id", req.p("CompanyId"));
            otp.addProperty("email", email.trim());
            // The OTP is only kept in email_otps and no mail is sent, though the result says one
            // was.
            otp.addProperty("otp", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)));
            otp.addProperty("sent_date", LocalDate.now().toString());
            store.table("email_otps").add(otp);
            JsonObject user = store.find("users", "email", email.trim());
            out.addProperty("user_id", Store.str(user, "user_id"));
            out.addProperty("result", "OTP sent to " + email.trim());
            return out;
        });
    }

    private static String followUp(JsonObject enquiry) {
        String date = Store.str(enquiry, "follow_up_date");
        return date == null ? "" : date;
    }

    /** An enquiry with its client, status, assigned user and region, as EnquiryListResp.Datum reads it. */
    private static JsonObject row(Store store, JsonObject e) {
        JsonObject client = store.find("clients", "client_id", Store.str(e, "client_id"));
        JsonObject status = store.find("statuses", "status_id", Store.str(e, "status_id"));
        JsonObject user = store.find("users", "user_id", Store.str(e, "assigned_user_id"));
        JsonObject region = store.find("regions", "region_id", Store.str(client, "region_id"));
        JsonObject r = new JsonObject();
        r.addProperty("enquiry_id", Store.str(e, "enquiry_id"));
        r.addProperty("client_id", Store.str(e, "client_id"));
        Store.putClientAndUser(r, client, user);
        r.addProperty("region_id", Store.str(client, "region_id"));
        r.addProperty("region_name", Store.str(region, "region_name"));
        r.addProperty("status_id", Store.str(e, "status_id"));
        r.addProperty("enquiry_status_id", Store.str(e, "status_id"));
        r.addProperty("enquiry_status_name", Store.str(status, "status_name"));
        r.addProperty("follow_up_date", Store.str(e, "follow_up_date"));
        r.addProperty("assigned_user_id", Store.str(e, "assigned_user_id"));
        r.addProperty("comments", Store.str(e, "comment"));
        return r;
    }
}
