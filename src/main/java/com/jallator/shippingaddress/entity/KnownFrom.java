package com.jallator.shippingaddress.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One answer of the "how did you hear about us" list (a referral source). A group may hold child
 * answers; code "999" is the list's heading entry. deepLinkName / deepLinkPath are the names a
 * deep link's referral is matched against.
 */
public class KnownFrom {
    public String id = "";
    public String code = "";
    public String name = "";
    public String deepLinkName = "";
    public String deepLinkPath = "";
    public List<Object> children = new ArrayList<>();

    public static KnownFrom fromJson(JSONObject json) {
        KnownFrom knownFrom = new KnownFrom();
        knownFrom.id = json.optString("id");
        knownFrom.code = json.optString("code", knownFrom.id);
        knownFrom.name = json.optString("name");
        knownFrom.deepLinkName = json.optString("deeplink_name");
        knownFrom.deepLinkPath = json.optString("deeplink_path");
        return knownFrom;
    }

    public static List<Object> listFromJson(JSONArray array) {
        List<Object> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(fromJson(item));
            }
        }
        return list;
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    /** A group opens into its children; the heading entry and empty groups do not. */
    public boolean isExpandable() {
        return hasChildren() && !"999".equals(code);
    }
}
