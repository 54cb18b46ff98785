/*
 * Fragment that hosts the HangingOptionsPage composable inside a ComposeView and wraps each
 * lifecycle callback in the base class's start/stop trace calls. On every onStart it records a
 * screen-displayed tracking event, so coming back to the screen records it again. After the view
 * is created it sets the page title from the same string resource used for the live chat
 * parameters.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.common.PageConfig
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.HangingOptionsScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager

class HangingOptionsFragment : FPABaseFragment() {
    override fun createComposeView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                HangingOptionsPage()
            }
        }
    }

    /**
     * Looked up by this class in PageConfigs.configs; the value is null when the map has no entry
     * for it.
     */
    override val pageConfig: PageConfig? = PageConfigs.configs[HangingOptionsFragment::class.java]

    private var upsellName: String? = null

    override fun getChatParams() = LiveChatParams("HangingOptions", getString(R.string.hangging_options))

    override fun isOptionMenuEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each trace start comes before the super call and the stop after it, so the measured span
        // covers the base class's work.
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        // A missing argument bundle or missing key leaves upsellName as an empty string, so after
        // onCreate it is never null.
        upsellName = arguments?.getString("upsellName") ?: ""
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)
        val v = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return v
    }


    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        TrackEventManager.trackEvent(HangingOptionsScreenDisplayedEvent())
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        updateTitle(getString(R.string.hangging_options))
        stopOnViewCreatedTrace()
    }
}
