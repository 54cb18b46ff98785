/*
 * Observes sweepstake LiveData for StartActivity and updates both the drawer item list and the
 * taldavia panel. The list is refreshed through DrawerItemHelper before any null check, so a null
 * value still rebuilds the drawer but leaves the panel untouched. A non-null value is stored on
 * the panel. The panel's recycler then gets a fresh adapter and a fixed height sized to fit all
 * items.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import androidx.lifecycle.Observer
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItemHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fp.commonbusiness.sweepstake.SweepStake
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerHelper

/**
 * Rebuilds the drawer list on every update, then shows the taldavia panel only for a signed-in
 * user when the sweepstake allows it.
 */
class TaldaviaObserver(val activity: StartActivity) : Observer<SweepStake?> {
    override fun onChanged(sweepStake: SweepStake?) {
        val TAG = "TaldaviaDrawer"
        Log.i(TAG, "SweepStakeLiveData onChanged")
        val activity = activity
        val d = activity.drawerItems

        //addTaldaviaItem
        val list = DrawerItemHelper.addTaldaviaItem(d)
        // The helper's result replaces the contents of the activity's list in place, so the list
        // object the activity holds stays the same.
        d.clear()
        d.addAll(list)
        activity.rebuildDrawerItems()

        val container = activity.taldaviaDrawerView
        val isLogin = Account.hasLogin()

        if (sweepStake == null) return
        container.sweepStake = sweepStake

        if (isLogin && sweepStake.isShowTaldavia) {
            Log.i(TAG, " updateView VISIBLE")
            container.visibility = View.VISIBLE

            // The panel content is refreshed only when TaldaviaDrawerHelper flags it as needed.
            if (TaldaviaDrawerHelper.needsRefresh) {
                container.refresh(sweepStake)
            }

            if (sweepStake.sweepStakeItemList != null && sweepStake.sweepStakeItemList.isNotEmpty()) {
                val layoutParam = container.binding.recyclerView.layoutParams
                val itemHeight = DeviceUtil.dipToPixels(container.context,54F) //54dp
                // Height is the item count times 54dp in pixels, truncated; for example, 3 items
                // where 54dp is 108 px give 324 px.
                val totalHeight: Int = (sweepStake.sweepStakeItemList.size * itemHeight).toInt()
                layoutParam.height = totalHeight
                container.binding.recyclerView.adapter = container.Adapter(sweepStake)
                val adapter = container.binding.recyclerView.adapter
                adapter?.notifyDataSetChanged()

            }

            container.onShown()
        } else {
            Log.i(TAG, " updateView GONE")
            container.visibility = View.GONE
            container.binding.imageView.setImageBitmap(null)
        }
    }
}
