package com.zalrolix.common

import android.view.Menu
import android.view.MenuItem
import com.zalrolix.photoart.R

/** Menu work the my-deals pages share. */
object MDCommonOperationManager {

    /**
     * Adds the page's "next" action (R.id.navigate_next) to [menu], titled [titleRes], shown in the
     * bar, with the icon [iconRes] (-1: none). Pages show and enable it in onPrepareOptionsMenu.
     */
    @JvmStatic
    fun CommonMenuCreation(menu: Menu, titleRes: Int, iconRes: Int): MenuItem {
        val item = menu.add(Menu.NONE, R.id.navigate_next, Menu.NONE, titleRes)
        if (iconRes != -1) {
            item.setIcon(iconRes)
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return item
    }
}
