// Stand-in for the app's REST backend: locations, washers nearby, plans, slots, promo codes, bookings, ratings, referral.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BookingRoutes {
    private final Store s;
    private final PackageRoutes packages;

    BookingRoutes(Store s) {
        this.s = s;
        packages = new PackageRoutes(s);
    }

    void register(Map<String, Api.Route> r) {
        r.put("get_location", this::getLocation);
        r.put("add_location", this::addLocation);
        r.put("get_nearest_sp", this::nearest);
        r.put("plan_list", this::planList);
        r.put("plan_list_zone", this::planListZone);
        r.put("user_package_balance", this::packageBalance);
        r.put("get_slots_availaibility", this::slots);
        r.put("apply_promo_code", this::applyPromo);
        r.put("check_area_for_booking", this::checkArea);
        r.put("reschedule_datetime", this::reschedule);
        r.put("referral_details", this::referral);
        r.put("booking_save_draft", q -> q.has("package_id") ? packages.draft(q) : draft(q));
        r.put("booking_saves", this::save);
        r.put("my_bookings", this::myBookings);
        r.put("cancel_booking", this::cancel);
        r.put("my_booking_details", this::details);
        r.put("driver_rating", this::rating);
        r.put("chat_notification", this::chat);
        r.put("promo_code_progress", this::promoProgress);
    }

    private JsonObject getLocation(Api.Req r) {
        JsonArray a = new JsonArray();
        for (Map<String, String> l : s.locations(r.s("user_id")))
            a.add(Api.wrap("UserLocation", Api.obj(l, "id", "type", "address", "latitude", "longitude")));
        return Api.list(a, "Location list.", "No location found.");
    }

    private JsonObject addLocation(Api.Req r) {
        if (s.user(r.s("user_id")) == null) return Api.fail("User not found.");
        String type = r.s("type").toLowerCase();
        if (!Set.of("home", "work", "other").contains(type)) return Api.fail("Please select location type.");
        if (Api.num(r.s("latitude"), 0) == 0 || Api.num(r.s("longitude"), 0) == 0) return Api.fail("Please select a valid location.");
        Map<String, String> l = Api.rec("user_id", r.s("user_id"), "type", type, "address", r.s("address"),
                "latitude", r.s("latitude"), "longitude", r.s("longitude"));
        if (r.s("id").isEmpty()) {
            s.add(s.locations, l);
            return Api.ok("Location added successfully.", new JsonObject());
        }
        Map<String, String> old = Store.owned(s.locations, r.s("id"), r.s("user_id"));
        if (old == null) return Api.fail("Location not found.");
        l.remove("user_id");
        old.putAll(l);
        return Api.ok("Location updated successfully.", new JsonObject());
    }

    private JsonObject nearest(Api.Req r) {
        double lat = Api.num(r.s("latitude"), 0), lng = Api.num(r.s("longitude"), 0);
        JsonArray a = new JsonArray();
        for (Map<String, String> w : s.nearWashers(lat, lng, null, null)) {
            double km = s.km(w, lat, lng);
            JsonObject o = Api.obj(w, "id", "first_name", "last_name", "latitude", "longitude");
            o.addProperty("distance", String.format("%.2f", km));
            o.addProperty("time", Math.max(1, (int) Math.ceil(km / Api.num(s.setting("speed_kmh"), 30) * 60)) + " mins");
            a.add(o);
        }
        return Api.list(a, "Car washers near you.", "There are no car washers near you");
    }

    private JsonObject plan(JsonObject p, String type, JsonObject company) {
        double amount = Api.num(Api.str(p.getAsJsonObject("amount").get(type)), 0), off = Api.num(p.get("discount").getAsString(), 0);
        JsonObject o = Api.obj(Api.rec("id", p.get("id").getAsString(), "name", p.get("name").getAsString(),
                "services", p.get("services").getAsString(), "amount", Api.money(amount), "discount", p.get("discount").getAsString(),
                "discountPrice", Api.money(amount * (100 - off) / 100), "discount_price", Api.money(amount * (100 - off) / 100),
                "vehicle_type_id", type, "company_id", company.get("id").getAsString(), "company_name", company.get("name").getAsString(),
                "company_image", s.img(company.get("image").getAsString())));
        return o;
    }

    /** Plan lists go out under both "Data" (plan_list) and "data" (plan_list_zone's model). */
    private static JsonObject both(boolean status, String message, JsonArray a) {
        JsonObject o = Api.res(status, message, "Data", a);
        o.getAsJsonObject("response").add("data", a);
        return o;
    }

    private JsonObject planList(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        if (u == null) return both(false, "User not found.", new JsonArray());
        JsonObject company = s.company(null, u.get("country_id"));
        JsonArray a = new JsonArray();
        for (JsonElement t : s.cat("vehicle_types"))
            for (JsonElement p : s.cat("plans"))
                if (p.getAsJsonObject().getAsJsonObject("amount").has(Api.str(t.getAsJsonObject().get("id"))))
                    a.add(plan(p.getAsJsonObject(), Api.str(t.getAsJsonObject().get("id")), company));
        return both(true, "Plan list.", a);
    }

    private JsonObject planListZone(Api.Req r) {
        JsonObject zone = s.zoneAt(Api.num(r.s("latitude"), 0), Api.num(r.s("longitude"), 0));
        if (zone == null) return both(false, "Service is not available in this area.", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonElement p : s.cat("plans"))
            if (p.getAsJsonObject().getAsJsonObject("amount").has(r.s("vechicle_type")))
                a.add(plan(p.getAsJsonObject(), r.s("vechicle_type"), s.company(zone, null)));
        return both(a.size() > 0, a.size() > 0 ? "Plan list." : "No plan available for this vehicle.", a);
    }

    private JsonObject packageBalance(Api.Req r) {
        int[] sum = new int[4];
        for (Map<String, String> p : s.packages(r.s("user_id")))
            if (Store.isActive(p)) {
                sum[0]++;
                sum[1] += Integer.parseInt(p.get("no_of_exterior_left"));
                sum[2] += Integer.parseInt(p.get("no_of_interior_left"));
                sum[3] += Integer.parseInt(p.get("no_of_engine_left"));
            }
        return Api.ok("Package balance.", Api.obj(Api.rec("total_packages", "" + sum[0], "no_of_exterior_left", "" + sum[1],
                "no_of_interior_left", "" + sum[2], "no_of_engine_left", "" + sum[3])));
    }

    private JsonObject slots(Api.Req r) {
        if (s.item("plans", r.s("planId")) == null) return Api.fail("Plan not found.");
        LocalDateTime now = LocalDateTime.now(), from;
        try {
            from = LocalDateTime.parse(r.s("booking_datetime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        } catch (RuntimeException e) {
            from = now;
        }
        if (from.isBefore(now)) from = now;
        long online = s.washers.stream().filter(w -> "1".equals(w.get("online"))).count();
        int minutes = Integer.parseInt(s.setting("slot_minutes"));
        JsonObject days = new JsonObject();
        for (int d = 0; d < Integer.parseInt(s.setting("slot_days")); d++) {
            LocalDate date = from.toLocalDate().plusDays(d);
            JsonArray day = new JsonArray();
            for (JsonElement t : s.cat.getAsJsonObject("settings").getAsJsonArray("time_slots")) {
                LocalDateTime st = date.atTime(LocalTime.parse(t.getAsString()));
                long taken = s.bookings.stream().filter(b -> "1".equals(b.get("saved")) && Store.OPEN.contains(b.get("status"))
                        && date.toString().equals(b.get("booking_date")) && b.get("booking_time").startsWith(t.getAsString())).count();
                if (st.isBefore(from) || taken >= online) continue;
                day.add(Api.obj(Api.rec("start_time", "" + millis(st), "end_time", "" + millis(st.plusMinutes(minutes)))));
            }
            if (day.size() > 0) days.add(date.toString(), day);
        }
        return days.size() == 0 ? Api.fail("Slots is not available for booking.") : Api.ok("Available slots.", Api.wrap("slots", days));
    }

    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private JsonObject applyPromo(Api.Req r) {
        JsonObject p = null;
        for (JsonElement e : s.cat("promo_codes"))
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(r.s("promo_code"))) p = e.getAsJsonObject();
        String err = null, today = LocalDate.now().toString();
        double price = Api.num(r.s("price"), -1);
        if (p == null || !"1".equals(p.get("status").getAsString())) err = "Invalid promo code.";
        else if (today.compareTo(p.get("start_date").getAsString()) < 0 || today.compareTo(p.get("end_date").getAsString()) > 0)
            err = "Promo code has expired.";
        else if (p.has("min_bookings") && completed(r.s("user_id")) < p.get("min_bookings").getAsInt())
            err = "Complete " + p.get("min_bookings").getAsString() + " bookings to use this promo code.";
        else if (used(r.s("user_id"), p.get("code").getAsString()) >= p.get("limit_per_user").getAsInt())
            err = "You have already used this promo code.";
        else if (price < 0) err = "Please select a plan first.";
        if (err != null) return Api.res(false, err, "Data", new JsonArray());
        double off = "percent".equals(p.get("type").getAsString()) ? price * p.get("discount").getAsDouble() / 100 : p.get("discount").getAsDouble();
        JsonObject o = Api.obj(Api.rec("id", p.get("id").getAsString(), "code", p.get("code").getAsString(), "discount",
                p.get("discount").getAsString(), "free_wash", "0", "limit_per_user", p.get("limit_per_user").getAsString(),
                "start_date", p.get("start_date").getAsString(), "end_date", p.get("end_date").getAsString(), "status", "1",
                "created", "", "modified", ""));
        o.addProperty("discounted_price", Math.round(Math.max(0, price - off) * 100) / 100.0);
        JsonArray a = new JsonArray();
        a.add(o);
        return Api.res(true, "Promo code applied successfully.", "Data", a);
    }

    private long completed(String userId) {
        return s.bookings(userId).stream().filter(b -> "2".equals(b.get("status"))).count();
    }

    private long used(String userId, String code) {
        return s.bookings(userId).stream().filter(b -> "1".equals(b.get("saved")) && !Set.of("3", "6", "7", "8").contains(b.get("status"))
                && code.equalsIgnoreCase(b.get("promo_code"))).count()
                + s.packages(userId).stream().filter(p -> "active".equals(p.get("status")) && code.equalsIgnoreCase(p.get("promo_code"))).count();
    }

    /** Checks shared by check_area_for_booking and the booking draft; returns an error message or null. */
    private String bookable(Api.Req r) {
        if (s.user(r.s("user_id")) == null) return "User not found.";
        Map<String, String> v = Store.owned(s.vehicles, r.s("user_vehicle_id"), r.s("user_id"));
        JsonObject p = s.item("plans", r.s("plan_id"));
        if (v == null || "0".equals(v.get("status"))) return "Vehicle not found.";
        if (p == null) return "Please select a plan.";
        if (!p.getAsJsonObject("amount").has(v.get("type"))) return "This plan is not available for your vehicle.";
        if (s.zoneAt(Api.num(r.s("latitude"), 0), Api.num(r.s("longitude"), 0)) == null) return "Service is not available in this area.";
        if (s.isBooked(v.get("id"))) return "This vehicle already has an active booking.";
        return null;
    }

    private JsonObject checkArea(Api.Req r) {
        String err = bookable(r);
        if (err != null) return Api.fail(err);
        JsonObject zone = s.zoneAt(Api.num(r.s("latitude"), 0), Api.num(r.s("longitude"), 0));
        return Api.ok("Service is available in your area.", Api.obj(Api.rec("zone_id", zone.get("id").getAsString())));
    }

    private JsonObject draft(Api.Req r) {
        String err = bookable(r);
        if (err != null) return Api.fail(err);
        double lat = Api.num(r.s("latitude"), 0), lng = Api.num(r.s("longitude"), 0);
        if (s.nearWashers(lat, lng, r.s("booking_date").isEmpty() ? null : r.s("booking_date"), r.s("booking_time")).isEmpty())
            return Api.fail("There are no car washers near you");
        Map<String, String> v = Store.find(s.vehicles, r.s("user_vehicle_id"));
        JsonObject p = s.item("plans", r.s("plan_id")), zone = s.zoneAt(lat, lng), make = s.item("makes", v.get("make_id"));
        JsonObject model = VehicleRoutes.modelOf(make, v.get("modal_id"));
        double price = Api.num(Api.str(p.getAsJsonObject("amount").get(v.get("type"))), 0) * (100 - p.get("discount").getAsDouble()) / 100;
        double amount = Api.num(r.s("promo_amount"), Api.num(r.s("charges"), price));
        Map<String, String> b = Api.rec("user_id", r.s("user_id"), "plan_id", r.s("plan_id"), "plan_name", p.get("name").getAsString(),
                "company_id", r.s("company_id").isEmpty() ? s.company(zone, null).get("id").getAsString() : r.s("company_id"),
                "zone_id", zone.get("id").getAsString(), "booking_type", r.s("booking_type"), "user_vehicle_id", v.get("id"),
                "vehicle_make", make.get("name").getAsString(), "vehicle_model", model == null ? "" : model.get("name").getAsString(),
                "vehicle_type", v.get("type"), "vehicle_type_name", s.name("vehicle_types", v.get("type")),
                "booking_address", r.s("booking_address"), "booking_lat", r.s("latitude"), "booking_long", r.s("longitude"),
                "payment_type", r.s("payment_type"), "charges", r.s("charges"), "booking_amount", Api.money(amount),
                "booking_date", r.s("booking_date"), "booking_time", r.s("booking_time"), "remark", r.s("remark"),
                "promo_code", r.s("promo_code"), "promo_percentage", r.s("promo_percentage"), "promo_amount", r.s("promo_amount"),
                "transaction_id", "", "status", "0", "saved", "0", "is_rating", "0", "booking_driver_id", "", "cancel_reason", "",
                "created", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        s.add(s.bookings, b);
        b.put("order_no", "JB" + (1000 + Integer.parseInt(b.get("id"))));
        Map<String, String> t = s.add(s.transactions, Api.rec("user_id", r.s("user_id"), "booking_id", b.get("id"),
                "amount", b.get("booking_amount"), "payment_type", r.s("payment_type"), "status", "Pending", "transaction_id", ""));
        return Api.ok("Booking saved as draft.", Api.obj(Api.rec("order_no", b.get("order_no"), "booking_id", b.get("id"),
                "transaction_table_id", t.get("id"))));
    }

    private JsonObject save(Api.Req r) {
        Map<String, String> b = Store.owned(s.bookings, r.s("booking_id"), r.s("user_id"));
        if (b == null && !r.s("booking_id").isEmpty()) return Api.fail("Booking not found.");
        if (b == null) {
            JsonObject d = draft(r);
            if (!d.getAsJsonObject("response").get("status").getAsBoolean()) return d;
            b = Store.find(s.bookings, d.getAsJsonObject("response").getAsJsonObject("data").get("booking_id").getAsString());
        }
        if ("1".equals(b.get("saved"))) return Api.fail("This booking is already saved.");
        Map<String, String> t = Store.find(s.transactions, r.s("transaction_table_id"));
        if (t == null || !b.get("id").equals(t.get("booking_id"))) {
            String id = b.get("id");
            t = s.transactions.stream().filter(x -> id.equals(x.get("booking_id"))).findFirst().orElse(null);
        }
        String status = r.s("transaction_status").isEmpty() ? "Success" : r.s("transaction_status");
        if (!r.s("payment_type").isEmpty()) b.put("payment_type", r.s("payment_type"));
        b.put("transaction_id", r.s("transaction_id"));
        t.put("status", status);
        t.put("transaction_id", r.s("transaction_id"));
        t.put("payment_type", b.get("payment_type"));
        b.put("saved", "1");
        if (!status.equalsIgnoreCase("Success")) {
            s.setBookingStatus(b.get("id"), "3");
            return Api.ok("Transaction has been " + status.toLowerCase() + ". Your booking is cancelled.", new JsonObject());
        }
        if (s.nearWashers(Api.num(b.get("booking_lat"), 0), Api.num(b.get("booking_long"), 0),
                b.get("booking_date").isEmpty() ? null : b.get("booking_date"), b.get("booking_time")).isEmpty()) {
            b.put("saved", "0");
            t.put("status", "Pending");
            return Api.fail("There are no car washers near you");
        }
        Map<String, String> u = s.user(b.get("user_id"));
        if (!r.s("referenceNumber").isEmpty()) u.put("referenceNumber", r.s("referenceNumber"));
        if (!r.s("lastDigits").isEmpty()) u.put("lastDigits", r.s("lastDigits"));
        s.setBookingStatus(b.get("id"), "1");
        return Api.ok("Your booking has been confirmed.", Api.obj(Api.rec("booking_id", b.get("id"), "order_no", b.get("order_no"))));
    }

    JsonObject bookingJson(Map<String, String> b) {
        JsonObject o = Api.obj(b, "order_no", "status", "plan_id", "plan_name", "vehicle_make", "vehicle_model", "vehicle_type",
                "vehicle_type_name", "booking_date", "booking_time", "booking_address", "booking_amount", "booking_lat", "booking_long",
                "booking_driver_id", "payment_type", "user_vehicle_id", "remark", "company_id", "cancel_reason", "promo_code");
        o.addProperty("booking_id", b.get("id"));
        o.addProperty("is_rating", Integer.parseInt(b.get("is_rating")));
        Map<String, String> w = Store.find(s.washers, b.get("booking_driver_id"));
        o.addProperty("first_name", w == null ? "" : w.get("first_name"));
        o.addProperty("last_name", w == null ? "" : w.get("last_name"));
        o.addProperty("mobile", w == null ? "" : w.get("mobile"));
        o.addProperty("img", w == null ? "" : s.img(w.get("img")));
        o.addProperty("rating", w == null ? "0" : s.ratings.stream().filter(x -> w.get("id").equals(x.get("driver_id")))
                .mapToDouble(x -> Double.parseDouble(x.get("rating"))).average().stream().mapToObj(Api::money).findFirst().orElse("0"));
        return o;
    }

    private JsonObject myBookings(Api.Req r) {
        List<Map<String, String>> list = new ArrayList<>();
        boolean upcoming = "1".equals(r.s("type"));
        for (Map<String, String> b : s.bookings(r.s("user_id")))
            if ("1".equals(b.get("saved")) && (!upcoming || Store.OPEN.contains(b.get("status")))) list.add(b);
        list.sort(upcoming ? Comparator.comparing((Map<String, String> b) -> b.get("booking_date") + " " + b.get("booking_time"))
                : Comparator.comparing((Map<String, String> b) -> Integer.parseInt(b.get("id"))).reversed());
        JsonArray a = new JsonArray();
        for (Map<String, String> b : list) a.add(bookingJson(b));
        return Api.list(a, "Booking list.", "No booking found.");
    }

    private JsonObject cancel(Api.Req r) {
        Map<String, String> b = Store.owned(s.bookings, r.s("booking_id"), r.s("user_id"));
        if (b == null) return Api.fail("Booking not found.");
        if (!Set.of("0", "1").contains(b.get("status"))) return Api.fail("This booking cannot be cancelled.");
        if (r.s("cancel_reason").isEmpty()) return Api.fail("Please enter a reason for cancelling.");
        b.put("cancel_reason", r.s("cancel_reason"));
        s.setBookingStatus(b.get("id"), "8");
        return Api.ok("Booking cancelled successfully.", new JsonObject());
    }

    private JsonObject reschedule(Api.Req r) {
        Map<String, String> b = Store.owned(s.bookings, r.s("booking_id"), r.s("user_id"));
        if (b == null) return Api.fail("Booking not found.");
        if (!Set.of("0", "1").contains(b.get("status"))) return Api.fail("This booking cannot be rescheduled.");
        if (r.s("booking_date").isEmpty() || r.s("booking_time").isEmpty()) return Api.fail("Please select date and time.");
        b.put("booking_date", r.s("booking_date"));
        b.put("booking_time", r.s("booking_time"));
        s.notify(b.get("user_id"), "Rescheduled", "Your booking #" + b.get("order_no") + " is rescheduled to "
                + b.get("booking_date") + " " + b.get("booking_time") + ".", b.get("id"));
        return Api.ok("Booking rescheduled successfully.", new JsonObject());
    }

    private JsonObject details(Api.Req r) {
        Map<String, String> b = Store.owned(s.bookings, r.s("booking_id"), r.s("user_id"));
        return b == null ? Api.fail("Booking not found.", new JsonObject()) : Api.ok("Booking details.", bookingJson(b));
    }

    private JsonObject rating(Api.Req r) {
        Map<String, String> b = Store.owned(s.bookings, r.s("booking_id"), r.s("user_id"));
        double rating = Api.num(r.s("rating"), 0);
        if (b == null) return Api.fail("Booking not found.");
        if (!"2".equals(b.get("status"))) return Api.fail("You can rate the washer once the wash is completed.");
        if ("1".equals(b.get("is_rating"))) return Api.fail("You have already rated this booking.");
        if (rating < 1 || rating > 5) return Api.fail("Please select a rating.");
        s.add(s.ratings, Api.rec("user_id", r.s("user_id"), "booking_id", b.get("id"), "rating", Api.money(rating),
                "driver_id", r.s("booking_driver_id").isEmpty() ? b.get("booking_driver_id") : r.s("booking_driver_id")));
        b.put("is_rating", "1");
        return Api.ok("Thank you for rating.", new JsonObject());
    }

    private JsonObject chat(Api.Req r) {
        if (r.s("msg").isEmpty()) return Api.fail("Message is empty.");
        s.add(s.chats, Api.rec("sender_id", r.s("sender_id"), "receiver_id", r.s("receiver_id"), "msg", r.s("msg"),
                "sender_type", r.s("sender_type")));
        return Api.ok("Notification sent.", new JsonObject());
    }

    private JsonObject referral(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        if (u == null) return Api.res(false, "User not found.", "Data", new JsonArray());
        JsonArray a = new JsonArray();
        a.add(Api.obj(Api.rec("referral_code", u.get("referral_code"), "referral_points", u.get("points"),
                "referral_point_to_refer", s.setting("referral_point_to_refer"),
                "referral_point_redeem_for_wash", s.setting("referral_point_redeem_for_wash"))));
        return Api.res(true, "Referral details.", "Data", a);
    }

    private JsonObject promoProgress(Api.Req r) {
        if (s.user(r.s("user_id")) == null) return Api.res(false, "User not found.", "Data", new JsonArray());
        int total = Integer.parseInt(s.setting("free_booking_total")), done = (int) Math.min(total, completed(r.s("user_id")));
        JsonObject o = Api.obj(Api.rec("total_count", "" + total, "user_discount", s.setting("free_booking_discount"),
                "discount_avail", done >= total ? s.setting("free_booking_discount") : "0", "promo_code", s.setting("free_booking_code")));
        o.addProperty("bookings_done", done);
        JsonArray a = new JsonArray();
        a.add(o);
        return Api.res(true, "Promo code progress.", "Data", a);
    }
}
