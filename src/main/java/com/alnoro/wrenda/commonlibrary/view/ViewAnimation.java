package com.alnoro.wrenda.commonlibrary.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Short view animations. */
public final class ViewAnimation {
    private ViewAnimation() {
    }

    /**
     * Moves the view with a TranslateAnimation (the types are Animation.ABSOLUTE /
     * RELATIVE_TO_SELF / RELATIVE_TO_PARENT) for duration ms; fillAfter keeps it where it ends.
     */
    public static void doTranslateAnimation(View view, long duration, boolean fillAfter,
                                            int fromXType, float fromXValue, int toXType, float toXValue,
                                            int fromYType, float fromYValue, int toYType, float toYValue,
                                            Animation.AnimationListener listener) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(fromXType, fromXValue, toXType, toXValue,
                fromYType, fromYValue, toYType, toYValue);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
