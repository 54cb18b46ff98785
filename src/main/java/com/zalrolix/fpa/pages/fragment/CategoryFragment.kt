/*
 * Hosts a Compose category page inside a fragment and defines filter-menu pieces that page content
 * can use. The page's settings come from bundleParams: a CategoryPageConfig supplies the section,
 * while an ArgsProduct supplies a search keyword and marks the page as a search result.
 * getFragmentContent starts the view model's data fetch and then builds a ComposeView around
 * AiPosterPageContent, passing it the same view model whose isPanelExpanded flag onBackPressed
 * reads and clears. Each lifecycle override wraps its super call between start and stop trace
 * calls, and onStart sends one screen-displayed event chosen by the section's design type.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.fpa.common.ArgsProduct
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.common.setSecureWindow
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.pages.activity.ChooseYourDesignActivity
import com.zalrolix.fpa.pages.activity.SearchPageConfig
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.swbusiness.components.categories.views.CategoryFilterOptionView
import com.zalrolix.swbusiness.data.CategoryFilterItemType
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.tracklib.ArtPrintsScreenDisplayedEvent
import com.zalrolix.tracklib.DesignerPosterScreenDisplayedEvent
import com.zalrolix.tracklib.PetPortraitsScreenDisplayedEvent
import com.zalrolix.tracklib.TrackEventManager

internal class CategoryFragment : FPABaseFragment() {
    /**
     * Recomputed on every read from bundleParams. It is null whenever bundleParams is not a
     * CategoryPageConfig, and then every setting below falls back to its default.
     */
    val sectionCategory: SectionCategory?
        get() = (bundleParams as? CategoryPageConfig)?.sectionCategory

    /**
     * Scoped to this fragment by viewModels, so the fetch, the content and onBackPressed all use
     * one instance for the fragment's lifetime.
     */
    val viewModel by viewModels<FPACategoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace stops only after super returns, so the timing covers the base class's
        // onCreate.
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
        // Timed the same way as onCreate: the trace brackets only the base call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        stopOnCreateViewTrace()
        return view
    }

    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setSecureWindow is called only for the section key art_prints. Any other key, or a
        // missing section, skips the call.
        if (sectionCategory?.sectionKey == "art_prints") {
            setSecureWindow()
        }
        // gridKey takes isDisplayFilter and fileFilterShow takes isHideFilterButton. Both are
        // false without a section.
        val gridKey = sectionCategory?.isDisplayFilter ?: false
        val fileFilterShow = sectionCategory?.isHideFilterButton ?: false
        // The fetch starts before the ComposeView is built, every time this method runs. isPill is
        // the inverse of isDisplayPills: true gives false, false gives true, and a missing value
        // or section gives true. The category code falls back to an empty string, and keyword is
        // set only when bundleParams is an ArgsProduct.
        viewModel.fetchCategoryDataNewAsync(sectionCategory?.categoryCode ?: "", isCollection = false,
            isPill = sectionCategory?.isDisplayPills?.not()?:true,
            showGrid = gridKey, sectionKey = sectionCategory?.sectionKey, keyword = (bundleParams as? ArgsProduct)?.keyword)

        return ComposeView(requireContext()).apply {
            setContent {
                // isSearchResult is true only for an ArgsProduct bundle. onSearch is null unless
                // isDisplaySearch is exactly true. When it is set, it reads sectionCategory again
                // at tap time.
                AiPosterPageContent(
                    bottomSheetRef = addChildFragment(),
                    viewModel = viewModel,
                    gridKey = gridKey,
                    fileFilterShow = fileFilterShow,
                    modifier = Modifier,
                    isSearchResult = bundleParams is ArgsProduct,
                    onSearch = if (sectionCategory?.isDisplaySearch == true) {
                        {
                            // A missing code or key becomes an empty string. navigateToPdp stays
                            // true unless the section sets it to false.
                            navigateToNextPage(
                                SearchPageConfig(
                                    categoryCode = sectionCategory?.categoryCode ?: "",
                                    sectionKey = sectionCategory?.sectionKey ?: "",
                                    navigateToPdp = sectionCategory?.isDisplayPdp ?: true,
                                )
                            )
                        }
                    } else {
                        null
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startOnViewCreatedTrace(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        // Skipped when toolbar is null. Zero elevation drops the toolbar's shadow above the
        // content.
        toolbar?.elevation = 0f
        val categoryTitle = sectionCategory?.sectionTitle ?: ""
        // With no section or no title, the page title is set to an empty string.
        setPageTitle(categoryTitle)
        stopOnViewCreatedTrace()
    }

    override fun onStart() {
        startOnStartTrace()
        super.onStart()
        // onStart runs each time the fragment becomes started, so one event is sent per start.
        // AIPoster is reported by event name through Amplitude. Designer, PetPortrait and Canvas
        // each send their own tracking event, and any other type sends nothing.
        DesignType.dstDesignType(sectionCategory?.sectionKey).let {
            if(it == DesignType.AIPoster)
            {
                AmplitudeEventHelper.sendAmplitudeEvent("aiphotoposters.screen.displayed")
            }else{
                when (it) {
                    DesignType.Designer -> {
                        DesignerPosterScreenDisplayedEvent().let {
                            TrackEventManager.trackEvent(it)
                        }
                    }
                    DesignType.PetPortrait -> {
                        PetPortraitsScreenDisplayedEvent().let {
                            TrackEventManager.trackEvent(it)
                        }
                    }
                    DesignType.Canvas -> {
                        ArtPrintsScreenDisplayedEvent().let {
                            TrackEventManager.trackEvent(it)
                        }
                    }
                    else -> {}
                }
            }

        }
        stopOnStartTrace()
    }

    override fun onResume() {
        startOnResumeTrace()
        super.onResume()
        stopOnResumeTrace()
    }

    /**
     * Back is handled in order. An expanded panel is closed first and the press is consumed, so
     * the page stays. Only with the panel closed do the picker path or the base handling apply.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isPanelExpanded.value){
            viewModel.isPanelExpanded.value  = false
            return true
        }
        (bundleParams as? CategoryPageConfig)?.takeIf { it.fromChooseDesign }?.let {
            // the picker comes back in place of this page, as the picker opened this page in its place
            ChooseYourDesignActivity.start(requireActivity())
            // Returning true right after finishing keeps the base back handling from also running.
            requireActivity().finish()
            return true
        }
        return super.onBackPressed()
    }
}

/**
 * One pill of a filter menu: [text] in a chip [height] tall, shown as selected while [selected];
 * a tap calls [onClick] while [enabled]. (The JVM name is the one the Java content lambdas call.)
 */
@OptIn(ExperimentalMaterial3Api::class)
@JvmName("FilterMenuItemView_hGBTI10")
@Composable
fun FilterMenuItemView(
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    height: Dp = 32.dp,
    onClick: () -> Unit = {},
) {
    // The modifier fixes the chip's height to height, 32dp by default, whatever the label's size.
    FilterChip(
        selected = selected,
        onClick = onClick,
        enabled = enabled,
        label = { Text(text = text) },
        modifier = Modifier.height(height),
    )
}

/** A NORMAL filter option as its pill; a tap hands the option to [onClick]. */
@Composable
fun NormalItem(option: CategoryFilterOption, onClick: (CategoryFilterOption) -> Unit) {
    CategoryFilterOptionView(type = CategoryFilterItemType.NORMAL, categoryFilterOption = option, categoryFilterClicked = onClick)
}

/** An ORIENTATION filter option as its icon cell; a tap hands the option to [onClick]. */
@Composable
fun OrientationItem(option: CategoryFilterOption, onClick: (CategoryFilterOption) -> Unit) {
    CategoryFilterOptionView(type = CategoryFilterItemType.ORIENTATION, categoryFilterOption = option, categoryFilterClicked = onClick)
}

/**
 * The bar above an open filter panel: its title, and "Done", which closes the panel and reports
 * [onHeaderDismiss]. The title is bold while [anyItemSelected].
 */
@Composable
fun FilterListViewHeader(
    filterVisibilityState: MutableState<Boolean>,
    anyItemSelected: Boolean,
    onHeaderDismiss: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight of 1 gives the title all the width the Done button does not need, so the button
        // sits at the row's end.
        Text(
            text = "Filters",
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            fontWeight = if (anyItemSelected) FontWeight.Bold else FontWeight.Normal,
        )
        // The panel state becomes false before onHeaderDismiss runs, so the callback already sees
        // the panel closed. With no callback, only the state changes.
        TextButton(onClick = {
            filterVisibilityState.value = false
            onHeaderDismiss?.invoke()
        }) {
            Text(text = "Done")
        }
    }
}
