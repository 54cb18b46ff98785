package com.jallator.shippingaddress.data;

import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.jallator.shippingaddress.ShippingAddressConfiguration;
import com.jallator.shippingaddress.entity.KnownFrom;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The referral sources ("how did you hear about us") sent by the server's settings
 * ("radialReferals" with "childRadialReferals" keyed by the parent id), and the referral the user
 * chose, kept in the preferences.
 */
public class KnowFromData {
    private static final String KEY_LIST = "shippingAddress_known_from_list";
    private static final String KEY_CHILDREN = "shippingAddress_known_from_children";
    private static final String KEY_REFERRAL = "shippingAddress_referral";

    private static List<KnownFrom> knownFromList = new ArrayList<>();

    /** Loads the last stored list (the settings may arrive after the first screen). */
    public static void initialize() {
        initKnownFromList();
    }

    public static void initKnownFromList() {
        String list = PersistData.instance().getString(KEY_LIST, null);
        String children = PersistData.instance().getString(KEY_CHILDREN, null);
        if (list == null) {
            return;
        }
        try {
            parse(new JSONArray(list), children == null ? null : new JSONObject(children));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setKnownFromListByJson(JSONArray list, JSONObject children) {
        if (list == null) {
            return;
        }
        PersistData.instance().putString(KEY_LIST, list.toString());
        if (children != null) {
            PersistData.instance().putString(KEY_CHILDREN, children.toString());
        } else {
            PersistData.instance().remove(KEY_CHILDREN);
        }
        parse(list, children);
    }

    private static void parse(JSONArray list, JSONObject children) {
        List<KnownFrom> parsed = new ArrayList<>();
        for (Object item : KnownFrom.listFromJson(list)) {
            KnownFrom group = (KnownFrom) item;
            if (children != null) {
                group.children = KnownFrom.listFromJson(children.optJSONArray(group.id));
            }
            parsed.add(group);
        }
        knownFromList = parsed;
    }

    /** Every source with its children. */
    public static List<KnownFrom> getKnownFromListALL() {
        return knownFromList;
    }

    /** The sources the selector shows. */
    public static List<Object> getKnownFromList() {
        return new ArrayList<>(knownFromList);
    }

    /** The question is asked of new users only, when the server sent sources. */
    public static boolean showKnowFromUs() {
        return ShippingAddressConfiguration.isNewUser() && !knownFromList.isEmpty();
    }

    /** The server sends the sources of the current country; none means the country has none. */
    public static boolean isCountryHasKnownFrom() {
        return !knownFromList.isEmpty();
    }

    public static String getReferral() {
        return PersistData.instance().getString(KEY_REFERRAL, null);
    }

    public static void saveReferral(String referral) {
        PersistData.instance().putString(KEY_REFERRAL, referral);
    }

    public static void setAmplitudeUserProperty(String referral) {
        AmplitudeEventHelper.setUserProperty("referral", referral);
    }
}
