/*
 * Package-private View.OnClickListener with an empty no-argument constructor and no state.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    SkipClickListener() {}

    @Override
    public final void onClick(View view) {
        throw null;
    }
}
