/*
 * Dialog dismiss listener that wraps its work in a try block and prints any Exception's stack
 * trace instead of propagating it.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    DismissListener() {}

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
