// Part of the backend replacement (see BackendServer): the order list (orderclose), the advanced
// search dropdowns and the quotation/invoice PDF export, all computed from the store's "orders"
// records (status master id 3, in the shape OrderEntryEndpoints describes and stores) and the
// request. Order statuses and the sort options come from the "order_statuses" and "order_sorts" tables.
package backend;

import static backend.Store.lower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class OrderListEndpoints {


    static void register(BackendServer server) {
        Store store = server.store;

        server.route("PUT", "lite/orderclose/{CompanyId}/{offset}", req -> orderList(store, req));

        // also answers the visit plan's user list (VisitUserListResp reads users)
        server.route("PUT", "lite/getOrdersearchDropdowns/{CompanyId}", req -> {
            JsonObject out = new JsonObject();
            JsonArray regions = new JsonArray();
            for (JsonObject r : store.where("regions", r -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("region_master_id", Store.str(r, "region_id"));
                o.addProperty("region_name", Store.str(r, "region_name"));
                o.addProperty("company_id", req.p("CompanyId"));
                regions.add(o);
            }
            out.add("client_region", regions);
            JsonArray statuses = new JsonArray();
            for (JsonObject s : store.where("order_statuses", s -> true)) {
                JsonObject o = new JsonObject();
                o.addProperty("enquiry_master_id", Store.str(s, "enquiry_status_master_id"));
                o.addProperty("enquiry_status_id", Store.str(s, "enquiry_status_id"));
                o.addProperty("enquiry_status_name", Store.str(s, "enquiry_status_name"));
                o.addProperty("company_id", req.p("CompanyId"));
                statuses.add(o);
            }
            out.add("enq_status", statuses);
            out.add("save_search_sort", Store.rows(store.where("order_sorts", s -> true), "save_search_sort_code", "code",
                    "save_search_sort_name", "name", "advanced_search_code", "advanced_search_code"));
            out.add("users", Store.rows(store.where("users", u -> true), "user_id", "user_id", "full_name", "full_name",
                    "email", "email", "contact", "mobile", "region_id", "region_id", "branch_id", "branch_id"));
            return out;
        });

        // GetAssignedusers/{CompanyId}/{UserId}/enquiry is served by OrderEntryEndpoints

        server.route("GET", "ajax/ExportQuotMobile.php", req -> {
            JsonObject order = store.find("orders", "enquiry_id", req.query.get("order_id"));
            if (order == null) {
                return new BackendServer.Reply(404, "text/plain", "no such order".getBytes());
            }
            return new BackendServer.Reply(200, "application/pdf",
                    pdf(store, order, "i".equals(req.query.get("flag")) ? "INVOICE" : "QUOTATION"));
        });
    }

    /** The orders the body's filters keep, sorted and paged, with the counts of the four tabs. */
    private static JsonObject orderList(Store store, BackendServer.Req req) {
        JsonObject body = req.bodyObject();
        String today = LocalDate.now().toString();
        String text = lower(Store.str(body, "S_CustromerCompany")).trim();
        String client = Store.str(body, "client_id_enq_list");
        Set<String> hwc = set(body, "S_SearchHWC");
        Set<String> regions = set(body, "S_region");
        Set<String> assigned = set(body, "S_assigned");
        Set<String> statuses = set(body, "S_enquirystatus");
        String from = Store.str(body, "S_FromDate");
        String to = Store.str(body, "S_ToDate");
        String rangeField = dateField(Store.str(body, "S_DateRangeMode"));

        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject order : store.where("orders", o -> "3".equals(Store.str(o, "enquiry_status_master_id")))) {
            JsonObject c = store.find("clients", "client_id", Store.str(order, "client_id"));
            String range = Store.str(order, rangeField);
            if (!text.isEmpty() && !lower(Store.str(c, "client_name")).contains(text)
                    && !lower(Store.str(c, "mobile")).contains(text)) continue;
            if (client != null && !client.isEmpty() && !client.equals(Store.str(order, "client_id"))) continue;
            if (!hwc.isEmpty() && !hwc.contains(Store.str(order, "priority_id"))) continue;
            if (!regions.isEmpty() && !regions.contains(region(order, c))) continue;
            if (!assigned.isEmpty() && !assigned.contains(Store.str(order, "assigned_user_id"))) continue;
            if (!statuses.isEmpty() && !statuses.contains(Store.str(order, "enquiry_status_id"))) continue;
            if (from != null && !from.isEmpty() && (range == null || range.compareTo(from) < 0)) continue;
            if (to != null && !to.isEmpty() && (range == null || range.compareTo(to) > 0)) continue;
            kept.add(order);
        }

        List<JsonObject> todayList = new ArrayList<>(), upcoming = new ArrayList<>(), pending = new ArrayList<>();
        for (JsonObject order : kept) {
            String followUp = Store.str(order, "follow_up_date");
            if (followUp == null || followUp.isEmpty()) continue;
            int cmp = followUp.compareTo(today);
            (cmp == 0 ? todayList : cmp > 0 ? upcoming : pending).add(order);
        }
        String tab = Store.str(body, "S_today_followup_list");
        List<JsonObject> shown = "2".equals(tab) ? todayList : "3".equals(tab) ? upcoming : "4".equals(tab) ? pending : kept;

        String sortField = sortField(Store.str(body, "save_search_sort_code"));
        Comparator<JsonObject> order = Comparator.comparing(o -> sortKey(Store.str(o, sortField)));
        shown = new ArrayList<>(shown);
        shown.sort("asc".equals(Store.str(body, "sort_type")) ? order : order.reversed());

        JsonArray data = new JsonArray();
        for (JsonObject o : Store.page(shown, Integer.parseInt(req.p("offset")))) {
            data.add(row(store, o));
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        JsonArray summary = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("total", String.valueOf(kept.size()));
        all.addProperty("summary", String.valueOf(kept.size()));
        summary.add(all);
        out.add("summary", summary);
        out.addProperty("followups", String.valueOf(todayList.size()));
        out.addProperty("upcoming", String.valueOf(upcoming.size()));
        out.addProperty("pending", String.valueOf(pending.size()));
        return out;
    }

    /** An order in the shape of EnquiryListResp.Datum. */
    private static JsonObject row(Store store, JsonObject order) {
        JsonObject c = store.find("clients", "client_id", Store.str(order, "client_id"));
        JsonObject user = store.find("users", "user_id", Store.str(order, "assigned_user_id"));
        JsonObject status = store.find("order_statuses", "enquiry_status_id", Store.str(order, "enquiry_status_id"));
        JsonObject region = store.find("regions", "region_id", region(order, c));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"enquiry_id", "client_id", "priority_id", "enquiry_status_id",
                "enquiry_status_master_id", "follow_up_date", "last_updated_date", "created_date",
                "assigned_user_id", "branch_id", "comments", "grand_total", "total", "total_tax", "discount"}) {
            out.addProperty(key, Store.str(order, key));
        }
        Store.putClientAndUser(out, c, user);
        out.addProperty("enquiry_status_name", Store.str(status, "enquiry_status_name"));
        out.addProperty("region_id", region(order, c));
        out.addProperty("region_name", Store.str(region, "region_name"));
        out.addProperty("total_products", String.valueOf(OrderEntryEndpoints.products(order).size()));
        return out;
    }

    private static String region(JsonObject order, JsonObject client) {
        String r = Store.str(order, "region_id");
        return r != null && !r.isEmpty() ? r : Store.str(client, "region_id");
    }

    /** The record field a date range mode (save_search_sort's advanced_search_code) filters on. */
    private static String dateField(String mode) {
        return "2".equals(mode) ? "created_date" : "3".equals(mode) ? "follow_up_date" : "last_updated_date";
    }

    private static String sortField(String code) {
        if (code == null || code.isEmpty() || code.equals("lastupdate_date")) return "last_updated_date";
        return code;
    }

    /** Numbers sort by value (zero-padded), everything else as text; a missing value sorts first. */
    private static String sortKey(String v) {
        if (v == null) return "";
        return v.matches("-?\\d+(\\.\\d+)?") ? String.format(Locale.US, "%020.4f", Double.parseDouble(v)) : v.toLowerCase(Locale.ROOT);
    }

    private static Set<String> set(JsonObject body, String key) {
        Set<String> out = new HashSet<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                if (!v.isJsonNull()) out.add(v.getAsString());
            }
        }
        return out;
    }

    private static double num(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A one-page PDF of the order: client, each product's quantity, rate and amount, and the totals. */
    static byte[] pdf(Store store, JsonObject order, String title) throws Exception {
        JsonObject c = store.find("clients", "client_id", Store.str(order, "client_id"));
        List<String> lines = new ArrayList<>();
        lines.add("Order no: " + Store.str(order, "enquiry_id") + "    Date: " + LocalDate.now());
        lines.add("Client: " + Store.str(c, "client_name"));
        lines.add("Mobile: " + Store.str(c, "mobile") + "    Location: " + Store.str(c, "location"));
        lines.add("");
        lines.add(String.format(Locale.US, "%-34s %8s %10s %12s", "Product", "Qty", "Rate", "Amount"));
        double subtotal = 0, tax = 0;
        for (JsonObject p : OrderEntryEndpoints.products(order)) {
            JsonObject product = store.find("products", "product_id", Store.str(p, "product_id"));
            String name = Store.str(p, "product_name") != null ? Store.str(p, "product_name") : Store.str(product, "product_name");
            double qty = num(Store.str(p, "quantity")), rate = num(Store.str(p, "rate"));
            double amount = qty * rate;
            subtotal += amount;
            tax += amount * num(Store.str(p, "tax")) / 100;
            lines.add(String.format(Locale.US, "%-34.34s %8s %10.2f %12.2f", name, Store.str(p, "quantity"), rate, amount));
        }
        double discount = num(Store.str(order, "discount"));
        lines.add("");
        lines.add(String.format(Locale.US, "%-54s %12.2f", "Total", subtotal));
        lines.add(String.format(Locale.US, "%-54s %12.2f", "Tax", tax));
        lines.add(String.format(Locale.US, "%-54s %12.2f", "Discount", discount));
        lines.add(String.format(Locale.US, "%-54s %12.2f", "Grand total", subtotal + tax - discount));

        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 18);
                cs.newLineAtOffset(50, 740);
                cs.showText(title);
                cs.setFont(new PDType1Font(Standard14Fonts.FontName.COURIER), 10);
                cs.setLeading(14);
                cs.newLine();
                cs.newLine();
                for (String line : lines) {
                    cs.showText(line);
                    cs.newLine();
                }
                cs.endText();
            }
            doc.save(out);
            return out.toByteArray();
        }
    }
}
