package com.braze.ui.inappmessage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Click listeners of the app's upsell screens; kind picks the one that runs. Kind 3: the
 * "no thanks" link of the instant book preview (CALPhotoBookFragment), which closes the screen.
 */
public final class FinishActivityClickListener implements View.OnClickListener {
    public final int kind;

    public FinishActivityClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
