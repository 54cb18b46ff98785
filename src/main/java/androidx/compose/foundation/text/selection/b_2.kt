/*
 * Serves as a three-argument composable body whose work is chosen by kind a, with c holding
 * captured content or data and b a flag. Kind 0 returns the given Modifier with a cached handle
 * draw. Kind 1 draws a swatch with an optional circular border and a Canvas. Any other kind
 * provides a default text style around padded content. Kinds 0 and 1 keep their draw lambda in the
 * composer's remembered slot and rebuild it only when an input it uses has changed.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.animation.core.m
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.zalrolix.fpa.common.FPATextStyle
import com.zalrolix.ucd.fragment.mduucd.PaddedAppContent

class b_2(flag: Boolean, target: Any?, kind: Int) : (Any?, Any?, Any?) -> Any? {
    val a: Int = kind
    val c: Any? = target
    val b: Boolean = flag

    /**
     * Fixes kind 0, storing the content lambda in c and the flag in b.
     */
    constructor(c: () -> Unit, b: Boolean) : this(b, c, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.a) {
            // Selection handle draw modifier
            0 -> {
                val content = this.c as () -> Unit
                // In kind 0 the arguments are the Modifier to extend, the Composer and the changed
                // bits; startReplaceGroup below must be matched by endReplaceGroup before the
                // result is returned.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                composer.startReplaceGroup(-196777734)
                if (isTraceInProgress()) {
                    traceEventStart(-196777734, changed, -1, "androidx.compose.foundation.text.selection.drawSelectionHandle.<anonymous> (AndroidSelectionHandles.android.kt:129)")
                }

                val handleColor = (composer.consume(LocalTextSelectionColors) as TextSelectionColors).handleColor
                // The color is compared through its packed Long value. The non-short-circuiting or
                // makes every changed call run each time, so each keeps checking against its own
                // stored value. A change in color, content or isLeft replaces the cached a_2.
                val colorChanged = composer.changed(handleColor.value.toLong()) or composer.changed(content)
                val isLeft = this.b
                val invalid = colorChanged or composer.changed(isLeft)
                var remembered = composer.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    remembered = a_2(handleColor, content, isLeft)
                    composer.updateRememberedValue(remembered)
                }

                val result = modifier.drawWithCache(remembered as (CacheDrawScope) -> DrawResult)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }

                composer.endReplaceGroup()
                return result
            }
            // Color option swatch
            1 -> {
                val colors = this.c as List<*>
                val scope = p1 as BoxWithConstraintsScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // When neither bit of mask 6 is set, the bits for scope are filled in: 4 if
                // composer.changed(scope) is true, else 2. For example, a changed value of 0 becomes 2
                // or 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }

                // The body runs only when shouldExecute returns true, otherwise the group is
                // skipped. For example, changed 18 gives (18 and 0x13) == 18, so the first
                // argument is false, while changed 2 gives 2, so it is true.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(930354788, changed, -1, "com.zalrolix.swbusiness.kt.CustomColorOptionView.<anonymous> (CustomColorOptions.kt:124)")
                    }

                    // borderWidth is scope.f() divided by 10 and wrapped as Dp; a value of 48
                    // gives 4.8 Dp.
                    val borderWidth = Dp(scope.f() / 10)
                    val showBorder = this.b
                    val center = Alignment.Center
                    // The two branches open replace groups with different keys, and the single
                    // endReplaceGroup after the if closes whichever one was opened.
                    if (showBorder) {
                        composer.startReplaceGroup(775602157)
                        BoxKt.Box(
                            with(scope) { Modifier.align(center) }
                                .fillMaxWidth()
                                .aspectRatio(1.0f)
                                .border(borderWidth, Color(4290822336L), CircleShape),
                            composer, 0
                        )
                    } else {
                        composer.startReplaceGroup(771406462)
                    }

                    composer.endReplaceGroup()
                    // The canvas is a square centred in the box at 80% of the width, so it sits
                    // inside the bordered circle, which fills the full width.
                    val canvasModifier = with(scope) { Modifier.align(center) }
                        .fillMaxWidth(0.8f)
                        .aspectRatio(1.0f)
                    // changedInstance compares by identity, so a list mutated in place keeps the
                    // old draw lambda, while a new list or a new border width rebuilds it through
                    // m.
                    val invalid = composer.changed(borderWidth.value) or composer.changedInstance(colors)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = m(colors, borderWidth)
                        composer.updateRememberedValue(remembered)
                    }

                    CanvasKt.Canvas(canvasModifier, remembered as (DrawScope) -> Unit, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }
            // App content laid out inside the scaffold padding
            else -> {
                // In this kind c is a two-argument function, passed with b and the padding into
                // PaddedAppContent.
                val content = this.c as Function2<*, *, *>
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = p3 as Int
                // As in kind 1, the padding bits are filled in when unset: 4 if padding changed,
                // else 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }

                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(768813804, changed, -1, "com.zalrolix.fpa.common.PhotoArtApp.<anonymous>.<anonymous> (PhotoArtApp.kt:19)")
                    }

                    // rememberComposableLambda keeps one lambda across recompositions and updates
                    // its block, and ProvideTextStyle makes FPATextStyle.defaultStyle the current
                    // text style around it.
                    TextKt.ProvideTextStyle(
                        FPATextStyle.defaultStyle.value as TextStyle,
                        ComposableLambdaKt.rememberComposableLambda(764026907, true, PaddedAppContent(this.b, padding, content), composer, 54) as Function2<Composer, Int, Unit>,
                        composer,
                        48
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }

                return Unit
            }
        }
    }
}
