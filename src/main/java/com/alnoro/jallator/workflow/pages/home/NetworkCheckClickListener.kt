/*
 * On click, if the network check passes (it alerts otherwise), posts
 * DrawerActionRunnable(activity, 19) to the drawer layout after 200 ms.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import com.alnoro.jallator.helper.NetworkHelper

class NetworkCheckClickListener(val activity: StartActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activity
        if (NetworkHelper.checkNetworkAvailableAndAlert(activity)) {
            activity.drawerLayout?.postDelayed(DrawerActionRunnable(activity, 19), 200L)
        }
    }
}
