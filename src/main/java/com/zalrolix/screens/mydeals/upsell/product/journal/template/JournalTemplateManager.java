package com.zalrolix.screens.mydeals.upsell.product.journal.template;

import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.product.journal.model.JournalCaption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The journal designs of the current product: its JSON's "journal_templates" object holds each design by
 * id; a design is read once and kept.
 */
public class JournalTemplateManager {
    private static final HashMap<String, JournalTemplate> templates = new HashMap<>();

    /** The design of that id; null when the product has none of it. */
    public static JournalTemplate getTemplate(String templateId) {
        if (templateId == null) {
            return null;
        }
        JournalTemplate template = templates.get(templateId);
        if (template != null) {
            return template;
        }
        MDProductFactory.MDProductInfo product = MDUpsellManager.getInstance().getCurrentProductInfo();
        JSONObject all = product != null && product.json != null ? product.json.optJSONObject("journal_templates") : null;
        JSONObject json = all != null ? all.optJSONObject(templateId) : null;
        if (json == null) {
            return null;
        }
        template = new JournalTemplate();
        template.id = templateId;
        template.json = json;
        JSONObject front = json.optJSONObject("front");
        JSONArray slots = front != null ? front.optJSONArray("text_slot") : null;
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot == null) {
                continue;
            }
            template.captions.add(new JournalCaption(null));
            if (template.captionStyle == null) {
                template.captionStyle = new JournalTemplate.CaptionStyle();
                template.captionStyle.defaultText = slot.optString("default_text");
            }
        }
        templates.put(templateId, template);
        return template;
    }
}
