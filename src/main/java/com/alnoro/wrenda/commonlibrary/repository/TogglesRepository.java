package com.alnoro.wrenda.commonlibrary.repository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Feature switches the server sends with the start data: [{"name": "...", "value": true}, ...]. */
public final class TogglesRepository {
    private static final Map<String, Boolean> toggles = new ConcurrentHashMap<>();

    private TogglesRepository() {
    }

    /** Replaces the switches with the ones sent; null keeps the current ones. */
    public static void onDataUpdate(JSONArray array) {
        if (array == null) return;
        toggles.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject t = array.optJSONObject(i);
            if (t == null) continue;
            String name = t.optString("name", t.optString("key", ""));
            if (!name.isEmpty()) toggles.put(name, t.optBoolean("value", t.optBoolean("enabled", false)));
        }
    }

    public static boolean getToggleValue(String name) {
        return getToggleValue(name, false);
    }

    public static boolean getToggleValue(String name, boolean defaultValue) {
        Boolean v = name == null ? null : toggles.get(name);
        return v == null ? defaultValue : v;
    }
}
