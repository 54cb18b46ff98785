package com.zalrolix.screens.mydeals.upsell.holidaycard.model;

import com.zalrolix.screens.mydeals.upsell.base.model.MDOrderSummary;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The order of holiday cards as the pay response reports it, for the confirmation page: the order
 * number and date, the lines ordered and the money totals.
 */
public class MDHolidayCardSummary extends MDOrderSummary {

    public final ArrayList<Line> lines = new ArrayList<>();

    /**
     * Fills the summary from the pay response: the completion texts at the top level, the rest
     * from its "orderInfo" (whose "items" is a list or a map of lines). Returns false when the
     * response has no orderInfo.
     */
    public static boolean convertPayResponseToOrderInfo(JSONObject json, MDHolidayCardSummary summary) {
        JSONObject orderInfo = summary.readOrderInfo(json);
        if (orderInfo == null) {
            return false;
        }
        summary.lines.clear();
        for (JSONObject item : items(orderInfo)) {
            if (item != null) {
                Line line = new Line();
                line.read(item);
                summary.lines.add(line);
            }
        }
        return true;
    }
}
