/*
 * Part of the stand-in for the app's own servers (see StandInServer): the stored catalog the
 * server answers from - the preferences (config flags, price table, banners), the activities,
 * toggles and experiments, and the promo overlay on offer. Edit this data to change what the
 * app is told; the endpoints compute their answers from it.
 */
package com.alnoro.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Catalog {
    /** Standard shipping's days, "min-max" (the launch's shippingEstimate); an order arrives by the last. */
    private static final String STANDARD_DAYS = "5-7";

    private Catalog() {
    }

    /** The day an order placed on [ordered] arrives by: standard shipping's last day. */
    static String arrival(java.time.LocalDate ordered) {
        return ordered.plusDays(Long.parseLong(STANDARD_DAYS.split("-")[1])).toString();
    }

    static JSONObject create() {
        try {
            JSONObject c = new JSONObject();
            c.put("preferences", new JSONObject()
                    // the number of rules a password must meet; the app shows no tip for the rule titled Length
                    .put("passwordRequirementMin", 3)
                    .put("passwordRequirement", new JSONArray()
                            .put(new JSONObject().put("rule", "[A-Za-z]").put("title", "Letter").put("required", "yes"))
                            .put(new JSONObject().put("rule", "[0-9]").put("title", "Number").put("required", "yes"))
                            .put(new JSONObject().put("rule", ".{8,}").put("title", "Length").put("required", "yes")))
                    .put("passwordRequirementErrMsg", "Use at least 8 characters with a letter and a digit.")
                    // the reasons the cancel page offers (msg 1: the customer writes the reason)
                    .put("list_cancel_reason", new JSONArray()
                            .put(new JSONObject().put("id", "202").put("caption", "Ordered by mistake").put("msg", 0))
                            .put(new JSONObject().put("id", "203").put("caption", "Wrong photos").put("msg", 0))
                            .put(new JSONObject().put("id", "205").put("caption", "Other").put("msg", 1)))
                    .put("client_firebase_disable", true)
                    // The fraud-data merchant the device collection is made for (six digits).
                    .put("jalvafen_merchant_id", 604218)
                    // The payment methods the payment page offers besides the card.
                    .put("paymentMethods", new JSONArray().put("PayPal"))
                    // The links of the family's apps that the drawer's app zone opens ("<app>link", SpringBoardHelper.loadLinks).
                    .put("fplink", "https://www.example.com/apps/prints").put("pblink", "https://www.example.com/apps/photo-books")
                    .put("ptlink", "https://www.example.com/apps/photo-tiles").put("fclink", "https://www.example.com/apps/cards")
                    .put("inklink", "https://www.example.com/apps/ink").put("fglink", "https://www.example.com/apps/gifts")
                    .put("pclink", "https://www.example.com/apps/calendars")
                    // Standard and expedited shipping's days ("min-max"; the order confirmation's arrival).
                    .put("shippingEstimate", new JSONObject().put("std", STANDARD_DAYS).put("exp", "2-3"))
                    .put("banners_on_home", new JSONObject().put("text", "Free prints every week").put("text_color", "#FFFFFF").put("bg_color", "#2E7D32"))
                    .put("banners_on_order_page", new JSONObject().put("text", "Orders ship in 2 days").put("text_color", "#FFFFFF").put("bg_color", "#1565C0"))
                    .put("banners_on_contact_page", new JSONObject().put("text", "We answer within a day").put("text_color", "#000000").put("bg_color", "#FFD54F")));
            // Tiered print prices: quantity lowNum..highNum costs price each; freeNum free prints.
            c.put("prices", new JSONObject()
                    .put("4x6", tiers(10, new double[][]{{1, 99, 0.19}, {100, 9999, 0.15}}))
                    .put("5x7", tiers(0, new double[][]{{1, 49, 0.99}, {50, 9999, 0.79}}))
                    .put("8x10", tiers(0, new double[][]{{1, 9999, 2.99}}))
                    // the wall calendar's sizes (the deals' calendar skus)
                    .put("CAL12", tiers(0, new double[][]{{1, 9999, 19.99}}))
                    .put("CAL18", tiers(0, new double[][]{{1, 9999, 24.99}})));
            c.put("activities", new JSONArray()
                    .put(new JSONObject().put("activity_name", "weekly_deal").put("activity_type", "feature_deals")
                            .put("is_drawer_deals", 1).put("title", "Deal of the week").put("position", "earn_bonus_prints")));
            c.put("toggles", new JSONArray()
                    .put(new JSONObject().put("name", "email_verification_switch").put("value", false))
                    .put(new JSONObject().put("name", "show_paypal_later").put("value", true))
                    .put(new JSONObject().put("name", "backend_photo_score_switch").put("value", false)));
            // Each experiment gives a client one of its variants, chosen from its client id.
            c.put("experiments", new JSONObject()
                    .put("home_layout", new JSONArray().put("A").put("B"))
                    .put("first_po_exp2_2022", new JSONArray().put("control").put("treatment")));
            // The promo codes the cart takes, each with the description the order summary shows.
            c.put("promo_codes", new JSONObject().put("WELCOME10", "10% off your first order").put("SAVE10", "$10 off your order"));
            // What each code takes off the order's subtotal: a percentage or an amount.
            c.put("promo_discounts", new JSONObject().put("WELCOME10", new JSONObject().put("percent", 10))
                    .put("SAVE10", new JSONObject().put("amount", 10)));
            c.put("promo_overlay", new JSONObject().put("promo", "WELCOME10").put("title", "10% off your first order")
                    .put("new_customer", 1).put("reset_code", "r1").put("force_show", false));
            // PayPal's Pay Later offer on the payment page: the total in equal interest-free payments, and the page of its terms.
            c.put("pay_later", new JSONObject().put("installments", 4).put("link", "https://www.example.com/pay-later"));
            // Designs of the template designer, each with its name and price, and where Personalize
            // takes it (FPAManager.handleCreateItem): a design with sections to fill opens the designer,
            // whose Continue goes on as a design without them does: to the hanging options of its
            // extra options, else (a small size) to the size page, else to the upgrades.
            // A wall-art design with no sections to fill, offered with hanging options.
            JSONObject wallArt = design("P300", "16x20", "16 x 20 in", "portrait", "Sunset", 49.99).put("has_extra_options", "hanging");
            wallArt.remove("sub_templates");
            // A square design whose page holds one photo slot, which the server sends as the slot itself.
            JSONObject square = design("P200", "12x12", "12 x 12 in", "square", "Dawn", 29.99).put("has_extra_options", "hanging");
            square.getJSONArray("sub_templates").getJSONObject(0).put("photo_objects", new JSONObject().put("id", 1)
                    .put("x", 100).put("y", 100).put("w", 600).put("h", 600));
            // Photo prints: nothing to fill, a small size (the size page) and a larger one (the upgrades).
            JSONObject postcard = design("P700", "5x7", "5 x 7 in", "portrait", "Postcard", 9.99).put("is_small_size", true);
            postcard.remove("sub_templates");
            JSONObject snapshot = design("P700", "8x12", "8 x 12 in", "portrait", "Snapshot", 14.99);
            snapshot.remove("sub_templates");
            c.put("designs", new JSONObject().put("DWA16x20", wallArt)
                    .put("D8x10", design("P100", "8x10", "8 x 10 in", "portrait", "Golden hour", 24.99).put("is_small_size", true))
                    .put("D11x14", design("P100", "11x14", "11 x 14 in", "portrait", "Dusk", 34.99))
                    .put("D12x12", square).put("DPR5x7", postcard).put("DPR8x12", snapshot)
                    // the designs the deals' items are made on (the ornament's, the tile's)
                    .put("DORN", design("P400", "3x3", "3 in ornament", "square", "Photo ornament", 12.99))
                    .put("DTILE", design("P500", "8x8", "8 x 8 in tile", "square", "Photo tiles", 19.99))
                    // the holiday cards' items, made on their template's design
                    .put("HC1", design("P600", "5x7", "5 x 7 in card", "portrait", "Snowfall", 14.99))
                    .put("HC2", design("P600", "5x7", "5 x 7 in card", "portrait", "Pine wreath", 14.99))
                    // the photo journal's item, made on its template's design
                    .put("JT1", design("P800", "8x8", "8 x 8 in journal", "square", "Photo journal", 24.99)));
            // The canvas upgrade and the frames offered with it, per product (the frame options page).
            c.put("upgrades", new JSONObject().put("P100", new JSONObject()
                    .put("upgrade", upsell("upgrade_canvas", "Canvas", 20))
                    .put("frame_options", new JSONArray().put(upsell("upgrade_slim_frame", "Slim frame", 15))
                            .put(upsell("upgrade_floating_frame", "Floating frame", 35)))));
            // The sections of the designer's choose-your-design page as the page draws them: the first
            // is a banner of its own category (data), each later one a row of the categories under it (childs).
            c.put("sections", new JSONArray()
                    .put(new JSONObject().put("data", new JSONObject().put("sectionKey", "wall_art").put("sectionTitle", "Wall art")
                            .put("categoryCode", "wall_art").put("isDisplayPdp", true)))
                    .put(new JSONObject().put("data", new JSONObject().put("sectionKey", "art_prints").put("sectionTitle", "Art prints"))
                            .put("childs", new JSONArray().put(new JSONObject().put("sectionKey", "art_prints").put("sectionTitle", "Sunsets")
                                    .put("categoryCode", "sunsets").put("isDisplayPdp", true).put("isDisplaySearch", true))
                                    .put(new JSONObject().put("sectionKey", "art_prints").put("sectionTitle", "Photo prints")
                                    .put("categoryCode", "photo_prints").put("isDisplayPdp", true)))));
            // The designs of each category (by category code), with the pills each can be found by.
            c.put("categories", new JSONObject()
                    .put("wall_art", new JSONArray()
                            .put(new JSONObject().put("design_id", "DWA16x20").put("design_name", "Sunset").put("pills", new JSONArray().put("Beach")))
                            .put(new JSONObject().put("design_id", "D8x10").put("design_name", "Golden hour").put("pills", new JSONArray().put("Beach")))
                            .put(new JSONObject().put("design_id", "D11x14").put("design_name", "Dusk").put("pills", new JSONArray().put("City"))))
                    .put("sunsets", new JSONArray()
                            .put(new JSONObject().put("design_id", "D8x10").put("design_name", "Golden hour").put("pills", new JSONArray().put("Beach")))
                            .put(new JSONObject().put("design_id", "D11x14").put("design_name", "Dusk").put("pills", new JSONArray().put("City")))
                            .put(new JSONObject().put("design_id", "D12x12").put("design_name", "Dawn").put("pills", new JSONArray().put("Beach").put("City"))))
                    .put("photo_prints", new JSONArray()
                            .put(new JSONObject().put("design_id", "DPR5x7").put("design_name", "Postcard").put("pills", new JSONArray().put("Card")))
                            .put(new JSONObject().put("design_id", "DPR8x12").put("design_name", "Snapshot").put("pills", new JSONArray().put("Print")))));
            // The shipping options of the checkout (the order summary's date options), each by its key of the
            // preferences' shippingEstimate (its days), with its price; the first is the one chosen at first.
            c.put("shipping", new JSONArray().put(new JSONObject().put("upsellName", "std").put("title", "Standard Shipping").put("price", 0))
                    .put(new JSONObject().put("upsellName", "exp").put("title", "Expedited Shipping").put("price", 9.99)));
            // The extra options offered by upsell name (the hanging options page).
            c.put("extra_options", new JSONObject().put("hanging", new JSONArray()
                    .put(upsell("sawtooth", "Sawtooth hanger", 5)).put(upsell("wire", "Wire hanger", 7))));
            c.put("bad_words", new JSONArray().put("badword").put("offensive"));
            // The imprint page's text (services/inapp/impressum.php), a paragraph a line.
            c.put("imprint", "PhotoArt Inc.\n1 Example Way, Springfield, IL 62701, US\nsupport@example.com");
            // The deals offered (the my-deals list, the drawer's My Deals), each an upsell type with its skus:
            // a sku's price, button, print size (inches) and the design its item is made on (template_id).
            c.put("deals", new JSONArray().put(deal("ornament", "Photo ornament", "Your photo on a glass ornament", "ORN1", 12.99, "3", "DORN"))
                    .put(deal("tile", "Photo tiles", "Your photo on a wall tile", "TILE1", 19.99, "8", "DTILE"))
                    // and a wall calendar in 12 and 18 months (the calendar's loading page takes its sizes)
                    .put(new JSONObject().put("type", "calendar").put("name", "Wall calendar")
                    .put("items", new JSONArray().put(new JSONObject().put("sku", "CAL12").put("count", 1).put("name", "12-month calendar"))
                            .put(new JSONObject().put("sku", "CAL18").put("count", 1).put("name", "18-month calendar"))))
                    // the season's holiday cards (their templates below) and the self-inking stamp
                    .put(new JSONObject().put("type", "holiday_card").put("name", "Holiday cards"))
                    .put(new JSONObject().put("type", "stamp").put("name", "Self-inking stamp")));
            // and a photo journal, designed on its template (the front's caption slot with the text it starts with)
            JSONObject journal = deal("journal", "Photo journal", "Your photos in a bound journal", "J1", 24.99, "8", "JT1");
            c.getJSONArray("deals").put(journal.put("journal_templates", new JSONObject().put("JT1", new JSONObject()
                    .put("front", new JSONObject().put("text_slot", new JSONArray().put(new JSONObject().put("name", "title").put("default_text", "Our year")))))));
            // The holiday card templates of the season, with the price table each names.
            c.put("holiday_cards", new JSONObject().put("holiday_id", "winter")
                    .put("templates", new JSONArray()
                            .put(new JSONObject().put("template_id", "HC1").put("name", "Snowfall").put("price_table", "HC")
                                    .put("photo_slot", new JSONObject().put("x", 0.1).put("y", 0.05).put("width", 0.8).put("height", 0.65))
                                    .put("caption_slot", new JSONObject().put("caption", "Season's greetings from the {Last Name}s")))
                            .put(new JSONObject().put("template_id", "HC2").put("name", "Pine wreath").put("price_table", "HC")
                                    .put("photo_slot", new JSONObject().put("x", 0.1).put("y", 0.05).put("width", 0.8).put("height", 0.65))
                                    .put("caption_slot", new JSONObject().put("caption", "Happy holidays"))))
                    .put("price_tables", new JSONObject().put("HC", new JSONArray()
                            .put(new JSONObject().put("qty", 10).put("retail_price", 19.99).put("sale_price", 14.99))
                            .put(new JSONObject().put("qty", 25).put("retail_price", 39.99).put("sale_price", 29.99)))));
            // The self-inking stamp's designs (the stamp page's choices).
            c.put("stamps", new JSONObject().put("holiday_id", "winter").put("templates", new JSONArray()
                    .put(new JSONObject().put("template_id", "ST1").put("name", "Round address stamp"))
                    .put(new JSONObject().put("template_id", "ST2").put("name", "Square monogram stamp"))));
            // Placed orders, each of its customer's email; the checkout endpoints add to them.
            c.put("orders", new JSONArray()
                    // a shipped order with a photo book, whose album holds the photos it was printed from; its
                    // shipment's tracking number and the carrier's events for it
                    .put(shipped(order("F1001", "ann@example.com", "2026-11-02", 3, "Shipped",
                            item("I5", 5, "Photo book", 1, 29.99), item("I1", 1, "4x6 prints", 24, 0.29))
                            .put("album_id", "AL1001").put("has_review", true)
                            .put("photos", new JSONArray().put("beach.jpg").put("dunes.jpg").put("harbour.jpg")), "1Z4F10010001",
                            event("2026-11-04 16:20", "Charlotte, NC", "Picked up by the carrier"),
                            event("2026-11-05 03:10", "Richmond, VA", "In transit"),
                            event("2026-11-06 08:45", "Newark, NJ", "Out for delivery")))
                    .put(order("F1002", "bob@example.com", "2026-11-20", 2, "Printing",
                            item("I2", 5, "Photo book", 1, 29.99)))
                    .put(order("F1003", "ann@example.com", "2026-12-01", 2, "Printing",
                            item("I3", 15, "16 x 20 in wall art", 1, 49.99), item("I4", 1, "5x7 prints", 6, 0.99))));
            return c;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A design of [name] in a size at [price]; its front page (800 x 1000 web units) holds a text and an empty photo slot. */
    private static JSONObject design(String productId, String size, String sizeName, String orientation, String name, double price)
            throws JSONException {
        return new JSONObject().put("product_id", productId).put("product_type_id", productId).put("size", size)
                .put("size_name", sizeName).put("orientation", orientation).put("section_key", "front").put("name", name).put("price", price)
                .put("sub_templates", new JSONArray().put(new JSONObject().put("id", 0).put("section_key", "front").put("name", "Front")
                        .put("web_w", 800).put("web_h", 1000)
                        .put("photo_objects", new JSONArray().put(new JSONObject().put("id", 1).put("sub_template_id", 0)
                                .put("x", 100).put("y", 100).put("w", 600).put("h", 600)))
                        .put("text_objects", new JSONArray().put(new JSONObject().put("id", 1).put("sub_template_id", 0).put("text", "Golden hour")
                                .put("x", 100).put("y", 800).put("w", 600).put("h", 120)))));
    }

    /** A placed order (state 2 printing, 3 shipped) with its items, shipped once (attempt 1), to arrive by standard shipping's last day. */
    private static JSONObject order(String id, String email, String date, int state, String stateText, JSONObject... items)
            throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) list.put(item.put("attempt", 1).put("state", state).put("state_display", stateText));
        return new JSONObject().put("orderID", id).put("cart_id", "C" + id.substring(1)).put("email", email)
                .put("date_ordered", date).put("state", state).put("orderState", stateText).put("items", list)
                .put("ship", new JSONArray().put(new JSONObject().put("attempt", 1).put("is_shipped", state >= 3)
                        .put("state", state >= 3 ? "shipped_not_late" : "").put("tracking_no_list", new JSONArray())
                        .put("estimated_date", arrival(java.time.LocalDate.parse(date)))));
    }

    /** The shipped order's shipment under its tracking number, with the carrier's events for it (oldest first). */
    private static JSONObject shipped(JSONObject order, String trackingNo, JSONObject... events) throws JSONException {
        order.getJSONArray("ship").getJSONObject(0).put("tracking_no_list", new JSONArray().put(trackingNo))
                .put("events", new JSONArray(java.util.Arrays.asList(events)));
        return order;
    }

    private static JSONObject event(String time, String place, String text) throws JSONException {
        return new JSONObject().put("time", time).put("place", place).put("text", text);
    }

    /** An item of an order, at its price apiece. */
    private static JSONObject item(String id, int productTypeId, String title, int quantity, double price) throws JSONException {
        return new JSONObject().put("id", id).put("product_type_id", productTypeId).put("title", title).put("quantity", quantity).put("price", price);
    }

    private static JSONObject deal(String type, String name, String text, String sku, double price, String inches, String design)
            throws JSONException {
        return new JSONObject().put("type", type).put("name", name).put("description", text)
                .put("items", new JSONArray().put(new JSONObject().put("sku", sku).put("type", type).put("price", price)
                        .put("button_text", "Add to cart").put("is_default", true).put("width", inches).put("height", inches)
                        .put("print_width", inches).put("print_height", inches).put("template_id", design)));
    }

    private static JSONObject upsell(String name, String title, int price) throws JSONException {
        return new JSONObject().put("upsellName", name).put("title", title).put("priceDesc", "+$" + price).put("price", price);
    }

    private static JSONObject tiers(int free, double[][] rows) throws JSONException {
        JSONArray items = new JSONArray();
        for (double[] r : rows) {
            items.put(new JSONObject().put("lowNum", (int) r[0]).put("highNum", (int) r[1]).put("price", r[2]));
        }
        return new JSONObject().put("freeNum", free).put("items", items);
    }
}
