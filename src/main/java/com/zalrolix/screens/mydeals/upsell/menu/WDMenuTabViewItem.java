package com.zalrolix.screens.mydeals.upsell.menu;

import android.view.View;

/** One tab of a WDMenuTabView: the title shown in the tab bar and the view shown while it is selected. */
public class WDMenuTabViewItem {
    public final String title;
    public final View contentView;

    public WDMenuTabViewItem(String title, View contentView) {
        this.title = title;
        this.contentView = contentView;
    }
}
