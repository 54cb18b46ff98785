package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;
import com.zalrolix.screens.mydeals.upsell.holidaycard.model.MDHolidayCardCart;

/**
 * Handles a tap on a row of the price popup. Position i indexes priceEntries directly, so the
 * popup's list must hold these entries in the same order.
 */
class MDPersonalizeFragment$10 implements AdapterView.OnItemClickListener {
    public final MDPersonalizeFragment fragment;
    public final MDHolidayCardPriceTable.PriceEntry[] priceEntries;
    public final PopupWindow popupWindow;

    public MDPersonalizeFragment$10(MDPersonalizeFragment mDPersonalizeFragment, MDHolidayCardPriceTable.PriceEntry[] priceEntryArr, PopupWindow popupWindow) {
        this.fragment = mDPersonalizeFragment;
        this.priceEntries = priceEntryArr;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.showPricePlaceholder(false);
        // Price lines are always updated, even when no cart item exists for the template.
        SpannableString[] priceTexts = MDPersonalizeFragment.getPriceTexts(this.priceEntries[i]);
        this.fragment.priceFirstLine.setText(priceTexts[0]);
        this.fragment.priceSecondLine.setText(priceTexts[1]);
        this.fragment.priceThirdLine.setText(priceTexts[2]);
        // Without a cart item the choice only changes the displayed price and is not stored.
        MDHolidayCardCart.CardItem cartItem = MDHolidayCardCart.getInstance().getItemByTemplateID(this.fragment.templateId);
        if (cartItem != null) {
            cartItem.setQuantity(this.priceEntries[i].qty);
            cartItem.setRetailPrice(this.priceEntries[i].retailPrice);
            cartItem.setSalePrice(this.priceEntries[i].sale_price);
        }
        // The popup closes only after the display and the cart have been updated.
        this.popupWindow.dismiss();
    }
}
