package com.alnoro.wrenda.commonlibrary.tools.network;

import org.json.JSONObject;

/**
 * Null-safe reads of JSON values.
 */
public final class JSONUtil {
    private JSONUtil() {
    }

    /** Receives each theme of a themes object. */
    public interface JSONIterator {
        void addTheme(String theme, JSONObject data);
    }

    /** The boolean under key; "true"/"false" strings and 0/1 numbers count too; else the fallback. */
    public static boolean optBoolean(JSONObject json, String key, boolean fallback) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) return fallback;
        Object value = json.opt(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) return true;
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) return false;
        }
        return fallback;
    }

    /** The string under key, or the fallback when the key is missing or null. */
    public static String optString(JSONObject json, String key, String fallback) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) return fallback;
        return json.optString(key, fallback);
    }
}
