package com.zalrolix.screens.mydeals.upsell.product.aifilter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.fpa.composeview.aiposter.SmartAIPosterLoading
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.fragment.DesignItemView
import com.zalrolix.photoart.R

/** The AI filter page's title line: bold, centred, 20sp. */
@Composable
fun AIFilterTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/** The AI filters to pick from, two to a row; a tap hands the filter to [onItemClick]. */
@Composable
fun AIFilterList(items: List<SectionCategory>, onItemClick: ((Any) -> Unit)? = null) {
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        items.chunked(2).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { item ->
                    Box(Modifier.weight(1f)) { DesignItemView(null, item, onItemClick) }
                }
                // An odd last filter keeps the width of one column.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * The AI filter's loading ring, its progress estimated: while [showSpinner] is on it creeps up to
 * [holdProgress] over [durationMs]; once it is turned off the ring fills up quickly and
 * [onFinished] runs. Named for Java callers (Dp parameters mangle the Kotlin name).
 */
@Composable
@JvmName("SmartAIFilterLoading_3GLzNTs")
fun SmartAIFilterLoading(
    showSpinner: Boolean,
    modifier: Modifier = Modifier,
    durationMs: Int = 20000,
    size: Dp = 80.dp,
    strokeWidth: Dp = 6.dp,
    holdProgress: Float = 0.95f,
    onFinished: () -> Unit = {},
) {
    SmartAIPosterLoading(showSpinner, modifier, durationMs, size, strokeWidth, holdProgress, onFinished)
}

/** An AI filter request that failed: the error dialog's title, message and dismiss button label. */
data class AIFilterErrorState(
    val title: String? = null,
    val message: String? = null,
    val buttonText: String = "OK",
)

/** The error dialog's dismiss button label (the content of its TextButton). */
class AIFilterErrorContent(val errorState: AIFilterErrorState) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (label as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    private val label: @Composable () -> Unit = {
        Text(errorState.buttonText, color = Color(0xFF2E7D32), fontWeight = FontWeight.Bold)
    }
}
