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
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.zalrolix.composable.rememberIsWideSelectSizeScreen
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.composeview.debounceClick
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.tracklib.HangingOptionsScreenClickedEvent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zalrolix.fpa.viewmodel.HangingOptionsViewModel
import com.zalrolix.ucd.repository.UCDTemplateRepository
import unnamed.LocalHangingOptionsViewModel
import com.zalrolix.utils.SimpleAlertDialogUtil
import kotlinx.coroutines.launch

class HangingOptionsFragment : FPABaseFragment() {
    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The page's view model for its composables, then the app theme and the loading and
            // error layer over the options once they are loaded (HangingOptionsContent).
            setContent {
                CompositionLocalProvider(LocalHangingOptionsViewModel provides viewModel,
                    rememberComposableLambda(688971080, true,
                        HangingOptionsContent(this@HangingOptionsFragment, viewModel, this@HangingOptionsFragment, 0)) as (@Composable () -> Unit))
            }
        }
    }

    private val viewModel by viewModels<HangingOptionsViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                // Pages that open this one with only the item id leave the upsell name to the
                // item's configurations.
                HangingOptionsViewModel(
                    getItemId(),
                    arguments?.getString("upsellName")?.takeIf { it.isNotEmpty() }
                        ?: UCDTemplateRepository.getConfigurations()?.hasExtraOptions,
                ) as T
        }
    }

    /** Continue: the chosen options are kept on the item, which then goes to the cart (signing in first when needed). */
    fun onContinue() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.saveSelection()
            runCatching { addItemToCartOrLogin(getItemId()) }.onFailure { error ->
                activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                    SimpleAlertDialogUtil.showMessageDialog(it, null, error.message)
                }
            }
        }
    }

    /**
     * Looked up by this class in PageConfigs.configs; the value is null when the map has no entry
     * for it.
     */
    override fun getPageConfig(): PageConfig? = PageConfigs.configs[HangingOptionsFragment::class.java]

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
        setPageTitle(getString(R.string.hangging_options))
        stopOnViewCreatedTrace()
    }
}

val cardHeightOffset = 230.dp
val topInsetOffset = 40.dp
val maxCardWidth = 360.dp
val footerHeight = 102.dp

@Composable
fun ExtraOptionsPage(onClick: () -> Unit) {
    val viewModel = LocalHangingOptionsViewModel.current
    val extraOptionsItems by viewModel.extraOptions.collectAsState()
    var wholeHeightInPx by remember { mutableStateOf(0) }
    var wholeWidthInPx by remember { mutableStateOf(0) }
    val isWideDevice = rememberIsWideSelectSizeScreen()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                wholeHeightInPx = coordinates.size.height
                wholeWidthInPx = coordinates.size.width
            }
            .background(colorResource(id = R.color.clrWhite))
    ) {
        val density = LocalDensity.current
        // Sizes are 0 until the first layout pass, so the subtraction is clamped to avoid negative
        // Dp.
        val cardWidth = (with(density) { wholeWidthInPx.toDp() } - topInsetOffset).coerceAtLeast(0.dp)
        val cardHeight = (with(density) { wholeHeightInPx.toDp() } - footerHeight).coerceAtLeast(0.dp)
        val bigCardSize: HangingOptionCardSize
        // 卡片高度 = 宽度 / 1.0135747 + cardHeightOffset, 且不超过可用高度
        if (!isWideDevice) {
            val largeCardWidth = cardWidth
            // Height is width × (1 / 1.0135747) plus the offset. For example, a 300dp width gives
            // about 296dp + 230dp = 526dp, which is then capped at the available height.
            val biggerCardHeight = (largeCardWidth * 0.98660713f + cardHeightOffset).coerceAtMost(cardHeight)
            bigCardSize = HangingOptionCardSize(largeCardWidth, biggerCardHeight)
        } else {
            //宽屏需要优化显示
            val cardWidthSizeLimit = (cardHeight - cardHeightOffset).coerceAtLeast(0.dp)
            // The width is capped so that its derived height still fits. For example, with a 600dp
            // available height the cap is (600 − 230) × 1.0135747 ≈ 375dp, so maxCardWidth (360dp)
            // wins.
            val largeCardWidth = minOf(cardWidth, maxCardWidth, cardWidthSizeLimit * 1.0135747f)
            val biggerCardHeight = (largeCardWidth * 0.98660713f + cardHeightOffset).coerceAtMost(cardHeight)
            bigCardSize = HangingOptionCardSize(largeCardWidth, biggerCardHeight)
        }

        val list = extraOptionsItems ?: emptyList()

        Box(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
            ) {
                // isWideDevice is passed as selected, so CardItem's width-based height cap only
                // applies on wide screens.
                CardRow(bigCardSize.cardHeight, bigCardSize.cardWidth, list, isWideDevice)
            }
            CommonButton(
                text = stringResource(id = R.string.TXT_NEXT_IT_CONTINUE),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 30.dp),
                onClick = onClick
            )
        }
    }
}

