/*
 * Forwards a dialog dismissal to one of several screens or controllers, chosen by the integer kind
 * fixed at construction. The stored target is cast to the type that kind expects, so pairing a
 * kind with the wrong kind of object throws ClassCastException only when the dialog is dismissed,
 * not when the handler is built. Kinds 0 to 3 each name a type, and every other value treats the
 * target as a SignupFragment.
 */
package com.alnoro.jallator.utilities.networking;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.jallator.workflow.pages.home.HomeFragment;
import com.alnoro.jallator.workflow.pages.login.SignInActivity;
import com.alnoro.jallator.workflow.pages.login.SignupFragment;
import com.zalrolix.fpa.viewmodel.FPAStartOverViewModel;
import com.zalrolix.fplib.workflow.selectphoto.v2.BaseSelectPhotoView;

public final class OverlayDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public OverlayDismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.target;
                boolean sessionSuppressed = PromoOverlayController.sessionSuppressed;
                homeFragment.restartAutoScroll();
                return;
            case 1:
                PromoOverlayController promoOverlayController = (PromoOverlayController) this.target;
                // The showing flag is cleared before the hidden state is reported, so the state
                // update already sees the overlay as gone.
                promoOverlayController.isShowing = false;
                promoOverlayController.updatePoState(false);
                return;
            case 2:
                ((FPAStartOverViewModel) this.target).startOverDialogShown = false;
                return;
            case 3:
                BaseSelectPhotoView.onDialogDismissed((BaseSelectPhotoView) this.target, dialogInterface);
                return;
            default:
                // Reached for any kind outside 0 to 3; getActivity returns null once the fragment
                // is detached, and then the post-login jump is skipped.
                FragmentActivity activity = ((SignupFragment) this.target).getActivity();
                if (activity != null) {
                    SignInActivity.Companion companion = SignInActivity.Companion;
                    companion.jumpAfterLogin(activity);
                    return;
                }
                return;
        }
    }
}
