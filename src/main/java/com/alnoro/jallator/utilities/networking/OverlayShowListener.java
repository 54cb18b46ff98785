/*
 * Reports a dialog as shown to its PromoOverlayController; the kind is stored but both switch
 * branches make the same updatePoState(true) call, so every kind behaves alike.
 */
package com.alnoro.jallator.utilities.networking;

import android.content.DialogInterface;

public final class OverlayShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final PromoOverlayController controller;

    public OverlayShowListener(PromoOverlayController promoOverlayController, int kind) {
        this.kind = kind;
        this.controller = promoOverlayController;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                this.controller.updatePoState(true);
                return;
            default:
                this.controller.updatePoState(true);
                return;
        }
    }
}
