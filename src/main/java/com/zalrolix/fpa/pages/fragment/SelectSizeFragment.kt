/*
 * Hosts the Make it bigger size-selection screen as Compose content built from the bundle's
 * SelectSizePageConfig and a fragment-scoped UpgradeCheckViewModel. Each lifecycle override wraps
 * its super call in a matching start/stop trace pair. On every start it sends screen tracking that
 * depends on which flow opened the page.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.viewmodel.UpgradeCheckViewModel
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.MakeItBiggerScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager

class SelectSizeFragment : FPABaseFragment() {

    /**
     * Obtained through viewModels(), so it is scoped to this fragment and outlives configuration
     * changes. The same instance is handed to the composable on each recomposition.
     */
    val upgradeCheckViewModel: UpgradeCheckViewModel by viewModels()

    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Hard cast: a missing or differently typed bundleParams throws here, unlike the
                // safe cast in pageConfigOrNull.
                SelectSizeContent(bundleParams as SelectSizePageConfig, upgradeCheckViewModel)
            }
        }
    }

    /**
     * Gives the live chat a fixed screen key and the same localized title that onViewCreated sets
     * as the page title.
     */
    override fun getChatParams(): LiveChatParams {
        return LiveChatParams("MakeItBigger", getString(R.string.make_it_bigger))
    }

    override fun isOptionMenuEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        startOnCreateViewTrace(savedInstanceState)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        // Sent on every start, whatever flow opened the page, so returning to the screen tracks it
        // again.
        TrackEventManager.track(MakeItBiggerScreenDisplayedEvent())
        val pageConfig = pageConfigOrNull
        // The shop flows track this screen on their own
        if (pageConfig?.fromShopThankYou != true && pageConfig?.fromShopSelectSize != true) {
            // With no page config, both flags read as non-true, so this still fires. It is skipped
            // only when either flag is exactly true.
            TrackRepository.getInstance().trackEvent("select_size_view", null)
        }
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(getString(R.string.make_it_bigger))
        // Uses a safe call, so nothing happens if the base fragment provides no placeholder view.
        placeholderView?.visibility = View.GONE
        ActivityUtils.hideNavigationBar(requireActivity())
        stopOnViewCreatedTrace()
    }

    /**
     * A safe-cast view of bundleParams that is null when the params are absent or of another type.
     * This lets onStart run without a config.
     */
    val pageConfigOrNull: SelectSizePageConfig?
        get() = this.bundleParams as? SelectSizePageConfig

}
