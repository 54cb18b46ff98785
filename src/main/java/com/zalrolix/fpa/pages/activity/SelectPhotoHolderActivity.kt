package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.zalrolix.fpa.common.addBundle
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.CanvasLayout
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.utils.LoadingHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The photo-holder (layout) chooser that collage products open before the designer; the bundle
 * carries "itemId" and "section_key". A pager (SelectPhotoContent) shows the design once per
 * canvas layout of the item's configurations; tapping a page or Continue opens the designer with
 * that layout.
 */
class SelectPhotoHolderActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, bundle: Bundle?) {
            activity.startActivity(Intent(activity, SelectPhotoHolderActivity::class.java).addBundle(bundle))
        }
    }

    /** The template and configurations being designed, read when the screen opens. */
    @JvmField
    var ucdTemplate: UCDTemplate? = null

    @JvmField
    var ucdConfigurations: UCDConfigurations? = null

    val template: UCDTemplate? get() = ucdTemplate
    val configurations: UCDConfigurations? get() = ucdConfigurations

    /** Share of the screen height the design may take (the designer's own ratio). */
    val designHeightRatio: Float = 0.55f

    /** Id of the layout on the pager's current page; Continue opens the designer with it. */
    var currentLayoutId: String? = null

    val viewModel: ComposeViewModel by lazy {
        val key = ComposeViewModelKeyGetter().invoke() as String
        val extras = ViewModelExtrasProvider(this, 0).invoke() as CreationExtras
        ViewModelProvider(viewModelStore, ComposeViewModel.Factory, extras)[key, ComposeViewModel::class.java]
    }

    private val itemId: String get() = intent.extras?.getString("itemId") ?: ""
    private val sectionKey: String? get() = intent.extras?.getString("section_key")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ucdTemplate = UCDTemplateRepository.getCurrentTemplate()
        ucdConfigurations = UCDTemplateRepository.getConfigurations()
        setContentView(R.layout.fpa_activity_select_photo_holder)
        findViewById<android.view.View>(R.id.btn_continue).setOnClickListener(SelectPhotoClickListener(this, 0))
        findViewById<android.view.View>(R.id.iv_back).setOnClickListener(SelectPhotoClickListener(this, 1))
        findViewById<android.view.View>(R.id.iv_help).setOnClickListener(SelectPhotoClickListener(this, 2))
        findViewById<ComposeView>(R.id.compose_view).setContent {
            SelectPhotoContent(this)
        }
    }

    override fun getChatParams(): LiveChatParams = LiveChatParams("SelectPhotoHolder", getString(R.string.ucd_photo_layouts))

    /** The pager settled on another page: its layout becomes the one Continue opens. */
    fun onPageChanged(pagerState: PagerState, layouts: State<List<CanvasLayout>>) {
        val list = layouts.value
        if (list.isEmpty()) return
        currentLayoutId = list[pagerState.currentPage.coerceIn(0, list.size - 1)].id
    }

    fun onContinueClicked() {
        navigateToDetail(currentLayoutId)
    }

    /**
     * Opens the designer with the design arranged in the layout [layoutId]: the template of that
     * layout becomes the repository's template first.
     */
    fun navigateToDetail(layoutId: String?) {
        val data = viewModel.fullDataList.value.getOrNull(
            viewModel.canvasLayouts.value.indexOfFirst { it.id == layoutId }
        )
        LoadingHandler.showLoadingDialog(null, null, false, this)
        lifecycleScope.launch {
            if (data != null) {
                UCDTemplateRepository.updateTemplateData(data.ucdTemplate, true)
            }
            runOnUiThread(DismissProgressRunnable(this@SelectPhotoHolderActivity))
            DesignerActivity.start(
                this@SelectPhotoHolderActivity,
                DesignerPageConfig(
                    itemId,
                    false,
                    false,
                    178,
                    ucdConfigurations?.hasExtraTemplateData() ?: false,
                    sectionKey,
                ),
            )
        }
    }

    /**
     * The pager's data: the canvas layouts of the configurations and, per layout, the template with
     * every page set to that layout.
     */
    class ComposeViewModel(
        template: UCDTemplate?,
        val configurations: UCDConfigurations?,
    ) : ViewModel() {
        companion object {
            const val KEY = "SelectPhotoHolderActivity.ComposeViewModel"

            @JvmField
            val ucdTemplateKey = object : CreationExtras.Key<UCDTemplate?> {}

            @JvmField
            val ucdConfigurationsKey = object : CreationExtras.Key<UCDConfigurations?> {}

            val Factory: ViewModelProvider.Factory = viewModelFactory {
                initializer { ComposeViewModel(this[ucdTemplateKey], this[ucdConfigurationsKey]) }
            }
        }

        private val _canvasLayouts = MutableStateFlow(configurations?.canvasLayouts.orEmpty())
        val canvasLayouts: StateFlow<List<CanvasLayout>> = _canvasLayouts.asStateFlow()

        private val _fullDataList = MutableStateFlow(
            _canvasLayouts.value.map { layout ->
                UCDFullData(
                    template?.copy(subTemplates = template.subTemplates?.map { it.copy(selectedLayoutId = layout.id) }),
                    configurations,
                )
            }
        )
        val fullDataList: StateFlow<List<UCDFullData>> = _fullDataList.asStateFlow()
    }
}
