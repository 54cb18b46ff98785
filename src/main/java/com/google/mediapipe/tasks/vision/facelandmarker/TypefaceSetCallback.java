package com.google.mediapipe.tasks.vision.facelandmarker;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Dispatch class: a typeface callback that switches on {@code kind}.
 * Kind 6 sets the loaded typeface on the TextView it was given
 * (WelcomeImageView's asset fonts, CommonFontManager.preloadFont).
 */
public final class TypefaceSetCallback implements Consumer<Typeface> {
    private final Object target;
    private final int kind;

    public TypefaceSetCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Typeface typeface) {
        switch (this.kind) {
            case 6:
                ((TextView) this.target).setTypeface(typeface);
                return;
        }
    }
}
