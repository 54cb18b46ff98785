/*
 * Handles a tap on one die-cut thumbnail. The die-cut ID stored in the image view's tag is applied
 * to the fragment, and the preview is redrawn. The activity's card is then marked modified and an
 * analytics event is sent.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.view.View;
import android.widget.ImageView;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper;

class MDStationeryPersonalizeFragment$3 implements View.OnClickListener {
    public final ImageView imageView;
    public final MDStationeryPersonalizeFragment fragment;
    
    public MDStationeryPersonalizeFragment$3(MDStationeryPersonalizeFragment fragment, final ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }
    
    @Override
    public void onClick(final View view) {
        final String selectedDiecutID = (String)this.imageView.getTag();
        // Tapping the die cut already selected does nothing. equalsIgnoreCase treats IDs that
        // differ only in case as the same, and a null tag never matches.
        if (this.fragment.dieCutId.equalsIgnoreCase(selectedDiecutID)) {
            return;
        }
        this.fragment.selectDieCut(selectedDiecutID);
        this.fragment.dieCutId = selectedDiecutID;
        this.fragment.refreshCardPreview();
        ((MDStationeryActivity)this.fragment.getActivity()).setCardModified(true);
        String clicked = selectedDiecutID;
        // The analytics call gets an empty string rather than null when the tag held no ID.
        if (selectedDiecutID == null) {
            clicked = "";
        }
        AmplitudePlanEventHelper.myDealsDieCutClicked(clicked, "HolidayCards");
    }
}
