package com.zalrolix.calendar.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.zalrolix.calendar.mode.CALPhotoBook;

import java.util.HashMap;
import java.util.Map;

/** The calendar flow's preferences: one file shared by the flow, and one per book type. */
public class CALPersistData {
    private static final Map<String, CALPersistData> instances = new HashMap<>();

    public final SharedPreferences prefs;

    /** The same file as prefs. */
    public final SharedPreferences preferences;

    private CALPersistData(String name) {
        prefs = AppInfo.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences = prefs;
    }

    private static synchronized CALPersistData instanceNamed(String name) {
        CALPersistData data = instances.get(name);
        if (data == null) {
            data = new CALPersistData(name);
            instances.put(name, data);
        }
        return data;
    }

    public static CALPersistData instance() {
        return instanceNamed("cal_persist_data");
    }

    public static CALPersistData instance(CALPhotoBook.CALBookType bookType) {
        return instanceNamed("cal_persist_data_" + bookType.name());
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
