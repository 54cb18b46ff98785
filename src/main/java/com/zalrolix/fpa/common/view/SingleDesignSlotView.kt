/*
 * Shows a Glide image and overlays a UCD design preview inside a fractional slot of it. The
 * image's onGloballyPositioned callback writes its pixel size into two state holders. Until both
 * are non-zero the design is skipped; after that they set the slot offset and the preview's size.
 * Both holders and the cached ratio are keyed on model, so a new model resets them and hides the
 * design until the image is measured again.
 */
package com.zalrolix.fpa.common.view

import android.graphics.RectF
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zalrolix.fpa.helper.ComposeSizeUtil
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.view.ComposeUcdDesignPreView
import com.zalrolix.ucd.view.getUcdPreviewSizeRatio
import kotlin.math.roundToInt

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SingleDesignSlotView(
    model: Any?,
    data: UCDFullData?,
    ratio: Float,
    slotF: RectF = RectF(0.2f, 0.2f, 0.8f, 0.8f),// 画布内放置design的位置，比例表示
    radius: Float? = null,
    modifier: Modifier,
    onPhotoClick: (PhotoObject, Boolean) -> Unit = { _, _ -> },
    onTextClick: (TextObject) -> Unit = {},
) {
    val measuredHeight = remember(model) { mutableStateOf(0) }
    val measuredWidth = remember(model) { mutableStateOf(0) }
    // design view container
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The offset lambda reads the measured size at placement time, so the box moves to the
        // slot's top-left corner once the image reports its size. With the default slot and a
        // 1000x800 px image, that corner is (200, 160).
        Box(
            modifier = Modifier.offset {
                IntOffset(
                    x = (slotF.left * measuredWidth.value).roundToInt(),
                    y = (slotF.top * measuredHeight.value).roundToInt()
                )
            },
            contentAlignment = Alignment.TopStart
        ) {
            val renderData = data.takeIf { measuredWidth.value != 0 && measuredHeight.value != 0 }

            if (renderData != null) {
                // Uses the design's own preview ratio and falls back to the ratio argument when
                // that returns null. The value is cached per model and data, so changing either
                // recomputes it.
                val targetRatio = remember(model, renderData) { renderData.getUcdPreviewSizeRatio() ?: ratio }

                val dpWidth: Dp
                val dpHeight: Dp
                // Example with the default slot on a 1000x800 image (a 600x480 px slot, aspect
                // 1.25): with targetRatio 1.0 the height comes from 480 px and the width equals
                // it; with targetRatio 1.5 the width comes from 600 px and the height is 400 px.
                val slotRatio = (slotF.width() * measuredWidth.value) / (slotF.height() * measuredHeight.value)
                if (slotRatio < targetRatio) {
                    // 以槽位宽度为准，高度按比例计算
                    dpWidth = ComposeSizeUtil.toDp(slotF.width() * measuredWidth.value)
                    dpHeight = dpWidth / targetRatio
                } else {
                    // 以槽位高度为准，宽度按比例计算
                    dpHeight = ComposeSizeUtil.toDp(slotF.height() * measuredHeight.value)
                    dpWidth = dpHeight * targetRatio
                }
                ComposeUcdDesignPreView(
                    ucdFullData = renderData, dpWidth, dpHeight,
                    onPhotoClick = onPhotoClick,
                    onTextClick = onTextClick
                )
            }
        }

        // It is placed after the design box, so it draws above the design in the outer Box. The
        // caller's modifier applies only to this image.
        GlideImage(
            model,
            contentDescription = "",
            modifier = modifier.onGloballyPositioned { coordinates -> //获取当前Composable的大小
                measuredWidth.value = coordinates.size.width
                measuredHeight.value = coordinates.size.height
            }
        )
    }
}
