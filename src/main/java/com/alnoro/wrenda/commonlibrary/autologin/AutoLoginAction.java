package com.alnoro.wrenda.commonlibrary.autologin;

import com.alnoro.wrenda.commonlibrary.tools.Log;

import io.reactivex.rxjava3.functions.Action;

/**
 * Completion actions of the app's Rx chains, chosen by kind. Kind 1 ends the PCU choice post of
 * MDBasePCUActivity.postChoice, whose onNext and onError log under "MDActivity": it logs the
 * completion the same way. Other kinds do nothing.
 */
public final class AutoLoginAction implements Action {
    public final int kind;

    public AutoLoginAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Log.i("MDActivity", "onComplete ");
        }
    }
}
