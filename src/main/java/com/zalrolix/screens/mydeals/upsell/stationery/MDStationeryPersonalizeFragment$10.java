/*
 * Renders each price entry of the price picker list as a row of three labels. The labels are
 * filled from the fragment's static getPriceStrings, and the same row layout is handed to the
 * superclass.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.holidaycard.api.MDHolidayCardPriceTable;

class MDStationeryPersonalizeFragment$10 extends ArrayAdapter<MDHolidayCardPriceTable.PriceEntry> {
    public final MDStationeryPersonalizeFragment fragment;
    
    public MDStationeryPersonalizeFragment$10(final MDStationeryPersonalizeFragment fragment, final FragmentActivity fragmentActivity, final MDHolidayCardPriceTable.PriceEntry[] array) {
        super(fragmentActivity, R.layout.md_spinner_holidaycard_item, array);
        this.fragment = fragment;
    }
    
    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        // Only a fresh row is inflated and resized. A recycled convertView keeps the height set
        // below and just gets new text.
        if (inflate == null) {
            inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.md_spinner_holidaycard_item, viewGroup, false);
            // The cast relies on the row being inflated against the list parent, which supplies
            // AbsListView layout params. The height is then forced to 46 dp converted to pixels
            // for the device density.
            final AbsListView.LayoutParams absListViewLayoutParams = (AbsListView.LayoutParams)inflate.getLayoutParams();
            absListViewLayoutParams.height = DeviceUtil.dipToPixels(AppInfo.getApplication(), 46.0f);
            inflate.setLayoutParams(absListViewLayoutParams);
        }
        // getPriceStrings must return at least three strings. Indexes 0, 1 and 2 go to the three
        // labels in order, the same mapping used for the fragment's selected-price labels.
        final SpannableString[] priceStrings = MDStationeryPersonalizeFragment.getPriceStrings((MDHolidayCardPriceTable.PriceEntry)this.getItem(n));
        ((TextView)inflate.findViewById(R.id.spinner_item_label_0)).setText((CharSequence)priceStrings[0]);
        ((TextView)inflate.findViewById(R.id.spinner_item_label_1)).setText((CharSequence)priceStrings[1]);
        ((TextView)inflate.findViewById(R.id.spinner_item_label_2)).setText((CharSequence)priceStrings[2]);
        return inflate;
    }
}
