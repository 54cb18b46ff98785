package com.zalrolix.screens.mydeals.upsell.holidaycard;

import android.view.View;
import android.widget.ImageView;

import com.alnoro.wrenda.commonlibrary.tools.AmplitudePlanEventHelper;

/**
 * Die-cut thumbnail tap. The die-cut id is read from the image view's tag.
 */
class MDPersonalizeFragment$2 implements View.OnClickListener {
    public final MDPersonalizeFragment fragment;
    public final ImageView tag_view;

    public MDPersonalizeFragment$2(MDPersonalizeFragment mDPersonalizeFragment, ImageView imageView) {
        this.fragment = mDPersonalizeFragment;
        this.tag_view = imageView;
    }

    @Override
    public void onClick(View view) {
        String str = (String) this.tag_view.getTag();
        // Tapping the already selected cut does nothing. The ids are compared ignoring case.
        if (!this.fragment.selectedDieCutId.equalsIgnoreCase(str)) {
            this.fragment.applyDieCut(str);
            this.fragment.selectedDieCutId = str;
            this.fragment.updateDieCutViews();
            ((MDHolidayCardActivity) this.fragment.getActivity()).setModified(true);
            // A null tag is sent to analytics as an empty string. selectedDieCutId keeps the null.
            if (str == null) {
                str = "";
            }
            AmplitudePlanEventHelper.myDealsDieCutClicked(str, "HolidayCards");
        }
    }
}
