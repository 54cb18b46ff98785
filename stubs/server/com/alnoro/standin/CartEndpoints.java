/*
 * Part of the stand-in for the app's own servers (see StandInServer): the designer's cart. Its rows
 * are kept in cart "items" (item_id, title, price, quantity and the upgrades chosen on the item;
 * add_to_cart puts them there, FpaEndpoints), its own upgrades chosen in cart "upsellings" and its shipping
 * chosen in cart "date_option" (cart_price keeps it, FpaEndpoints). The
 * cart is priced from them (cart_price) and changed by update_cart_item and update_cart; the payment
 * page's Pay Later message is made from the order's total.
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

final class CartEndpoints {
    private CartEndpoints() {
    }

    static void register(StandInServer s) {
        s.path("/fpa/fpa/update_cart_item", CartEndpoints::updateItem);
        s.path("/fpa/fpa/update_cart", CartEndpoints::updateCart);
        s.method("products.checkout", CartEndpoints::checkout);
        s.method("prints.get_paylater_message", CartEndpoints::payLaterMessage);
        s.method("prints.reset_pay", CartEndpoints::resetPay);
    }

    static JSONArray rows(StandInServer s) throws JSONException {
        JSONArray rows = s.cart.optJSONArray("items");
        if (rows == null) s.cart.put("items", rows = new JSONArray());
        return rows;
    }

    /**
     * Puts the priced rows into [answer]: each row's amount is its price with its chosen upgrades' times its quantity; the
     * cart's upgrades (offered while it holds a row) are the catalog's hanging options, chosen as the
     * cart keeps them, and a chosen one adds its price; its shipping options (the order summary's date options) are the
     * catalog's shipping, their days the preferences' shippingEstimate, the one the cart keeps chosen (the first at
     * first). The order's total is its subtotal less the discount of the last promo code applied, with the chosen
     * shipping's price (no tax is charged).
     */
    static JSONObject price(StandInServer s, JSONObject answer) throws JSONException {
        JSONArray rows = rows(s);
        JSONArray items = new JSONArray();
        int count = 0;
        double subtotal = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = StandInServer.copy(rows.getJSONObject(i));
            int quantity = row.optInt("quantity", 1);
            double price = row.optDouble("price", 0);
            JSONArray upgrades = row.optJSONArray("upsellings");
            for (int j = 0; upgrades != null && j < upgrades.length(); j++) {
                if (upgrades.getJSONObject(j).optBoolean("selected")) price += upgrades.getJSONObject(j).optDouble("price", 0);
            }
            double amount = price * quantity;
            items.put(row.put("amount_desc", money(amount)).put("amount", amount));
            count += quantity;
            subtotal += amount;
        }
        JSONArray chosen = s.cart.optJSONArray("upsellings");
        JSONArray upsellings = new JSONArray();
        JSONArray hanging = s.catalog.getJSONObject("extra_options").getJSONArray("hanging");
        for (int i = 0; count > 0 && i < hanging.length(); i++) {
            JSONObject option = hanging.getJSONObject(i);
            String name = option.getString("upsellName");
            boolean selected = false;
            for (int j = 0; chosen != null && j < chosen.length(); j++) selected |= chosen.getString(j).equals(name);
            if (selected) subtotal += option.getDouble("price");
            upsellings.put(new JSONObject().put("upselling_group", "hanging_options").put("upsell_name", name)
                    .put("title", option.getString("title")).put("item_caption", option.getString("priceDesc"))
                    .put("selected", selected).put("link", s.url() + "/fpa/upsell/" + name));
        }
        JSONArray shipping = s.catalog.getJSONArray("shipping");
        JSONObject days = s.catalog.getJSONObject("preferences").getJSONObject("shippingEstimate");
        JSONObject shipped = null;
        for (int i = 0; count > 0 && i < shipping.length(); i++) {
            JSONObject option = shipping.getJSONObject(i);
            String name = option.getString("upsellName");
            boolean selected = name.equals(s.cart.optString("date_option", shipping.getJSONObject(0).getString("upsellName")));
            if (selected) shipped = option;
            upsellings.put(new JSONObject().put("upselling_group", "shipping").put("upsell_name", name).put("title", option.getString("title"))
                    .put("discount", days.getString(name) + " days").put("amount_desc", money(option.getDouble("price"))).put("selected", selected));
        }
        double shippingPrice = shipped == null ? 0 : shipped.getDouble("price");
        // the last promo code applied takes its discount off the subtotal (down to a free order)
        JSONArray codes = s.cart.optJSONArray("promo_codes");
        JSONObject discount = codes == null || codes.length() == 0 ? null
                : s.catalog.getJSONObject("promo_discounts").optJSONObject(codes.getJSONObject(codes.length() - 1).optString("code"));
        double off = discount == null ? 0 : Math.min(subtotal, discount.optDouble("amount", subtotal * discount.optDouble("percent") / 100));
        if (off > 0) answer.put("discount_desc", "-" + money(off));
        if (shipped != null) answer.put("shipping_name", shipped.getString("title")).put("shipping", shippingPrice);
        return answer.put("items", items).put("items_count", count).put("upsellings", upsellings).put("subtotal_desc", money(subtotal))
                .put("subtotal", subtotal).put("subtotal_without_code", subtotal).put("discount", off)
                .put("total", subtotal - off + shippingPrice).put("total_desc", money(subtotal - off + shippingPrice));
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
    }

    /**
     * The upgrades chosen in an item's customer_config (its upsellings), as its cart row lists them:
     * each catalog upgrade or extra option with its title and price, chosen.
     */
    static JSONArray upgrades(StandInServer s, JSONObject config) throws JSONException {
        JSONArray offered = new JSONArray();
        JSONObject upgrades = s.catalog.getJSONObject("upgrades");
        for (java.util.Iterator<String> it = upgrades.keys(); it.hasNext(); ) {
            JSONObject offer = upgrades.getJSONObject(it.next());
            offered.put(offer.getJSONObject("upgrade"));
            for (int i = 0; i < offer.getJSONArray("frame_options").length(); i++) offered.put(offer.getJSONArray("frame_options").get(i));
        }
        JSONObject extras = s.catalog.getJSONObject("extra_options");
        for (java.util.Iterator<String> it = extras.keys(); it.hasNext(); ) {
            JSONArray options = extras.getJSONArray(it.next());
            for (int i = 0; i < options.length(); i++) offered.put(options.get(i));
        }
        JSONArray chosen = config == null ? null : config.optJSONArray("upsellings");
        JSONArray rows = new JSONArray();
        for (int i = 0; chosen != null && i < chosen.length(); i++) {
            if (!chosen.getJSONObject(i).optBoolean("selected")) continue;
            for (int j = 0; j < offered.length(); j++) {
                JSONObject u = offered.getJSONObject(j);
                if (!u.getString("upsellName").equals(chosen.getJSONObject(i).optString("upsell_key"))) continue;
                rows.put(new JSONObject().put("upsell_name", u.getString("upsellName")).put("caption", u.getString("title"))
                        .put("price_without_tax", u.getString("priceDesc")).put("price", u.getDouble("price")).put("selected", true));
            }
        }
        return rows;
    }

    /** Changes the row of item_id by its payload: a quantity, a delete, or its upgrades on or off. */
    static JSONObject updateItem(Request r, StandInServer s) throws JSONException {
        JSONArray rows = rows(s);
        String id = r.param("item_id", "");
        JSONObject payload = new JSONObject(r.param("payload", "{}"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!row.optString("item_id").equals(id)) continue;
            if (payload.has("delete")) {
                rows.remove(i);
            } else if (payload.has("quantity")) {
                row.put("quantity", payload.getInt("quantity"));
            } else if (payload.has("upsellings")) {
                JSONArray sent = payload.getJSONArray("upsellings");
                JSONArray own = row.optJSONArray("upsellings");
                for (int j = 0; own != null && j < own.length(); j++) {
                    for (int k = 0; k < sent.length(); k++) {
                        JSONObject u = sent.getJSONObject(k);
                        if (own.getJSONObject(j).optString("upsell_name").equals(u.optString("upsell_key"))) {
                            own.getJSONObject(j).put("selected", u.optBoolean("selected"));
                        }
                    }
                }
            }
            return price(s, StandInServer.ok());
        }
        return StandInServer.error(1, "No item " + id + " in the cart.");
    }

    /**
     * Places the signed-in customer's cart as an order. A priced cart needs a payment, which the
     * stand-in takes from no one: it stays unpaid and no order is placed. A free one (its total is
     * zero) becomes an order of the customer's, with the cart's rows as its items, and the cart is
     * emptied.
     */
    static JSONObject checkout(Request r, StandInServer s) throws JSONException {
        JSONObject account = s.accountOf(r);
        if (account == null) return StandInServer.error(1, "Please sign in to place your order.");
        JSONObject priced = price(s, new JSONObject());
        if (priced.getDouble("total") > 0) return StandInServer.error(2, "The order is not paid.");
        JSONArray orders = s.catalog.getJSONArray("orders");
        String id = "F" + (1001 + orders.length());
        JSONArray items = new JSONArray();
        JSONArray summary = new JSONArray();
        JSONArray rows = priced.getJSONArray("items");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            items.put(new JSONObject().put("id", row.getString("item_id")).put("title", row.optString("title"))
                    .put("quantity", row.optInt("quantity", 1)).put("attempt", 1).put("state", 2).put("state_display", "Printing"));
            // the confirmation's row: its design's name, its size and its price and amount
            JSONObject item = s.items.get(row.getString("item_id"));
            JSONObject design = item == null ? null : s.catalog.getJSONObject("designs").optJSONObject(item.optString("design_id"));
            summary.put(new JSONObject().put("caption", design == null ? row.optString("title") : design.optString("name"))
                    .put("size", row.optString("title")).put("quantity", row.optInt("quantity", 1))
                    .put("price", row.optDouble("price", 0)).put("amount", row.optDouble("amount", 0)));
        }
        JSONObject order = new JSONObject().put("orderID", id).put("cart_id", "C" + id.substring(1)).put("email", account.optString("email"))
                .put("date_ordered", java.time.LocalDate.now().toString()).put("state", 2).put("orderState", "Printing").put("items", items)
                .put("ship", new JSONArray().put(new JSONObject().put("attempt", 1).put("is_shipped", false).put("state", "")
                        .put("tracking_no_list", new JSONArray()).put("estimated_date", Catalog.arrival(java.time.LocalDate.now()))));
        orders.put(order);
        s.cart.put("items", new JSONArray()).put("upsellings", new JSONArray()).put("promo_codes", new JSONArray());
        // the confirmation's amounts are the priced cart's (the stand-in keeps no store credits)
        JSONObject info = new JSONObject().put("orderID", id).put("items", summary).put("stored_credits", 0).put("stored_credits_discount", 0);
        for (String key : new String[]{"subtotal", "subtotal_without_code", "discount", "shipping", "total"}) info.put(key, priced.opt(key));
        return StandInServer.ok().put("orderID", id).put("cart_id", order.getString("cart_id")).put("customerInfo", customerInfo(r, s, account))
                .put("orderInfo", info);
    }

    /** The customer's info as an order's answers carry it: the account's, with its default values and free prints. */
    static JSONObject customerInfo(Request r, StandInServer s, JSONObject account) throws JSONException {
        JSONObject c = StartEndpoints.customer(s, account, r.param("_sessionKey"));
        if (!c.has("defaultValues")) c.put("defaultValues", new JSONObject());
        return c.put("freeNum", account.optInt("freeNum", 0));
    }

    /**
     * Drops the signed-in customer's pending, unpaid upsell order: the stand-in keeps none (it places no priced
     * order), so it answers with the customer's info.
     */
    static JSONObject resetPay(Request r, StandInServer s) throws JSONException {
        JSONObject account = s.accountOf(r);
        if (account == null) return StandInServer.error(1, "Please sign in again.");
        return StandInServer.ok().put("customerInfo", customerInfo(r, s, account));
    }

    /** Turns the cart's own upgrades of upsellings on or off. */
    static JSONObject updateCart(Request r, StandInServer s) throws JSONException {
        JSONArray sent = new JSONObject(r.param("upsellings", "{}")).optJSONArray("upsellings");
        JSONArray chosen = s.cart.optJSONArray("upsellings");
        if (chosen == null) s.cart.put("upsellings", chosen = new JSONArray());
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject u = sent.getJSONObject(i);
            String name = u.optString("upsell_key");
            for (int j = chosen.length() - 1; j >= 0; j--) {
                if (chosen.getString(j).equals(name)) chosen.remove(j);
            }
            if (u.optBoolean("selected")) chosen.put(name);
        }
        return price(s, StandInServer.ok());
    }

    /**
     * The payment page's Pay Later message for the order's total (amount): the total in the catalog's
     * pay_later number of equal interest-free payments, with the link of its terms.
     */
    static JSONObject payLaterMessage(Request r, StandInServer s) throws JSONException {
        JSONObject offer = s.catalog.getJSONObject("pay_later");
        int installments = offer.getInt("installments");
        String main = "Pay in " + installments + " interest-free payments of " + money(Double.parseDouble(r.param("amount", "0")) / installments) + ".";
        return StandInServer.ok().put("data", new JSONObject()
                .put("content", new JSONObject().put("default", new JSONObject().put("main", main).put("disclaimer", " Learn more"))
                        .put("generic", new JSONObject().put("main", "Pay in " + installments)))
                .put("meta", new JSONObject().put("click_url", offer.getString("link"))));
    }
}
