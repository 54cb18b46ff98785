/*
 * Handles a tap on the card's photo view. When the card already holds a photo, it opens the card
 * editor for the template. Otherwise it starts a photo replacement on the fragment's card view.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.content.Intent;
import android.view.View;

import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHoliayCardEditorActivity;

class MDStationeryPersonalizeFragment$5$1$1 implements View.OnClickListener {
    public final MDStationeryPersonalizeFragment$5$1 parentListener;
    
    public MDStationeryPersonalizeFragment$5$1$1(final MDStationeryPersonalizeFragment$5$1 parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.parentListener.parentListener.fragment.cardView.hasPhoto()) {
            // The editor gets the template ID under the extra key templateID. It is started
            // through the activity with request code 0, so the result goes to the activity rather
            // than the fragment.
            final Intent intent = new Intent(this.parentListener.parentListener.fragment.getActivity(), MDHoliayCardEditorActivity.class);
            intent.putExtra("templateID", this.parentListener.parentListener.fragment.templateId);
            this.parentListener.parentListener.fragment.getActivity().startActivityForResult(intent, 0);
            return;
        }
        // With no photo yet, the tap fills the slot, and the nested listener reports the load
        // result back to the fragment.
        this.parentListener.parentListener.fragment.pickPhoto(this.parentListener.parentListener.fragment.cardView, new MDStationeryPersonalizeFragment$5$1$1$1(this));
    }
}
