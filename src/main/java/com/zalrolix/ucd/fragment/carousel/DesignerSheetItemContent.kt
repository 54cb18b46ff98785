/*
 * Renders one cell of a lazy grid in one of two forms, chosen by an int mode that only the
 * constructors set. Mode 0 shows a RasterObject as a name label, and any other mode shows a hex
 * color string as a swatch. The item and the current selection are stored untyped and cast back in
 * Content, so each constructor must pair them with the mode whose branch expects that type.
 * Tapping a cell passes its own item to onPick, and a cell draws its selected border when it
 * matches the selection.
 */
package com.zalrolix.ucd.fragment.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.composeview.border
import com.zalrolix.swbusiness.components.categories.views.AutoResizeText
import com.zalrolix.swbusiness.components.categories.views.FontSizeRange
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.view.fromHex

/**
 * Grid item of the designer sheets: mode 0 shows a raster option, mode 1 a background color swatch.
 */
class DesignerSheetItemContent private constructor(
    private val mode: Int,
    private val item: Any,
    private val selected: Any,
    private val onPick: (Any?) -> Unit
) {

    /**
     * The color form takes the selected color first and the cell's own color second, and it passes
     * them to the private constructor in the reverse order.
     */
    constructor(selectedColor: String, color: String, onPick: (Any?) -> Unit) : this(1, color, selectedColor, onPick)

    /**
     * The raster form passes mode 0, so Content takes the raster branch and casts both values to
     * RasterObject.
     */
    constructor(onPick: (Any?) -> Unit, raster: RasterObject, selectedRaster: RasterObject) : this(0, raster, selectedRaster, onPick)

    /**
     * Callable only from a lazy grid item, since it is declared as an extension on
     * LazyGridItemScope.
     */
    @Composable
    fun LazyGridItemScope.Content() {
        when (mode) {
            0 -> {
                val it = item as RasterObject
                val selObj = selected as RasterObject
                // Selection is matched by id rather than by identity, so a different RasterObject
                // with the same id still shows as selected.
                val selected = selObj.id == it.id
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPick(it) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // aspectRatio 1.2 sets the height to width divided by 1.2, so a 120 dp wide
                    // cell is 100 dp tall. The border is applied before the 2 dp padding, so it
                    // sits outside the label area.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.2f)
                            .background(Color(0xFFF7F7F7))
                            .border(selected)
                            .padding(2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shrinks the font between 16 and 8 sp to fit the name on one line; a null
                        // name shows as empty text.
                        AutoResizeText(
                            text = it.name ?: "",
                            range = FontSizeRange(8.sp, 16.sp),
                            modifier = Modifier.padding(horizontal = 2.dp),
                            color = Color.Black,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                }
            }
            else -> {
                val color = item as String
                val selColor = selected as String
                // Colors are compared as plain strings, so the same color written in a different
                // letter case or format is not treated as selected.
                val selected = color == selColor
                // aspectRatio 1.18 derives the height from the cell width, so 118 dp wide gives
                // 100 dp tall. Only this outer box handles the click.
                Box(
                    modifier = Modifier
                        .aspectRatio(1.18f)
                        .background(Color(0xFFF7F7F7))
                        .border(selected)
                        .clickable { onPick(color) },
                    contentAlignment = Alignment.Center
                ) {
                    // The swatch is inset 2 dp so the border stays visible, and it is clipped to
                    // rounded corners before being filled with the color parsed from the hex
                    // string.
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.fromHex(color))
                            .align(Alignment.Center)
                            .fillMaxSize()
                    )
                }
            }
        }
    }

}
