package com.zalrolix.views.pcuview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The content of a {@link PCUView}: the design itself (the photo slots and texts, inside a
 * {@link DistortFrameLayout} when the design is drawn onto a product's shape), under the
 * product's overlay image.
 */
public class PCUContentLayout extends FrameLayout {

    public PCUContentLayout(Context context) {
        this(context, null);
    }

    public PCUContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame the design is drawn in; null when none was added. */
    @Nullable
    public DistortFrameLayout getDesignFrame() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DistortFrameLayout) {
                return (DistortFrameLayout) getChildAt(i);
            }
        }
        return null;
    }
}
