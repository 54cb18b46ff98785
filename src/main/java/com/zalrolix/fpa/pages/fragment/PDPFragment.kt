/*
 * Builds the product detail page in Compose from a UcdPdpViewModel. PDPPageView starts loading the
 * detail once, then reads config and detail state, and stacks a carousel, the option picker, the
 * detail sections, a bottom quantity bar and a loading spinner. PDPOptionsView turns the option
 * values into tappable tiles and an orientation selector. Each choice goes to the view model and
 * then to a callback, which the page uses to scroll the carousel back to its first page.
 * PDPDetailView and DetailInfoView render the product text, quality image and content blocks, each
 * hidden unless its invisible flag is explicitly false. The carousel lists are recomputed only
 * when the selected option or orientation code changes.
 */
package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.viewmodel.UpgradeCheckViewModel
import com.zalrolix.utils.SimpleAlertDialogUtil
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.common.FPATextStyle
import com.zalrolix.fpa.common.calculateCarouselWidth
import com.zalrolix.fpa.common.calculateScreenWidth
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.BottomQtyView
import com.zalrolix.fpa.composeview.ImageCarouselView
import com.zalrolix.fpa.composeview.OrientationSelector
import com.zalrolix.fpa.composeview.OverlayCarouselView
import com.zalrolix.fpa.composeview.border
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.fpa.helper.ComposeColorUtil
import com.zalrolix.fpa.helper.ComposeStringUtil
import com.zalrolix.ucd.fragment.UcdPdpViewModel
import com.zalrolix.ucd.model.DetailInfo

import kotlinx.coroutines.launch

import com.zalrolix.fpa.model.PdpDetailData

/**
 * The product page: the product of the page config (PDPPageConfig) with its options, and a continue
 * button (PdpActionLambda) that makes the item from the choices and goes on to design it. When the
 * page config asks for the upgrade check (an item being changed), the item's upgrades and wood frame
 * are checked for the chosen size first.
 */
class PDPFragment : FPABaseFragment() {

    /** The page config the page was opened with; null when it was opened without one. */
    val pdpPageConfig: PDPPageConfig?
        get() = bundleParams as? PDPPageConfig

    val pdpViewModel by viewModels<UcdPdpViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = UcdPdpViewModel(pdpPageConfig) as T
        }
    }

    val upgradeViewModelLazy = viewModels<UpgradeCheckViewModel>()

    /** Set once an item is being made from this page, so a second tap does not start another. */
    var isCreatingItem = false

    /** Set once the new item's editor is opened, so a repeated answer does not open it again. */
    var hasOpenedEditor = false

    /**
     * Ends the loading state of the failed request (the page's own load when [pageRequest], else
     * the add-to-cart) and shows the error's message.
     */
    fun handleError(error: Throwable, pageRequest: Boolean) {
        if (pageRequest) pdpViewModel.pageLoading.value = false else pdpViewModel.addToCartLoading.value = false
        val activity = activity ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            SimpleAlertDialogUtil.showMessageDialog(activity, null, error.message)
        }
    }

    /** The product's name as the page title. */
    fun setTitle(title: String) = setPageTitle(title)

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The content shows the page once the detail is there, so its load starts here.
        pdpViewModel.loadDetail()
        return ComposeView(requireContext()).apply {
            setContent(composableLambdaInstance(1899073398, true, PDPFragmentContent(this@PDPFragment, 0)) as (@Composable () -> Unit))
        }
    }
}

