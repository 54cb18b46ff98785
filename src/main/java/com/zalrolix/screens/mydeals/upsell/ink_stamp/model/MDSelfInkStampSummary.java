package com.zalrolix.screens.mydeals.upsell.ink_stamp.model;

import com.zalrolix.screens.mydeals.upsell.base.model.MDOrderSummary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The order of a self-inking stamp as the pay response reports it, for the confirmation page: the
 * order number and date, the stamp line (item) and the money totals.
 */
public class MDSelfInkStampSummary extends MDOrderSummary {
    public MDSelfInkStampSummaryItem item;

    /**
     * Fills the summary from the pay response: the completion texts at the top level, the rest
     * from its "orderInfo"; the stamp line is the items entry at item.index. Throws when the
     * response has no orderInfo.
     */
    public static void convertPayResponseToOrderInfo(JSONObject json, MDSelfInkStampSummary summary) throws JSONException {
        JSONObject orderInfo = summary.readOrderInfo(json);
        if (orderInfo == null) {
            throw new JSONException("No value for orderInfo");
        }
        if (summary.item == null) {
            summary.item = new MDSelfInkStampSummaryItem();
        }
        List<JSONObject> items = items(orderInfo);
        if (summary.item.index >= 0 && summary.item.index < items.size() && items.get(summary.item.index) != null) {
            summary.item.read(items.get(summary.item.index));
        }
    }
}
