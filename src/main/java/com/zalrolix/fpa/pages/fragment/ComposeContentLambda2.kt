/*
 * Renders one of three Compose bodies behind a single three-argument function object, picking the
 * body from caseIndex, which is fixed at construction. The three captured values change type with
 * that index, so each branch casts them before use. A wrong pairing of index and values fails with
 * ClassCastException the first time the content composes. invoke passes the call argument,
 * Composer and changed flags to the content lambda, which calls Content. Callbacks built in each
 * branch are wrapped in remember, keyed on the captured objects, so recomposition reuses the same
 * instances until those objects change.
 */
package com.zalrolix.fpa.pages.fragment

import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.exp.ActivityUtils
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.common.view.QuantityView
import com.zalrolix.fpa.model.SelectSizeData
import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.viewmodel.SelectSizeViewModel
import com.zalrolix.photoart.R

// Composable content shared by three screens, chosen by caseIndex:
// case 0: select size page item content (SelectSizeFragment)
// case 1: search history card content (SearchFragment)
// case 2: accessory cart item card content (ShoppingCartFragment)
class ComposeContentLambda2(
    private val capturedFirst: Any?,   // viewModel / history items / onClose
    private val caseIndex: Int,        // 0=SelectSize, 1=SearchHistory, 2=CartItemViewForAccessory
    private val capturedSecond: Any?,  // fragment / onItemClick / item
    private val capturedThird: Any?    // originalFragment / onItemRemove / onQuantityChange
) : Function3<Any?, Composer, Int, Unit> {

    // A composable one-argument lambda is compiled to (argument, composer, changed flags)
    private val content: @Composable (Any?) -> Unit = { argument -> Content(argument) }

    /**
     * The cast works because the composable lambda takes the Composer and changed flags as
     * trailing parameters; p1 reaches Content unchanged as its only argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: Composer, changed: Int) {
        (content as (Any?, Composer, Int) -> Unit).invoke(p1, composer, changed)
    }

    /**
     * p1 is read only in case 0, where it must be a SelectSizeData; cases 1 and 2 take everything
     * they draw from the captured values.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun Content(p1: Any?) {
        // Any index other than 0 or 1 falls into the cart branch, so an unexpected index casts
        // capturedFirst to Function2 there.
        when (caseIndex) {
            0 -> {
                // SelectSize page rendering
                val viewModel = capturedFirst as SelectSizeViewModel
                // pageItems is read once per composition and handed to whichever size page variant
                // is drawn.
                val pageItems = viewModel.pageItems
                val selectSizeFragment = capturedSecond as SelectSizeFragment
                val originalFragment = capturedThird as SelectSizeFragment
                val state = p1 as SelectSizeData
                // The upgrade page takes priority, so when pcuInfo is set the other page states
                // are ignored, but the flash sale check below still runs.
                if (state.pcuInfo != null) {
                    val onPhotoChange = remember(viewModel) { viewModel::onUpgradePhotoChange }
                    val onTextLoadComplete = remember(viewModel) { viewModel::onUpgradeTextLoadComplete }
                    // onNoThanks and onUpgrade are the same action class with selector 0 and 1, so
                    // they are two separate remembered instances with the same keys.
                    val onNoThanks = remember(viewModel, selectSizeFragment) {
                        SelectSizeNoThanksAction(viewModel, selectSizeFragment, 0)
                    }
                    val onUpgrade = remember(viewModel, selectSizeFragment) {
                        SelectSizeNoThanksAction(viewModel, selectSizeFragment, 1)
                    }
                    UpgradeSizePage(state.pcuInfo, viewModel, onPhotoChange, onTextLoadComplete, onNoThanks, onUpgrade)
                } else {
                    // A null pageConfigOrNull turns both flags into false rather than failing.
                    val pageConfig = originalFragment.pageConfigOrNull
                    val autoBackToEditor = pageConfig?.autoBackToEditor ?: false
                    val enable3DModel = originalFragment.pageConfigOrNull?.enable3DModel ?: false
                    // selectSizePoInfo is checked before selectInfo; if it is null and selectInfo
                    // is empty, this block draws nothing.
                    if (state.selectSizePoInfo != null) {
                        val activity = originalFragment.requireActivity()
                        // This runs during composition, so it repeats on every recomposition of
                        // this branch, and requireActivity throws if the fragment is detached.
                        activity.enableEdgeToEdge()
                        val selectedPhotoItem = viewModel.selectedPhoto
                        val onPhotoChange = remember(viewModel) { viewModel::photoPositionChange }
                        val onTextLoadComplete = remember(viewModel) { viewModel::textLoadComplete }
                        // The two flags are remember keys, so changing autoBackToEditor or
                        // enable3DModel builds a new action object.
                        val onAction = remember(viewModel, selectSizeFragment, originalFragment, autoBackToEditor, enable3DModel) {
                            SelectSizeActionFunction(viewModel, selectSizeFragment, originalFragment, autoBackToEditor, enable3DModel, 0)
                        }
                        MakeItBiggerPage(state, pageItems, selectedPhotoItem, onPhotoChange, onTextLoadComplete) { onAction(it) }
                    } else if (state.selectInfo.isNotEmpty()) {
                        val activity = originalFragment.requireActivity()
                        // The navigation bar and view visibility are set again on every
                        // recomposition that reaches this branch.
                        ActivityUtils.showNavigationBar(activity)
                        val fragmentView = originalFragment.view
                        // The safe call skips the visibility change when the fragment has no view.
                        fragmentView?.visibility = View.VISIBLE
                        val selectedPhotoItem = viewModel.selectedPhoto
                        val onPhotoChange = remember(viewModel) { viewModel::photoPositionChange }
                        val onTextLoadComplete = remember(viewModel) { viewModel::textLoadComplete }
                        val onAction = remember(viewModel, selectSizeFragment, originalFragment, autoBackToEditor, enable3DModel) {
                            SelectSizeActionFunction(viewModel, selectSizeFragment, originalFragment, autoBackToEditor, enable3DModel, 1)
                        }
                        SelectSizePage(state, pageItems, selectedPhotoItem, onPhotoChange, onTextLoadComplete) { onAction(it) }
                    }
                }
                val flashSale = state.flashSalePO
                // The flash sale content is emitted after the page only when the list is non-null
                // and non-empty and flashSaleShown holds true; for an empty list it is skipped.
                if (!flashSale.isNullOrEmpty() && viewModel.flashSaleShown.value) {
                    val onFlashSale = remember(viewModel) { ViewModelCallback(viewModel, 6) }
                    FlashSalePO(flashSale) { onFlashSale.invoke() }
                }
            }
            1 -> {
                // SearchHistory card content
                val historyItems = capturedFirst as List<*>
                // The callbacks are star-projected and only forwarded, so their argument types are
                // not checked here.
                val onItemClick = capturedSecond as Function1<*, *>
                val onItemRemove = capturedThird as Function1<*, *>
                Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
                    val contentPadding = PaddingValues(horizontal = 15.dp)
                    // A new list instance or new callback rebuilds the LazyColumn content lambda;
                    // an equal instance reuses it.
                    val listContent = remember(historyItems, onItemClick, onItemRemove) {
                        SearchHistoryListContent(historyItems, onItemClick, onItemRemove)
                    }
                    // Only horizontal padding is applied, so the first and last rows touch the top
                    // and bottom edges of the list.
                    LazyColumn(contentPadding = contentPadding, content = listContent)
                }
            }
            else -> {
                // CartItemViewForAccessory card content
                val onClose = capturedFirst as Function2<*, *, *>
                val item = capturedSecond as ShoppingCartItem
                val onQuantityChange = capturedThird as Function2<*, *, *>
                // The Box stacks the card column and the close icon; the icon is declared later,
                // so it draws above the card.
                Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                    Column(modifier = Modifier.padding(FPAThemeConst.defaultPadding)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // width 100.dp with aspectRatio 1.0f gives a 100 by 100 dp square
                            // preview whatever the image size.
                            GlideImage(
                                model = item.previewUrl,
                                contentDescription = null,
                                modifier = Modifier.width(100.dp).aspectRatio(1.0f)
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            Column {
                                Spacer(modifier = Modifier.height(5.dp))
                                Text(text = item.title, fontSize = 16.sp)
                                Spacer(modifier = Modifier.height(2.dp))
                                // A null subtitle shows an empty Text, so the spacers around it
                                // keep the same layout.
                                Text(text = item.subTitle ?: "", color = Color.DarkGray)
                                Spacer(modifier = Modifier.height(4.dp))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // amountDesc is parsed as HTML, so markup in it renders as
                                    // styled spans instead of literal tags.
                                    Text(
                                        text = AnnotatedString.fromHtml(item.amountDesc),
                                        color = Color.Red,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                    val quantity = item.quantity
                                    // Keyed on the item, so a new item object gets a new quantity
                                    // callback even when onQuantityChange is unchanged.
                                    val quantityChange = remember(onQuantityChange, item) {
                                        ShoppingCartItemIndexCallback(onQuantityChange, item, 1)
                                    }
                                    QuantityView(item, quantity, onQuantityChanged = { quantityChange.invoke(it) })
                                }
                            }
                        }
                    }
                    // Because padding(5.dp) comes before clickable inside a 25 dp box, only the
                    // inner 15 by 15 dp area responds to taps.
                    // The callback captures both onClose and the current item, and is rebuilt when
                    // either one changes.
                    val onCloseClick = remember(onClose, item) { CallbackLambda(15, onClose, item) }
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close_dialog),
                        contentDescription = "Close",
                        modifier = Modifier
                            .size(25.dp)
                            .align(Alignment.TopEnd)
                            .padding(5.dp)
                            .clickable { onCloseClick.invoke() }
                    )
                }
            }
        }
    }
}
