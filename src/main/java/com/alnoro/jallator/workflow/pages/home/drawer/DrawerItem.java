/*
 * Holds one entry of the home drawer menu, built from a JSON object by loadFromJson, which copies
 * each string field with optString and keeps the source object in json. Value equality covers
 * every field, including the mutable selected flag and the stored JSON object, and hashCode hashes
 * the same set, so the two stay consistent.
 */
package com.alnoro.jallator.workflow.pages.home.drawer;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class DrawerItem {
    public String id;
    public String iconUrlNew;
    public String iconUrlTapped;
    public String text;
    public String targetUrl;
    public String type;

    public String textColor;
    public String tapColor;
    public String iconColor;
    public String pcuName;

    public JSONObject json;

    /**
     * Not read from JSON; callers set it, and since it is part of equals and hashCode, changing it
     * changes the item's hash.
     */
    public boolean selected = false;

    public static DrawerItem loadFromJson(JSONObject theJson) {
        DrawerItem item = new DrawerItem();
        item.json = theJson;
        // optString yields an empty string rather than null for a missing key, so these string
        // fields are never null after loading.
        item.id = theJson.optString("id");
        item.type = theJson.optString("type");
        item.iconUrlNew = theJson.optString("icon_url_new");
        item.iconUrlTapped = theJson.optString("icon_url_tapped");
        item.text = theJson.optString("text");
        item.targetUrl = theJson.optString("target_url");
        // Colors are assigned only when present and non-empty, so textColor and iconColor stay
        // null otherwise; tapColor is not read here at all.
        String color = theJson.optString("text_color");
        if (!TextUtils.isEmpty(color)) {
            item.textColor = color;
        }
        color = theJson.optString("icon_color");
        if (!TextUtils.isEmpty(color)) {
            item.iconColor = color;
        }
        item.pcuName = theJson.optString("pcu_name");
        return item;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DrawerItem that = (DrawerItem) o;
        return selected == that.selected &&
                Objects.equals(id, that.id) &&
                Objects.equals(iconUrlNew, that.iconUrlNew) &&
                Objects.equals(iconUrlTapped, that.iconUrlTapped) &&
                Objects.equals(text, that.text) &&
                Objects.equals(targetUrl, that.targetUrl) &&
                Objects.equals(type, that.type) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(tapColor, that.tapColor) &&
                Objects.equals(iconColor, that.iconColor) &&
                Objects.equals(pcuName, that.pcuName) &&
                Objects.equals(json, that.json);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id, iconUrlNew, iconUrlTapped, text, targetUrl, type, textColor, tapColor, iconColor, pcuName, json, selected);
    }
}
