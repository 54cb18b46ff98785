package androidx.compose.animation.core

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of CanvasDrawLambda that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs CanvasDrawLambda with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import com.zalrolix.ucd.view.VerticalHueSelectorKt
import kotlin.math.roundToLong

/** CanvasDrawLambda case 0: Compose animation-core's Transition frame lambda (SeekableTransitionState/animateTo internals) */
internal fun CanvasDrawLambda.case0(input: Any?): Any? {
                val c = captured as Transition<*>
                run {
                    val frameTimeNanos = input as Long
                    val startTime: MutableLongState = c.g
                    if (!c.g()) {
                        // Long.MIN_VALUE means no frame has been seen yet.
                        if (startTime.longValue == Long.MIN_VALUE) {
                            // First frame: remember its time as the start time.
                            startTime.longValue = frameTimeNanos
                            c.a.a.value = true
                        }
                        var playTime: Long = frameTimeNanos - startTime.longValue
                        // Elapsed time is divided by factor, so 100,000,000 ns at 2.0 gives
                        // 50,000,000. A factor of 0 skips the division, and h receives true only
                        // in that case.
                        if (factor != 0f) {
                            playTime = (playTime.toDouble() / factor).roundToLong()
                        }
                        c.n(playTime)
                        c.h(playTime, factor == 0f)
                    }
                }
            }
