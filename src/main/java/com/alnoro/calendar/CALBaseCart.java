package com.alnoro.calendar;

import com.zalrolix.calendar.mode.CALPhotoItem;
import com.zalrolix.calendar.tools.CALPersistData;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** A calendar cart: its photo items, saved as their item ids under the cart's key. */
public class CALBaseCart {
    protected final List<CALPhotoItem> items = new ArrayList<>();
    private final String storeKey;

    protected CALBaseCart(String storeKey) {
        this.storeKey = storeKey;
    }

    public List<CALPhotoItem> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
    }

    public void save() {
        JSONArray ids = new JSONArray();
        for (CALPhotoItem item : items) {
            ids.put(item.itemId);
        }
        CALPersistData.instance().putString(storeKey, ids.toString());
    }

    /** The promo code entered for calendar orders; one for the process. */
    public static class PromoCode {
        private static final PromoCode instance = new PromoCode();

        public String code = "";

        public static PromoCode getInstance() {
            return instance;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