/**
 * Renders nothing when info is null, not explicitly visible, or has no content items.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun DetailInfoView(info: DetailInfo?) {
    val padding = FPAThemeConst.dimens.padding
    if (info == null) return

    val contents = info.contents
    // invisible is nullable, and only an explicit false shows the block, so a null flag hides it
    // just as true does.
    if (info.invisible != false) return
    if (contents.isNullOrEmpty()) return

    Column(modifier = Modifier.fillMaxWidth()) {
        for (iInfo in contents) {
            // Each content item draws up to three pieces in a fixed order: image, title, text.
            // Null or empty values are skipped one by one, so an item with all three empty adds
            // nothing.
            iInfo.image?.takeIf { it.isNotEmpty() }?.let { img ->
                GlideImage(
                    model = img,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = padding)
                )
            }

            iInfo.title?.takeIf { it.isNotEmpty() }?.let { title ->
                Text(
                    text = AnnotatedString.fromHtml(title),
                    modifier = Modifier
                        .padding(start = padding, end = padding, bottom = 6.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = FPATextStyle.getBodyStyle()
                )
            }

            // Body text gets fixed 24dp side insets, wider than the title's theme padding. Both
            // are parsed as HTML into an AnnotatedString.
            iInfo.txt?.takeIf { it.isNotEmpty() }?.let { txt ->
                Text(
                    text = AnnotatedString.fromHtml(txt),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, bottom = padding)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = FPATextStyle.getBodyStyle()
                )
            }
        }
    }
}

/**
 * Stacks product info, the quality image and the detail info with theme padding between them; each
 * section is independent, so any of them may be absent.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PDPDetailView(data: PdpDetailData) {
    val padding = FPAThemeConst.dimens.padding
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding),
        verticalArrangement = Arrangement.spacedBy(padding)
    ) {
        data.productInfo?.let { info ->

            if (info.invisible == false) {
                // Title and description are checked separately, so either one can show alone.
                if (!info.title.isNullOrEmpty()) {
                    Text(
                        text = ComposeStringUtil.toDisplayText(info.title),
                        style = FPATextStyle.getBodyStyle(),
                    )
                }

                if (!info.description.isNullOrEmpty()) {
                    Text(
                        text = AnnotatedString.fromHtml(info.description),
                        style = FPATextStyle.getBodyStyle(),
                    )
                }
            }
        }

        data.qualityInfo?.let { info ->
            if (info.invisible == false) {
                // FillWidth scales the image to the column width, with its height following the
                // image's own aspect ratio.
                GlideImage(
                    model = info.image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }

        DetailInfoView(data.detailInfo)
    }
}

/**
 * Draws nothing until the detail is loaded, or when the option block is marked invisible or has no
 * values. onAction runs after every option or orientation choice.
 */
@Composable
fun PDPOptionsView(viewModel: UcdPdpViewModel, onAction: () -> Unit = {}) {
    // Tiles and the orientation selector stop taking taps while add-to-cart or the page load is in
    // progress.
    val enabled = !viewModel.addToCartLoading.value && !viewModel.pageLoading.value
    val data = viewModel.pdpDetailFlow.collectAsState().value ?: return
    // Here only invisible == true hides the block, so a null flag still shows the options, unlike
    // the detail sections.
    if (data.option?.invisible == true) return
    val options = data.option?.values ?: return
    val sizeTitle = data.option.title
    val showSizeTitle = remember { derivedStateOf { !sizeTitle.isNullOrEmpty() && options.isNotEmpty() } }
    val config = viewModel.pdpConfigInfo.observeAsState().value
    // A missing or empty selected code becomes "", so the tile comparison below needs no null
    // check.
    val selected = config?.selectedOptionCode?.takeIf { it.isNotEmpty() } ?: ""
    val padding = FPAThemeConst.dimens.padding

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = padding, top = padding, end = padding)
    ) {
        Text(
            text = data.info?.title ?: "",
            style = FPATextStyle.getHeadlineStyle()
        )
        if (showSizeTitle.value) {
            Text(
                text = ComposeStringUtil.toDisplayText(sizeTitle),
                modifier = Modifier.padding(top = padding, bottom = 8.dp),
                fontSize = 16.sp
            )
        }

        // Four option tiles fit the screen width, leaving five gaps
        val spacing = (calculateScreenWidth() - padding * 5) / 4

        // With a 400dp screen and 16dp padding, each tile is (400 - 80) / 4 = 80dp wide. The row
        // scrolls, so a fifth option and beyond extend past the edge.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(padding)
        ) {
            // Each tile has a 1.18 aspect ratio, so an 80dp tile is about 68dp tall. It is
            // bordered when its code equals the selected code.
            items(options) { option ->
                Column(
                    modifier = Modifier
                        .width(spacing)
                        .aspectRatio(1.18f)
                        .padding(horizontal = 2.dp)
                        .border(selected == option.code)
                        .debounceClick(enabled) {
                            // The choice goes to the view model first, then onAction runs; on the
                            // page, that scrolls the carousel to page 0.
                            viewModel.selectOption(option)
                            onAction.invoke()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The label is preferred over the name and auto-sizes between 8 and 15sp
                    // within two lines.
                    BasicText(
                        text = option.label ?: option.name,
                        autoSize = TextAutoSize.StepBased(minFontSize = 8.sp, maxFontSize = 15.sp),
                        maxLines = 2,
                        style = TextStyle(textAlign = TextAlign.Center)
                    )
                    // The description colour is parsed from the option when present, otherwise the
                    // theme's error colour is used.
                    Text(
                        text = AnnotatedString.fromHtml(option.description),
                        color = option.descriptionColor?.let { ComposeColorUtil.parseColor(it) }
                            ?: MaterialTheme.colorScheme.error
                    )
                }
            }
        }

        // The selector appears only when there is at least one orientation item; the picked item
        // and its position go to the view model.
        data.orientation?.takeIf { !it.items.isNullOrEmpty() }?.let {
            OrientationSelector(it, enabled) { item, position ->
                viewModel.selectOrientation(item, position)
                onAction.invoke()
            }
        }
    }
}

