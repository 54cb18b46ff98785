package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.repository.UpgradeRepository
import com.zalrolix.fpa.viewmodel.UpgradesViewModel
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.tracklib.UpgradeScreenScreenDisplayedEvent
import com.zalrolix.ucd.repository.UCDTemplateRepository
import kotlinx.coroutines.launch

class UpgradesFragment : FPABaseFragment() {
    private val viewModel by viewModels<UpgradesViewModel> {
        ViewModelFactory(this, 0).invoke() as ViewModelProvider.Factory
    }

    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply { setContent {
        UpgradesPage(
            viewModel = viewModel,
            ctaClicksListener = {
                if (pageConfig?.isEdit != true) {
                    mapOf("option_id" to UCDTemplateRepository.getConfigurations()?.customerConfig?.options?.optionId).let {
                        TrackRepository.getInstance().logEvent("upgrade_click", it, null)
                    }
                }
                viewModel.applyUpgrade(this@UpgradesFragment, pageConfig?.jobId ?: "")
            }
        )
    } }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        TrackEventManager.track(UpgradeScreenScreenDisplayedEvent())
        // Edit mode does not log the view event.
        if (pageConfig?.isEdit != true) {
            TrackRepository.getInstance().logEvent("upgrade_view", null, null)
        }
        stopOnStartTrace()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        setPageTitle(getString(R.string.upgrade_your_poster))
        stopOnViewCreatedTrace()
    }

    override fun isOptionMenuEnabled(): Boolean = false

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
        val parent =
            super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return parent
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    override fun onBackPressed(): Boolean {
        if (pageConfig?.isEdit != true) {
            // The reset is only launched, not awaited, so back navigation goes ahead at once.
            resetUpgrade()
        }
        return super.onBackPressed()
    }

    private fun resetUpgrade() {
        lifecycleScope.launch {
            // Without a job id there is nothing to reset.
            val jobId = pageConfig?.jobId ?: return@launch
            UpgradeRepository.resetUpgrade(jobId)
        }
    }

    val pageConfig: UpgradesPageConfig?
        get() = bundleParams as? UpgradesPageConfig
}
