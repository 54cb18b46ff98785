/*
 * Dialog button handler that empties the shared cart and then starts photo selection from the
 * stored activity, in that order, so selection begins with an empty cart.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment;

import android.app.Activity;
import android.content.DialogInterface;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment;

public final class StartPhotoSelectClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public StartPhotoSelectClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Cart.getInstance().clearCart();
        HomeBaseFragment.startSelectPhoto(this.activity);
    }
}
