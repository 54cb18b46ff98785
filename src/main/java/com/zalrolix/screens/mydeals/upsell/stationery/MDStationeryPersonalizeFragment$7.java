package com.zalrolix.screens.mydeals.upsell.stationery;

import com.zalrolix.screens.mydeals.upsell.holidaycard.MDBaseHolidayCardFragment;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;

/**
 * Takes the caption image rendered for the card's greeting (a cache miss in
 * MDStationeryPersonalizeFragment$5$1); see {@link MDBaseHolidayCardFragment.CaptionImageCallback}.
 */
class MDStationeryPersonalizeFragment$7 extends MDBaseHolidayCardFragment.CaptionImageCallback {

    public MDStationeryPersonalizeFragment$7(MDStationeryPersonalizeFragment fragment, String text, int fontSize, int fontColor, MDHolidayCardTemplate template) {
        super(fragment, text, fontSize, fontColor, template);
    }
}
