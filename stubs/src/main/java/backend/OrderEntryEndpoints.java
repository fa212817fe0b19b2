// Part of the backend replacement (see BackendServer): what the order entry screen
// (OrderAddActivity) asks for, computed from the store and the request: the branch, source, budget,
// assigned user and warehouse pickers, the client and product searches, the client lookups by id and
// by mobile number, an order by id, and storing an order (clientenqadd).
//
// An order is a record of the "orders" table:
//   {"enquiry_id": "7", "client_id": "2", "assigned_user_id": "1",
//    "enquiry_status_master_id": "3", "enquiry_status_id": "133",
//    "priority_id": "1" (1 hot, 2 warm, 3 cold), "hwc": "Hot",
//    "follow_up_date": "2025-01-31" (yyyy-MM-dd), "follow_up_time": "10:30:00",
//    "created_date": "2025-01-20", "last_updated_date": "2025-01-20", "created_user_id": "1",
//    "region_id": "1", "branch_id": "1", "source_id": "2", "budget_id": "1", "expected_closure": "",
//    "comments": "", "voice_comment": "" (the clip in Base64), "voice_comment_seconds": "0", "innvoice_id": "",
//    "DiscountType": "1", "discount": "50", "discount_percentage": "5",
//    "total_sale_value": "1000.00", "total_tax": "180.00", "grand_total": "1130.00", "total": "1130.00",
//    "products": [{"enquiry_products_id": "12", "product_id": "1", "product_name": "...",
//                  "quantity": "2", "rate": "850" (value without tax per unit), "tax": "18" (percent),
//                  "price": "1003", "price_without_tax": "850", "sale_value": "1700",
//                  "sq_feet_rate": "64.71", "uom": "Box", "feet": "15", "inch": "6", "width": "1",
//                  "sqft_value": "31", "sqmt_value": "2.88", "long_description": "",
//                  "product_type_no": "1"}]}
// A client the order names by name and mobile number only (client_id 0) is added to "clients".
package backend;

