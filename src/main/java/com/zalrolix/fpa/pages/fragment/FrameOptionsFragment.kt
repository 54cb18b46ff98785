package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.FrameOptionsScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.repository.UCDTemplateRepository

class FrameOptionsFragment: FPABaseFragment() {
    protected val viewModel: FrameOptionsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace()
        super.onCreate(savedInstanceState)
        stopOnCreateTrace()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        startOnCreateViewTrace(savedInstanceState)
        val result = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return result
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        // This runs on every resume, so the selection is synced again with the stored
        // configuration after returning from another screen.
        val upsell = viewModel.upsell.value
        val selectedFrameOption = viewModel.selectedFrameOption
        // A null configuration means no upgrade counts as selected. Only the option preselected in
        // the upsell data can then apply.
        val customerConfig = UCDTemplateRepository.getConfigurations()?.customerConfig
        // A selected upgrade clears the frame option; otherwise restore the chosen or preselected frame option
        val upgradeSelected = customerConfig?.upsellings
            ?.firstOrNull { it.upsellKey == upsell?.upgrade?.upsellName }
            ?.selected == true
        if (upgradeSelected) {
            selectedFrameOption.value = null
        } else {
            val frameOptions = upsell?.frameOptions
            // An option the customer configuration marks selected wins over one preselected in the
            // upsell data.
            val item = frameOptions?.firstOrNull { customerConfig?.upsellSelected(it.upsellName) == true }
                ?: frameOptions?.firstOrNull { it.selected == true }
            // When neither match exists, the current selection is left unchanged rather than
            // cleared.
            if (item != null) {
                selectedFrameOption.value = item.upsellName
            }
        }
        stopOnResumeTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        TrackEventManager.track(FrameOptionsScreenDisplayedEvent())
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.frame_options))
        stopOnViewCreatedTrace()
    }

    override fun getChatParams(): LiveChatParams? {
        return LiveChatParams("FrameOptions", getString(R.string.frame_options))
    }

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The callback reference keeps the continue action and its itemId in the fragment
                // rather than the composable.
                FrameOptionsContent(viewModel, ::onContinueClicked)
            }
        }
    }

    private fun onContinueClicked() {
        viewModel.onContinue(itemId, this)
    }
}
