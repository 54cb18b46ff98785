/*
 * Decides off the main thread whether the deals entry should appear, based on login state, stored
 * drawer info and a saved preference. It then reports the answer on the main thread through a
 * callback. The work runs in a shared scope that is created lazily on first use.
 */
@file:JvmName("UpsellManagerKt")

package com.alnoro.jallator.workflow.pages.upsell

import com.alnoro.jallator.info.Account
import com.alnoro.jallator.tools.PersistData
import com.zalrolix.repository.MyDealsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

val scope by lazy {
    CoroutineScope(Job() + Dispatchers.IO)
}

fun showMyDealsFromDrawer(callback: (isShow: Boolean) -> Unit) {
    scope.launch(Dispatchers.IO) {
        var showMyDeals = false
        val pd = PersistData.instance()
        if (Account.hasLogin()) {
            val info = MyDealsRepository.getInstance().loadMyDealsFromDrawerInfo()
            // A logged-in user sees the entry only if the drawer info has a non-empty list. With
            // an empty list the result is false, even when the deeplink preference is set.
            if (info != null && info.optJSONArray("list") != null && info.optJSONArray("list").length() > 0) {
                showMyDeals =
                    pd.prefs.getBoolean("show_my_deals_from_deeplink", false) || Account.isMyDealsFromDrawerEnabled()
            }
        } else {
            showMyDeals = pd.prefs.getBoolean("show_my_deals_from_deeplink", false)
        }
        withContext(Dispatchers.Main) {
            callback(showMyDeals)
        }
    }
}
