package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.text.SpannableString;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

/**
 * Sets the price display from the cart item's quantity. A missing cart item or a quantity of 0 or
 * less shows the placeholder.
 */
class MDPersonalizeFragment$3 implements Runnable {
    public final MDPersonalizeFragment fragment;
    public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;

    public MDPersonalizeFragment$3(MDPersonalizeFragment mDPersonalizeFragment, MDHolidayCardPriceTable.PriceEntry[] priceEntryArr) {
        this.fragment = mDPersonalizeFragment;
        this.priceEntries = priceEntryArr;
    }

    @Override
    public void run() {
        MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
        if (cartItem == null) {
            Log.e("MDPersonalizeFragment", "initCtrlPricePicker--->cartItem==null!");
            this.fragment.showPricePlaceholder(true);
            return;
        } else if (cartItem.getQuantity() > 0) {
            this.fragment.showPricePlaceholder(false);
            cartItem.getQuantity();
            // Find the price table row whose quantity matches the cart item
            int i = 0;
            if (MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId) == null) {
                Log.e("MDPersonalizeFragment", "initDefaultDiecut--->template==null");
            } else {
                // Rows are searched in the table looked up by getPriceTableKey(). The index found
                // is then applied to priceEntries, so both arrays must share the same row order.
                MDHolidayCardPriceTable.PriceEntry[] priceTable = MDHolidayCardPriceTable.getPriceTable(this.fragment.getPriceTableKey());
                if (priceTable != null && priceTable.length > 0) {
                    MDHolidayCardCart.CardItem currentItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
                    if (currentItem != null) {
                        for (int i3 = 0; i3 < priceTable.length; i3++) {
                            if (priceTable[i3].qty == currentItem.getQuantity()) {
                                i = i3;
                                break;
                            }
                        }
                    } else {
                        Log.e("MDPersonalizeFragment", "getPricePickerIndexByQuantity--->cartItem==null!");
                    }
                } else {
                    Log.e("MDPersonalizeFragment", "getPricePickerIndexByQuantity--->entries==null!");
                }
            }
            // i starts at 0 and is only set to a loop index, so index always equals i.
            int index = Math.max(i, 0);
            MDHolidayCardPriceTable.PriceEntry priceEntry = this.priceEntries[index];
            if (priceEntry != null) {
                SpannableString[] priceTexts = MDPersonalizeFragment.getPriceTexts(priceEntry);
                this.fragment.priceFirstLine.setText(priceTexts[0]);
                this.fragment.priceSecondLine.setText(priceTexts[1]);
                this.fragment.priceThirdLine.setText(priceTexts[2]);
            }
            // The cart quantity is rewritten from the chosen row. When nothing matched, this sets
            // the cart quantity to row 0's quantity.
            cartItem.setQuantity(this.priceEntries[i].qty);
            return;
        } else {
            this.fragment.showPricePlaceholder(true);
            return;
        }
    }
}
