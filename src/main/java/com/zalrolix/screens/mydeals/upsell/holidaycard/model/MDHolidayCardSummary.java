package com.zalrolix.screens.mydeals.upsell.holidaycard.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The order of holiday cards as the pay response reports it, for the confirmation page: the order
 * number and date, the lines ordered and the money totals.
 */
public class MDHolidayCardSummary {

    /** One ordered line: its caption, how many and its amount. */
    public static class Line {
        public String caption;
        public int quantity;
        public float amount;
    }

    public String orderId;
    public String dateOrdered;
    public String orderCompleteTitle;
    public String orderCompleteMessage;
    public float subtotal;
    public float shipping;
    public float tax;
    public float total;
    public final ArrayList<Line> lines = new ArrayList<>();

    /**
     * Fills the summary from the pay response: the completion texts at the top level, the rest
     * from its "orderInfo" (whose "items" is a list or a map of lines). Returns false when the
     * response has no orderInfo.
     */
    public static boolean convertPayResponseToOrderInfo(JSONObject json, MDHolidayCardSummary summary) {
        summary.orderCompleteTitle = json.optString("order_complete_title");
        summary.orderCompleteMessage = json.optString("order_complete_message").replace("\\n", "\n");
        JSONObject orderInfo = json.optJSONObject("orderInfo");
        if (orderInfo == null) {
            return false;
        }
        summary.orderId = orderInfo.optString("orderID");
        summary.dateOrdered = orderInfo.optString("date_ordered");
        summary.subtotal = (float) orderInfo.optDouble("subtotal", 0.0);
        summary.shipping = (float) orderInfo.optDouble("shipping", 0.0);
        summary.tax = (float) orderInfo.optDouble("tax", 0.0);
        summary.total = (float) orderInfo.optDouble("total", 0.0);
        summary.lines.clear();
        JSONArray list = orderInfo.optJSONArray("items");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                addLine(summary, list.optJSONObject(i));
            }
        } else {
            JSONObject map = orderInfo.optJSONObject("items");
            if (map != null && map.names() != null) {
                JSONArray keys = map.names();
                for (int i = 0; i < keys.length(); i++) {
                    addLine(summary, map.optJSONObject(keys.optString(i)));
                }
            }
        }
        return true;
    }

    private static void addLine(MDHolidayCardSummary summary, JSONObject item) {
        if (item == null) {
            return;
        }
        Line line = new Line();
        line.caption = item.optString("caption", item.optString("abbr"));
        line.quantity = item.optInt("quantity", item.optInt("count", 0));
        line.amount = (float) item.optDouble("amount", item.optDouble("price", 0.0));
        summary.lines.add(line);
    }
}
