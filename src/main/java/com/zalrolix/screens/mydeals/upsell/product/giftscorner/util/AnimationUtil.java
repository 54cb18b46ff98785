package com.zalrolix.screens.mydeals.upsell.product.giftscorner.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Small view animations of the gifts-corner pages. */
public final class AnimationUtil {
    /** The length of the animations, in ms. */
    public static final long DURATION = 250L;

    private AnimationUtil() {
    }

    /** Told when an animation has ended (or was cancelled). */
    public abstract static class AnimatorEndListener extends AnimatorListenerAdapter {
        public abstract void onAnimationEnd();

        @Override
        public void onAnimationEnd(Animator animation) {
            onAnimationEnd();
        }
    }

    /** Fades the view in (show; it is made visible first) or out; the listener hears the end. */
    public static void fade(View view, boolean show, AnimatorEndListener listener) {
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().cancel();
        view.animate().alpha(show ? 1f : 0f).setDuration(DURATION).setListener(listener).start();
    }
}
