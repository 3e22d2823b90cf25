// Stand-in for the app's REST backend: wash packages (list by zone, zone check, draft, purchase, expired and in progress).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

final class PackageRoutes {
    private final Store s;

    PackageRoutes(Store s) {
        this.s = s;
    }

    void register(Map<String, Api.Route> r) {
        r.put("get_packages_zone", this::packagesZone);
        r.put("check_area_for_packages", this::checkArea);
        r.put("add_packages", this::addPackages);
        r.put("get_expire_packages", q -> mine(q, true));
        r.put("my_packages_progress", q -> mine(q, false));
    }

    private JsonObject packagesZone(Api.Req r) {
        JsonObject zone = s.zoneAt(Api.num(r.s("latitude"), 0), Api.num(r.s("longitude"), 0)), c = s.company(zone, null);
        JsonArray a = new JsonArray();
        String type = r.s("vechicle_type");
        for (JsonElement e : zone == null ? new JsonArray() : s.cat("packages")) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            if (!p.getAsJsonObject("cost").has(type)) continue;
            for (String k : new String[]{"id", "name", "monthly_yearly", "validity_days", "no_of_exterior_wash", "no_of_interior_wash", "no_of_wash", "off_price"})
                o.add(k, p.get(k));
            o.addProperty("cost", price(p, type, false));
            o.addProperty("discount", "0".equals(p.get("off_price").getAsString()) ? "" : price(p, type, true));
            o.addProperty("type", s.name("vehicle_types", type));
            o.addProperty("vehicle_type_id", type);
            o.addProperty("modified", "");
            o.addProperty("company_id", c.get("id").getAsString());
            o.addProperty("company_name", c.get("name").getAsString());
            o.addProperty("company_image", s.img(c.get("image").getAsString()));
            a.add(Api.wrap("Package", o));
        }
        return Api.list(a, "Package list.", "No Packages Available.");
    }

    /** The package's price for a vehicle type, with or without its off_price percent taken off. */
    private static String price(JsonObject p, String type, boolean discounted) {
        double cost = Api.num(Api.str(p.getAsJsonObject("cost").get(type)), 0);
        return Api.money(discounted ? cost * (100 - p.get("off_price").getAsDouble()) / 100 : cost);
    }

    private JsonObject checkArea(Api.Req r) {
        JsonObject none = Api.obj(Api.rec("zone_id", ""));
        Map<String, String> v = Store.owned(s.vehicles, r.s("user_vehicle_id"), r.s("user_id"));
        JsonObject zone = s.zoneAt(Api.num(r.s("latitude"), 0), Api.num(r.s("longitude"), 0));
        if (v == null || "0".equals(v.get("status"))) return Api.fail("Vehicle not found.", none);
        if (zone == null) return Api.fail("Service is not available in this area.", none);
        if (s.activePackage(v.get("id")) != null) return Api.fail("This vehicle already has an active package.", none);
        return Api.ok("Packages are available in your area.", Api.obj(Api.rec("zone_id", zone.get("id").getAsString())));
    }

    /** booking_save_draft with a package_id: a user package waiting for its payment. */
    JsonObject draft(Api.Req r) {
        JsonObject none = Api.obj(Api.rec("user_package_id", "", "transaction_table_id", "", "order_no", ""));
        Map<String, String> u = s.user(r.s("user_id")), v = Store.owned(s.vehicles, r.s("user_vehicle_id"), r.s("user_id"));
        JsonObject p = s.item("packages", r.s("package_id"));
        if (u == null) return Api.fail("User not found.", none);
        if (p == null) return Api.fail("Package not found.", none);
        if (v == null || "0".equals(v.get("status"))) return Api.fail("Vehicle not found.", none);
        if (!p.getAsJsonObject("cost").has(v.get("type"))) return Api.fail("This package is not available for your vehicle.", none);
        JsonObject c = s.company(s.item("zones", r.s("zone_id")), u.get("country_id")), make = s.item("makes", v.get("make_id"));
        JsonObject model = VehicleRoutes.modelOf(make, v.get("modal_id"));
        String type = v.get("type"), amount = Api.money(Api.num(r.s("promo_amount"), Api.num(r.s("amount"), Api.num(price(p, type, true), 0))));
        Map<String, String> up = s.add(s.userPackages, Api.rec("user_id", u.get("id"), "package_id", p.get("id").getAsString(),
                "package_name", p.get("name").getAsString(), "type_of_package", p.get("monthly_yearly").getAsString(),
                "validity_days", p.get("validity_days").getAsString(), "user_vehicle_id", v.get("id"),
                "car_name", model == null ? "" : model.get("name").getAsString(), "make_picture", make.get("make_logo").getAsString(),
                "type_of_vechile", s.name("vehicle_types", type), "plate_code", v.get("plate_code"), "plate_number", v.get("plate_number"),
                "total_no_of_exterior", p.get("no_of_exterior_wash").getAsString(), "total_no_of_interior", p.get("no_of_interior_wash").getAsString(),
                "total_no_of_engine", p.get("no_of_wash").getAsString(), "no_of_exterior_left", p.get("no_of_exterior_wash").getAsString(),
                "no_of_interior_left", p.get("no_of_interior_wash").getAsString(), "no_of_engine_left", p.get("no_of_wash").getAsString(),
                "package_cost", price(p, type, false), "package_off_price", p.get("off_price").getAsString(),
                "package_discount", "0".equals(p.get("off_price").getAsString()) ? "0" : price(p, type, true), "amount", amount,
                "company_id", c.get("id").getAsString(), "company_name", c.get("name").getAsString(), "company_image", c.get("image").getAsString(),
                "zone_id", r.s("zone_id"), "address", r.s("address"), "latitude", r.s("latitude"), "longitude", r.s("longitude"),
                "remark", r.s("remark"), "promo_code", r.s("promo_code"), "promo_percentage", r.s("promo_percentage"),
                "promo_amount", r.s("promo_amount"), "status", "draft", "start_date", "", "expiry_date", ""));
        up.put("order_no", "JP" + (1000 + Integer.parseInt(up.get("id"))));
        Map<String, String> t = s.add(s.transactions, Api.rec("user_id", u.get("id"), "user_package_id", up.get("id"),
                "amount", amount, "payment_type", "2", "status", "Pending", "transaction_id", ""));
        return Api.ok("Package saved as draft.", Api.obj(Api.rec("user_package_id", up.get("id"),
                "transaction_table_id", t.get("id"), "order_no", up.get("order_no"))));
    }

    private JsonObject addPackages(Api.Req r) {
        Map<String, String> up = Store.owned(s.userPackages, r.s("user_package_id"), r.s("user_id"));
        if (up == null && !r.s("user_package_id").isEmpty()) return Api.fail("Package not found.");
        if (up == null) {
            JsonObject d = draft(r);
            if (!d.getAsJsonObject("response").get("status").getAsBoolean()) return d;
            up = Store.find(s.userPackages, d.getAsJsonObject("response").getAsJsonObject("data").get("user_package_id").getAsString());
        }
        if (!"draft".equals(up.get("status"))) return Api.fail("This package is already processed.");
        String id = up.get("id"), status = r.s("transaction_status").isEmpty() ? "Success" : r.s("transaction_status");
        s.transactions.stream().filter(x -> id.equals(x.get("user_package_id"))).forEach(t -> {
            t.put("status", status);
            t.put("transaction_id", r.s("transaction_id"));
        });
        if (!status.equalsIgnoreCase("Success")) {
            up.put("status", "cancelled");
            return Api.ok("Transaction has been " + status.toLowerCase() + ". The package is not purchased.", new JsonObject());
        }
        up.put("status", "active");
        up.put("start_date", LocalDate.now().toString());
        up.put("expiry_date", LocalDate.now().plusDays(Long.parseLong(up.get("validity_days"))).toString());
        Map<String, String> u = s.user(up.get("user_id"));
        if (!r.s("referenceNumber").isEmpty()) u.put("referenceNumber", r.s("referenceNumber"));
        if (!r.s("lastDigits").isEmpty()) u.put("lastDigits", r.s("lastDigits"));
        s.notify(u.get("id"), "PackagePurchased", "Your package " + up.get("package_name") + " for " + up.get("car_name")
                + " is active until " + up.get("expiry_date") + ".", "");
        return Api.ok("Package purchased successfully.", Api.obj(Api.rec("user_package_id", id, "order_no", up.get("order_no"))));
    }

    /** Bought packages of the user: the expired or used-up ones, or else the ones in progress. */
    private JsonObject mine(Api.Req r, boolean expired) {
        JsonArray a = new JsonArray();
        LocalDate warn = LocalDate.now().plusDays(Long.parseLong(s.setting("expire_warning_days")));
        for (Map<String, String> up : s.packages(r.s("user_id"))) {
            if (!"active".equals(up.get("status")) || Store.isActive(up) == expired) continue;
            JsonObject o = Api.obj(up, "car_name", "company_id", "company_name", "expiry_date", "start_date", "no_of_engine_left",
                    "no_of_exterior_left", "no_of_interior_left", "package_cost", "package_id", "package_name", "package_off_price",
                    "total_no_of_engine", "total_no_of_exterior", "total_no_of_interior", "type_of_package", "type_of_vechile", "order_no");
            o.addProperty("user_package_id", up.get("id"));
            o.addProperty("user_vehcile_id", up.get("user_vehicle_id"));
            o.addProperty("user_vehicle_plate_code", up.get("plate_code"));
            o.addProperty("user_vehicle_plate_num", up.get("plate_number"));
            o.addProperty("company_image", s.img(up.get("company_image")));
            o.addProperty("make_picture", s.img(up.get("make_picture")));
            o.addProperty("package_discount", (int) Api.num(up.get("package_discount"), 0));
            o.addProperty("going_to_expire", !expired && LocalDate.parse(up.get("expiry_date")).compareTo(warn) <= 0);
            a.add(o);
        }
        return Api.list(a, "Package list.", expired ? "No expired package found." : "No package found.");
    }
}
