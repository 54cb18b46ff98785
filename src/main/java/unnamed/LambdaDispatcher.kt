package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScrollPosition
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedStringSaver
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.save
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.core.Message
import androidx.navigation.NavHostController
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.zalrolix.common.InvalidCharRangesHelper
import com.zalrolix.fpa.composeview.aiposter.AIPosterLoading
import com.zalrolix.fpa.composeview.aiposter.SmartAIPosterLoading
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.PhotoObject
import java.util.concurrent.CancellationException
import org.json.JSONArray

/**
 * One function object serves many call sites; kind picks the branch. Each branch casts p1 and p2
 * without checking, so an argument of the wrong type throws ClassCastException.
 */
class LambdaDispatcher : (Any?, Any?) -> Any? {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The node argument is not kept; this constructor always yields kind 1.
     */
    constructor(node: DragAndDropSourceNode) : this(1)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Box(Modifier.size(20.dp).background(Color.g, CircleShape))
                }
                return Unit
            }
            1 -> {
                val scope = p1 as DragAndDropStartTransferScope
                val offset = p2 as Offset
                throw NullPointerException()
            }
            2 -> {
                val totalSize = p1 as Int
                val layoutDirection = p2 as LayoutDirection
                // Aligns a zero-size item inside totalSize for the given layout direction.
                return Alignment.Companion.m.align(0, totalSize, layoutDirection)
            }
            3 -> {
                val scope = p1 as SaverScope
                val state = p2 as LazyListState
                return listOf(state.g(), state.h())
            }
            4 -> {
                val scope = p1 as LazyGridItemSpanScope
                val index = p2 as Int
                // Every index gets a span of 1, whatever its position.
                return GridItemSpan(1)
            }
            5 -> {
                val scope = p1 as SaverScope
                val state = p2 as LazyGridState
                return listOf(state.g(), state.h())
            }
            6 -> {
                val scope = p1 as SaverScope
                // Only the scroll position is read; the saved list holds two of its values.
                val position: LazyStaggeredGridScrollPosition = (p2 as LazyStaggeredGridState).c
                return listOf(position.b, position.d)
            }
            7 -> {
                val scope = p1 as SaverScope
                val state = p2 as TextFieldScrollerPosition
                // Orientation is saved as a Boolean, true only for Vertical.
                return listOf(state.a.a(), (state.f.value as Orientation) == Orientation.Vertical)
            }
            8 -> {
                val scope = p1 as SaverScope
                val state = p2 as CarouselPagerState
                // The second value is clamped before saving, so 0.7 is stored as 0.5 and -0.8 as
                // -0.5.
                return listOf(state.k(), state.l().coerceIn(-0.5f, 0.5f), state.K.value)
            }
            9 -> {
                val scope = p1 as SaverScope
                val c = p2 as CarouselState
                return listOf(c.a.k(), c.a.l(), c.a.n())
            }
            10 -> {
                val scope = p1 as SaverScope
                // Saved as a bare Float, not a list like the other savers.
                return (p2 as PullToRefreshStateImpl).a.a() as Float
            }
            11 -> {
                val scope = p1 as SaverScope
                val textField = p2 as TextFieldValue
                // Entries are saved in a fixed order, text first and then the selection range.
                return arrayListOf(
                    save(textField.a, AnnotatedStringSaver, scope),
                    save(textField.b, TextRange.Saver, scope)
                )
            }
            12 -> {
                val update = p1 as Message.Update
                // A null cause is replaced with a CancellationException, so the call always gets a
                // non-null Throwable.
                val requiredState = p2 as Throwable?
                update.b.a(
                    requiredState
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                )
                return Unit
            }
            13 -> {
                val scope = p1 as SaverScope
                return (p2 as NavHostController).g()
            }
            14 -> {
                // A null first transaction always counts as a match. Otherwise hasTheSameContent
                // decides, and it may receive a null second argument.
                val transaction = p1 as HttpTransaction?
                val other = p2 as HttpTransaction?
                return transaction == null || transaction.hasTheSameContent(other)
            }
            15 -> return Pair(p1, p2)
            // Compares with equals, not identity.
            16 -> return p1 == p2
            17 -> {
                val transaction = p1 as HttpTransaction?
                val showOnlyPath = p2 as Boolean
                // A null transaction gives an empty string. Otherwise the method and formatted
                // path are joined by one space, so "GET" and "/users" give "GET /users".
                return if (transaction != null) transaction.method + " " +
                    transaction.getFormattedPath(showOnlyPath) else ""
            }
            18 -> {
                val first = p1 as Boolean
                val second = p2 as Boolean
                // True unless both are true: (true, true) gives false, and (true, false) gives
                // true.
                return !first || !second
            }
            // Kinds 19, 20 and 23 all render the same title.
            19, 20 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Text(stringResource(R.string.DLG_TITLE_CART_ERROR))
                }
                return Unit
            }
            21 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Icon(
                        painter = painterResource(R.drawable.cal_custom_event_close),
                        contentDescription = "Close",
                        tint = Color.o
                    )
                }
                return Unit
            }
            22 -> {
                val key = p1 as String
                // A value that is not a JSONArray is skipped, and the map is left unchanged for
                // that key.
                val array = p2 as? JSONArray
                if (array != null) {
                    val list = ArrayList<Int>()
                    val length = array.length()
                    for (i in 0 until length) {
                        // optInt gives 0 for an entry that cannot be read as an int, so the list
                        // keeps the array's length.
                        list.add(array.optInt(i))
                    }
                    // A second call with the same key replaces the earlier list.
                    InvalidCharRangesHelper.INVALID_CHAR_RANGES_MAP.put(key, list)
                }
                return Unit
            }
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
                // The content is empty, so this draws nothing.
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
            27 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Icon(
                        painter = painterResource(R.drawable.slider_arrow_back),
                        contentDescription = "",
                        tint = Color.o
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
                        tint = Color.o
                    )
                }
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                runComposable(composer, changed) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(top = 40.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Companion.n
                    ) {
                        // remember keeps the flag across recompositions, and the Start and Finish
                        // buttons set it to true and false.
                        val loadingState = remember { mutableStateOf(false) }
                        // 20000 ms is 20 seconds.
                        SmartAIPosterLoading(loadingState.value, durationMillis = 20000)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.Companion.j
                        ) {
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
                                verticalArrangement = Arrangement.c,
                                horizontalAlignment = Alignment.Companion.n
                            ) {
                                AIPosterLoading(progress)
                                // The label truncates progress times 100, so 0.5f shows "50%" and
                                // 1.0f shows "100%".
                                Text(
                                    "${(progress * 100).toInt()}%",
                                    modifier = Modifier.padding(top = 8.dp),
                                    color = Color.e,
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

    // A compiled composable lambda takes the composer and the change flags as its arguments.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
