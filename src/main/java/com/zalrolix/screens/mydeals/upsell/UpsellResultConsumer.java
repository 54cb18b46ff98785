/*
 * Finishes a step that depends on sign-in. It calls MDUpsellManager's signed-in or signed-out
 * handler, chosen by flags fixed at construction. In both cases it then clears
 * MDSelfServiceManager's pending request.
 */
package com.zalrolix.screens.mydeals.upsell;

import android.app.Activity;

import com.zalrolix.common.MDSelfServiceManager;

import java.util.function.Consumer;

public final class UpsellResultConsumer implements Consumer {

    public final boolean signedIn, showPrompt, reload;
    public final Activity activity;

    public UpsellResultConsumer(
            final MDUpsellManager instance,
            final boolean signedIn,
            final Activity activity,
            final boolean showPrompt,
            final boolean reload
    ) {
        this.signedIn = signedIn;
        this.activity = activity;
        this.showPrompt = showPrompt;
        this.reload = reload;
    }

    @Override
    public void accept(Object obj) {
        // The argument must be a Long or null, or this cast throws ClassCastException.
        Long cartId = (Long) obj;

        if (signedIn) {
            MDUpsellManager.handleSignedIn(activity);
        } else {
            MDUpsellManager.handleSignedOut(activity, showPrompt, reload);

            // Only the signed-out path drops the cached uucd_template entry, and it does so after
            // its handler has run.
            MDUpsellManager.getInstance().templateCache.remove("uucd_template");
        }

        MDSelfServiceManager.pendingRequest = null;
    }
}
