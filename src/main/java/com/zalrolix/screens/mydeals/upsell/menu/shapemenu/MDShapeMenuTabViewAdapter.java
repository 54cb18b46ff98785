/*
 * Supplies fixed settings to the shape tab menu: two tabs, a default index of
 * MDShapeMenuTabView.DEFAULT_VALUE (0) and a content height of 170.
 */
package com.zalrolix.screens.mydeals.upsell.menu.shapemenu;

import com.zalrolix.screens.mydeals.upsell.menu.WDMenuTabView;
import com.zalrolix.screens.mydeals.upsell.menu.WDMenuTabViewItem;

class MDShapeMenuTabViewAdapter implements WDMenuTabView.WDMenuTabViewAdapter {

    @Override
    public final int getMenuTabItemCount() {
        return 2;
    }

    @Override
    public final WDMenuTabViewItem getMenuTabViewItem(int position) {
        throw null;
    }

    @Override
    public final int getDefaultMenuIndex() {
        return MDShapeMenuTabView.DEFAULT_VALUE;
    }

    /**
     * This is the same number MDShapeMenuTabView uses as its portrait content height in dp.
     */
    @Override
    public final int getMenuContentHeight() {
        return 170;
    }
}
