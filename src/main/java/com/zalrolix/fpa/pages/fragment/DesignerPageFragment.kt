package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.initTemplate
import kotlinx.coroutines.launch

/**
 * The designer page: loads the stored template of the item its DesignerPageConfig names and shows
 * it in the design view (DesignView in DesignerFragment.kt), over the whole page.
 */
class DesignerFragment : FPABaseFragment() {
    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (bundleParams as? DesignerPageConfig)?.let { config ->
            lifecycleScope.launch {
                UCDTemplateRepository.initTemplate(config.itemId)
            }
        }
        return ComposeView(requireContext()).apply {
            setContent {
                val fullData by UCDTemplateRepository.fullData.collectAsState()
                fullData?.let { data ->
                    DesignView(modifier = Modifier.fillMaxSize(), data = data, designViewHeightRatio = 1f)
                }
            }
        }
    }
}
