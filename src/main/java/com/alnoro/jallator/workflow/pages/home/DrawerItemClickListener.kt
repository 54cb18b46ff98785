/*
 * Drawer item clicks proceed only if the network check passes, and that check alerts otherwise;
 * then a DrawerItemRunnable for the item is posted to the drawer layout after 200 ms.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import com.alnoro.jallator.helper.NetworkHelper
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem

class DrawerItemClickListener(val activity: StartActivity, val item: DrawerItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activity
        if (NetworkHelper.checkNetworkAvailableAndAlert(activity)) {
            activity.drawerLayout?.postDelayed(DrawerItemRunnable(this, item, 0), 200L)
        }
    }
}
