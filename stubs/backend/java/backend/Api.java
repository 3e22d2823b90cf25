// Stand-in for the app's REST backend: shared request, envelope and record helpers for the route classes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

final class Api {
    private Api() {
    }

    /** One route: the request in, the whole JSON answer out. */
    interface Route {
        JsonObject handle(Req r);
    }

    /** A parsed request: text values (JSON body, form parts, query), uploaded files, headers. */
    static final class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }
    }

    static JsonObject res(boolean status, String message, String key, JsonElement data) {
        JsonObject in = new JsonObject();
        in.addProperty("status", status);
        in.addProperty("message", message);
        if (key != null) in.add(key, data);
        JsonObject out = new JsonObject();
        out.add("response", in);
        return out;
    }

    static JsonObject ok(String message, JsonElement data) {
        return res(true, message, "data", data);
    }

    static JsonObject fail(String message) {
        return res(false, message, "data", new JsonArray());
    }

    static JsonObject fail(String message, JsonElement data) {
        return res(false, message, "data", data);
    }

    /** A list answer: false with the message when empty. */
    static JsonObject list(JsonArray a, String okMessage, String emptyMessage) {
        return a.size() == 0 ? fail(emptyMessage) : ok(okMessage, a);
    }

    static Map<String, String> rec(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** A record as a JSON object of strings (null values become JSON null). */
    static JsonObject obj(Map<String, String> m, String... keys) {
        JsonObject o = new JsonObject();
        if (keys.length == 0) for (Map.Entry<String, String> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        else for (String k : keys) o.addProperty(k, m.get(k) == null ? "" : m.get(k));
        return o;
    }

    static JsonObject wrap(String key, JsonElement e) {
        JsonObject o = new JsonObject();
        o.add(key, e);
        return o;
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e instanceof JsonPrimitive ? e.getAsString() : e.toString();
    }

    static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s.replaceAll("[^0-9.\\-]", ""));
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Amounts as the app shows them: "45" or "45.5". */
    static String money(double d) {
        d = Math.round(d * 100) / 100.0;
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
