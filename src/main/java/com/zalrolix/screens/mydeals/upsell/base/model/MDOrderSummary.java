package com.zalrolix.screens.mydeals.upsell.base.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An order as the pay response reports it, for a confirmation page: the order number and date,
 * the completion texts and the money totals; each product's summary adds its lines.
 */
public class MDOrderSummary {

    /** One ordered line: its caption, how many and its amount. */
    public static class Line {
        public String caption;
        public int quantity;
        public float amount;

        /** Reads the line from an entry of the order's "items". */
        public void read(JSONObject item) {
            caption = item.optString("caption", item.optString("abbr"));
            quantity = item.optInt("quantity", item.optInt("count", 0));
            amount = (float) item.optDouble("amount", item.optDouble("price", 0.0));
        }
    }

    public String orderId;
    public String dateOrdered;
    public String orderCompleteTitle;
    public String orderCompleteMessage;
    public float subtotal;
    public float shipping;
    public float tax;
    public float total;

    /**
     * Reads the completion texts at the top level of the pay response and the rest from its
     * "orderInfo", which it returns; null when the response has none.
     */
    protected JSONObject readOrderInfo(JSONObject json) {
        orderCompleteTitle = json.optString("order_complete_title");
        orderCompleteMessage = json.optString("order_complete_message").replace("\\n", "\n");
        JSONObject orderInfo = json.optJSONObject("orderInfo");
        if (orderInfo == null) {
            return null;
        }
        orderId = orderInfo.optString("orderID");
        dateOrdered = orderInfo.optString("date_ordered");
        subtotal = (float) orderInfo.optDouble("subtotal", 0.0);
        shipping = (float) orderInfo.optDouble("shipping", 0.0);
        tax = (float) orderInfo.optDouble("tax", 0.0);
        total = (float) orderInfo.optDouble("total", 0.0);
        return orderInfo;
    }

    /** The entries of the order's "items", which is a list or a map of lines (in its keys' order). */
    protected static List<JSONObject> items(JSONObject orderInfo) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray list = orderInfo.optJSONArray("items");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                items.add(list.optJSONObject(i));
            }
        } else {
            JSONObject map = orderInfo.optJSONObject("items");
            if (map != null && map.names() != null) {
                JSONArray keys = map.names();
                for (int i = 0; i < keys.length(); i++) {
                    items.add(map.optJSONObject(keys.optString(i)));
                }
            }
        }
        return items;
    }
}
