// Stand-in for the Flipboard BottomSheet library (com.flipboard:bottomsheet-core), which no
// registry serves: only the members the app calls.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/** A layout that shows one sheet view over its content, docked at the bottom. */
public class BottomSheetLayout extends FrameLayout {
    private final CopyOnWriteArraySet<OnSheetDismissedListener> onSheetDismissedListeners = new CopyOnWriteArraySet<>();
    private View sheetView;
    private boolean shouldDimContentView = true;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldDimContentView(boolean shouldDimContentView) {
        this.shouldDimContentView = shouldDimContentView;
    }

    /** Shows sheetView docked at the bottom, replacing a sheet already shown. */
    public void showWithSheetView(View sheetView, Object viewTransformer) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        this.sheetView = sheetView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(sheetView, params);
        setBackgroundColor(shouldDimContentView ? Color.argb(128, 0, 0, 0) : Color.TRANSPARENT);
    }

    /** Moves the shown sheet back to its resting place; throws NullPointerException with no sheet. */
    public void peekSheet() {
        sheetView.setTranslationY(0f);
        requestLayout();
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /** Removes the sheet, tells the dismissed listeners, then runs runAfterDismiss if given. */
    public void dismissSheet(Runnable runAfterDismiss) {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        sheetView = null;
        setBackgroundColor(Color.TRANSPARENT);
        for (OnSheetDismissedListener listener : onSheetDismissedListeners) {
            listener.onDismissed(this);
        }
        if (runAfterDismiss != null) {
            runAfterDismiss.run();
        }
    }

    public void addOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener == null) {
            throw new NullPointerException("onSheetDismissedListener == null");
        }
        onSheetDismissedListeners.add(listener);
    }

    public void removeOnSheetDismissedListener(OnSheetDismissedListener listener) {
        if (listener == null) {
            throw new NullPointerException("onSheetDismissedListener == null");
        }
        onSheetDismissedListeners.remove(listener);
    }
}
