package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.text.TextUtils;

import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

/**
 * Takes the caption image rendered for the card's greeting (a cache miss in MDPersonalizeFragment$4$1):
 * like a cache hit, the image goes to the card item before the caption is redrawn, then the text
 * and font. A failed render (no path) leaves the card as it is.
 */
class MDPersonalizeFragment$6 implements MDBaseHolidayCardFragment.TextImageCallback {
    public final MDPersonalizeFragment fragment;
    public final String text;
    public final int fontSize;
    public final int fontColor;
    public final MDHolidayCardTemplate template;

    public MDPersonalizeFragment$6(MDPersonalizeFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
        this.fragment = fragment;
        this.text = text;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.template = template;
    }

    @Override
    public void onTextImage(String path) {
        if (TextUtils.isEmpty(path) || this.fragment.cardView == null) {
            return;
        }
        MDHolidayCardCart.getInstance().updateTextImage(this.fragment.templateId, path);
        this.fragment.cardView.refreshCaption();
        MDHolidayCardCart.getInstance().updateText(this.fragment.templateId, this.text, this.fontSize, this.fontColor);
    }
}
