// Stand-in for the app's REST backend: vehicle paths (list, makes and models, add, edit, delete, vehicle types).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

final class VehicleRoutes {
    private static final String[] DATES = {"car_registration", "insurance_expiry", "tire_manufactured"};
    private static final String[] TEXTS = {"year", "color", "plate_code", "plate_number", "battery_lifetime",
            "tyre_pressure_fr", "tyre_pressure_fl", "tyre_pressure_rr", "tyre_pressure_rl"};
    private final Store s;

    VehicleRoutes(Store s) {
        this.s = s;
    }

    void register(Map<String, Api.Route> r) {
        r.put("get_vehicle", this::getVehicle);
        r.put("get_make_modal", this::makeModal);
        r.put("add_vehicle", this::addVehicle);
        r.put("edit_vehicle", this::editVehicle);
        r.put("delete_vehicle", q -> remove(q, true));
        r.put("deactivate_vehicle", q -> remove(q, false));
        r.put("get_vehicle_types", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement t : s.cat("vehicle_types"))
                a.add(Api.wrap("VehicleType", Api.obj(Api.rec("id", Api.str(t.getAsJsonObject().get("id")),
                        "name", Api.str(t.getAsJsonObject().get("name")), "status", "1", "created", ""))));
            return Api.ok("Vehicle types.", a);
        });
    }

    /** A vehicle in the get_vehicle shape: names, pictures and flags resolved from the catalogue and the bookings. */
    JsonObject vehicleJson(Map<String, String> v) {
        JsonObject o = Api.obj(v, "id", "user_id", "make_id", "modal_id", "type", "year", "color", "country_id", "plate_code",
                "plate_number", "car_registration", "insurance_expiry", "tire_manufactured", "battery_lifetime", "tyre_pressure_fr",
                "tyre_pressure_fl", "tyre_pressure_rr", "tyre_pressure_rl", "last_wash");
        JsonObject make = s.item("makes", v.get("make_id"));
        o.addProperty("make_name", make == null ? "" : make.get("name").getAsString());
        o.addProperty("make_picture", make == null ? "" : s.img(make.get("make_logo").getAsString()));
        o.addProperty("modal_name", modelOf(make, v.get("modal_id")) == null ? "" : modelOf(make, v.get("modal_id")).get("name").getAsString());
        o.addProperty("vehicle_picture", s.img(v.get("vehicle_picture")));
        o.addProperty("country_name", s.name("cities", v.get("country_id")));
        o.addProperty("vehicle_type_name", s.name("vehicle_types", v.get("type")));
        o.addProperty("is_booked", s.isBooked(v.get("id")) ? 1 : 0);
        o.addProperty("is_package", s.activePackage(v.get("id")) != null ? 1 : 0);
        return o;
    }

    static JsonObject modelOf(JsonObject make, String modelId) {
        if (make != null)
            for (JsonElement m : make.getAsJsonArray("models"))
                if (m.getAsJsonObject().get("id").getAsString().equals(modelId)) return m.getAsJsonObject();
        return null;
    }

    private JsonObject getVehicle(Api.Req r) {
        JsonArray a = new JsonArray();
        for (Map<String, String> v : s.vehicles(r.s("user_id"))) if (!"0".equals(v.get("status"))) a.add(vehicleJson(v));
        return Api.list(a, "Vehicle list.", "No vehicle found.");
    }

    private JsonObject makeModal(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        JsonArray city = new JsonArray(), makes = new JsonArray();
        for (JsonElement c : s.cat("cities")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            if (u != null && !u.get("country_id").equals(o.get("new_country_id").getAsString())) continue;
            o.addProperty("vehicle_logo", s.img(o.get("vehicle_logo").getAsString()));
            for (String k : new String[]{"status", "created", "modified"}) o.addProperty(k, k.equals("status") ? "1" : "");
            city.add(Api.wrap("city", o));
        }
        for (JsonElement e : s.cat("makes")) {
            JsonObject mk = e.getAsJsonObject(), make = new JsonObject(), one = new JsonObject();
            JsonArray models = new JsonArray();
            for (String k : new String[]{"id", "name"}) make.add(k, mk.get(k));
            make.addProperty("make_logo", s.img(mk.get("make_logo").getAsString()));
            for (String k : new String[]{"status", "created", "modified"}) make.addProperty(k, k.equals("status") ? "1" : "");
            for (JsonElement m : mk.getAsJsonArray("models")) {
                JsonObject o = m.getAsJsonObject().deepCopy();
                o.add("make_id", mk.get("id"));
                o.add("vehicle_type_id", o.get("type"));
                for (String k : new String[]{"status", "created", "modified"}) o.addProperty(k, k.equals("status") ? "1" : "");
                models.add(o);
            }
            one.add("Make", make);
            one.add("VehicleModel", models);
            makes.add(one);
        }
        JsonObject data = new JsonObject();
        data.add("city", city);
        data.add("makes", makes);
        return Api.ok("Make and model list.", data);
    }

    private JsonObject addVehicle(Api.Req r) {
        if (s.user(r.s("user_id")) == null) return Api.fail("User not found.");
        Map<String, String> v = Api.rec("user_id", r.s("user_id"), "status", "1", "last_wash", "", "vehicle_picture", "",
                "car_registration", "", "insurance_expiry", "", "tire_manufactured", "", "battery_lifetime", "",
                "tyre_pressure_fr", "", "tyre_pressure_fl", "", "tyre_pressure_rr", "", "tyre_pressure_rl", "");
        String err = apply(r, v, r.s("make_id"), r.s("modal_id"));
        if (err != null) return Api.fail(err);
        s.add(s.vehicles, v);
        picture(r, v);
        return Api.ok("Vehicle added successfully.", vehicleJson(v));
    }

    private JsonObject editVehicle(Api.Req r) {
        Map<String, String> v = Store.owned(s.vehicles, r.s("vehicle_id"), r.s("user_id"));
        if (v == null) return Api.fail("Vehicle not found.");
        Map<String, String> copy = new java.util.LinkedHashMap<>(v);
        String err = apply(r, copy, r.has("make") ? r.s("make") : v.get("make_id"), r.has("model") ? r.s("model") : v.get("modal_id"));
        if (err != null) return Api.fail(err);
        v.putAll(copy);
        picture(r, v);
        return Api.ok("Vehicle updated successfully.", vehicleJson(v));
    }

    /** Checks and copies the sent fields into v; returns an error message or null. */
    private String apply(Api.Req r, Map<String, String> v, String makeId, String modelId) {
        JsonObject make = s.item("makes", makeId), model = modelOf(make, modelId);
        if (make == null) return "Please select Make.";
        if (model == null) return "Please select model.";
        String city = r.has("country_id") ? r.s("country_id") : v.get("country_id");
        if (s.item("cities", city) == null) return "Please select emirate.";
        String code = r.has("plate_code") ? r.s("plate_code") : v.getOrDefault("plate_code", ""), num = r.has("plate_number") ? r.s("plate_number") : v.get("plate_number");
        if (num == null || num.isEmpty()) return "Please enter plate number.";
        if (s.vehicles.stream().anyMatch(o -> !o.get("id").equals(v.get("id")) && !"0".equals(o.get("status"))
                && city.equals(o.get("country_id")) && num.equalsIgnoreCase(o.get("plate_number")) && code.equalsIgnoreCase(o.get("plate_code"))))
            return "A vehicle with this plate number is already registered.";
        if (!modelId.equals(v.get("modal_id"))) v.put("type", model.get("type").getAsString());
        if (s.item("vehicle_types", r.s("type")) != null) v.put("type", r.s("type"));
        v.put("make_id", makeId);
        v.put("modal_id", modelId);
        v.put("country_id", city);
        for (String k : TEXTS) if (r.has(k)) v.put(k, r.s(k).equals("Not Available") ? "" : r.s(k));
        for (String k : DATES) if (r.has(k)) v.put(k, date(r.s(k)));
        return null;
    }

    /** Dates are kept as yyyy-MM-dd (the app reads them so); the status screen sends d-M-yyyy or "Not Available". */
    private static String date(String d) {
        if (d.equals("Not Available")) return "";
        try {
            return LocalDate.parse(d, DateTimeFormatter.ofPattern("d-M-yyyy")).toString();
        } catch (RuntimeException e) {
            return d;
        }
    }

    private void picture(Api.Req r, Map<String, String> v) {
        byte[] img = r.files.get("vehicle_picture");
        if (img == null) return;
        String name = "vehicle" + v.get("id") + "_" + (s.uploads.size() + 1) + ".jpg";
        s.uploads.put(name, img);
        v.put("vehicle_picture", name);
    }

    private JsonObject remove(Api.Req r, boolean delete) {
        Map<String, String> v = Store.owned(s.vehicles, r.s("vehicle_id"), r.s("user_id"));
        if (v == null || "0".equals(v.get("status"))) return Api.fail("Vehicle not found.");
        if (s.isBooked(v.get("id"))) return Api.fail("This vehicle has an active booking and cannot be removed.");
        if (delete) s.vehicles.remove(v);
        else v.put("status", "0");
        return Api.ok(delete ? "Vehicle deleted successfully." : "Vehicle deactivated successfully.", new JsonObject());
    }
}
