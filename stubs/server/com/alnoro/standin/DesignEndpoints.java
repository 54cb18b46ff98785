/*
 * Part of the stand-in for the app's own servers (see StandInServer): the template designer's
 * calls, answered from the catalog's designs and the items clients designed (kept per item id).
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

final class DesignEndpoints {
    private DesignEndpoints() {
    }

    static void register(StandInServer s) {
        s.path("/ucd/sa_monthly/design/get_template", DesignEndpoints::template);
        s.path("/ucd/design/get_template", DesignEndpoints::template);
        s.path("/ucd/ucd/update_location_name", DesignEndpoints::locations);
    }

    /** The item's template in the asked design (size): the design's sub templates, the item's saves. */
    static JSONObject template(Request r, StandInServer s) throws JSONException {
        JSONObject designs = s.catalog.getJSONObject("designs");
        String designId = r.param("design_id", "");
        JSONObject design = designs.optJSONObject(designId);
        if (design == null) return new JSONObject().put("success", false).put("message", "No design " + designId + ".");
        JSONObject item = item(s, r.param("item_id", ""));
        item.put("design_id", designId).put("save_times", item.optInt("save_times") + 1);
        JSONArray sizes = new JSONArray();
        JSONObject current = null;
        for (Iterator<String> it = designs.keys(); it.hasNext(); ) {
            String id = it.next();
            JSONObject d = designs.getJSONObject(id);
            if (d.optString("product_id").equals(design.optString("product_id"))) {
                JSONObject size = new JSONObject().put("option_key", d.optString("size")).put("option_name", d.optString("size_name"))
                        .put("design_id", id).put("fpa_product_id", d.optString("product_id"));
                sizes.put(size);
                if (id.equals(designId)) current = size;
            }
        }
        JSONObject config = new JSONObject().put("item_id", item.getString("item_id")).put("cart_id", item.getString("cart_id"))
                .put("product_type_id", r.param("fpa_product_type_id", r.param("product_type_id", design.optString("product_type_id"))))
                .put("customer_config", new JSONObject().put("options", new JSONObject().put("option_id", design.optString("size"))
                        .put("quantity", 1).put("orientation", design.optString("orientation"))).put("upsellings", new JSONArray()))
                .put("extra_overlays", overlays(s, design))
                .put("fpa_size", new JSONObject().put("size_list", sizes).put("invisible", sizes.length() < 2))
                .put("current_size", StandInServer.copy(current)).put("has_extra_options", design.optString("has_extra_options"))
                .put("is_small_size", design.optBoolean("is_small_size"));
        return new JSONObject().put("success", true).put("message", JSONObject.NULL).put("ucd_data", data(item, design)).put("ucd_config", config);
    }

    /** The upgrade of the design's product (the catalog's upgrade) in the design's orientation, as the upgrades page shows it. */
    private static JSONArray overlays(StandInServer s, JSONObject design) throws JSONException {
        JSONObject offer = s.catalog.getJSONObject("upgrades").optJSONObject(design.optString("product_id"));
        if (offer == null) return new JSONArray();
        JSONObject u = offer.getJSONObject("upgrade");
        return new JSONArray().put(new JSONObject().put("upsell_key", u.getString("upsellName")).put("orientation", design.optString("orientation"))
                .put("title", u.getString("title")).put("price_desc", u.getString("priceDesc")));
    }

    /** Moves the item's design to the given print locations. */
    static JSONObject locations(Request r, StandInServer s) throws JSONException {
        JSONObject item = s.items.get(r.param("item_id", ""));
        if (item == null) return new JSONObject().put("success", false).put("message", "No item " + r.param("item_id", "") + ".");
        item.put("locations", new JSONArray(r.param("locations", "").isEmpty() ? new String[0] : r.param("locations").split(",")));
        JSONObject design = s.catalog.getJSONObject("designs").optJSONObject(item.optString("design_id"));
        return new JSONObject().put("success", true).put("ucd_data", data(item, design == null ? new JSONObject() : design));
    }

    /** The item of the id; a new one without an id (its id numbered by the server and the items held, so identical runs make identical ids). */
    static JSONObject item(StandInServer s, String id) throws JSONException {
        if (id.isEmpty()) id = StandInServer.sha256("item/" + s.number + "/" + (s.items.size() + 1)).substring(0, 32);
        JSONObject item = s.items.get(id);
        if (item == null) {
            item = new JSONObject().put("item_id", id).put("cart_id", "C" + (s.items.size() + 1)).put("save_times", 0);
            s.items.put(id, item);
        }
        return item;
    }

    private static JSONObject data(JSONObject item, JSONObject design) throws JSONException {
        JSONObject d = new JSONObject().put("template", item.getString("item_id")).put("item_id", item.getString("item_id"))
                .put("section_key", design.optString("section_key")).put("save_times", item.optInt("save_times"))
                .put("is_in_cart", false).put("sub_templates", StandInServer.copy(design.optJSONArray("sub_templates")));
        if (item.has("locations")) d.put("locations", StandInServer.copy(item.getJSONArray("locations")));
        return d;
    }
}
