package com.zalrolix.docking;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;

import java.lang.ref.WeakReference;

/**
 * The window docked at the bottom of a PCA (post-checkout offer) screen: it names the offer being
 * shown (the current upsell product's name). One window at a time; showing it on another screen
 * closes the earlier one, and a tap on it or {@link #close()} closes it.
 */
public final class PCAWindow {
    private static PopupWindow window;
    private static WeakReference<Activity> owner;

    private PCAWindow() {
    }

    /** Docks the window on {@code activity}; nothing happens when there is no offer to name or the screen is gone. */
    public static void showWindow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
        if (productInfo == null || TextUtils.isEmpty(productInfo.productName)) {
            return;
        }
        close();
        final View anchor = activity.getWindow().getDecorView();
        TextView content = new TextView(activity);
        content.setText(productInfo.productName);
        content.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.setOnClickListener(v -> close());
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window = popup;
        owner = new WeakReference<>(activity);
        // The decor view is attached only after the screen's first layout, so the window is shown then.
        anchor.post(() -> {
            Activity current = owner == null ? null : owner.get();
            if (window != popup || current == null || current.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            try {
                popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                LoggerUtil.logException("PCAWindow", e);
            }
        });
    }

    /** Closes the docked window, if one is shown. */
    public static void close() {
        PopupWindow popup = window;
        window = null;
        owner = null;
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                LoggerUtil.logException("PCAWindow", e);
            }
        }
    }
}
