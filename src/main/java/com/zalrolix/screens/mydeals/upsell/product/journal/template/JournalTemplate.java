package com.zalrolix.screens.mydeals.upsell.product.journal.template;

import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalCaption;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A journal design (JournalTemplateManager reads it from the product's "journal_templates"): its captions,
 * one a text slot of the front ("front" / "text_slot"), and the style a new caption takes.
 */
public class JournalTemplate {
    public String id;
    public JSONObject json;
    /** The captions the template defines; empty for a design without text. */
    public final ArrayList<JournalCaption> captions = new ArrayList<>();

    /** The style of the template's captions: the text an untouched caption shows. */
    public static class CaptionStyle {
        public String defaultText;
    }

    public CaptionStyle captionStyle;

    /** Null when the template has no caption. */
    public CaptionStyle getCaptionStyle() {
        return captionStyle;
    }
}
