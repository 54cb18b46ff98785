package com.alnoro.jallator.info;

import org.json.JSONObject;

/**
 * The personal note (custom message) offer of the server's preferences ("custom_message_info"):
 * whether it is on, the texts, image and link of its ad on the address page, and the product
 * (sku_info) it adds to the cart.
 */
public class PersonalNoteInfo {
    public boolean enabled;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String buttonText;
    public String link;
    public JSONObject skuInfo;

    public static PersonalNoteInfo convert(JSONObject json) {
        PersonalNoteInfo info = new PersonalNoteInfo();
        info.enabled = json.optBoolean("enabled", false);
        info.title = json.optString("title");
        info.subtitle = json.optString("subtitle");
        info.imageUrl = json.optString("image_url");
        info.buttonText = json.optString("button_text");
        info.link = json.optString("link");
        info.skuInfo = json.optJSONObject("sku_info");
        return info;
    }
}
