/*
 * Routes the McRib Deluxe "next" buttons in MDUpsellActivity to the step that should advance.
 */
package com.zalrolix.screens.mydeals.upsell.page;

import android.view.View;

import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeDataHelper;
import com.zalrolix.screens.mydeals.upsell.product.McRibDeluxe.McRibDeluxeFragment;

public final class McRibDeluxeClickListener implements View.OnClickListener {
    public final int type;
    public final MDUpsellActivity activity;
    public McRibDeluxeClickListener(MDUpsellActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.type) {
            // Type 0 requires upsellFragment to be a McRibDeluxeFragment.
            case 0:
                ((McRibDeluxeFragment) activity.upsellFragment).onNextClicked();
                break;
            case 1: {
                // While the size flow is active, the size fragment handles next. Otherwise the
                // activity moves to its next step. Any other type goes to the summary fragment.
                if (McRibDeluxeDataHelper.getInstance().isSizeFlowActive()) {

                    activity.sizeFragment.onNextClicked();

                } else {
                    activity.showNextStep();
                }
                break;
            }
            default:
                activity.summaryFragment.onNextClicked();
        }
    }
}
