/*
 * Part of the stand-in for the app's own servers (see StandInServer): the my-deals list
 * (MyDealsRepository's "mydeals/list"), answered from the catalog's deals, with each deal's live
 * banner, the cart line of a deal's item, and the holiday card templates ("holiday_card/template"),
 * the catalog's "holiday_cards".
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MyDealsEndpoints {
    private MyDealsEndpoints() {
    }

    static void register(StandInServer s) {
        s.path("/v2/mydeals/list", MyDealsEndpoints::list);
        s.path("/v2/mydeals/banner", MyDealsEndpoints::banner);
        s.path("/api/holiday_card/template", MyDealsEndpoints::holidayCardTemplates);
    }

    /** The deals offered, in the catalog's order, as the "list" of the answer, each with the link of its live banner. */
    static JSONObject list(Request r, StandInServer s) throws JSONException {
        JSONArray deals = StandInServer.copy(s.catalog.getJSONArray("deals"));
        for (int i = 0; i < deals.length(); i++) {
            JSONObject deal = deals.getJSONObject(i);
            deal.put("banner_url", s.url() + "/v2/mydeals/banner?type=" + deal.getString("type"));
        }
        return StandInServer.ok().put("success", true).put("list", deals);
    }

    /** The live banner of the deal of "type": its name, the price of its first sku and its description. */
    static JSONObject banner(Request r, StandInServer s) throws JSONException {
        JSONObject deal = deal(s, r.param("type", ""));
        if (deal == null) return StandInServer.error(1, "No deal " + r.param("type", "") + ".");
        double price = deal.getJSONArray("items").getJSONObject(0).optDouble("price");
        String text = "<b>" + deal.getString("name") + "</b> " + CartEndpoints.money(price) + " " + deal.optString("description");
        return StandInServer.ok().put("value", new JSONObject().put("text", text).put("text_color", "#FFFFFF").put("bg_color", "#6A1B9A"));
    }

    private static JSONObject deal(StandInServer s, String type) throws JSONException {
        JSONArray deals = s.catalog.getJSONArray("deals");
        for (int i = 0; i < deals.length(); i++) {
            if (deals.getJSONObject(i).getString("type").equals(type)) return deals.getJSONObject(i);
        }
        return null;
    }

    /**
     * A holiday card's item (md_data: its template and the number of cards): one line of the template's
     * name and that many cards, at the sale price its price table asks for that number.
     */
    private static void cardLine(StandInServer s, JSONObject line, JSONObject data) throws JSONException {
        JSONObject cards = s.catalog.getJSONObject("holiday_cards");
        JSONArray templates = cards.getJSONArray("templates");
        for (int i = 0; i < templates.length(); i++) {
            JSONObject template = templates.getJSONObject(i);
            if (!template.getString("template_id").equals(data.optString("template_id"))) continue;
            JSONArray prices = cards.getJSONObject("price_tables").getJSONArray(template.getString("price_table"));
            for (int j = 0; j < prices.length(); j++) {
                if (prices.getJSONObject(j).getInt("qty") != data.optInt("quantity")) continue;
                line.put("title", template.getString("name") + ", " + data.optInt("quantity") + " cards")
                        .put("price", prices.getJSONObject(j).getDouble("sale_price")).put("quantity", 1)
                        .put("real_cart_item_id", line.optString("real_cart_item_id", "MD" + line.getString("item_id")));
            }
        }
    }

    /**
     * A deal's item put in the cart with its deal data (md_data: the deal's type, the sku and the
     * quantity bought): its cart line is the deal's name, at the sku's price, in that quantity, and
     * the item is the deals cart's (real cart) item of its own id when it was made for no other.
     */
    static void dealLine(StandInServer s, JSONObject line, String mdData) throws JSONException {
        JSONObject data = new JSONObject(mdData);
        if ("holiday_card".equals(data.optString("type"))) {
            cardLine(s, line, data);
            return;
        }
        JSONObject deal = deal(s, data.optString("type"));
        JSONArray skus = deal == null ? new JSONArray() : deal.getJSONArray("items");
        for (int i = 0; i < skus.length(); i++) {
            if (!skus.getJSONObject(i).getString("sku").equals(data.optString("sku"))) continue;
            line.put("title", deal.getString("name")).put("price", skus.getJSONObject(i).optDouble("price"))
                    .put("quantity", Math.max(1, data.optInt("quantity", 1)))
                    .put("real_cart_item_id", line.optString("real_cart_item_id", "MD" + line.getString("item_id")));
        }
    }

    /** The season's templates with the price tables they name; those of the stamp for its pcu_type. */
    static JSONObject holidayCardTemplates(Request r, StandInServer s) throws JSONException {
        return StandInServer.copy(s.catalog.getJSONObject("stamp".equals(r.param("pcu_type")) ? "stamps" : "holiday_cards"));
    }
}
