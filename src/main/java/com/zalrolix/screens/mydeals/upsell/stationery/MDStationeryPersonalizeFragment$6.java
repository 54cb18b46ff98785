package com.zalrolix.screens.mydeals.upsell.stationery;

import android.content.Intent;
import android.view.View;

import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHolidayCardTextEditActivity;

/**
 * Caption tap. The greeting editor opens only when the card has its photo (or has no photo slot);
 * otherwise the photo picker is shown first.
 */
class MDStationeryPersonalizeFragment$6 implements View.OnClickListener {
    public final MDStationeryPersonalizeFragment fragment;

    public MDStationeryPersonalizeFragment$6(MDStationeryPersonalizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.cardView.hasPhoto() || this.fragment.cardView.isTextOnly()) {
            Intent intent = new Intent(this.fragment.getActivity(), MDHolidayCardTextEditActivity.class);
            intent.putExtra("templateId", this.fragment.templateId);
            this.fragment.getActivity().startActivityForResult(intent, 0);
            return;
        }
        this.fragment.pickPhoto(this.fragment.cardView, new MDStationeryPersonalizeFragment$1(this.fragment));
    }
}
