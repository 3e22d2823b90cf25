// Stand-in for Firebase Realtime Database's DataSnapshot: the value of one node at the time of an event.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // The child keeps no key, so unlike Firebase a child's key cannot be read from it.
                children.add(new DataSnapshot(entry.getValue()));
            }
        }
        return children;
    }

    /**
     * Converts the value with Gson. For a bean, each key is matched to a field by its name ignoring
     * case, as Firebase matches properties.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        JsonElement json = FirebaseDatabase.toJson(value);
        if (json.isJsonObject() && valueType != Object.class && !Map.class.isAssignableFrom(valueType)) {
            Map<String, String> names = new HashMap<>();
            for (Class<?> c = valueType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                        continue;
                    }
                    // Names come from Gson's SerializedName, not Firebase's PropertyName, and no
                    // setters are called.
                    SerializedName serializedName = field.getAnnotation(SerializedName.class);
                    String gsonName = serializedName != null ? serializedName.value() : field.getName();
                    names.putIfAbsent(gsonName.toLowerCase(Locale.US), gsonName);
                }
            }
            JsonObject renamed = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String name = names.get(entry.getKey().toLowerCase(Locale.US));
                renamed.add(name != null ? name : entry.getKey(), entry.getValue());
            }
            json = renamed;
        }
        return FirebaseDatabase.GSON.fromJson(json, valueType);
    }
}
