package com.zalrolix.screens.mydeals.upsell.ink_stamp.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order of a self-inking stamp as the pay response reports it, for the confirmation page: the
 * order number and date, the stamp line (item) and the money totals.
 */
public class MDSelfInkStampSummary {
    public MDSelfInkStampSummaryItem item;
    public String orderId;
    public String dateOrdered;
    public String orderCompleteTitle;
    public String orderCompleteMessage;
    public float subtotal;
    public float shipping;
    public float tax;
    public float total;

    /**
     * Fills the summary from the pay response: the completion texts at the top level, the rest
     * from its "orderInfo"; the stamp line is the items entry at item.index. Throws when the
     * response has no orderInfo.
     */
    public static void convertPayResponseToOrderInfo(JSONObject json, MDSelfInkStampSummary summary) throws JSONException {
        summary.orderCompleteTitle = json.optString("order_complete_title");
        summary.orderCompleteMessage = json.optString("order_complete_message").replace("\\n", "\n");
        JSONObject orderInfo = json.getJSONObject("orderInfo");
        summary.orderId = orderInfo.optString("orderID");
        summary.dateOrdered = orderInfo.optString("date_ordered");
        summary.subtotal = (float) orderInfo.optDouble("subtotal", 0.0);
        summary.shipping = (float) orderInfo.optDouble("shipping", 0.0);
        summary.tax = (float) orderInfo.optDouble("tax", 0.0);
        summary.total = (float) orderInfo.optDouble("total", 0.0);
        if (summary.item == null) {
            summary.item = new MDSelfInkStampSummaryItem();
        }
        JSONObject line = null;
        JSONArray list = orderInfo.optJSONArray("items");
        if (list != null) {
            line = list.optJSONObject(summary.item.index);
        } else {
            JSONObject map = orderInfo.optJSONObject("items");
            if (map != null && map.names() != null && summary.item.index < map.names().length()) {
                line = map.optJSONObject(map.names().optString(summary.item.index));
            }
        }
        if (line != null) {
            summary.item.caption = line.optString("caption", line.optString("abbr"));
            summary.item.quantity = line.optInt("quantity", line.optInt("count", 0));
            summary.item.amount = (float) line.optDouble("amount", line.optDouble("price", 0.0));
        }
    }
}
