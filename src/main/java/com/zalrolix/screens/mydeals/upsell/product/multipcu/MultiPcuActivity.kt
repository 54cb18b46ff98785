/*
 * Shows a horizontally paged, reorderable list of app-install offers and keeps the list's current
 * state as JSON in MultiPCUHelper.savedData, which is also copied into the saved-instance bundle.
 * Tapping the CTA opens an offer's install URL; tapping "no thanks" drops that offer. Each time
 * the app returns to the foreground, a poll starts that removes any offer whose app now reports as
 * installed. Every change to the list goes through saveOrFinish, which rewrites the JSON and
 * closes the screen once the list is empty.
 */
package com.zalrolix.screens.mydeals.upsell.product.multipcu

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.alnoro.wrenda.commonlibrary.base.BaseActivityExt
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.deeplink.getAppScheme
import com.zalrolix.deeplink.isAppScheme
import com.zalrolix.helper.BaseAppInstallHelper
import com.zalrolix.mydeaslib.databinding.ActivityMultiPcuBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.AppInstallTracking
import com.zalrolix.screens.mydeals.upsell.base.MDBasePCUActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class MultiPcuActivity : MDBasePCUActivity() {

    private val stateKey = "savedKey"
    lateinit var adapter: MultiPcuAdapter
    lateinit var binding: ActivityMultiPcuBinding
    /**
     * Set by a CTA tap and consumed by the next onResume, so returning from the install page
     * advances one page.
     */
    var pendingScroll = false
    private val handler = Handler(Looper.getMainLooper())
    override fun canShowDialog(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiPcuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        try {
            // The restore runs before getMultiPCUData is called, and a non-empty in-memory
            // savedData wins over the bundle copy.
            if (savedInstanceState != null) {
                val dataKey = savedInstanceState.getString(stateKey)
                if (!dataKey.isNullOrEmpty()) {
                    if (MultiPCUHelper.savedData.isNullOrEmpty()) {
                        MultiPCUHelper.savedData = dataKey
                    }
                }
            }
        } catch (e: Throwable) {

        }
        val recyclerView = binding.recyclerView
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        val data = MultiPCUHelper.getMultiPCUData()
        // With nothing to show, adapter is never assigned, and the stored state is cleared so a
        // later launch does not reuse it.
        if (data.isNullOrEmpty()) {
            finish()
            MultiPCUHelper.savedData = null
        } else {
            adapter = MultiPcuAdapter(lifecycleScope, data.toMutableList())
            adapter.draggableModule.isDragEnabled = true
            adapter.draggableModule.isDragOnLongPressEnabled = false
            adapter.draggableModule.itemTouchHelperCallback.setMoveThreshold(0.1f)
            adapter.draggableModule.itemTouchHelperCallback.setDragMoveFlags(1)
            adapter.draggableModule.setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder?,
                    from: Int,
                    target: RecyclerView.ViewHolder?,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // persist the new order
                    saveOrFinish()
                }
            })

            // Only these two child views inside each item report clicks to the listener below.
            adapter.addChildClickViewIds(R.id.cta, R.id.btn_no_thanks)
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.getItemOrNull(position) ?: return@setOnItemChildClickListener
                if (view.id == R.id.btn_no_thanks) {
                    adapter.removeAt(position)
                    saveOrFinish()
                } else {
                    // move on to the next item when the user comes back
                    pendingScroll = true
                    // runCatching swallows failures such as no app being able to handle the URL,
                    // so the tap then does nothing.
                    runCatching {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.getInstall_url())))
                    }.onFailure {
                        pendingScroll = false
                    }
                }
            }
            adapter.animationEnable = true
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
            recyclerView.adapter = adapter
        }

        BaseActivityExt.addAppStateChangeListener(this, object : AppInfo.AppStateChangeListener {
            override fun onAppForeground() {
                // Polling starts one second after the app comes to the foreground.
                handler.postDelayed({
                    onForeground()
                }, 1000L)
            }

            override fun onAppBackground() {

            }
        })
        // An enabled callback with an empty body consumes every back press, so back does not leave
        // this screen.
        onBackPressedDispatcher.addCallback(this) {
        }
        TrackRepository.getInstance().trackEvent("multi_app_pcu_view", null)
    }

    // poll every 2 seconds whether one of the promoted apps has been installed
    private fun onForeground() {
        // Clearing first stops any earlier poll, so repeated foreground events never leave two
        // pollers running.
        disposables.clear()
        // The poll emits 600 ticks: the first immediately and then one every 2 seconds. It runs
        // for about 20 minutes (the last tick at 1198 s), with ticks handled on the main thread
        // and errors ignored.
        disposables.add(
            Observable.intervalRange(0L, 600L, 0L, 2L, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ForegroundConsumer(this), { })
        )
    }

    override fun onResume() {
        super.onResume()
        if (pendingScroll) {
            pendingScroll = false
            val rv = binding.recyclerView
            val lm = rv.layoutManager
            if (lm is LinearLayoutManager) {
                // Each page snaps into place, so the last fully visible position is the current
                // page. For example, last 2 with 4 items scrolls to 3, and last 3 with 4 items
                // stays put. If no item is fully visible, the result is -1 and next becomes 0.
                val last = lm.findLastCompletelyVisibleItemPosition()
                val next = last + 1
                if (next < adapter.itemCount) {
                    rv.scrollToPosition(next)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 保存任何你想要保存的数据
        outState.putString(stateKey, MultiPCUHelper.savedData)
        // 确保调用 super.onSaveInstanceState() 以继续保存其他状态
        super.onSaveInstanceState(outState)
    }

    /**
     * On each poll tick it finds the first offer whose app-scheme install check returns true,
     * removes it, logs the install and persists the list.
     */
    private class ForegroundConsumer(private val activity: MultiPcuActivity) : Consumer<Long> {
        override fun accept(it: Long) {
            for (item in activity.adapter.data) {
                if (isAppScheme(item.getInstall_url())) {
                    val scheme = getAppScheme(item.getInstall_url())
                    val installCheck = BaseAppInstallHelper.schemeMap[scheme]
                    // Schemes that have no entry in isAppInstalledByScheme are never treated as
                    // installed.
                    if (installCheck != null && installCheck.invoke()) {
                        // remove from list
                        val indexOf = activity.adapter.data.indexOf(item)
                        if (indexOf != -1) {
                            activity.adapter.removeAt(indexOf)
                        }
                        // A null scheme is tracked under an empty name.
                        val appName = scheme?.name?.lowercase(Locale.ROOT) ?: ""
                        AppInstallTracking.trackingAppInstall(appName, MultiPCUHelper.trackingSource)
                        activity.saveOrFinish()
                        // At most one offer is removed per tick, and the loop stops before it
                        // iterates further over a list it has just changed.
                        break
                    }

                }
            }

        }

    }

    /**
     * Called after every drag, dismissal or detected install, so savedData always mirrors the
     * adapter's current order and contents.
     */
    fun saveOrFinish() {
        val all = adapter.data
        val data = GSONUtil.getGsonInstance().toJson(all)
        MultiPCUHelper.savedData = data
        if (adapter.itemCount <= 0) {
            finish()
            MultiPCUHelper.savedData = null
        }
    }
}
