/*
 * Fragment for the canvas upgrade screen that supplies a MakeItCanvasViewModel to BasePCUFragment
 * through getViewModel and handles the screen's two choices. The call-to-action starts the canvas
 * purchase through the view model and records a click tagged cta_button. Declining records
 * no_thanks and opens the hanging options activity for the current itemId. Lifecycle callbacks are
 * wrapped in trace calls, and each onStart records a screen-displayed event.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.viewmodel.MakeItCanvasViewModel
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.tracklib.UpgradeToCanvasScreenClickedEvent
import com.zalrolix.tracklib.UpgradeToCanvasScreenDisplayedEvent

class MakeItCanvasFragment : BasePCUFragment() {
    /**
     * Returns the viewModels() delegate, which creates the instance on first access; that access
     * needs the fragment to be attached.
     */
    override val viewModel: MakeItCanvasViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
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
        TrackEventManager.trackEvent(UpgradeToCanvasScreenDisplayedEvent())
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    override fun onCtaClicked() {
        // The purchase is started before the click is tracked, so the event is sent only after
        // buyNowCanvas returns.
        viewModel.buyNowCanvas(requireActivity())
        TrackEventManager.trackEvent(UpgradeToCanvasScreenClickedEvent("cta_button"))
    }

    override fun onNoThanksClicked() {
        TrackEventManager.trackEvent(UpgradeToCanvasScreenClickedEvent("no_thanks"))
        // itemId comes from the base class and is packed by PageConfigs.createItemBundle into the
        // bundle passed to the next activity.
        HangingOptionsActivity.go(requireActivity(), PageConfigs.createItemBundle(getItemId()))
    }
}
