/*
 * On click, opens MDHolidayCardActivity, forwarding the activity's comeFrom and fromMyDeals values
 * and setting INTENT_PARAM_HAS_SCREEN_0 to true. It then finishes the current activity, so going
 * back from the card screen does not return here.
 */
package com.alnoro.jallator.workflow.pages.upsell;

import android.content.Intent;
import android.view.View;

import com.zalrolix.screens.mydeals.upsell.holidaycard.MDHolidayCardActivity;

class PersonalizeClickListener implements View.OnClickListener {

    public final FPFullScreenImageActivity activity;

    public PersonalizeClickListener(FPFullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, MDHolidayCardActivity.class);
        intent.putExtra("INTENT_PARAM_FROM", this.activity.comeFrom);
        intent.putExtra("INTENT_PARAM_HAS_SCREEN_0", true);
        intent.putExtra("INTENT_PARAM_FROM_MYDEALS", this.activity.fromMyDeals);
        intent.addCategory("android.intent.category.DEFAULT");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
