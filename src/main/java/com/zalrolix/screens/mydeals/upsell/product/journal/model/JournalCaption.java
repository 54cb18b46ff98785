package com.zalrolix.screens.mydeals.upsell.product.journal.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of a journal's caption, kept as the design JSON holds it ("str"); edited once the
 * customer has changed it.
 */
public class JournalCaption {
    /** The journal the caption belongs to; null for a template's own caption. */
    public final JournalItem item;
    public final JSONObject json = new JSONObject();
    private boolean edited;

    public JournalCaption(JournalItem item) {
        this.item = item;
    }

    public String getText() {
        return json.optString("str");
    }

    /** The customer's text: the caption counts as edited from now on. */
    public void setText(String text) {
        try {
            json.put("str", text);
        } catch (JSONException e) {
            // a String value cannot fail
        }
        edited = true;
    }

    public boolean isEdited() {
        return edited;
    }
}
