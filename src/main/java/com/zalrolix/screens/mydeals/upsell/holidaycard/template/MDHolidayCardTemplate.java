package com.zalrolix.screens.mydeals.upsell.holidaycard.template;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One holiday card template of the template answer (an entry of "templates"): the card's page image,
 * its photo slot, its caption slot (the printed greeting, whose "{Last Name}" placeholders the
 * personalize screen fills), the die cuts (card shapes) it can be cut in and the price table it is
 * sold by.
 */
public final class MDHolidayCardTemplate {

    /** The caption (greeting) slot: the text and how it is set. */
    public static final class CaptionSlot {
        public String caption;
        public String fontName;
        public int size;
        public int color;
        public float kerning;
        public float leading;
        /** "left", "center" or "right". */
        public String align;
        /** Degrees, clockwise. */
        public float rotate;
        /** Where the slot sits on the card, as fractions of the card's width and height. */
        public float x;
        public float y;
        public float width;
        public float height;

        static CaptionSlot fromJson(JSONObject json) {
            CaptionSlot slot = new CaptionSlot();
            slot.caption = json.has("caption") ? json.optString("caption") : null;
            slot.fontName = json.optString("font_name");
            slot.size = json.optInt("size", 24);
            slot.color = parseColor(json.optString("color"));
            slot.kerning = (float) json.optDouble("kerning", 0);
            slot.leading = (float) json.optDouble("leading", 0);
            slot.align = json.optString("align", "center");
            slot.rotate = (float) json.optDouble("rotate", 0);
            slot.x = (float) json.optDouble("x", 0);
            slot.y = (float) json.optDouble("y", 0.8);
            slot.width = (float) json.optDouble("width", 1);
            slot.height = (float) json.optDouble("height", 0.2);
            return slot;
        }
    }

    /** A shape the card can be cut in, with the thumbnail the personalize screen shows for it. */
    public static final class DieCut {
        public String id;
        public String thumbnailUrl;
        public String maskUrl;
    }

    public final String templateId;
    public final String imageUrl;
    public final String priceTableKey;
    private final String defaultDiecutID;
    private final CaptionSlot captionSlot;
    /** The photo slot, as fractions of the card's width and height; null on a text-only card. */
    public final float[] photoSlot;
    public final List<DieCut> dieCuts = new ArrayList<>();

    public MDHolidayCardTemplate(JSONObject json) {
        templateId = json.optString("template_id");
        imageUrl = json.optString("image_url");
        priceTableKey = json.optString("price_table", json.optString("product_code"));
        defaultDiecutID = json.optString("default_diecut_id");
        JSONObject caption = json.optJSONObject("caption_slot");
        captionSlot = caption == null ? null : CaptionSlot.fromJson(caption);
        JSONObject photo = json.optJSONObject("photo_slot");
        photoSlot = photo == null ? null : new float[]{
                (float) photo.optDouble("x", 0), (float) photo.optDouble("y", 0),
                (float) photo.optDouble("width", 1), (float) photo.optDouble("height", 0.8)};
        JSONArray cuts = json.optJSONArray("diecuts");
        if (cuts != null) {
            for (int i = 0; i < cuts.length(); i++) {
                JSONObject cut = cuts.optJSONObject(i);
                if (cut == null) {
                    continue;
                }
                DieCut dieCut = new DieCut();
                dieCut.id = cut.optString("diecut_id");
                dieCut.thumbnailUrl = cut.optString("thumbnail_url");
                dieCut.maskUrl = cut.optString("mask_url");
                dieCuts.add(dieCut);
            }
        }
    }

    public CaptionSlot getHolidayCardTemplateCaptionSlot() {
        return captionSlot;
    }

    public String getDefaultDiecutID() {
        return defaultDiecutID;
    }

    /** The card has no photo slot: only its caption can be personalized. */
    public boolean isTextOnly() {
        return photoSlot == null;
    }

    public DieCut getDieCut(String id) {
        for (DieCut dieCut : dieCuts) {
            if (dieCut.id != null && dieCut.id.equalsIgnoreCase(id)) {
                return dieCut;
            }
        }
        return null;
    }

    private static int parseColor(String value) {
        if (value == null || value.isEmpty()) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
