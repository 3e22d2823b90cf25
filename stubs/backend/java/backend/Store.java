// Stand-in for the app's REST backend: its in-memory state (every record a map of strings) and the fixed catalogue.
// Public methods are what tests call to read what was stored and to act as the washer's side.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {
    final JsonObject cat;
    String host = "";
    boolean maintenance;
    private final Random rnd = new Random();
    private final Map<Object, Integer> seq = new IdentityHashMap<>();
    final List<Map<String, String>> users = new ArrayList<>(), vehicles = new ArrayList<>(), locations = new ArrayList<>(),
            bookings = new ArrayList<>(), userPackages = new ArrayList<>(), cards = new ArrayList<>(),
            notifications = new ArrayList<>(), ratings = new ArrayList<>(), transactions = new ArrayList<>(),
            chats = new ArrayList<>(), washers = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Map<String, String>> sent = new HashMap<>();
    static final Set<String> OPEN = Set.of("0", "1", "5", "9");

    public Store() {
        cat = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("catalogue.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement w : cat("washers")) {
            Map<String, String> m = new java.util.LinkedHashMap<>();
            w.getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
            m.put("online", "1");
            washers.add(m);
        }
    }

    // ---- for tests ----

    public synchronized Map<String, String> userByMobile(String mobile) {
        return users.stream().filter(u -> u.get("mobile").equals(mobile)).findFirst().orElse(null);
    }

    public synchronized Map<String, String> user(String userId) {
        return find(users, userId);
    }

    /** The last OTP issued to the user (sign-up, log-in or resend). */
    public synchronized String lastOtp(String userId) {
        Map<String, String> u = find(users, userId);
        return u == null ? null : u.get("otp");
    }

    public synchronized List<Map<String, String>> vehicles(String userId) {
        return mine(vehicles, userId);
    }

    public synchronized List<Map<String, String>> locations(String userId) {
        return mine(locations, userId);
    }

    public synchronized List<Map<String, String>> bookings(String userId) {
        return mine(bookings, userId);
    }

    public synchronized List<Map<String, String>> packages(String userId) {
        return mine(userPackages, userId);
    }

    public synchronized List<Map<String, String>> cards(String userId) {
        return mine(cards, userId);
    }

    public synchronized List<Map<String, String>> notifications(String userId) {
        return mine(notifications, userId);
    }

    public synchronized List<Map<String, String>> transactions(String userId) {
        return mine(transactions, userId);
    }

    public synchronized List<Map<String, String>> ratings() {
        return new ArrayList<>(ratings);
    }

    /** The text values of the last request to a path (e.g. "my_profile"), or null. */
    public synchronized Map<String, String> lastRequest(String path) {
        return sent.get(path);
    }

    /** Chat pushes sent through chat_notification. */
    public synchronized List<Map<String, String>> chatMessages() {
        return new ArrayList<>(chats);
    }

    public synchronized List<Map<String, String>> washers() {
        return new ArrayList<>(washers);
    }

    public synchronized Map<String, String> booking(String bookingId) {
        return find(bookings, bookingId);
    }

    /** Washer's side: moves a booking to a status "0".."9" and sends the customer the matching notification. */
    public synchronized void setBookingStatus(String bookingId, String status) {
        Map<String, String> b = find(bookings, bookingId);
        b.put("status", status);
        String o = "#" + b.get("order_no");
        Map<String, String> w = find(washers, b.get("booking_driver_id"));
        String wn = w == null ? "Your washer" : w.get("first_name");
        switch (status) {
            case "1": notify(b.get("user_id"), "BookingConfirmed", "Your booking " + o + " is confirmed.", bookingId); break;
            case "5": notify(b.get("user_id"), "StartWash", "Your car wash " + o + " has started.", bookingId); break;
            case "9": notify(b.get("user_id"), "Reached", wn + " has reached your location for booking " + o + ".", bookingId); break;
            case "2":
                Map<String, String> v = find(vehicles, b.get("user_vehicle_id"));
                if (v != null) v.put("last_wash", LocalDate.now().toString());
                notify(b.get("user_id"), "1".equals(b.get("payment_type")) ? "PaymentConfirmed" : "Completed",
                        "Your car wash " + o + " is completed. Please rate your washer.", bookingId);
                break;
            case "4": notify(b.get("user_id"), "Refunded", "Your booking " + o + " has been refunded.", bookingId); break;
            default: notify(b.get("user_id"), "Cancelled", "Your booking " + o + " has been cancelled.", bookingId);
        }
    }

    /** Washer's side: assigns a washer (catalogue washer id) to a booking. */
    public synchronized void assignDriver(String bookingId, String washerId) {
        Map<String, String> b = find(bookings, bookingId), w = find(washers, washerId);
        b.put("booking_driver_id", washerId);
        notify(b.get("user_id"), "DriverAssigned", w.get("first_name") + " has been assigned to your booking #" + b.get("order_no") + ".", bookingId);
    }

    /** Puts a user package's dates in the past. */
    public synchronized void expirePackage(String userPackageId) {
        Map<String, String> p = find(userPackages, userPackageId);
        p.put("start_date", LocalDate.now().minusDays(40).toString());
        p.put("expiry_date", LocalDate.now().minusDays(1).toString());
    }

    /** Washer's side: one wash ("exterior", "interior" or "engine") taken from a package; returns what is left of that kind. */
    public synchronized int packageWash(String userPackageId, String kind) {
        Map<String, String> p = find(userPackages, userPackageId);
        String k = "no_of_" + kind + "_left";
        int left = Math.max(0, Integer.parseInt(p.get(k)) - 1);
        p.put(k, String.valueOf(left));
        Map<String, String> v = find(vehicles, p.get("user_vehicle_id"));
        if (v != null) v.put("last_wash", LocalDate.now().toString());
        return left;
    }

    public synchronized void setWasherOnline(String washerId, boolean online) {
        find(washers, washerId).put("online", online ? "1" : "0");
    }

    public synchronized void moveWasher(String washerId, double lat, double lng) {
        find(washers, washerId).put("latitude", String.valueOf(lat));
        find(washers, washerId).put("longitude", String.valueOf(lng));
    }

    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Adds a notification for a user (the events above use it too). */
    public synchronized Map<String, String> notify(String userId, String type, String message, String bookingId) {
        return add(notifications, Api.rec("user_id", userId, "type", type, "message", message, "booking_id",
                bookingId == null ? "" : bookingId, "is_read", "0", "created", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    // ---- for the routes ----

    Map<String, String> add(List<Map<String, String>> list, Map<String, String> m) {
        int n = seq.merge(list, 1, Integer::sum);
        m.put("id", String.valueOf(n));
        list.add(m);
        return m;
    }

    static Map<String, String> find(List<Map<String, String>> list, String id) {
        return id == null ? null : list.stream().filter(m -> id.equals(m.get("id"))).findFirst().orElse(null);
    }

    static List<Map<String, String>> mine(List<Map<String, String>> list, String userId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) if (m.get("user_id").equals(userId)) out.add(m);
        return out;
    }

    /** A record of the list whose id matches and which belongs to the user. */
    static Map<String, String> owned(List<Map<String, String>> list, String id, String userId) {
        Map<String, String> m = find(list, id);
        return m != null && m.get("user_id").equals(userId) ? m : null;
    }

    String newOtp(Map<String, String> u) {
        String otp = String.valueOf(1000 + rnd.nextInt(9000));
        u.put("otp", otp);
        u.put("otp_valid", "1");
        return otp;
    }

    String code(int len) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(abc.charAt(rnd.nextInt(abc.length())));
        return sb.toString();
    }

    String img(String name) {
        return name == null || name.isEmpty() || name.startsWith("http") ? (name == null ? "" : name) : host + "img/" + name;
    }

    JsonArray cat(String list) {
        return cat.getAsJsonArray(list);
    }

    JsonObject item(String list, String id) {
        for (JsonElement e : cat(list)) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    String setting(String k) {
        return cat.getAsJsonObject("settings").get(k).getAsString();
    }

    JsonObject model(String modelId) {
        for (JsonElement mk : cat("makes"))
            for (JsonElement m : mk.getAsJsonObject().getAsJsonArray("models"))
                if (m.getAsJsonObject().get("id").getAsString().equals(modelId)) return m.getAsJsonObject();
        return null;
    }

    String name(String list, String id) {
        JsonObject o = item(list, id);
        return o == null ? "" : o.get("name").getAsString();
    }

    /** The company serving a zone, or else the company of the country. */
    JsonObject company(JsonObject zone, String countryId) {
        if (zone != null) return item("companies", zone.get("company_id").getAsString());
        for (JsonElement c : cat("companies")) if (c.getAsJsonObject().get("country_id").getAsString().equals(countryId)) return c.getAsJsonObject();
        return cat("companies").get(0).getAsJsonObject();
    }

    boolean isBooked(String vehicleId) {
        return bookings.stream().anyMatch(b -> vehicleId.equals(b.get("user_vehicle_id")) && "1".equals(b.get("saved")) && OPEN.contains(b.get("status")));
    }

    Map<String, String> activePackage(String vehicleId) {
        return userPackages.stream().filter(p -> vehicleId.equals(p.get("user_vehicle_id")) && isActive(p)).findFirst().orElse(null);
    }

    static boolean isActive(Map<String, String> p) {
        return "active".equals(p.get("status")) && LocalDate.parse(p.get("expiry_date")).compareTo(LocalDate.now()) >= 0
                && Integer.parseInt(p.get("no_of_exterior_left")) + Integer.parseInt(p.get("no_of_interior_left"))
                + Integer.parseInt(p.get("no_of_engine_left")) > 0;
    }

    int unread(String userId) {
        return (int) notifications.stream().filter(n -> n.get("user_id").equals(userId) && "0".equals(n.get("is_read"))).count();
    }

    /** The zone whose polygon holds the point, or null. */
    JsonObject zoneAt(double lat, double lng) {
        for (JsonElement z : cat("zones")) {
            JsonArray poly = z.getAsJsonObject().getAsJsonArray("polygon");
            boolean in = false;
            for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
                double yi = poly.get(i).getAsJsonArray().get(0).getAsDouble(), xi = poly.get(i).getAsJsonArray().get(1).getAsDouble();
                double yj = poly.get(j).getAsJsonArray().get(0).getAsDouble(), xj = poly.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
            }
            if (in) return z.getAsJsonObject();
        }
        return null;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    double km(Map<String, String> w, double lat, double lng) {
        return km(lat, lng, Double.parseDouble(w.get("latitude")), Double.parseDouble(w.get("longitude")));
    }

    /**
     * Online washers within the radius of the point, nearest first; with a date and time, those not busy then. For a wash
     * that starts more than a day from now, the washers of the point's zone company, wherever they are now (one is assigned
     * to the booking later).
     */
    List<Map<String, String>> nearWashers(double lat, double lng, String date, String time) {
        double r = Double.parseDouble(setting("washer_radius_km"));
        boolean later = date != null && LocalDateTime.parse(date + "T" + time).isAfter(LocalDateTime.now().plusDays(1));
        JsonObject zone = later ? zoneAt(lat, lng) : null;
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> w : washers) {
            boolean serves = later ? zone != null && zone.get("company_id").getAsString().equals(w.get("company_id"))
                    : "1".equals(w.get("online")) && km(w, lat, lng) <= r;
            if (serves && (date == null || bookings.stream().noneMatch(b ->
                    w.get("id").equals(b.get("booking_driver_id")) && OPEN.contains(b.get("status"))
                            && date.equals(b.get("booking_date")) && time.equals(b.get("booking_time"))))) out.add(w);
        }
        out.sort((a, b) -> Double.compare(km(a, lat, lng), km(b, lat, lng)));
        return out;
    }
}
