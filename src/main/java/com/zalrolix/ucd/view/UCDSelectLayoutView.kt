/*
 * Shows a header and a horizontally scrolling row of layout thumbnails, each an Android view
 * hosted in Compose with a caption beneath it. UCDSelectLayoutView works out one pixel width per
 * item from the screen width and passes it down. UCDSelectLayoutOptionsViewItem derives each
 * thumbnail's height from the layout's aspect ratio and builds the view. The selected state comes
 * from comparing selectedLayoutId with each option's id. A tap only reports the option through
 * onClick, so the highlight moves only when the caller recomposes with a new selectedLayoutId.
 */
package com.zalrolix.ucd.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.fplib.FPLocalize
import com.zalrolix.photoart.R
import com.zalrolix.ucd.uistate.UCDSelectLayoutItem
import kotlin.math.roundToInt

@SuppressLint("UnrememberedMutableState")
@Composable
fun UCDSelectLayoutView(
    selectedLayoutId: String,
    layouts: List<UCDSelectLayoutItem.UCDTemplateLayoutOptions>,
    onClick: (UCDSelectLayoutItem.UCDTemplateLayoutOptions) -> Unit
) {
    // With no layouts the function returns before emitting anything, so not even the header text
    // is shown.
    when {
        layouts.isEmpty() -> return
    }
    // The font asset is loaded once and kept across recompositions instead of being re-read on
    // every redraw.
    val typeface = remember {
        Typeface.createFromAsset(AppInfo.getApplication().assets, "fonts/SourceSansPro-Semibold.otf")
    }
    val font = FontFamily(typeface!!)
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier =  Modifier.padding(
            vertical = dimensionResource(R.dimen.dp_8)
        )
    ) {
        Text(
            text = FPLocalize.getString(R.string.ucd_photo_layouts),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            style = TextStyle(fontFamily = font),
            modifier = Modifier.padding(start = dimensionResource(R.dimen.dp_15))
        )
        // Usable width in pixels is the screen width minus 32dp of margin. For example, if 32dp
        // converts to 96px on a 1080px screen, this gives 984.
        val screenWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPixels(32f)
        // item width in pixels, sized so a fifth item is partly visible
        val layoutWidth = (screenWidth / 4.2).roundToInt()
        val modifier = Modifier.padding(top = 8.dp).horizontalScroll(rememberScrollState())
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = modifier
        )  {
            // The loop index is needed because the first item gets extra leading space.
            repeat(layouts.count()) {
                val options = layouts[it]
                // The pixel width is converted to dp. For the first item both the width and the
                // start padding grow by dp_15, so its content area matches the other items. The
                // 12dp end padding is the gap between items.
                val itemModifier = Modifier.width(DeviceUtil.px2dp(layoutWidth.toFloat()).dp + if (it == 0) dimensionResource(R.dimen.dp_15) else 0.dp).padding(
                    start = if(it == 0) dimensionResource(R.dimen.dp_15) else 0.dp,
                    end = 12.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = itemModifier
                ) {
                    UCDSelectLayoutOptionsViewItem(
                        options = options,
                        width = layoutWidth - DeviceUtil.dipToPixels(12f),
                        selectedLayoutId = selectedLayoutId,
                    ) {
                        onClick(options)
                    }
                    Text(
                        text = options.caption ?: "",
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(
                            top = dimensionResource(R.dimen.dp_4),
                            start = dimensionResource(R.dimen.dp_4),
                            end = dimensionResource(R.dimen.dp_4)
                        ).fillMaxWidth()
                    )
                }
            }
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
@Composable
fun UCDSelectLayoutOptionsViewItem(
    options: UCDSelectLayoutItem.UCDTemplateLayoutOptions,
    width: Int,
    selectedLayoutId: String,
    onClick: () -> Unit
) {
    // The height keeps the layout's aspect ratio. For example, a total size of 1000 by 1500 at
    // width 222 gives 1.5 × 222 = 333.
    val height = (options.totalHeight / options.totalWidth * width).roundToInt()
    AndroidView(
        factory = {
            val view = UCDSelectLayoutOptionsView(it, null)
            view.setOptionId(options.id)
            view.setImageSize(width, height)
            view.setSelected(selectedLayoutId == options.id)
            view.scaleType = ImageView.ScaleType.FIT_CENTER
            view.setFrameColor(Color.WHITE)
            view.setFrameWidth(1);
            view
        },
        modifier =  Modifier.clickable(onClick = onClick),
        update = {
            it.setOptionId(options.id)
            it.setImageSize(width, height)
            it.setSelected(selectedLayoutId == options.id)
        },
    )
}
