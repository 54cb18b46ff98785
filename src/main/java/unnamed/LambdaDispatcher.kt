/*
 * Maps an integer kind, fixed at construction, to one two-argument function body, so a single
 * class can serve many unrelated callbacks. Each invoke call switches on kind and casts p1 and p2
 * to the types that branch expects, so a mismatched argument fails at the cast. Many branches take
 * a Composer and change flags and pass a content lambda to runComposable. Others compute a value,
 * such as a pair, an equality check or a grid span, or store parsed JSON in a shared map. Any kind
 * without its own branch renders a loading preview screen.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolix.common.InvalidCharRangesHelper
import com.zalrolix.fpa.composeview.aiposter.AIPosterLoading
import com.zalrolix.fpa.composeview.aiposter.SmartAIPosterLoading
import com.zalrolix.fpa.pages.fragment.runComposable
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import org.json.JSONArray

/**
 * Instances hold no state beyond kind, so one object per kind can be reused for any number of
 * calls.
 */
class LambdaDispatcher : (Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke, and kinds with no branch of their own fall through to the else
     * case.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Arguments are untyped, so the caller must pass values that match the casts for the chosen
     * kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Box(Modifier.size(20.dp).background(Color.White, CircleShape))
                }
                return Unit
            }
            1 -> {
                val scope = p1 as DragAndDropStartTransferScope
                val offset = p2 as Offset
                throw NullPointerException()
            }
            // Every grid item gets a span of one cell, whatever index is passed.
            4 -> {
                val scope = p1 as LazyGridItemSpanScope
                val index = p2 as Int
                return GridItemSpan(1)
            }
            // Returns both arguments unchanged as a pair, with p1 first.
            15 -> return Pair(p1, p2)
            // Uses equals, so two distinct objects that compare equal give true, and two nulls
            // also give true.
            16 -> return p1 == p2
            // Returns false only when both flags are true; for example, true and false gives true.
            18 -> {
                val first = p1 as Boolean
                val second = p2 as Boolean
                return !first || !second
            }
            // Kinds 19 and 20 share one body, which shows the cart error title string from
            // resources.
            19, 20 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Text(stringResource(R.string.DLG_TITLE_CART_ERROR))
                }
                return Unit
            }
            // The close icon keeps its drawable's own colors because tint is unspecified, and it
            // carries a content description for accessibility.
            21 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Icon(
                        painter = painterResource(R.drawable.cal_custom_event_close),
                        contentDescription = "Close",
                        tint = Color.Unspecified
                    )
                }
                return Unit
            }
            // Reads a JSON array of numbers and stores it as an integer list under the given key
            // in InvalidCharRangesHelper.INVALID_CHAR_RANGES_MAP.
            22 -> {
                val key = p1 as String
                // This is a safe cast, so a null or non-array second argument stores nothing and
                // still returns Unit.
                val array = p2 as? JSONArray
                if (array != null) {
                    val list = ArrayList<Int>()
                    val length = array.length()
                    for (i in 0 until length) {
                        // optInt yields 0 for an entry that is not a number, so an array of [3,
                        // "x", 7] becomes [3, 0, 7].
                        list.add(array.optInt(i))
                    }
                    InvalidCharRangesHelper.INVALID_CHAR_RANGES_MAP.put(key, list)
                }
                return Unit
            }
            // This branch shows the same content as kinds 19 and 20.
            23 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Text(stringResource(R.string.DLG_TITLE_CART_ERROR))
                }
                return Unit
            }
            24 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {}
                return Unit
            }
            25 -> {
                val photo = p1 as PhotoObject
                val selected = p2 as Boolean
                return Unit
            }
            26 -> {
                val photo = p1 as PhotoObject
                val selected = p2 as Boolean
                return Unit
            }
            // Kinds 27 and 28 draw the back and next slider arrows, and an unspecified tint keeps
            // their drawn colors.
            27 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Icon(
                        painter = painterResource(R.drawable.slider_arrow_back),
                        contentDescription = "",
                        tint = Color.Unspecified
                    )
                }
                return Unit
            }
            28 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Icon(
                        painter = painterResource(R.drawable.slider_arrow_next),
                        contentDescription = "",
                        tint = Color.Unspecified
                    )
                }
                return Unit
            }
            else -> {
                // Any kind not matched above, such as 2 or 17, lands here and builds a scrollable
                // demo of the loading animations.
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    // The column places 24 dp between its children and pads 12 dp at the sides and
                    // 40 dp at the top. Vertical scrolling lets the previews run taller than the
                    // screen.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(top = 40.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // remember keeps this flag across recompositions so the button presses
                        // persist, and it starts false, so the animated loader begins idle.
                        val loadingState = remember { mutableStateOf(false) }
                        // The animated loader receives the current flag value and a duration of
                        // 20000 ms.
                        SmartAIPosterLoading(loadingState.value, durationMs = 20000)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Start sets the flag to true and Finish sets it to false, which lets
                            // the animated loader be switched on and off.
                            Button(onClick = { loadingState.value = true }) {
                                Text("Start")
                            }
                            Button(onClick = { loadingState.value = false }) {
                                Text("Finish")
                            }
                        }
                        // One loading preview per progress step
                        for (progress in listOf(0.0f, 0.5f, 1.0f)) {
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Each static preview is labelled with its progress times 100,
                                // truncated to an integer, so 0.5 gives 50%.
                                AIPosterLoading(progress)
                                Text(
                                    "${(progress * 100).toInt()}%",
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = Color.Gray,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
