// Stand-in for the app's REST backend: account paths (sign-up, OTP log-in, profile, pages, device, maintenance).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountRoutes {
    private final Store s;

    AccountRoutes(Store s) {
        this.s = s;
    }

    void register(Map<String, Api.Route> r) {
        r.put("signup", this::signup);
        r.put("login_otp", this::loginOtp);
        r.put("resend_otp", this::loginOtp);
        r.put("otp_confirmation", this::otpConfirmation);
        r.put("my_profile", this::myProfile);
        r.put("profile_view", this::myProfile);
        r.put("edit_profile", this::editProfile);
        r.put("auth/logout", this::logout);
        r.put("pages_view", this::pagesView);
        r.put("update_device_type_customer", this::updateDevice);
        r.put("get_site_maintenance", q -> Api.ok(s.maintenance ? "Site is under maintenance." : "Site is active.",
                Api.obj(Api.rec("status", s.maintenance ? "inactive" : "active", "maintenance", s.maintenance ? "1" : "0"))));
    }

    private JsonObject signup(Api.Req r) {
        String mobile = r.s("mobile").replace(" ", ""), email = r.s("email");
        if (mobile.isEmpty()) return Api.fail("Please enter phone number.");
        if (s.userByMobile(mobile) != null) return Api.fail("Mobile number is already registered.");
        if (!email.isEmpty() && s.users.stream().anyMatch(u -> u.get("email").equalsIgnoreCase(email)))
            return Api.fail("Email address is already registered.");
        Map<String, String> sponsor = null;
        if (!r.s("sponsor_code").isEmpty()) {
            sponsor = s.users.stream().filter(u -> u.get("referral_code").equalsIgnoreCase(r.s("sponsor_code"))).findFirst().orElse(null);
            if (sponsor == null) return Api.fail("Invalid sponsor code.");
        }
        Map<String, String> u = s.add(s.users, Api.rec("mobile", mobile, "country_code", r.s("country_code"),
                "country_id", "2".equals(r.s("new_country_id")) ? "2" : "1", "first_name", r.s("first_name"), "last_name", r.s("last_name"),
                "email", email, "address", r.s("address"), "latitude", r.s("latitude"), "longitude", r.s("longitude"),
                "device_id", r.s("device_id"), "device_type", r.s("device_type"), "device_details", r.s("device_details"),
                "language", r.s("language"), "sponsor_code", r.s("sponsor_code"), "img", "", "notification", "1", "points", "0",
                "verified", "0"));
        u.put("referenceNumber", null);
        u.put("lastDigits", null);
        u.put("referral_code", "JN" + u.get("id") + s.code(4));
        if (Api.num(r.s("latitude"), 0) != 0 && Api.num(r.s("longitude"), 0) != 0)
            s.add(s.locations, Api.rec("user_id", u.get("id"), "type", "default", "address", r.s("address"),
                    "latitude", r.s("latitude"), "longitude", r.s("longitude")));
        if (sponsor != null) {
            String pts = s.setting("referral_point_to_refer");
            sponsor.put("points", String.valueOf(Integer.parseInt(sponsor.get("points")) + Integer.parseInt(pts)));
            s.notify(sponsor.get("id"), "General", "You earned " + pts + " points: " + u.get("first_name") + " joined with your referral code.", null);
        }
        return otpSent(u, "Registered successfully. OTP has been sent to " + u.get("country_code") + " " + mobile + ".");
    }

    /** login_otp and resend_otp: a new OTP for a registered mobile number. */
    private JsonObject loginOtp(Api.Req r) {
        Map<String, String> u = s.userByMobile(r.s("mobile").replace(" ", ""));
        String cc = r.s("country_code");
        if (u == null || "0".equals(u.get("status")) || !cc.isEmpty() && !u.get("country_code").isEmpty() && !cc.equals(u.get("country_code")))
            return Api.fail("Mobile number is not registered.");
        return otpSent(u, "OTP has been sent to " + u.get("country_code") + " " + u.get("mobile") + ".");
    }

    private JsonObject otpSent(Map<String, String> u, String message) {
        String otp = s.newOtp(u);
        JsonArray a = new JsonArray();
        a.add(Api.obj(Api.rec("user_id", u.get("id"), "mobile_otp", otp)));
        return Api.ok(message, a);
    }

    private JsonObject otpConfirmation(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        if (u == null) return Api.fail("User not found.");
        if (!"1".equals(u.get("otp_valid")) || !r.s("otp").equals(u.get("otp"))) return Api.fail("Invalid OTP.");
        u.put("otp_valid", "0");
        u.put("verified", "1");
        u.put("logged_in", "1");
        for (String k : new String[]{"device_id", "device_type", "device_details", "latitude", "longitude", "language"})
            if (!r.s(k).isEmpty()) u.put(k, r.s(k));
        JsonArray a = new JsonArray();
        a.add(profile(u));
        return Api.ok("OTP verified successfully.", a);
    }

    private JsonObject profile(Map<String, String> u) {
        JsonObject o = Api.obj(u, "first_name", "last_name", "country_code", "mobile", "email", "notification", "referral_code");
        o.addProperty("user_id", u.get("id"));
        o.addProperty("notification_count", String.valueOf(s.unread(u.get("id"))));
        o.addProperty("unread_badge_count", String.valueOf(s.unread(u.get("id"))));
        o.addProperty("img", s.img(u.get("img").isEmpty() ? "user.png" : u.get("img")));
        o.addProperty("referenceNumber", u.get("referenceNumber"));
        o.addProperty("lastDigits", u.get("lastDigits"));
        o.add("country", Api.obj(Api.rec("id", u.get("country_id"), "name", s.name("countries", u.get("country_id")))));
        return o;
    }

    private JsonObject myProfile(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        return u == null ? Api.fail("User not found.", new JsonObject()) : Api.ok("Profile details.", profile(u));
    }

    private JsonObject editProfile(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        String email = r.s("email");
        if (u == null) return Api.fail("User not found.");
        if (r.s("first_name").isEmpty()) return Api.fail("Please enter name.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Api.fail("Please enter valid email address.");
        if (s.users.stream().anyMatch(o -> o != u && o.get("email").equalsIgnoreCase(email)))
            return Api.fail("Email address is already registered.");
        for (String k : new String[]{"first_name", "last_name", "email"}) u.put(k, r.s(k));
        for (String k : new String[]{"device_id", "device_type", "device_details", "latitude", "longitude", "language"})
            if (!r.s(k).isEmpty()) u.put(k, r.s(k));
        byte[] img = r.files.get("image");
        if (img != null) {
            String name = "profile" + u.get("id") + "_" + (s.uploads.size() + 1) + ".jpg";
            s.uploads.put(name, img);
            u.put("img", name);
        }
        return Api.ok("Profile updated successfully.", profile(u));
    }

    private JsonObject logout(Api.Req r) {
        // The app names the user in the Authorization header; the call has no body.
        Map<String, String> u = s.user(r.headers.getOrDefault("authorization", r.s("user_id")).trim());
        if (u == null) return Api.fail("User not found.");
        u.put("device_id", "");
        u.put("logged_in", "0");
        return Api.ok("Logout successfully.", new JsonObject());
    }

    private JsonObject pagesView(Api.Req r) {
        for (JsonElement p : s.cat("pages"))
            if (p.getAsJsonObject().get("slug").getAsString().equals(r.s("page_slug"))) {
                JsonArray a = new JsonArray();
                a.add(p);
                return Api.ok(p.getAsJsonObject().get("title").getAsString(), a);
            }
        return Api.fail("Page not found.");
    }

    private JsonObject updateDevice(Api.Req r) {
        Map<String, String> u = s.user(r.s("user_id"));
        if (u == null) return Api.fail("User not found.");
        u.put("device_id", r.s("device_id"));
        u.put("device_type", r.s("device_type"));
        return Api.ok("Device updated successfully.", new JsonObject());
    }
}
