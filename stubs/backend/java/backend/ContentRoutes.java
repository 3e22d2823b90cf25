// Stand-in for the app's REST backend: notifications, FAQ and branch contact.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class ContentRoutes {
    private final Store s;

    ContentRoutes(Store s) {
        this.s = s;
    }

    void register(Map<String, Api.Route> r) {
        r.put("notification_list", this::list);
        r.put("notification_status", this::status);
        r.put("notification_delete", this::delete);
        r.put("notification_delete_all", q -> {
            s.notifications.removeAll(s.notifications(q.s("user_id")));
            return Api.ok("All notifications deleted successfully.", new JsonObject());
        });
        r.put("faq", q -> Api.list(s.cat("faq").deepCopy(), "FAQ list.", "No FAQ found."));
        r.put("get_branch_contact", this::branch);
    }

    private JsonObject list(Api.Req r) {
        List<Map<String, String>> mine = s.notifications(r.s("user_id"));
        JsonArray a = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, String> n = mine.get(i), b = Store.find(s.bookings, n.get("booking_id"));
            JsonObject o = Api.obj(n, "id", "message", "is_read", "type", "booking_id", "created");
            o.addProperty("rating_flg", b == null ? 0 : Integer.parseInt(b.get("is_rating")));
            a.add(o);
        }
        return Api.list(a, "Notification list.", "No notification found.");
    }

    private JsonObject status(Api.Req r) {
        Map<String, String> n = Store.owned(s.notifications, r.s("notification_id"), r.s("user_id"));
        if (n == null) return Api.fail("Notification not found.");
        n.put("is_read", r.s("is_read").isEmpty() ? "1" : r.s("is_read"));
        return Api.ok("Notification status updated.", Api.obj(Api.rec("unread_badge_count", "" + s.unread(n.get("user_id")))));
    }

    private JsonObject delete(Api.Req r) {
        Map<String, String> n = Store.owned(s.notifications, r.s("notification_id"), r.s("user_id"));
        if (n == null) return Api.fail("Notification not found.");
        s.notifications.remove(n);
        return Api.ok("Notification deleted successfully.", new JsonObject());
    }

    /** The branch nearest to the sent point, with its country. */
    private JsonObject branch(Api.Req r) {
        double lat = Api.num(r.s("latitude"), 0), lng = Api.num(r.s("longitude"), 0), best = Double.MAX_VALUE;
        JsonObject near = null;
        for (JsonElement e : s.cat("branches")) {
            JsonObject b = e.getAsJsonObject();
            double km = Store.km(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
            if (km < best) {
                best = km;
                near = b;
            }
        }
        if (near == null) return Api.fail("No branch found.");
        JsonObject branch = near.deepCopy(), one = new JsonObject();
        branch.addProperty("created", "");
        branch.addProperty("modified", "");
        JsonObject c = s.item("countries", branch.get("new_country_id").getAsString()).deepCopy();
        c.addProperty("vehicle_logo", s.img(c.get("vehicle_logo").getAsString()));
        c.addProperty("status", "1");
        c.add("created", JsonNull.INSTANCE);
        one.add("Branch", branch);
        one.add("NewCountry", c);
        JsonArray a = new JsonArray();
        a.add(one);
        return Api.ok("Branch contact.", a);
    }
}
