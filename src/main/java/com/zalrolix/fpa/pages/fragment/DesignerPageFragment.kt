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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.ucd.fragment.UCDDesignViewModel
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.initTemplate
import com.zalrolix.ucd.view.UCDDesignView
import kotlinx.coroutines.launch

/**
 * The designer page: loads the stored template of the item its DesignerPageConfig names and shows
 * it in the design view (DesignView in DesignerFragment.kt), over the whole page.
 */
class DesignerFragment : FPABaseFragment() {
    /** The designer's view model; its fullData is the design the page shows. */
    val viewModel: UCDDesignViewModel by viewModels()

    /** The design view on the page, once the page has created it. */
    var designView: UCDDesignView? = null

    /** For AI posters: the view that shows the original design beside the generated poster. */
    var aiOriginalDesignView: UCDDesignView? = null

    /** The product's configurations, from the design shown. */
    val configurations: UCDConfigurations?
        get() = viewModel.fullData.value?.ucdConfigurations

    /**
     * Lays the AI poster's original design view out again for fullData, with the same sizing the
     * page's design view takes.
     */
    fun reInitAIOriginalDesignView(fullData: UCDFullData, originalDesignView: UCDDesignView) {
        val initParam = calInitSizeParam(originalDesignView.context, fullData, 0.65F, false)
        originalDesignView.initView(UCDViewModelUIState(initParam.mPageSize, false), fullData, initParam)
        originalDesignView.requestLayout()
    }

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
                    DesignView(modifier = Modifier.fillMaxSize(), data = data, designViewHeightRatio = 1f, onViewCreated = { designView = this })
                }
            }
        }
    }
}