@Composable
fun PDPPageView(viewModel: UcdPdpViewModel, subtitle: String?, onBack: () -> Unit = {}) {
    // pdpConfigInfo is observed as LiveData while pdpDetailFlow is collected as a flow. Quantity defaults
    // to 1 and price to "" until config arrives.
    val config = viewModel.pdpConfigInfo.observeAsState().value
    val detailState = viewModel.pdpDetailFlow.collectAsState()

    val quantity = config?.quantity ?: 1
    val price = config?.price ?: ""
    val addToCartLoading = viewModel.addToCartLoading.value

    val pageLoading = viewModel.pageLoading.value
    val confirmBtnEnabled = !addToCartLoading && !pageLoading

    val optionCode = config?.selectedOptionCode
    val orientationCode = config?.orientationCode
    // Both lists are keyed on the option and orientation codes, so changes such as quantity reuse
    // the cached lists.
    val carouselList = remember(optionCode, orientationCode) { viewModel.getCarouselList() }
    val optionCoverList = remember(optionCode, orientationCode) { viewModel.getOptionCoverList() }

    // The pager counts carouselList when it is non-empty, otherwise optionCoverList. For example,
    // 0 images and 3 covers gives 3 pages.
    val pageCount = if (carouselList.isEmpty()) optionCoverList.size else carouselList.size
    // The Unit key runs loadDetail once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadDetail()
    }

    // The lambda is read by the pager whenever it needs the count, so it reflects the latest
    // pageCount.
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val scope = rememberCoroutineScope()

    val data = detailState.value
    // This returns before anything is drawn while detail is null; the LaunchedEffect above is
    // already registered, so loading still starts.
    if (data == null) return
    val carouselWidth = calculateCarouselWidth()
    // When the carousel is narrower than the screen, it is capped and centred; otherwise the image
    // carousel is a full-width square.
    val isWide = carouselWidth < calculateScreenWidth()
    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The cover overlay carousel takes precedence over the plain image carousel whenever
            // covers exist.
            if (optionCoverList.isNotEmpty()) {
                OverlayCarouselView(
                    optionCoverList,
                    if (isWide) Modifier.widthIn(max = carouselWidth).align(Alignment.CenterHorizontally) else Modifier,
                    pagerState
                )
            } else {
                ImageCarouselView(
                    carouselList,
                    if (isWide) Modifier.size(carouselWidth).align(Alignment.CenterHorizontally) else Modifier.aspectRatio(1f),
                    pagerState
                )
            }

            // After a selection, the shown carousel list may change, so the pager is animated back
            // to its first page.
            PDPOptionsView(viewModel) {
                scope.launch { pagerState.animateScrollToPage(0) }
            }
            PDPDetailView(data)
            // The 120dp spacer keeps the last content from staying hidden under the bottom bar,
            // which overlays this column in the Box.
            Spacer(modifier = Modifier.height(120.dp))

        }

        // The bar is drawn after the column so it sits on top at the bottom edge. It receives the
        // detail State itself rather than its current value.
        BottomQtyView(
            quantity,
            price,
            subtitle,
            confirmBtnEnabled,
            addToCartLoading,
            modifier = Modifier.align(Alignment.BottomCenter),
            data = detailState,
            onQuantityChange = { viewModel.updateQuantity(it) },
            onBack = onBack
        )
        // The spinner is drawn last, so it appears above both the content and the bottom bar while
        // the page loads.
        if (pageLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

    }
}
