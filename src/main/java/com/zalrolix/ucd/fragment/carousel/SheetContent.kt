/*
 * Draws a bottom sheet of fixed height in one of two forms: a five-column grid of background color
 * swatches or a four-column grid of raster option images. The secondary constructors fix
 * sheetKind, so a caller picks the form by which constructor it uses, and Content dispatches on
 * that value. Both forms share one frame: a box with rounded top corners holding a close icon, a
 * Done button and a titled grid. The class keeps no state of its own, and taps leave it only
 * through onItemSelected and onClose.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.RasterObject

/**
 * Both grids read items by index, so its elements must match the form: Color or Int values for
 * kind 0, and String image paths for any other kind.
 */
class SheetContent(
    val sheetKind: Int,                         // 0, BG color; 1, Raster
    val sheetHeight: Dp,
    val onClose: () -> Unit,
    val onItemSelected: (Any) -> Unit,
    val items: List<Any>,
    val selection: String? = null,           // For background color
    val raster: RasterObject? = null,           // For raster
)  {

    /**
     * Builds a background color sheet with sheetKind 0 and no raster; selection is compared with
     * each swatch's toString to mark the current color.
     */
    constructor(
        sheetHeight: Dp,
        onClose: () -> Unit,
        items: ArrayList<Any>,
        selection: String?,
        onItemSelected: (Any) -> Unit
    ) : this(0, sheetHeight, onClose, onItemSelected, items, selection, null)

    /**
     * Builds a raster sheet with sheetKind 1 and selection left null, so the shadow and frame
     * dimming in RasterSheet never applies through this constructor.
     */
    constructor(
        sheetHeight: Dp,
        onClose: () -> Unit,
        items: List<Any>,
        onItemSelected: (Any) -> Unit,
        raster: RasterObject
    ) : this(1, sheetHeight, onClose, onItemSelected, items, null, raster)

    @Composable
    fun Content() {
        // Only 0 selects the color sheet; 1 and every other value fall through to the raster
        // sheet.
        when (sheetKind) {
            0 -> {
                BackgroundColorSheet()
            }

            else -> {
                RasterSheet()
            }
        }

    }

    @Composable
    private fun BackgroundColorSheet() {
        val sc = FPAThemeConst.sizeTheme
        // The Box has height sheetHeight, full width and rounded top corners; the icon, the Done
        // button and the column below are stacked inside it and placed by align.
        Box(
            modifier = Modifier
                .height(sheetHeight)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color.White)
        )

        {
            // Close icon
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(sc.padding)
                    .clickable { onClose() },
                tint = colorResource(id = R.color.primary_color),
            )

           // Done closes the sheet through MDClickDebounceCallback wrapping onClose, while the
           // close icon above calls onClose directly on every tap.
           CommonButton(text = stringResource(id = R.string.TXT_DONE),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = sc.padding),
                onClick = MDClickDebounceCallback(onClose, 6)
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = sc.padding, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.Background_Color),
                    modifier = Modifier.padding(0.dp, 20.dp),
                    color = colorResource(id = R.color.primary_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // The five fixed columns lay swatches out row by row, so indexes 0..4 form the
                // first row and 15..19 the fourth.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    verticalArrangement = Arrangement.spacedBy(sc.spacing),
                    horizontalArrangement = Arrangement.spacedBy(sc.spacing),
                ) {
                    // Each entry in items gets one cell, so an empty list leaves only the title.
                    items(items.size) { index ->
                        val item = items[index]
                        // Only the swatch at index 19 is disabled; it ignores taps and is drawn at
                        // 0.4 alpha unless it matches selection.
                        val isEnabled = !(index in listOf(19))

                        Box(
                            modifier = Modifier
                                .height(38.dp)
                                .weight(1f)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(
                                    when {
                                        // A Color is used as it is and an Int is read as a packed
                                        // ARGB value; any other item is drawn transparent but can
                                        // still be tapped.
                                        item is Color ->
                                            item
                                        item is Int ->
                                            Color(item)
                                        else ->
                                            Color.Transparent
                                    }

                                )
                                .alpha(
                                    when {
                                        // The selected swatch is always fully opaque, even at
                                        // index 19. The match uses the item's toString, so an Int
                                        // item -1 matches only the selection "-1".
                                        selection == item.toString() -> 1.0f

                                        isEnabled -> {
                                            // Enabled swatches that are not selected are dimmed by
                                            // position: index 3 gets 0.7, index 16 gets 0.4 and
                                            // index 10 stays at 1.0.
                                            when (index) {
                                                in 0..4 -> 0.7f
                                                in 15..18 -> 0.4f
                                                else -> 1.0f
                                            }

                                        }

                                        else -> 0.4f

                                    }

                                )
                                .clickable(enabled = isEnabled) {
                                    // Passes the item itself rather than its index, unlike the
                                    // raster grid.
                                    onItemSelected(item)
                                }
                        )
                    }

                }
            }
        }
    }

    @Composable
    private fun RasterSheet() {
        val sc = FPAThemeConst.sizeTheme
        Box(
            modifier = Modifier
                .height(sheetHeight)
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(Color.White)
        )

        {
            // Close icon
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(sc.padding)
                    .clickable { onClose() },
                tint = colorResource(id = R.color.primary_color),
            )
            // The frame is the same as in the color sheet; only the debounce argument, the title
            // and the grid differ.
            CommonButton(text = stringResource(id = R.string.TXT_DONE),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = sc.padding),
                onClick = MDClickDebounceCallback(onClose, 5)
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = sc.padding, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.options),
                    modifier = Modifier.padding(0.dp, 20.dp),
                    color = colorResource(id = R.color.primary_color),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // The four fixed columns hold one image tile per entry in items.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    verticalArrangement = Arrangement.spacedBy(sc.spacing),
                    horizontalArrangement = Arrangement.spacedBy(sc.spacing),
                ) {
                    items(items.size) { index ->
                        val item = items[index]

                        Box(
                            modifier = Modifier
                                .wrapContentWidth(),
                            contentAlignment = Alignment.TopEnd
                        ) {
                            // Raster items must be String paths; any other type throws
                            // ClassCastException here during composition.
                            val imagePath = item as String
                            val context = LocalContext.current
                            // Any exception from loading is caught and treated the same as a
                            // missing bitmap.
                            val bitmap = try {
                                MDStringUtil.loadBitmap(
                                    context,
                                    imagePath,
                                    0,
                                    120, true
                                )

                            } catch (e: Exception) {
                                null
                            }
                            // A path that fails to load leaves an empty cell: the Box is still
                            // placed, but with no image and nothing to tap.
                            if (bitmap != null) {
                                // The ratio is width over height, so a 240×120 bitmap gives 2.0,
                                // which aspectRatio below uses to shape the tile.
                                val bitmapAspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()

                                // When selection is "shadow" or "frame", raster must be non-null
                                // or the !! throws. Only the primary constructor can reach these
                                // cases, because the raster constructor leaves selection null.
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(120.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .alpha(
                                            when (selection) {
                                                "shadow" ->
                                                    if (raster!!.m_bApplyTreatment && raster!!.m_Treatment.shadow) {
                                                        // For shadow, tile 2 is the one that flips: it dims
                                                        // to 0.4 while the treatment is applied with shadow
                                                        // on, and the other tiles stay at 1.0. Otherwise
                                                        // tile 2 is at full alpha and the rest dim.
                                                        if (index == 2) 0.4f else 1.0f
                                                    } else {
                                                        if (index == 2) 1.0f else 0.4f
                                                    }

                                                "frame" ->
                                                    if (raster!!.m_bApplyTreatment && raster!!.m_Treatment.frame) {
                                                        // Frame follows the same pattern with tile 0. With
                                                        // the treatment applied and frame on, tile 0 draws
                                                        // at 0.4 and tiles 1..3 at 1.0; otherwise the alphas
                                                        // are swapped.
                                                        if (index == 0) 0.4f else 1.0f
                                                    } else {
                                                        if (index == 0) 1.0f else 0.4f
                                                    }

                                                else -> 1.0f
                                            }
                                        )
                                        .aspectRatio(bitmapAspectRatio)
                                        .clickable {
                                            // Reports the tile's position as an Int rather than
                                            // its path string.
                                            onItemSelected(index)
                                        }
                                )

                            }
                        }
                    }

                }
            }

        }
    }

}
