package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.zalrolix.screens.mydeals.upsell.holidaycard.cardview.CardViewManager;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplate;
import com.zalrolix.screens.mydeals.upsell.holidaycard.template.MDHolidayCardTemplateManager;

/**
 * Builds the card view only after the card area has been measured, because its size is taken from
 * that measurement.
 */
class MDPersonalizeFragment$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MDPersonalizeFragment fragment;
    public final ProgressBar progressBar;
    public final ViewGroup container;

    public MDPersonalizeFragment$4(MDPersonalizeFragment mDPersonalizeFragment, ProgressBar progressBar, ViewGroup viewGroup) {
        this.fragment = mDPersonalizeFragment;
        this.progressBar = progressBar;
        this.container = viewGroup;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so that later layouts do not build a second card view.
        this.fragment.cardArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With no template id, no card view is built and the spinner and container are left as
        // they are.
        if (this.fragment.templateId != null && this.fragment.templateId.length() > 0) {
            MDHolidayCardTemplate holidayCardTemplate = MDHolidayCardTemplateManager.getHolidayCardTemplate(this.fragment.templateId);
            CardViewManager instance = CardViewManager.getInstance();
            MDPersonalizeFragment mDPersonalizeFragment = this.fragment;
            FragmentActivity activity = this.fragment.getActivity();
            int measuredWidth = this.fragment.cardArea.getMeasuredWidth();
            int measuredHeight = this.fragment.cardArea.getMeasuredHeight();
            MDPersonalizeFragment$4$1 pageLoadingListener = new MDPersonalizeFragment$4$1(this);
            mDPersonalizeFragment.cardView = instance.createCardView(activity, holidayCardTemplate, measuredWidth, measuredHeight, true, true, pageLoadingListener);
            // Index 0 places the card view under the container's other children.
            this.container.addView(this.fragment.cardView, 0);
        }
    }
}
