/*
 * Builds the card view once its host has been measured. On the first layout pass it creates a card
 * view for the fragment's template at the host's measured size and adds it to the card container.
 * A page listener on that view drives the progress bar.
 */
package com.zalrolix.screens.mydeals.upsell.stationery;

import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardViewManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

class MDStationeryPersonalizeFragment$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MDStationeryPersonalizeFragment fragment;
    public final ProgressBar progressBar;
    
    public MDStationeryPersonalizeFragment$5(final MDStationeryPersonalizeFragment fragment, final ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }
    
    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once. Later layout passes would otherwise
        // create and add another card view each time.
        this.fragment.cardHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With an empty or null template ID, no card view is created and the container stays
        // empty.
        if (this.fragment.templateId != null && this.fragment.templateId.length() > 0) {
            final MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId);
            // Creation waits for layout because the measured width and height are zero until the
            // host has been measured.
            this.fragment.cardView = CardViewManager.getInstance().createCardView(this.fragment.getActivity(), holidayCardTemplate, this.fragment.cardHost.getMeasuredWidth(), this.fragment.cardHost.getMeasuredHeight(), true, true, new MDStationeryPersonalizeFragment$5$1(this));
            // Index 0 places the card view before the container's other children, so they draw on
            // top of it.
            this.fragment.cardContainer.addView(this.fragment.cardView, 0);
        }
    }
}
