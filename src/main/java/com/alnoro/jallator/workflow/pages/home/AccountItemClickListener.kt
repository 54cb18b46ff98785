package com.alnoro.jallator.workflow.pages.home

import android.view.View
import com.alnoro.jallator.helper.NetworkHelper

/**
 * The drawer's account row of a signed-in user: closes the drawer and opens the account settings
 * (DrawerActionRunnable's default action) once the drawer has moved away.
 */
class AccountItemClickListener(private val activity: StartActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!NetworkHelper.checkNetworkAvailableAndAlert(activity)) return
        if (activity.drawerLayout != null) {
            activity.drawerLayout.closeDrawers()
            activity.drawerLayout.postDelayed(DrawerActionRunnable(activity, -1), 200L)
        }
    }
}
