/*
 * Drives the floating frame screen: each lifecycle override wraps the superclass call in matching
 * start and stop trace calls. The CTA and no-thanks handlers pass the fragment to
 * FloatingFrameViewModel, then log a click event labelled with the button. A system back press
 * takes the no-thanks view-model path but logs no click event. The displayed event is logged in
 * onStart, so it fires on every restart.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import com.zalrolix.fpa.viewmodel.FloatingFrameViewModel
import com.zalrolix.tracklib.FloatingFrameScreenClickedEvent
import com.zalrolix.tracklib.FloatingFrameScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager

class FloatingFrameFragment : BasePCUFragment() {
    override val viewModel: FloatingFrameViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)

        // With this fragment as the lifecycle owner, the callback only intercepts back while the
        // fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.onNoThanksClick(this@FloatingFrameFragment)
        }

        stopOnCreateTrace()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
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
        TrackEventManager.track(FloatingFrameScreenDisplayedEvent())
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        stopOnViewCreatedTrace()
    }

    override fun onCtaClicked() {
        viewModel.onCtaClick(this)
        // The click is logged after the view model has handled it.
        TrackEventManager.track(FloatingFrameScreenClickedEvent("cta_button"))
    }

    override fun onNoThanksClicked() {
        viewModel.onNoThanksClick(this)
        TrackEventManager.track(FloatingFrameScreenClickedEvent("no_thanks"))
    }
}
