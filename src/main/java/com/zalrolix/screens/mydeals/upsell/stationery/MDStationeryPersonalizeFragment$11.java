/*
 * Handles a tap on a row of the price popup. The chosen entry's three price strings are copied
 * into the fragment's visible price labels. The cart item for the fragment's template takes the
 * entry's quantity, retail price and sale price, and then the popup closes.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

class MDStationeryPersonalizeFragment$11 implements AdapterView.OnItemClickListener {
    public final MDStationeryPersonalizeFragment fragment;
    public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;
    public final PopupWindow popup;
    
    public MDStationeryPersonalizeFragment$11(final MDStationeryPersonalizeFragment fragment, final MDHolidayCardPriceTable.PriceEntry[] priceEntries, final PopupWindow popup) {
        this.fragment = fragment;
        this.priceEntries = priceEntries;
        this.popup = popup;
    }
    
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long lng) {
	    final MDStationeryPersonalizeFragment fragment = this.fragment;
        // The picker is disabled before the labels change. The row position n is used directly as
        // an index into priceEntries, so the list must show exactly these entries in this order.
        fragment.setPricePickerEnabled(false);
        final MDHolidayCardPriceTable.PriceEntry[] priceEntries = this.priceEntries;
        final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings(priceEntries[n]);
        fragment.priceLabel0.setText((CharSequence)priceStrings[0]);
        fragment.priceLabel1.setText((CharSequence)priceStrings[1]);
        fragment.priceLabel2.setText((CharSequence)priceStrings[2]);
        final MDHolidayCardCart.CardItem itemByTemplateID = MDHolidayCardCart.getInstance().getItemByTemplateID(fragment.templateId);
        // With no cart item for the template, only the labels change and no quantity or price is
        // stored.
        if (itemByTemplateID != null) {
            itemByTemplateID.setQuantity(priceEntries[n].qty);
            itemByTemplateID.setRetailPrice(this.priceEntries[n].retailPrice);
            itemByTemplateID.setSalePrice(this.priceEntries[n].sale_price);
        }
        // Dismissal comes last, so the labels and cart are already updated when the popup goes
        // away.
        this.popup.dismiss();
    }
}
