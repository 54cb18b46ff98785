package unnamed

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of LambdaDispatcher that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs LambdaDispatcher with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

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

/** LambdaDispatcher case 2: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case2(p1: Any?, p2: Any?): Any? {
                val totalSize = p1 as Int
                val layoutDirection = p2 as LayoutDirection
                // Aligns a zero-size item inside totalSize for the given layout direction.
                return Alignment.Companion.m.align(0, totalSize, layoutDirection)
            }

/** LambdaDispatcher case 3: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case3(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val state = p2 as LazyListState
                return listOf(state.g(), state.h())
            }

/** LambdaDispatcher case 5: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case5(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val state = p2 as LazyGridState
                return listOf(state.g(), state.h())
            }

/** LambdaDispatcher case 6: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case6(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                // Only the scroll position is read; the saved list holds two of its values.
                val position: LazyStaggeredGridScrollPosition = (p2 as LazyStaggeredGridState).c
                return listOf(position.b, position.d)
            }

/** LambdaDispatcher case 7: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case7(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val state = p2 as TextFieldScrollerPosition
                // Orientation is saved as a Boolean, true only for Vertical.
                return listOf(state.a.a(), (state.f.value as Orientation) == Orientation.Vertical)
            }

/** LambdaDispatcher case 8: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case8(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val state = p2 as CarouselPagerState
                // The second value is clamped before saving, so 0.7 is stored as 0.5 and -0.8 as
                // -0.5.
                return listOf(state.k(), state.l().coerceIn(-0.5f, 0.5f), state.K.value)
            }

/** LambdaDispatcher case 9: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case9(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val c = p2 as CarouselState
                return listOf(c.a.k(), c.a.l(), c.a.n())
            }

/** LambdaDispatcher case 10: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case10(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                // Saved as a bare Float, not a list like the other savers.
                return (p2 as PullToRefreshStateImpl).a.a() as Float
            }

/** LambdaDispatcher case 11: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case11(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                val textField = p2 as TextFieldValue
                // Entries are saved in a fixed order, text first and then the selection range.
                return arrayListOf(
                    save(textField.a, AnnotatedStringSaver, scope),
                    save(textField.b, TextRange.Saver, scope)
                )
            }

/** LambdaDispatcher case 12: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case12(p1: Any?, p2: Any?): Any? {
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

/** LambdaDispatcher case 13: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case13(p1: Any?, p2: Any?): Any? {
                val scope = p1 as SaverScope
                return (p2 as NavHostController).g()
            }

/** LambdaDispatcher case 14: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case14(p1: Any?, p2: Any?): Any? {
                // A null first transaction always counts as a match. Otherwise hasTheSameContent
                // decides, and it may receive a null second argument.
                val transaction = p1 as HttpTransaction?
                val other = p2 as HttpTransaction?
                return transaction == null || transaction.hasTheSameContent(other)
            }

/** LambdaDispatcher case 17: a private lambda of a served library (Compose foundation/material3 state Savers and alignment, DataStore's SimpleActor message, Navigation's NavHostController saver, Chucker's transaction list) */
internal fun LambdaDispatcher.case17(p1: Any?, p2: Any?): Any? {
                val transaction = p1 as HttpTransaction?
                val showOnlyPath = p2 as Boolean
                // A null transaction gives an empty string. Otherwise the method and formatted
                // path are joined by one space, so "GET" and "/users" give "GET /users".
                return if (transaction != null) transaction.method + " " +
                    transaction.getFormattedPath(showOnlyPath) else ""
            }

/* The constructor of LambdaDispatcher that Compose foundation's internal DragAndDropSourceNode
   used, moved here unchanged:
    /**
     * The node argument is not kept; this constructor always yields kind 1.
     */
    constructor(node: DragAndDropSourceNode) : this(1)
*/
