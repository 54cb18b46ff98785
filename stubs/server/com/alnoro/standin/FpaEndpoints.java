/*
 * Part of the stand-in for the app's own servers (see StandInServer): the photo-art designer's
 * calls (FPAApiStores under /fpa/fpa/, its logo upload under /ucd/ucd/), answered from the
 * catalog's sections, designs, sizes, upgrades and extra options and what clients sent: the items
 * they designed, their uploaded photos and the cart's lines, campaign, promo codes and shipping; the frame options'
 * images.
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FpaEndpoints {
    private FpaEndpoints() {
    }

    static void register(StandInServer s) {
        s.path("/fpa/fpa/create_item", FpaEndpoints::createItem);
        s.path("/fpa/fpa/pdp_detail", FpaEndpoints::pdpDetail);
        s.path("/fpa/fpa/category_designs", FpaEndpoints::categoryDesigns);
        s.path("/fpa/fpa/change_template_size", DesignEndpoints::template);
        s.path("/fpa/fpa/frame_options", FpaEndpoints::frameOptions);
        s.path("/frames/", FpaEndpoints::frameImage);
        s.path("/fpa/fpa/choose_your_design", FpaEndpoints::chooseYourDesign);
        s.path("/fpa/fpa/extra_options", FpaEndpoints::extraOptions);
        s.path("/fpa/fpa/cart_price", FpaEndpoints::cartPrice);
        s.path("/fpa/fpa/add_to_cart", FpaEndpoints::addToCart);
        s.path("/fpa/fpa/ucd_template", FpaEndpoints::ucdTemplate);
        s.path("/ucd/ucd/upload_non_flash_photo", FpaEndpoints::nonFlashPhoto);
    }

    /** A new item of the asked design: its id and cart id, and its template as get_template answers it. */
    static JSONObject createItem(Request r, StandInServer s) throws JSONException {
        JSONObject answer = DesignEndpoints.template(r, s);
        JSONObject config = answer.optJSONObject("ucd_config");
        return config == null ? answer : answer.put("item_id", config.getString("item_id")).put("cart_id", config.getString("cart_id"));
    }

    /**
     * The designs of a category, or with a keyword those of every category whose name or a pill holds
     * it, narrowed to those found by one of the chosen pills (pill_list) when there are any, and all
     * the pills of the designs listed.
     */
    static JSONObject categoryDesigns(Request r, StandInServer s) throws JSONException {
        String code = r.param("category_code", "");
        String keyword = r.param("keyword", "").trim().toLowerCase(java.util.Locale.ROOT);
        JSONArray entries = keyword.isEmpty() ? s.catalog.getJSONObject("categories").optJSONArray(code) : found(s, keyword);
        if (entries == null) return new JSONObject().put("success", false).put("message", "No category " + code + ".");
        java.util.List<String> chosen = new java.util.ArrayList<>();
        for (String p : r.param("pill_list", "").split(",")) if (!p.isEmpty()) chosen.add(p);
        JSONArray designs = new JSONArray();
        java.util.Set<String> pills = new java.util.LinkedHashSet<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            JSONArray tags = e.getJSONArray("pills");
            boolean found = chosen.isEmpty();
            for (int j = 0; j < tags.length(); j++) {
                pills.add(tags.getString(j));
                found |= chosen.contains(tags.getString(j));
            }
            if (!found) continue;
            JSONObject design = s.catalog.getJSONObject("designs").getJSONObject(e.getString("design_id"));
            designs.put(new JSONObject().put("design_id", e.getString("design_id")).put("design_name", e.getString("design_name"))
                    .put("category_key", e.optString("category_code", code)).put("product_type", design.optString("product_id")).put("show_pdp", true)
                    .put("section_key", r.param("section_key", "")));
        }
        JSONArray pillList = new JSONArray();
        for (String p : pills) pillList.put(new JSONObject().put("category_title", p).put("is_selected", false));
        return new JSONObject().put("success", true).put("designs", designs).put("pills", pillList);
    }

    /** The entries of every category (each design once) whose design name or a pill holds the keyword. */
    private static JSONArray found(StandInServer s, String keyword) throws JSONException {
        JSONObject categories = s.catalog.getJSONObject("categories");
        JSONArray found = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (java.util.Iterator<String> it = categories.keys(); it.hasNext(); ) {
            String code = it.next();
            JSONArray entries = categories.getJSONArray(code);
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                String words = (e.getString("design_name") + " " + e.getJSONArray("pills").join(" ")).toLowerCase(java.util.Locale.ROOT);
                if (words.contains(keyword) && seen.add(e.getString("design_id"))) found.put(StandInServer.copy(e).put("category_code", code));
            }
        }
        return found;
    }

    /**
     * The product page of a design (by id, or the design of the item by item_id): its name, its sizes
     * (the designs of the same product, each at its price) and their orientations.
     */
    static JSONObject pdpDetail(Request r, StandInServer s) throws JSONException {
        JSONObject designs = s.catalog.getJSONObject("designs");
        JSONObject item = s.items.get(r.param("item_id", ""));
        String designId = item == null ? r.param("id", "") : item.optString("design_id");
        JSONObject design = designs.optJSONObject(designId);
        if (design == null) return new JSONObject().put("success", false).put("message", "No design " + designId + ".");
        JSONArray values = new JSONArray();
        JSONArray orientations = new JSONArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (java.util.Iterator<String> it = designs.keys(); it.hasNext(); ) {
            JSONObject d = designs.getJSONObject(it.next());
            if (!d.optString("product_id").equals(design.optString("product_id"))) continue;
            values.put(new JSONObject().put("code", d.optString("size")).put("name", d.optString("size_name")).put("price", CartEndpoints.money(d.optDouble("price"))));
            if (seen.add(d.optString("orientation"))) {
                orientations.put(new JSONObject().put("code", d.optString("orientation")).put("name", d.optString("orientation")));
            }
        }
        JSONObject data = new JSONObject().put("info", new JSONObject().put("title", design.optString("name", designId)))
                .put("option", new JSONObject().put("invisible", false).put("values", values))
                .put("orientation", new JSONObject().put("items", orientations));
        return new JSONObject().put("success", true).put("data", data);
    }

    /**
     * The canvas upgrade and frame options of the item's product (none for an item the server does not hold), each
     * frame option with its image (/frames/<upsell name>.png).
     */
    static JSONObject frameOptions(Request r, StandInServer s) throws JSONException {
        JSONObject item = s.items.get(r.param("item_id", ""));
        JSONObject design = item == null ? null : s.catalog.getJSONObject("designs").optJSONObject(item.optString("design_id"));
        JSONObject offer = design == null ? null : s.catalog.getJSONObject("upgrades").optJSONObject(design.optString("product_id"));
        if (offer == null) return new JSONObject();
        JSONObject answer = StandInServer.copy(offer);
        JSONArray frames = answer.getJSONArray("frame_options");
        for (int i = 0; i < frames.length(); i++) {
            JSONObject frame = frames.getJSONObject(i);
            frame.put("images", new JSONArray().put(new JSONObject().put("link", s.url() + "/frames/" + frame.getString("upsellName") + ".png")));
        }
        return answer;
    }

    /**
     * The image of a catalog frame option (/frames/<upsell name>.png) made by the server: a placeholder of one solid
     * shape, a frame in a hue by its place among its product's frame options, on white, 324 x 400 (the card's ratio).
     * A name no frame option has is not found.
     */
    static Object frameImage(Request r, StandInServer s) throws Exception {
        String name = r.path.substring("/frames/".length()).replace(".png", "");
        JSONObject upgrades = s.catalog.getJSONObject("upgrades");
        for (java.util.Iterator<String> it = upgrades.keys(); it.hasNext(); ) {
            JSONArray frames = upgrades.getJSONObject(it.next()).getJSONArray("frame_options");
            for (int i = 0; i < frames.length(); i++) {
                if (!frames.getJSONObject(i).getString("upsellName").equals(name)) continue;
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(324, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, 324, 400);
                // the frame: a border of (i + 1) * 12 pixels around the picture's place
                int border = (i + 1) * 12;
                java.awt.geom.Area frame = new java.awt.geom.Area(new java.awt.Rectangle(32, 40, 260, 320));
                frame.subtract(new java.awt.geom.Area(new java.awt.Rectangle(32 + border, 40 + border, 260 - 2 * border, 320 - 2 * border)));
                g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(0.6f - i / (float) frames.length(), 0.6f, 0.55f)));
                g.fill(frame);
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
        }
        return StandInServer.error(404, "No frame image " + r.path + ".");
    }

    /** The sections of the choose-your-design page: all of them, or the one whose key is the page's id. */
    static JSONArray chooseYourDesign(Request r, StandInServer s) throws JSONException {
        JSONArray sections = s.catalog.getJSONArray("sections");
        String id = r.param("id", "");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            if (id.isEmpty() || id.equals(section.getJSONObject("data").optString("sectionKey"))) answer.put(StandInServer.copy(section));
        }
        return answer;
    }

    /** The extra options of the upsell name the item's configurations give, in the catalog's order, each shown (none for an unknown item). */
    static JSONArray extraOptions(Request r, StandInServer s) throws JSONException {
        JSONArray options = s.catalog.getJSONObject("extra_options").optJSONArray(r.param("upsell_name", ""));
        if (options == null || !s.items.containsKey(r.param("item_id", ""))) return new JSONArray();
        JSONArray answer = StandInServer.copy(options);
        for (int i = 0; i < answer.length(); i++) answer.getJSONObject(i).put("position", String.valueOf(i)).put("selected", false).put("display", true);
        return answer;
    }

    /**
     * Prices the cart for a page: its lines, the campaign, the shipping address and the date option the body names
     * (the cart keeps the address and the option) and the promo codes of
     * promo_array (replace adds a code the catalog holds, refuses another with code_err_message;
     * remove drops it); promo_array_handle tells the app they were handled. Its rows and upgrades are priced by CartEndpoints.
     */
    static JSONObject cartPrice(Request r, StandInServer s) throws JSONException {
        JSONObject body = r.body.isEmpty() ? new JSONObject() : new JSONObject(r.body);
        s.cart.put("page", r.param("page", "")).put("utm", body.opt("utm")).put("initiate_campaign", body.opt("initiate_campaign"));
        if (body.has("shipping_address")) s.cart.put("shipping_address", body.get("shipping_address"));
        // the order summary's date option chosen (its shipping) is kept till another is
        JSONArray dates = body.optJSONArray("date_option_ids");
        if (dates != null && dates.length() > 0) s.cart.put("date_option", dates.getString(0));
        JSONArray codes = s.cart.optJSONArray("promo_codes");
        if (codes == null) s.cart.put("promo_codes", codes = new JSONArray());
        JSONObject answer = StandInServer.ok().put("shipping_address", s.cart.opt("shipping_address"));
        String sent = r.param("promo_array");
        if (sent != null) {
            JSONArray ops = new JSONArray(sent);
            for (int i = 0; i < ops.length(); i++) {
                JSONObject op = ops.getJSONObject(i);
                for (int j = codes.length() - 1; j >= 0; j--) {
                    if (codes.getJSONObject(j).optString("code").equals(op.optString("code"))) codes.remove(j);
                }
                if (!"replace".equals(op.optString("operation_type"))) continue;
                if (!s.catalog.getJSONObject("promo_codes").has(op.optString("code"))) {
                    answer.put("code_err_message", "The promo code " + op.optString("code") + " is not valid.");
                } else {
                    codes.put(new JSONObject().put("code", op.optString("code")).put("source_type", op.optString("source_type")));
                }
            }
            answer.put("promo_array_handle", "1");
        }
        String code = codes.length() == 0 ? "" : codes.getJSONObject(codes.length() - 1).getString("code");
        return CartEndpoints.price(s, answer).put("promo_code", code).put("promo_description", s.catalog.getJSONObject("promo_codes").optString(code));
    }

    /**
     * Puts a designed item in the cart (again: its line is replaced) at its design's price, with the
     * quantity and the chosen upgrades of its customer_config, and keeps its design (file_data) and a
     * deal's data (md_data); an item the server does not hold is refused. The answer carries the
     * shipping address the cart keeps (none before the first checkout pricing).
     */
    static JSONObject addToCart(Request r, StandInServer s) throws JSONException {
        JSONObject item = s.items.get(r.param("item_id", ""));
        if (item == null) return new JSONObject().put("success", false).put("message", "No item " + r.param("item_id", "") + ".");
        JSONObject config = r.json("customer_config");
        JSONObject options = config.optJSONObject("options");
        item.put("customer_config", config).put("file_data", r.param("file_data", "")).put("is_in_cart", true);
        if (!r.param("md_data", "").isEmpty()) item.put("md_data", r.param("md_data"));
        JSONObject design = s.catalog.getJSONObject("designs").optJSONObject(item.optString("design_id"));
        JSONArray lines = CartEndpoints.rows(s);
        int at = lines.length();
        for (int i = 0; i < lines.length(); i++) {
            if (lines.getJSONObject(i).getString("item_id").equals(item.getString("item_id"))) at = i;
        }
        JSONObject line = new JSONObject().put("item_no", String.valueOf(at + 1)).put("item_id", item.getString("item_id"))
                .put("title", design == null ? "" : design.optString("size_name"))
                .put("quantity", Math.max(1, options == null ? 1 : options.optInt("quantity", 1)))
                .put("price", design == null ? 0 : design.optDouble("price", 0)).put("upsellings", CartEndpoints.upgrades(s, config));
        // A deal's item (sent with the cart item it was made for) keeps that item as its real cart item.
        if (!r.param("parent_item_id", "").isEmpty()) line.put("real_cart_item_id", r.param("parent_item_id"));
        if (!r.param("md_data", "").isEmpty()) MyDealsEndpoints.dealLine(s, line, r.param("md_data"));
        lines.put(at, line);
        return new JSONObject().put("success", true).put("message", JSONObject.NULL).put("item_id", item.getString("item_id"))
                .put("shipping_address", s.cart.opt("shipping_address"));
    }

    /** A cart item's configurations for editing it: its design, product type, cart and the customer_config it was added with, and a deal's data. */
    static JSONObject ucdTemplate(Request r, StandInServer s) throws JSONException {
        JSONObject item = s.items.get(r.param("item_id", ""));
        if (item == null || !item.optBoolean("is_in_cart")) {
            return new JSONObject().put("success", false).put("message", "No cart item " + r.param("item_id", "") + ".");
        }
        JSONObject design = s.catalog.getJSONObject("designs").optJSONObject(item.optString("design_id"));
        JSONObject config = new JSONObject().put("item_id", item.getString("item_id")).put("cart_id", item.getString("cart_id"))
                .put("design_id", item.optString("design_id")).put("product_type_id", design == null ? "" : design.optString("product_type_id"))
                .put("customer_config", StandInServer.copy(item.optJSONObject("customer_config")));
        return new JSONObject().put("success", true).put("message", JSONObject.NULL).put("ucd_config", config)
                .put("md_data", item.has("md_data") ? item.get("md_data") : JSONObject.NULL);
    }

    /** Keeps the name of a logo photo uploaded for an item and answers its asset id and high-resolution link (the file is not kept). */
    static JSONObject nonFlashPhoto(Request r, StandInServer s) throws JSONException {
        JSONObject item = DesignEndpoints.item(s, r.param("item_id", ""));
        String file = r.param("photo", r.param("file_name", ""));
        if (file.isEmpty()) return new JSONObject().put("success", false).put("msg", "No photo.");
        JSONArray photos = item.optJSONArray("photos");
        if (photos == null) item.put("photos", photos = new JSONArray());
        String asset = "A" + (photos.length() + 1);
        JSONObject photo = new JSONObject().put("flash_asset_id", asset).put("highres_filename", file)
                .put("highres_url", s.url() + "/photos/" + item.getString("item_id") + "/" + asset + "/" + file);
        photos.put(photo);
        return StandInServer.copy(photo).put("success", true).put("item_id", item.getString("item_id"));
    }
}
