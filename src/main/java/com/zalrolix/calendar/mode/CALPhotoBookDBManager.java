package com.zalrolix.calendar.mode;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The stored photo items of one book type, keyed by item id. */
public class CALPhotoBookDBManager {
    private static final Map<String, CALPhotoBookDBManager> instances = new HashMap<>();

    private final SharedPreferences store;

    private CALPhotoBookDBManager(String dbType) {
        store = AppInfo.getApplication().getSharedPreferences("cal_photobook_db_" + dbType, Context.MODE_PRIVATE);
    }

    public static synchronized CALPhotoBookDBManager getInstance(String dbType) {
        CALPhotoBookDBManager manager = instances.get(dbType);
        if (manager == null) {
            manager = new CALPhotoBookDBManager(dbType);
            instances.put(dbType, manager);
        }
        return manager;
    }

    public void saveItem(String itemId, CALPhotoItem item) {
        if (itemId == null || item == null) {
            return;
        }
        store.edit().putString(itemId, item.toJson().toString()).apply();
    }

    public CALPhotoItem loadItem(String itemId) {
        String value = itemId == null ? null : store.getString(itemId, null);
        if (value == null) {
            return null;
        }
        try {
            return CALPhotoItem.fromJson(new JSONObject(value));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Marks every stored item as not uploaded. */
    public void clearUploadStatus() {
        SharedPreferences.Editor editor = store.edit();
        for (String itemId : store.getAll().keySet()) {
            CALPhotoItem item = loadItem(itemId);
            if (item != null && item.uploaded) {
                item.uploaded = false;
                item.uploadTime = 0;
                item.guid = null;
                editor.putString(itemId, item.toJson().toString());
            }
        }
        editor.apply();
    }

    public void clear() {
        store.edit().clear().apply();
    }
}
