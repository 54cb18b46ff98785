package com.zalrolix.screens.mydeals.upsell.holidaycard;

import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

/**
 * Takes the caption image rendered for the card's greeting (a cache miss in MDPersonalizeFragment$4$1);
 * see {@link MDBaseHolidayCardFragment.CaptionImageCallback}.
 */
class MDPersonalizeFragment$6 extends MDBaseHolidayCardFragment.CaptionImageCallback {

    public MDPersonalizeFragment$6(MDPersonalizeFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
        super(fragment, text, fontSize, fontColor, template);
    }
}
