// Stand-in for the app's REST backend: saved payment cards (list, add, default, delete); only masked numbers and tokens.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

final class CardRoutes {
    private final Store s;

    CardRoutes(Store s) {
        this.s = s;
    }

    void register(Map<String, Api.Route> r) {
        r.put("payment_card_list", this::list);
        r.put("payment_card_add", this::add);
        r.put("payment_card_default", this::setDefault);
        r.put("payment_card_delete", this::delete);
    }

    private JsonObject list(Api.Req r) {
        JsonArray a = new JsonArray();
        for (Map<String, String> c : s.cards(r.s("user_id"))) a.add(Api.obj(c, "id", "card_no", "expiery", "is_default"));
        return Api.list(a, "Card list.", "No card found.");
    }

    private JsonObject add(Api.Req r) {
        String no = r.s("card_no"), exp = r.s("expiery");
        if (s.user(r.s("user_id")) == null) return Api.fail("User not found.");
        if (!no.matches(".*\\d{4}")) return Api.fail("Please enter valid card details.");
        YearMonth ym;
        try {
            ym = YearMonth.parse(exp, DateTimeFormatter.ofPattern("MM/yyyy"));
        } catch (RuntimeException e) {
            return Api.fail("Please enter valid expiry date.");
        }
        if (ym.isBefore(YearMonth.now())) return Api.fail("This card has expired.");
        if (r.s("reference_id").isEmpty()) return Api.fail("Card could not be verified.");
        List<Map<String, String>> mine = s.cards(r.s("user_id"));
        String last4 = no.substring(no.length() - 4);
        if (mine.stream().anyMatch(c -> c.get("card_no").endsWith(last4) && c.get("expiery").equals(exp)))
            return Api.fail("This card is already added.");
        Map<String, String> c = s.add(s.cards, Api.rec("user_id", r.s("user_id"), "card_no", no, "expiery", exp,
                "reference_id", r.s("reference_id"), "is_default", mine.isEmpty() ? "1" : "0"));
        return Api.ok("Card added successfully.", Api.obj(c, "id", "card_no", "expiery", "is_default"));
    }

    private JsonObject setDefault(Api.Req r) {
        Map<String, String> c = Store.owned(s.cards, r.s("card_id"), r.s("user_id"));
        if (c == null) return Api.fail("Card not found.");
        s.cards(r.s("user_id")).forEach(o -> o.put("is_default", "0"));
        c.put("is_default", "1");
        return Api.ok("Default card updated successfully.", Api.obj(c, "id", "card_no", "expiery", "is_default"));
    }

    private JsonObject delete(Api.Req r) {
        Map<String, String> c = Store.owned(s.cards, r.s("card_id"), r.s("user_id"));
        if (c == null) return Api.fail("Card not found.");
        s.cards.remove(c);
        List<Map<String, String>> rest = s.cards(r.s("user_id"));
        if ("1".equals(c.get("is_default")) && !rest.isEmpty()) rest.get(0).put("is_default", "1");
        return Api.ok("Card deleted successfully.", new JsonObject());
    }
}
