/*
 * Listens for global layout passes of a ScrollView's window. When much of the screen's bottom lies
 * outside the visible frame, it posts a ScrollToFocusRunnable for that view.
 */
package com.zalrolix.fpa.pages.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;

    public KeyboardVisibilityListener(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        View view = this.scrollView;
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // A covered area above 15% of the screen is taken as an open keyboard.
        if (((double) (screenHeight - r.bottom)) > ((double) screenHeight) * 0.15d) {
            // For example, screenHeight 2000 and r.bottom 1600 leave 400 hidden, which exceeds
            // 300, so a runnable is posted. This runs on every layout pass, so each qualifying
            // pass posts another one.
            view.post(new ScrollToFocusRunnable(view, 1));
        }
    }
}
