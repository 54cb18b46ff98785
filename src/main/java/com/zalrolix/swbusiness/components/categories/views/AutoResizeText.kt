package com.zalrolix.swbusiness.components.categories.views

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The sizes [AutoResizeText] may use: it starts at [max] and shrinks towards [min]. */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 1.sp,
)

/**
 * Text that starts at the range's largest size and, while its layout overflows, steps the size
 * down by [FontSizeRange.step] until it fits or the smallest size is reached; it is not drawn
 * until then, so no oversized frame shows.
 */
@Composable
fun AutoResizeText(
    text: String,
    range: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    var fontSize by remember(text, range) { mutableStateOf(range.max) }
    var readyToDraw by remember(text, range) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = TextOverflow.Clip,
        softWrap = maxLines > 1,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize.value - range.step.value >= range.min.value) {
                fontSize = (fontSize.value - range.step.value).sp
            } else {
                readyToDraw = true
            }
        },
    )
}