import static backend.Store.lower;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class OrderEntryEndpoints {


    static void register(BackendServer server) {
        Store store = server.store;

        server.route("GET", "lite/GetBranchs/{CompanyId}/{RegionId}/{UserId}", req -> Store.rows(
                store.where("branches", b -> req.p("RegionId").equals(Store.str(b, "region_id"))),
                "branch_master_id", "branch_id", "branch_name", "branch_name"));

        server.route("GET", "lite/Getbudget/{CompanyId}", req -> Store.rows(store.where("budgets", b -> true),
                "budget_id", "budget_id", "budget_value", "budget_name"));

        server.route("GET", "lite/getsource", req -> Store.rows(store.where("sources", s -> true),
                "source_id", "source_id", "source_name", "source_name"));

        server.route("GET", "lite/GetAssignedusers/{CompanyId}/{UserId}/{PageType}", req -> Store.rows(
                store.where("users", u -> true), "user_id", "user_id", "full_name", "full_name"));

        server.route("GET", "lite/GetWareHouse/{CompanyId}", req -> Store.rows(store.where("warehouses", w -> true),
                "warehouse_code", "warehouse_id", "warehouse_name", "warehouse_name"));

        // the clients using a mobile number
        server.route("GET", "lite/getmobileexistency/{MobileNo}/{NoVal}/{CompanyId}", req -> Store.rows(
                store.where("clients", c -> !req.p("MobileNo").isEmpty() && req.p("MobileNo").equals(Store.str(c, "mobile"))),
                "client_id", "client_id", "client_name", "client_name"));

        // the client search by name: Retrofit sends the page in the path, the Volley form none
        server.route("PUT", "lite/Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}/{Page}", req -> clientSearch(store, req));
        server.route("PUT", "lite/Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}", req -> clientSearch(store, req));

        // the product search by name or item code, in one warehouse or all ("na")
        server.route("PUT", "lite/Get_Product_Details_For_Enquiry/{CompanyId}/{Offset}/{WareHouse}", req -> {
            JsonObject body = req.bodyObject();
            String name = lower(Store.str(body, "Client_Name_For_Search"));
            String code = lower(Store.str(body, "item_code_for_search"));
            String warehouse = req.p("WareHouse");
            List<JsonObject> found = store.where("products", p -> lower(Store.str(p, "product_name")).contains(name)
                    && lower(Store.str(p, "item_code")).contains(code)
                    && (warehouse.equals("na") || warehouse.equals(Store.str(p, "warehouse_id"))));
            JsonArray out = new JsonArray();
            for (JsonObject p : Store.page(found, Integer.parseInt(req.p("Offset")))) {
                out.add(productRow(p));
            }
            return out;
        });

        server.route("GET", "lite/getclientdata/{ClientId}/{Extra}", req -> {
            JsonObject c = store.find("clients", "client_id", req.p("ClientId"));
            JsonObject out = new JsonObject();
            if (c != null) {
                JsonObject client = new JsonObject();
                client.addProperty("client_id", Store.str(c, "client_id"));
                client.addProperty("client_name", Store.str(c, "client_name"));
                client.addProperty("client_mobile_number", Store.str(c, "mobile"));
                client.addProperty("client_location", Store.str(c, "location"));
                out.add("clients", client);
            }
            return out;
        });

        server.route("GET", "lite/GetEnquiryByID/{EnquiryId}", req -> {
            JsonObject order = store.find("orders", "enquiry_id", req.p("EnquiryId"));
            return order == null ? new JsonObject() : orderById(store, order);
        });

        server.route("PUT", "lite/clientenqadd", req -> saveOrder(store, req.bodyObject()));
    }

    private static JsonArray clientSearch(Store store, BackendServer.Req req) {
        String name = lower(Store.str(req.bodyObject(), "Client_Name_For_Search"));
        int page = req.p("Page") == null ? 0 : Integer.parseInt(req.p("Page"));
        return Store.rows(Store.page(store.where("clients", c -> lower(Store.str(c, "client_name")).contains(name)), page),
                "client_id", "client_id", "client_name", "client_name", "client_location", "location",
                "client_mobile_number", "mobile");
    }

    /**
     * A product as one unit of it added to an order. Products sold by area (square feet per unit
     * above 0) are sheet products (type "1"): one unit is a width of 1 ft by the unit's area in feet
     * and inches, and their rate is per square foot with tax. For the others, sq_feet_rate holds the
     * quantity, as the order screen keeps it.
     */
    private static JsonObject productRow(JsonObject p) {
        BigDecimal rate = num(Store.str(p, "rate"));
        BigDecimal tax = num(Store.str(p, "tax"));
        BigDecimal rateTax = rate.multiply(BigDecimal.ONE.add(tax.movePointLeft(2)));
        BigDecimal sqft = num(Store.str(p, "sqft_per_unit"));
        boolean sheet = sqft.signum() > 0;
        JsonObject o = new JsonObject();
        o.addProperty("product_id", Store.str(p, "product_id"));
        o.addProperty("product_name", Store.str(p, "product_name"));
        o.addProperty("product_type_no", sheet ? "1" : "2");
        o.addProperty("product_unit", Store.str(p, "unit"));
        o.addProperty("long_description", Store.str(p, "item_code"));
        o.addProperty("nos", "1");
        o.addProperty("default_price", text(rate));
        o.addProperty("rate_without_tax", text(rate));
        o.addProperty("rate_tax", text(rateTax));
        o.addProperty("tax_value", text(rateTax));
        o.addProperty("sale_value", text(rate));
        o.addProperty("total_tax", text(rateTax.subtract(rate)));
        o.addProperty("status_id", "1");
        if (sheet) {
            BigDecimal feet = sqft.setScale(0, RoundingMode.DOWN);
            o.addProperty("width", "1");
            o.addProperty("feet", text(feet));
            o.addProperty("inch", text(sqft.subtract(feet).multiply(BigDecimal.valueOf(12))));
            o.addProperty("sqft_value", text(sqft));
            o.addProperty("sqmt_value", Store.str(p, "sqmt_per_unit"));
            o.addProperty("sq_feet_rate", text(rateTax.divide(sqft, 2, RoundingMode.HALF_UP)));
        } else {
            o.addProperty("sq_feet_rate", "1");
        }
        return o;
    }

    /** The stored order in the shape OrientalEnqByIdResp reads: client summary, enquiry and products. */
    private static JsonObject orderById(Store store, JsonObject order) {
        JsonObject c = store.find("clients", "client_id", Store.str(order, "client_id"));
        JsonObject user = store.find("users", "user_id", Store.str(order, "assigned_user_id"));
        JsonObject branch = store.find("branches", "branch_id", Store.str(order, "branch_id"));
        JsonObject status = store.find("order_statuses", "enquiry_status_id", Store.str(order, "enquiry_status_id"));

        JsonArray products = new JsonArray();
        BigDecimal saleTotal = BigDecimal.ZERO, taxTotal = BigDecimal.ZERO;
        for (JsonObject p : products(order)) {
            JsonObject product = store.find("products", "product_id", Store.str(p, "product_id"));
            // a row stored without the sheet figures takes the catalogue's
            JsonObject row = product == null ? new JsonObject() : productRow(product);
            BigDecimal quantity = num(Store.str(p, "quantity"));
            BigDecimal rate = num(Store.str(p, "rate"));
            BigDecimal tax = num(Store.str(p, "tax") != null ? Store.str(p, "tax") : Store.str(product, "tax"));
            BigDecimal sale = Store.str(p, "sale_value") != null ? num(Store.str(p, "sale_value")) : rate.multiply(quantity);
            saleTotal = saleTotal.add(sale);
            taxTotal = taxTotal.add(sale.multiply(tax).movePointLeft(2));
            JsonObject o = new JsonObject();
            o.addProperty("enquiry_products_id", Store.str(p, "enquiry_products_id"));
            o.addProperty("product_id", Store.str(p, "product_id"));
            o.addProperty("product", or(Store.str(p, "product_name"), Store.str(product, "product_name")));
            o.addProperty("product_type_no", or(Store.str(p, "product_type_no"),
                    product == null ? null : Store.str(productRow(product), "product_type_no")));
            o.addProperty("quantity", text(quantity));
            o.addProperty("rate", or(Store.str(p, "sq_feet_rate"), "1".equals(Store.str(row, "product_type_no")) ? Store.str(row, "sq_feet_rate") : text(rate)));
            o.addProperty("TaxAmount", text(sale.multiply(tax).movePointLeft(2)));
            o.addProperty("price", or(Store.str(p, "price"), text(rate.multiply(BigDecimal.ONE.add(tax.movePointLeft(2))))));
            o.addProperty("price_without_tax", or(Store.str(p, "price_without_tax"), text(rate)));
            o.addProperty("sale_value", text(sale));
            o.addProperty("uom", or(Store.str(p, "uom"), Store.str(product, "unit")));
            for (String key : new String[]{"long_description", "feet", "inch", "width", "sqft_value", "sqmt_value"}) {
                o.addProperty(key, or(Store.str(p, key), Store.str(row, key)));
            }
            products.add(o);
        }

        JsonObject e = new JsonObject();
        for (String key : new String[]{"enquiry_id", "client_id", "assigned_user_id", "branch_id", "priority_id",
                "enquiry_status_id", "enquiry_status_master_id", "created_date", "last_updated_date", "created_user_id",
                "comments", "discount", "discount_percentage", "DiscountType", "expected_closure", "region_id", "innvoice_id"}) {
            e.addProperty(key, Store.str(order, key));
        }
        // company_id and status_id are fixed at "1" for every order, whatever the route or the
        // stored order holds.
        e.addProperty("company_id", "1");
        e.addProperty("status_id", "1");
        e.addProperty("follow_up_date", Store.str(order, "follow_up_date") + " "
                + or(Store.str(order, "follow_up_time"), "10:00:00"));
        Store.putClientAndUser(e, c, user);
        e.addProperty("branch_name", Store.str(branch, "branch_name"));
        e.addProperty("enquiry_status_name", Store.str(status, "enquiry_status_name"));
        BigDecimal sale = Store.str(order, "total_sale_value") != null ? num(Store.str(order, "total_sale_value")) : saleTotal;
        BigDecimal tax = Store.str(order, "total_tax") != null ? num(Store.str(order, "total_tax")) : taxTotal;
        e.addProperty("total_sale_value", text(sale));
        e.addProperty("total_tax", text(tax));
        e.addProperty("grand_total", or(Store.str(order, "grand_total"), text(sale.add(tax).subtract(num(Store.str(order, "discount"))))));

        // the client's enquiry counts and the whole amounts of its orders
        String clientId = Store.str(order, "client_id");
        List<JsonObject> clientOrders = store.where("orders", o -> clientId != null && clientId.equals(Store.str(o, "client_id")));
        BigDecimal clientTotal = BigDecimal.ZERO;
        for (JsonObject o : clientOrders) {
            clientTotal = clientTotal.add(num(Store.str(o, "grand_total")));
        }
        JsonObject client = new JsonObject();
        client.addProperty("total_enq", String.valueOf(clientOrders.size()
                + store.where("enquiries", o -> clientId != null && clientId.equals(Store.str(o, "client_id"))).size()));
        client.addProperty("closed_enq", String.valueOf(clientOrders.size()));
        // lost_enq and advance are always "0", not counted from any stored data.
        client.addProperty("lost_enq", "0");
        client.addProperty("grand_total", text(clientTotal));
        client.addProperty("advance", "0");

        JsonObject out = new JsonObject();
        out.add("client", client);
        out.add("enquiry", e);
        out.add("products", products);
        return out;
    }

    /** Stores a new order (enquiry_id 0) or updates the one with the given id, from the body the screen builds. */
    private static JsonObject saveOrder(Store store, JsonObject body) {
        JsonObject client = body.has("client") ? body.getAsJsonObject("client") : new JsonObject();
        JsonObject enquiry = body.has("enquiry") ? body.getAsJsonObject("enquiry") : new JsonObject();
        String enquiryId = or(Store.str(enquiry, "enquiry_id"), "0");
        String today = LocalDate.now().toString();

        JsonObject order = store.find("orders", "enquiry_id", enquiryId);
        if (order == null) {
            order = new JsonObject();
            order.addProperty("enquiry_id", String.valueOf(store.nextId("orders", "enquiry_id")));
            order.addProperty("created_date", today);
            order.addProperty("created_user_id", Store.str(enquiry, "created_user_id"));
            store.table("orders").add(order);
        }

        String clientId = or(Store.str(client, "client_id"), "0");
        if (clientId.equals("0") || store.find("clients", "client_id", clientId) == null) {
            JsonObject c = new JsonObject();
            clientId = String.valueOf(store.nextId("clients", "client_id"));
            c.addProperty("client_id", clientId);
            c.addProperty("client_name", Store.str(client, "client_name"));
            c.addProperty("mobile", Store.str(client, "client_mobile_number"));
            c.addProperty("location", Store.str(client, "client_location"));
            c.addProperty("region_id", Store.str(enquiry, "region_id"));
            store.table("clients").add(c);
        }
        order.addProperty("client_id", clientId);

        String priority = Store.str(enquiry, "priority_id");
        order.addProperty("priority_id", priority);
        order.addProperty("hwc", "1".equals(priority) ? "Hot" : "2".equals(priority) ? "Warm" : "3".equals(priority) ? "Cold" : null);
        String[] followUp = or(Store.str(enquiry, "follow_up_date"), "").split(" ");
        order.addProperty("follow_up_date", followUp[0].isEmpty() ? today : followUp[0]);
        order.addProperty("follow_up_time", followUp.length > 1 ? followUp[1] : null);
        order.addProperty("enquiry_status_master_id", Store.str(enquiry, "enquiry_status_master_id"));
        order.addProperty("enquiry_status_id", Store.str(enquiry, "enquiry_status_id"));
        order.addProperty("last_updated_date", today);
        for (String key : new String[]{"assigned_user_id", "region_id", "branch_id", "source_id", "budget_id",
                "expected_closure", "comments", "voice_comment", "voice_comment_seconds", "innvoice_id", "DiscountType", "discount", "discount_percentage",
                "total_sale_value", "total_tax", "grand_total", "total"}) {
            order.addProperty(key, Store.str(enquiry, key));
        }

        // products marked "-1" were removed from the order; the others are added or updated
        List<JsonObject> kept = new ArrayList<>();
        JsonArray sent = body.has("products") ? body.getAsJsonArray("products") : new JsonArray();
        int nextProductId = nextProductId(store);
        for (JsonElement e : sent) {
            if (e == null || e.isJsonNull() || "-1".equals(Store.str(e.getAsJsonObject(), "status_id"))) {
                continue;
            }
            JsonObject p = e.getAsJsonObject();
            JsonObject product = store.find("products", "product_id", Store.str(p, "product_id"));
            BigDecimal quantity = num(Store.str(p, "quantity"));
            BigDecimal sale = num(Store.str(p, "sale_value"));
            JsonObject o = new JsonObject();
            String id = Store.str(p, "enquiry_products_id");
            o.addProperty("enquiry_products_id", id == null || id.equals("0") ? String.valueOf(nextProductId++) : id);
            o.addProperty("product_id", Store.str(p, "product_id"));
            o.addProperty("product_name", Store.str(p, "product"));
            o.addProperty("quantity", text(quantity));
            o.addProperty("rate", quantity.signum() == 0 ? "0" : text(sale.divide(quantity, 2, RoundingMode.HALF_UP)));
            o.addProperty("tax", Store.str(product, "tax"));
            o.addProperty("sq_feet_rate", Store.str(p, "rate"));
            for (String key : new String[]{"price", "price_without_tax", "sale_value", "uom", "feet", "inch", "width",
                    "sqft_value", "sqmt_value", "long_description", "product_type_no"}) {
                o.addProperty(key, Store.str(p, key));
            }
            kept.add(o);
        }
        JsonArray products = new JsonArray();
        kept.forEach(products::add);
        order.add("products", products);

        JsonObject res = new JsonObject();
        res.addProperty("enquiry_id", Store.str(order, "enquiry_id"));
        JsonObject out = new JsonObject();
        out.add("res", res);
        out.addProperty("enquiry_status_master_id", Store.str(order, "enquiry_status_master_id"));
        // auth is "success" for every save, whatever the body held.
        out.addProperty("auth", "success");
        return out;
    }

    /** The order record's products (see the record shape above). */
    static List<JsonObject> products(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = order.get("products");
        if (e != null && e.isJsonArray()) {
            for (JsonElement p : e.getAsJsonArray()) {
                out.add(p.getAsJsonObject());
            }
        }
        return out;
    }

    private static int nextProductId(Store store) {
        int max = 0;
        for (JsonObject order : store.where("orders", o -> true)) {
            for (JsonObject p : products(order)) {
                String id = Store.str(p, "enquiry_products_id");
                if (id != null && id.matches("\\d+")) {
                    max = Math.max(max, Integer.parseInt(id));
                }
            }
        }
        return max + 1;
    }

    private static BigDecimal num(String s) {
        try {
            return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A number as plain text without trailing zeros: 2.0 gives "2", 12.50 gives "12.5". */
    private static String text(BigDecimal n) {
        BigDecimal s = n.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    private static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
