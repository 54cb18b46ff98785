/*
 * Handles a drawer item tap in two timed steps that share one owner and one item. Step 0 calls
 * drawerLayout.closeDrawers() on the owner's activity and posts a step 1 copy of itself to that layout.
 * Any other step opens the item's target as a deep link.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellSourceKt;

public final class DrawerItemRunnable implements Runnable {
    // 0 closes the drawer, any other value opens the item's deep link
    public final int step;
    public final DrawerItemClickListener owner;
    public final DrawerItem item;

    public DrawerItemRunnable(DrawerItemClickListener startActivityDrawerCallback, DrawerItem drawerItem, int step) {
        this.step = step;
        this.owner = startActivityDrawerCallback;
        this.item = drawerItem;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                DrawerItemClickListener startActivityDrawerCallback = this.owner;
                startActivityDrawerCallback.getActivity().drawerLayout.closeDrawers();
                // Example: new DrawerItemRunnable(cb, item, 0).run() posts (cb, item, 1), whose
                // run takes the default branch 300 ms later.
                startActivityDrawerCallback.getActivity().drawerLayout.postDelayed(new DrawerItemRunnable(startActivityDrawerCallback, this.item, 1), 300);
                return;
            default:
                DrawerItemClickListener callback = this.owner;
                String deepLink = this.item.targetUrl;
                // A null or empty targetUrl ends the step with no navigation.
                if (!TextUtils.isEmpty(deepLink)) {
                    MyDealsSDKManager.getInstance().getClass();
                    // The entrance tag is set before processDeepLink, so it is already in place
                    // while the link is handled.
                    MDUpsellSourceKt.setDeeplinkEntrance("deeplink_drawer");
                    callback.getActivity().processDeepLink(deepLink);
                    return;
                }
                return;
        }
    }
}