// JVM name: the one the Java content lambdas (CardItemLambda) call.
@JvmName("CardItem_djqs_MU")
@Composable
fun CardItem(data: CommonUpsellItem, width: Dp, height: Dp, selected: Boolean, onClick: () -> Unit) {
    val context: Context = LocalContext.current
    // The user's font size setting; the card's texts are sized by it.
    val fontScale = remember { context.resources.configuration.fontScale }
    // 默认宽高比 1.0135747, 图片提供有效尺寸时使用图片的宽高比
    val aspectRatio = data.images?.firstOrNull()?.let {
        val width = it.width ?: 0
        val height = it.height ?: 0
        // A missing or non-positive image size falls back to the default ratio, which also avoids
        // dividing by zero.
        if (width > 0 && height > 0) width.toFloat() / height else 1.0135747f
    } ?: 1.0135747f
    // The content area excludes cardHeightOffset, and it is clamped at zero.
    val cardHeight = (height - cardHeightOffset).coerceAtLeast(0.dp).let {
        if (selected) {
            val heightLimit = width / aspectRatio
            minOf(it, heightLimit)
        } else {
            it
        }
    }

    Card(
        modifier = Modifier
            .width(width)
            .padding(start = 16.dp, top = 30.dp)
            .border(2.dp, Color(0xFFDBDBDB), RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .debounceClick { onClick() },
        content = {
            UpsellCardItemContent(data, cardHeight.value, selected, fontScale)(this, currentComposer, 0)
        }
    )
}

// JVM name: the one the Java content lambdas (HangingOptionsCardRowContent) call.
@JvmName("CardRow_if577FI")
@Composable
fun CardRow(cardHeight: Dp, cardWidth: Dp, cardData: List<CommonUpsellItem>, selected: Boolean) {
    val viewModel = LocalHangingOptionsViewModel.current
    // 只显示 display 为 true 的项, 并记录其在原列表中的位置
    val itemIndexMap = cardData.withIndex()
        .filter { it.value.display == true }
        .associate { it.value to it.index }
    val data = itemIndexMap.keys.toList()
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight)
    ) {
        itemsIndexed(
            items = data,
            key = { index, item -> item.id ?: index }
        ) { index, item ->
            CardItem(
                data = item,
                width = cardWidth,
                height = cardHeight,
                selected = selected
            ) {
                // The position is the index in the unfiltered list, because the view model list
                // still holds hidden items.
                val position = itemIndexMap[item] ?: index
                TrackEventManager.trackEvent(HangingOptionsScreenClickedEvent(item.title ?: ""))
                // A new list with the toggled copy is written back, so observers see a changed
                // value instead of an in-place edit.
                val options = viewModel.extraOptions.value?.toMutableList()
                // The list may have changed since this row was composed, so an out-of-range
                // position is ignored.
                if (options != null && position >= 0 && position < options.size) {
                    val isSelected = options[position].selected ?: false
                    options[position] = options[position].copy(
                        selected = !isSelected,
                        position = position.toString()
                    )
                    viewModel.mutableExtraOptions.value = options
                }
            }
        }
    }
}
