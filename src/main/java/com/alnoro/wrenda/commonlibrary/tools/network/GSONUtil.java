package com.alnoro.wrenda.commonlibrary.tools.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public final class GSONUtil {
    private static Gson gson;

    private GSONUtil() {
    }

    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            registerBoolean(builder);
            gson = builder.create();
        }
        return gson;
    }

    /** Reads booleans sent as true/false, "true"/"false" or 0/1. */
    public static void registerBoolean(GsonBuilder builder) {
        JsonDeserializer<Boolean> deserializer = (json, typeOfT, context) -> {
            if (json == null || json.isJsonNull()) return null;
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return p.getAsInt() != 0;
            String s = p.getAsString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        };
        Type[] types = {Boolean.class, boolean.class};
        for (Type t : types) builder.registerTypeAdapter(t, deserializer);
    }
}
