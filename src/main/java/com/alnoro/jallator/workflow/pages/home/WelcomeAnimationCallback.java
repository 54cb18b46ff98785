/*
 * Receives start and end events from an Animatable2Compat drawable animation; onAnimationStart has
 * an empty body.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

class WelcomeAnimationCallback extends Animatable2Compat.AnimationCallback {
    @Override
    public final void onAnimationStart(Drawable drawable) {
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        throw null;
    }
}
