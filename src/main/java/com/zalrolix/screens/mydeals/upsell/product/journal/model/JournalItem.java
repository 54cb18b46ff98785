package com.zalrolix.screens.mydeals.upsell.product.journal.model;

import android.text.TextUtils;

import com.zalrolix.common.MDCart;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate;
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One journal the customer designs on a template: its caption, sku and quantity, and the cart
 * items it was put in.
 */
public class JournalItem {
    public final String templateId;
    public String skuId;
    public int quantity;
    public String upsellKey;
    /** Caption text typed and not yet applied; the page warns before leaving it behind. */
    public String pendingText;
    public final ArrayList<MDCart.MDCartItem> cartItems = new ArrayList<>();
    public final ArrayList<JournalCaption> captions = new ArrayList<>();
    /** The journal's entries besides its caption (its photos). */
    public final ArrayList<Object> entries = new ArrayList<>();

    /** The design as the cart item keeps it. */
    public static class Design {
        public final String data;

        Design(String data) {
            this.data = data;
        }
    }

    public JournalItem(String templateId) {
        this.templateId = templateId;
    }

    public JournalTemplate getTemplate() {
        return JournalTemplateManager.getTemplate(templateId);
    }

    /** The journal's caption, made when its template defines captions; null when it defines none. */
    public JournalCaption getCaption() {
        if (captions.isEmpty()) {
            JournalTemplate template = getTemplate();
            if (template == null || template.captions.isEmpty()) {
                return null;
            }
            captions.add(new JournalCaption(this));
        }
        return captions.get(0);
    }

    /** The template and the captions' texts. */
    public Design getDesign() {
        JSONObject json = new JSONObject();
        JSONArray texts = new JSONArray();
        for (JournalCaption caption : captions) {
            texts.put(caption.json);
        }
        try {
            json.put("template_id", templateId);
            json.put("captions", texts);
        } catch (JSONException e) {
            // only Strings and arrays are put
        }
        return new Design(json.toString());
    }

    /** The cart item the journal was put in; null before it is in the cart. */
    public MDCart.MDCartItem getCartItem() {
        return cartItems.isEmpty() ? null : cartItems.get(0);
    }

    public boolean needsTextWarning() {
        return !TextUtils.isEmpty(pendingText);
    }
}
