/*
 * Click listener that finishes its dialog activity, printing any exception from finish instead of
 * letting it reach the click dispatch.
 */
package com.alnoro.jallator;

import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {
    public final MyDialogActivity activity;

    public DialogCloseListener(MyDialogActivity myDialogActivity) {
        this.activity = myDialogActivity;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
