/*
 * Click listener whose first step clears the static StartActivity.needWelcome flag, which the
 * welcome activity also writes.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.view.View;

class NeedWelcomeResetListener implements View.OnClickListener {
    NeedWelcomeResetListener() {}

    @Override
    public final void onClick(View view) {
        StartActivity.needWelcome = false;
        throw null;
    }
}
