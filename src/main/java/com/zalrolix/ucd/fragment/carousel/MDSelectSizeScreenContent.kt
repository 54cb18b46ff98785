/*
 * Builds a size-selection screen with an optional design preview at the top, a row of size
 * options, and an add-to-cart button pinned to the bottom. The chosen option and the permission to
 * add live in MutableState objects owned by the caller. This content writes the selection back
 * into that state and reads the permission flag from it. The preview is loaded once per design id
 * and resized whenever the screen size or the product changes. Pressing the button turns the
 * chosen size into product properties through MDHelper and hands the decorated product to
 * onAddToCart.
 */
package com.zalrolix.ucd.fragment.carousel

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview
import com.zalrolix.ucd.view.mduucd.AttributeOptionList
import com.pelvobex.lib.network.responses.product.B2BUucdShopProductResponse
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun MDSelectSizeScreenContent(
    options: List<B2BUucdOption>,
    onAddToCart: (String, String, String?, UUCDDecoratedProduct) -> Unit,
    productCode: String,
    productTitle: String,
    product: B2BUucdShopProductResponse,
    scope: CoroutineScope,
    designId: String?,
    onPreviewReady: () -> Unit,
    configuration: Configuration,
    selectedOption: MutableState<String?>,
    canAddToCart: MutableState<Boolean>,
) {
    // The click handler has no indication, so taps on empty areas of this full-screen column are
    // consumed and never reach whatever lies beneath it.
    Column(modifier = Modifier.fillMaxSize().background(Color.g).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { /* 拦截点击事件 */ },
        verticalArrangement = Arrangement.c,
        horizontalAlignment = Alignment.n
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.a
        ) {
            // 预览图
            designId?.let { it ->
                val context = LocalContext.current
                // This scope is tied to this composition and is handed to loadPreview, so its work
                // is cancelled when the preview leaves the composition.
                val composeScope = rememberCoroutineScope()
                var previewView by remember { mutableStateOf<WrappingPaperPreview?>(null) }
                // Keyed on the design id, so the preview load runs once per id and starts again
                // only when a different design is shown.
                LaunchedEffect(it) {
                    loadPreview(context,composeScope,onPreviewReady) { view -> previewView = view }
                }

                // Nothing is drawn in the preview slot while previewView is null.
                previewView?.let { view ->
                    // Resizes the given preview, or the current one when none is given
                    val refreshSize: (WrappingPaperPreview?) -> Unit = { target ->
                        (target ?: previewView)?.let { preview ->
                            refreshPreviewSize(preview,product,context,it)
                        }
                    }
                    // Re-measures the preview when the screen width or height in dp changes, for
                    // example on rotation, or when a different product is supplied.
                    LaunchedEffect(configuration.screenWidthDp, configuration.screenHeightDp,product) {
                        refreshSize(null)
                    }
                    // The factory returns the existing view instance. The update block runs on
                    // recomposition and resizes the view it receives.
                    AndroidView(
                        factory = { view },
                        modifier = if (DeviceUtil.isFoldedDevice(AppInfo.getApplication())) {
                            // On folded devices the preview keeps its own width and is aligned
                            // within the box instead of stretching to full width.
                            Modifier.wrapContentWidth().align(Alignment.e)
                        } else {
                            Modifier.fillMaxWidth()
                        },
                        update = { previewView ->
                            refreshSize(previewView)
                        }
                    )
                }
            }
        }

        // 选项列表：例如 7.5x5
        Spacer(modifier = Modifier.height(10.dp))
        // 尺码单独作为一行展示
        if (options.isNotEmpty()) {
            // With an empty option list the row is skipped, so the button can only enable if the
            // caller has already set selectedOption.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.a,
                verticalAlignment = Alignment.j
            ) {
                // Choosing an option stores its id in the caller's state, which recomposes this
                // screen and re-evaluates whether the button is enabled.
                AttributeOptionList(
                    title = "",
                    selectedId = selectedOption.value,
                    attributeOptions = options,
                    onOptionSelected = { selectedOption.value = it }
                )
            }
        }

        // The weighted spacer takes up the leftover height, which pushes the button to the bottom
        // of the column.
        Spacer(modifier = Modifier.weight(1f))

        // 确認按钮
        CommonButton(
            text = stringResource(R.string.ucd_add_to_cart),
            enabled = selectedOption.value != null && canAddToCart.value,
            modifier = Modifier.padding(
                top = 20.dp,
                bottom = 10.dp
            ),
        ) {
            // Checks again at click time, because canAddToCart may have changed since the button's
            // enabled flag was last computed.
            if (!canAddToCart.value) return@CommonButton
            // A null selection does nothing. The selected string becomes the size coding in
            // designer mode, and a missing category code is passed as an empty string.
            selectedOption.value?.let { selected ->
                // 產生基礎屬性
                val baseProperties = MDHelper.generateBaseProperties(
                    productCode = productCode,
                    productTitle = productTitle,
                    productCategory = product.categoryCode ?: ""
                )

                // 產生帶選項的屬性，選項透過 MDHelper 轉換
                val finalProperties = MDHelper.generateOptionProperties(
                    properties = baseProperties,
                    option = MDAttributeOption.SIZE(displayName = "", coding = selected, mode = MDModeOption.DESIGNER),
                    product = product
                )

                // The decorated product is built and the callback is invoked through
                // launchOnUiThread on the caller's scope, not inside the click handler itself.
                scope.launchOnUiThread {
                    val decoratedProduct = getDecoratedProduct(product = product, properties = finalProperties)
                    onAddToCart(productCode, selected, productTitle, decoratedProduct)
                }
            }
        }
    }
}
