package com.zalrolix.ucd.view

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.ProofPreference
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.utils.isSmallSaveZoneBuffer

/**
 * One callback type that switches on kind. The type of captured depends on kind: 0 expects a
 * BaseUCDView, 1 a ColorSelectWindow, and any other value a ProofPreference. A mismatched pairing
 * throws ClassCastException.
 */
class ViewContentLambda(
    private val captured: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * For kind 0, p1 is a nullable TextObject and p2 a Boolean. For the other kinds they are the
     * Composer and the changed flags. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = captured as BaseUCDView
                val tv = p1 as TextObject?
                val isShadow = p2 as Boolean
                if (tv != null) {
                    // Decoration visibility is only changed when the save zone buffer is not
                    // small. A null text object or an id with no decoration view leaves everything
                    // as it was.
                    if (!isSmallSaveZoneBuffer(view.saveZoneBuffer)) {
                        view.textDecorationViews[tv.id]?.visibility = if (isShadow) View.VISIBLE else View.GONE
                    }
                }
                Unit
            }
            1 -> {
                val window = captured as ColorSelectWindow
                val content: @Composable () -> Unit = {
                    val colorItem = remember {
                        // remember seeds this state from the window on first composition only, so
                        // later changes to the window's fields are not picked up while this
                        // composition lives.
                        mutableStateOf(window.customColor)
                    }

                    // 添加滚动状态
                    val scrollState = rememberScrollState()

                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState)  // 添加垂直滚动
                    ) {
                        // With custom colours the full picker shows (recommended colours, hex
                        // field, colour area and hue bar); without, the row of swatches. A custom
                        // colour edit updates local state before notifying the window; a swatch
                        // tap only notifies it.
                        CustomColorSelectorView(
                            enabled = !window.isCustomEnabled,
                            recommendColors = window.recommendColors,
                            customColor = colorItem.value,
                            onClick = { selectColor: ColorItem ->
                                window.onCurrentColorChange(selectColor)
                            },
                            onColorChange = { selectColor: ColorItem ->
                                colorItem.value = selectColor
                                window.onCurrentColorChange(selectColor)
                            },
                            onDismiss = null,
                            showTitle = window.isCustomEnabled
                        )
                    }
                }
                // A composable lambda is invoked with the composer and the changed flags.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
                Unit
            }
            else -> {
                val previewElement = captured as ProofPreference
                val content: @Composable () -> Unit = {
                    val annotatedString = buildAnnotatedString {
                        // Null content is rendered as an empty string. Compact mode separates
                        // block elements with single line breaks.
                        val spanned = HtmlCompat.fromHtml(
                            previewElement.content ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                        appendSpanned(spanned)
                    }
                    Text(
                        text = annotatedString,
                        color = colorResource(id = R.color.ucd_text_black),
                        fontSize = 16.sp
                    )
                }
                // A composable lambda is invoked with the composer and the changed flags.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
                Unit
            }
        }
    }
}
