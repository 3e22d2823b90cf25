// Stand-in for Firebase Realtime Database: an in-process tree, one per running application (so each
// Robolectric test starts empty). Nodes are key-ordered maps, leaves are JSON primitives; writes replace
// the nodes along their path (older snapshots stay as they were) and value listeners whose data changed
// are called on the main looper.
package com.google.firebase.database;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    static final Gson GSON = new Gson();

    /** Integer keys first, in numeric order, then the other keys in string order. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            // Only keys of up to 9 digits count as integers here, so "2147483647" sorts as a
            // string, while Firebase orders any 32-bit integer key numerically.
            boolean ia = a.matches("-?\\d{1,9}");
            boolean ib = b.matches("-?\\d{1,9}");
            if (ia && ib) {
                return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            }
            return ia ? -1 : ib ? 1 : a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private static FirebaseDatabase instance;

    private final Application application;
    private final List<Object[]> listeners = new ArrayList<>(); // {List<String> path, ValueEventListener}
    private Object root;
    private long lastPushTime;
    private long pushCounter;

    private FirebaseDatabase(Application application) {
        this.application = application;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application current = android.app.ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new FirebaseDatabase(current);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized void write(List<String> path, JsonElement value) {
        Object before = root;
        root = put(root, path, 0, toTree(value));
        for (Object[] listener : listeners) {
            @SuppressWarnings("unchecked") List<String> at = (List<String>) listener[0];
            Object now = get(root, at);
            if (!Objects.equals(get(before, at), now)) {
                post((ValueEventListener) listener[1], now);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        post(listener, get(root, path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    /** 8 characters of the time, then 12 of a counter: unique, and in creation order. */
    synchronized String nextPushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        // The last 12 characters count up from zero across all keys, where Firebase fills them
        // randomly and only increments them within one millisecond.
        return encode(lastPushTime, 8) + encode(pushCounter++, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            chars[i] = PUSH_CHARS.charAt((int) (value & 63));
            value >>>= 6;
        }
        return new String(chars);
    }

    private static void post(final ValueEventListener listener, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Returns a copy of node with value at path; empty nodes are dropped (null). */
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) node;
            copy.putAll(map);
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object toTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element;
        }
        TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
        // Stored as a map keyed by index, as Firebase does, but toJson always rebuilds an object,
        // while Firebase gives back an array when most indexes from 0 are present.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = toTree(array.get(i));
                if (child != null) {
                    node.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    node.put(entry.getKey(), child);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    static JsonElement toJson(Object node) {
        if (node instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                object.add((String) entry.getKey(), toJson(entry.getValue()));
            }
            return object;
        }
        return (JsonElement) node;
    }
}
