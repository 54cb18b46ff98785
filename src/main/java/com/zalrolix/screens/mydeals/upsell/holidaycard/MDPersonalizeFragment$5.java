package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.content.Intent;
import android.view.View;

import com.zalrolix.screens.mydeals.upsell.holidaycard.editor.MDHolidayCardTextEditActivity;

/**
 * Caption tap. The text editor opens only when the card has a photo; otherwise the photo picker is
 * shown first.
 */
class MDPersonalizeFragment$5 implements View.OnClickListener {
    public final MDPersonalizeFragment fragment;

    public MDPersonalizeFragment$5(MDPersonalizeFragment mDPersonalizeFragment) {
        this.fragment = mDPersonalizeFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.cardView.hasPhoto()) {
            Intent intent = new Intent(this.fragment.getActivity(), MDHolidayCardTextEditActivity.class);
            // This extra key is "templateId", while the photo editor uses "templateID".
            intent.putExtra("templateId", this.fragment.templateId);
            // Request code 0 is the same one the photo editor uses.
            this.fragment.getActivity().startActivityForResult(intent, 0);
            return;
        }
        this.fragment.pickPhoto(this.fragment.cardView, new MDPersonalizeFragment$5$1(this));
    }
}
