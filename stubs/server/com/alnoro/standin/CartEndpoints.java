/*
 * Part of the stand-in for the app's own servers (see StandInServer): the designer's cart. Its rows
 * are kept in cart "items" (item_id, title, price, quantity and the item's upgrades; add_to_cart puts
 * them there, FpaEndpoints) and its own upgrades chosen in cart "upsellings". The cart
 * is priced from them (cart_price) and changed by update_cart_item and update_cart.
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
    }

    static JSONArray rows(StandInServer s) throws JSONException {
        JSONArray rows = s.cart.optJSONArray("items");
        if (rows == null) s.cart.put("items", rows = new JSONArray());
        return rows;
    }

    /**
     * Puts the priced rows into [answer]: each row's amount is its price times its quantity; the
     * cart's upgrades (offered while it holds a row) are the catalog's hanging options, chosen as the
     * cart keeps them, and a chosen one adds its price. The order's total is its subtotal (no shipping,
     * tax or discount is charged).
     */
    static JSONObject price(StandInServer s, JSONObject answer) throws JSONException {
        JSONArray rows = rows(s);
        JSONArray items = new JSONArray();
        int count = 0;
        double subtotal = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = StandInServer.copy(rows.getJSONObject(i));
            int quantity = row.optInt("quantity", 1);
            double amount = row.optDouble("price", 0) * quantity;
            items.put(row.put("amount_desc", money(amount)));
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
            if (selected) subtotal += Double.parseDouble(option.getString("priceDesc").replace("+$", ""));
            upsellings.put(new JSONObject().put("upselling_group", "hanging_options").put("upsell_name", name)
                    .put("title", option.getString("title")).put("item_caption", option.getString("priceDesc"))
                    .put("selected", selected).put("link", s.url() + "/fpa/upsell/" + name));
        }
        return answer.put("items", items).put("items_count", count).put("upsellings", upsellings).put("subtotal_desc", money(subtotal))
                .put("subtotal", subtotal).put("total", subtotal);
    }

    static String money(double amount) {
        return String.format(Locale.US, "$%.2f", amount);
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
}
