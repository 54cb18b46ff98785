/*
 * Syncs the price picker with the cart. It looks up the cart item for the fragment's template and
 * decides whether the picker stays editable. It then finds the price-table entry whose quantity
 * matches the item, shows that entry's three price strings in the fragment's labels, and writes
 * the entry's quantity back to the item.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.text.SpannableString;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

class MDStationeryPersonalizeFragment$4 implements Runnable {
    public final MDStationeryPersonalizeFragment fragment;
    public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;
    
    public MDStationeryPersonalizeFragment$4(final MDStationeryPersonalizeFragment fragment, final MDHolidayCardPriceTable.PriceEntry[] priceEntries) {
        this.fragment = fragment;
        this.priceEntries = priceEntries;
    }
    
    @Override
    public void run() {
        final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
        // Without a cart item there is nothing to sync, so the picker is just enabled.
        if (itemByTemplateID == null) {
            Log.e("MDStationeryPersonalizeFragment", "initCtrlPricePicker--->cartItem==null!");
            this.fragment.setPricePickerEnabled(true);
            return;
        }
        // A quantity of zero or less means no price has been picked yet, so the picker stays
        // enabled for a first pick.
        if (itemByTemplateID.getQuantity() <= 0) {
            this.fragment.setPricePickerEnabled(true);
            return;
        }
        // From here on the item already has a quantity, so the picker is disabled and the labels
        // show the matching price.
        this.fragment.setPricePickerEnabled(false);
        itemByTemplateID.getQuantity();
        // Index of the price entry matching the cart quantity, 0 when none matches
        int pricePickerIndexByQuantity = 0;
        // A missing template, an empty price table or a missing cart item all leave the index at
        // 0, the first entry.
        if (MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId) == null) {
            Log.e("MDStationeryPersonalizeFragment", "initDefaultDiecut--->template==null");
        }
        else {
            final MDHolidayCardPriceTable.PriceEntry[] priceTable = MDHolidayCardPriceTable.getPriceTable(this.fragment.getPriceTableKey());
            if (priceTable == null || priceTable.length <= 0) {
                Log.e("MDStationeryPersonalizeFragment", "getPricePickerIndexByQuantity--->entries==null!");
            }
            else {
                final MDHolidayCardCart.CardItem itemByTemplateID2 = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
                if (itemByTemplateID2 == null) {
                    Log.e("MDStationeryPersonalizeFragment", "getPricePickerIndexByQuantity--->cartItem==null!");
                }
                else {
                    // The first entry whose qty equals the cart quantity wins. For example, with
                    // quantities 25, 50 and 100 and a cart quantity of 50, the index becomes 1.
                    for (int i = 0; i < priceTable.length; ++i) {
                        if (priceTable[i].qty == itemByTemplateID2.getQuantity()) {
                            pricePickerIndexByQuantity = i;
                            break;
                        }
                    }
                }
            }
        }
        // The match is searched in the table returned by getPriceTable, but the index is applied
        // to the priceEntries passed in. Both arrays must therefore list the same entries in the
        // same order.
        final int max = Math.max(pricePickerIndexByQuantity, 0);
        final MDHolidayCardPriceTable.PriceEntry priceEntry = this.priceEntries[max];
        if (priceEntry != null) {
            final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings(priceEntry);
            this.fragment.priceLabel0.setText((CharSequence)priceStrings[0]);
            this.fragment.priceLabel1.setText((CharSequence)priceStrings[1]);
            this.fragment.priceLabel2.setText((CharSequence)priceStrings[2]);
        }
        // Writing the entry's qty back snaps the cart to that entry. When no quantity matched, the
        // item takes the first entry's quantity.
        itemByTemplateID.setQuantity(this.priceEntries[pricePickerIndexByQuantity].qty);
    }
}
