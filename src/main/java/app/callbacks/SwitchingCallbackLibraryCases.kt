package app.callbacks

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of SwitchingCallback that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs SwitchingCallback with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.app.PendingIntent
import android.content.Context
import android.graphics.RectF
import androidx.camera.core.impl.k
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.getAdjustedCoordinates
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.internal.NavBackStackEntryImpl
import com.braze.BrazeUser
import com.braze.enums.Month
import com.braze.location.GooglePlayLocationUtils
import com.braze.storage.GeofenceDataStoreProvider
import com.braze.ui.UserJavascriptInterfaceBase
import com.zalrolix.calendar.workflow.pages.calendarsize.CustomEventListItems3
import com.zalrolix.calendar.workflow.pages.calendarsize.CustomEventListItems4
import com.zalrolix.common.StringLambda
import com.zalrolix.fpa.composeview.picker.ColorPickerModel
import com.zalrolix.fpa.composeview.picker.positionToColor
import com.zalrolix.fpa.composeview.picker.toNewPoint
import com.zalrolix.fpa.model.MyPhotoArtItem
import com.zalrolix.gallerylib.smartalbum.SmartAlbum
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumAdapter
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumGridAdapter
import com.zalrolix.gallerylib.smartalbum.ui.SmartAlbumViewHolder
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.find
import com.zalrolix.taskmanager.impl.datastore.db.TaskTypeConverters
import com.zalrolix.taskmanager.impl.utils.LiveDataUtils
import com.zalrolix.ucd.database.UCDConfigEntity
import com.zalrolix.ucd.database.UCDTemplateDao_Impl
import com.zalrolix.ucd.database.UCDTemplateUpdateEntity
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.view.UCDDesignView
import com.zalrolix.ucd.view.UCDEditorInitParam
import com.zalrolix.ucd.view.mduucd.OptionItem
import kotlin.math.roundToInt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.json.JSONArray
import org.json.JSONObject
import unnamed.LambdaDispatcher

/** SwitchingCallback case 0: Chucker's TransactionDao query (com.chuckerteam.chucker internal) */
internal fun SwitchingCallback.case0(p1: Any?): Any? {
                    val pathLike = arg1 as String
                    val responseLike = arg2 as String
                    val requestDateDesc = arg3 as String
                    val sql = p1 as androidx.sqlite.SQLiteConnection
                    // The columns are read back by position below, so the order in this SELECT
                    // must stay in step with the tuple constructor's arguments.
                    val statement = sql.prepare("SELECT id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode, requestPayloadSize, responsePayloadSize, error, graphQLDetected, graphQlOperationName FROM transactions WHERE responseCode LIKE ? AND (path LIKE ? OR graphQlOperationName LIKE ?) ORDER BY requestDate DESC")
                    try {
                        // The captured strings go to the three placeholders in order: the first to
                        // responseCode LIKE, the second to path LIKE, the third to
                        // graphQlOperationName LIKE.
                        statement.bindText(1, pathLike)
                        statement.bindText(2, responseLike)
                        statement.bindText(3, requestDateDesc)
                        val result = ArrayList<com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple>()
                        // Each step moves to the next row, so the result keeps the query's
                        // newest-first order. An empty match returns an empty list, not null.
                        while (statement.step()) {
                            // Every nullable column is checked with isNull before it is read.
                            // Column 12 is read directly and counts as true for any non-zero
                            // value, and column 8 is narrowed from Long to Int.
                            val item = com.chuckerteam.chucker.internal.data.entity.HttpTransactionTuple(
                                statement.getLong(0),
                                if (statement.isNull(1)) null else statement.getLong(1),
                                if (statement.isNull(2)) null else statement.getLong(2),
                                if (statement.isNull(3)) null else statement.getText(3),
                                if (statement.isNull(4)) null else statement.getText(4),
                                if (statement.isNull(5)) null else statement.getText(5),
                                if (statement.isNull(6)) null else statement.getText(6),
                                if (statement.isNull(7)) null else statement.getText(7),
                                if (statement.isNull(8)) null else statement.getLong(8).toInt(),
                                if (statement.isNull(9)) null else statement.getLong(9),
                                if (statement.isNull(10)) null else statement.getLong(10),
                                if (statement.isNull(11)) null else statement.getText(11),
                                statement.getLong(12).toInt() != 0,
                                if (statement.isNull(13)) null else statement.getText(13)
                            )
                            result.add(item)
                        }
                        return result
                    } finally {
                        // Closing in finally frees the statement even when binding or reading
                        // throws partway through.
                        statement.close()
                    }
                }

/** SwitchingCallback case 1: Compose foundation's ContentInViewNode scroll step (internal) */
internal fun SwitchingCallback.case1(p1: Any?): Any? {
                    val state = arg1 as androidx.compose.foundation.gestures.ContentInViewNode
                    val scope = arg2 as kotlinx.coroutines.Job
                    val default = arg3 as androidx.compose.foundation.gestures.NestedScrollScope
                    val obj = p1 as Float
                    // The sign flips the requested delta before it is handed on and flips the
                    // result back afterward, so the comparison below uses the caller's direction.
                    val sign = if (state.q) 1.0f else -1.0f
                    val availableToLeft = obj * sign
                    val logic = state.p
                    val outer = logic.g(logic.j(availableToLeft))
                    val consumedAmount = logic.i(logic.g(default.b(androidx.compose.ui.input.nestedscroll.NestedScrollSource.a, outer))) * sign
                    // Absolute values make the check work in both directions. For example, a
                    // request of -10 with -4 consumed gives 4 < 10, so the job is cancelled.
                    if (Math.abs(consumedAmount) < Math.abs(obj)) {
                        scope.cancel("Scroll animation cancelled because scroll was not consumed ($consumedAmount < $obj)")
                    }
                    return Unit
                }

/** SwitchingCallback case 2: Compose foundation's DefaultFlingBehavior decay step (internal) */
internal fun SwitchingCallback.case2(p1: Any?): Any? {
                    val floatRef = arg1 as kotlin.jvm.internal.Ref.FloatRef
                    val onScroll = arg2 as androidx.compose.foundation.gestures.ScrollScope
                    val consumedDelta = arg3 as kotlin.jvm.internal.Ref.FloatRef
                    val animateDecay = p1 as AnimationScope<Float, AnimationVector1D>
                    // The delta is how far the animation value moved since the last frame.
                    // floatRef keeps the previous value and is updated right after, so the next
                    // frame measures from here.
                    val delta = (animateDecay.e.value as Number).toFloat() - floatRef.element
                    val consumed = onScroll.d(delta)
                    val currentValue = (animateDecay.e.value as Number).toFloat()
                    floatRef.element = currentValue
                    val velocity = (animateDecay.a.b().invoke(animateDecay.f) as Number).toFloat()
                    // The third ref gets this frame's computed value each time, so once the
                    // animation ends it holds the value from the last frame.
                    consumedDelta.element = velocity
                    // A gap of more than half a unit between offered and consumed movement
                    // triggers the call below. For example, a delta of 10 with 9.2 consumed gives
                    // 0.8, which triggers it, while 9.6 consumed does not.
                    if (Math.abs(delta - consumed) > 0.5f) {
                        animateDecay.a()
                    }
                    return Unit
                }

/** SwitchingCallback case 3: Compose foundation's TextFieldSelectionState drag (internal) */
internal fun SwitchingCallback.case3(p1: Any?): Any? {
                    val freeCursor = arg1 as kotlin.jvm.internal.Ref.LongRef
                    val pointerPosition = arg2 as TextFieldSelectionState
                    val textSelection = arg3 as kotlin.jvm.internal.Ref.LongRef
                    val obj = p1 as androidx.compose.ui.geometry.Offset
                    freeCursor.element = getAdjustedCoordinates(pointerPosition.n().b()).a
                    textSelection.element = androidx.compose.ui.geometry.Offset.c
                    throw NullPointerException()
                }

/** SwitchingCallback case 4: Compose foundation's TextFieldSelectionState tap (internal) */
internal fun SwitchingCallback.case4(p1: Any?): Any? {
                    // Only the captured Function0 is run. The offset and the selection state are
                    // cast and then ignored.
                    val textSelection = arg1 as kotlin.jvm.functions.Function0<Unit>
                    val onFreeCursorStartDetected = arg2 as TextFieldSelectionState
                    val freeCursorPosition = p1 as androidx.compose.ui.geometry.Offset
                    textSelection.invoke()
                    return Unit
                }

/** SwitchingCallback case 5: DataStore's SimpleActor undelivered-message drain (internal) */
internal fun SwitchingCallback.case5(p1: Any?): Any? {
                    val cancelAction = arg1 as androidx.camera.core.impl.utils.a_2
                    val actor = arg2 as androidx.datastore.core.SimpleActor<Any?>
                    val onComplete = arg3 as LambdaDispatcher
                    val throwable = p1 as Throwable
                    // The captured cancel callback sees the failure before the channel is given
                    // the throwable and drained.
                    cancelAction.invoke(throwable)
                    val channel = actor.c
                    channel.w(throwable)
                    // Hand every message still queued to the undelivered-element handler
                    while (true) {
                        // The loop ends at the first null result, so it runs zero times when
                        // nothing is queued.
                        val result = channel.l().getOrNull()
                        if (result == null) {
                            break
                        }
                        onComplete.invoke(result, throwable)
                    }
                    return Unit
                }

/** SwitchingCallback case 6: lifecycle's Transformations private lambda */
internal fun SwitchingCallback.case6(p1: Any?): Any? {
                    // Selectors 6 through 9 only forward their captured values and the argument,
                    // unchanged and in order, to library helpers, and return whatever those
                    // helpers return.
                    return androidx.lifecycle.Transformations.a(arg1 as kotlin.jvm.functions.Function1<Any?, Any?>, arg2 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg3 as androidx.lifecycle.MediatorLiveData<Any?>, p1)
                }

/** SwitchingCallback case 7: lifecycle-runtime-compose's LifecycleEventEffect lambda */
internal fun SwitchingCallback.case7(p1: Any?): Any? {
                    return androidx.lifecycle.compose.o(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.Lifecycle.Event, arg3 as androidx.compose.runtime.State<Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }

/** SwitchingCallback case 8: lifecycle-runtime-compose's LifecycleStartEffect lambda */
internal fun SwitchingCallback.case8(p1: Any?): Any? {
                    return androidx.lifecycle.compose.p(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.compose.LifecycleStartStopEffectScope, arg3 as kotlin.jvm.functions.Function1<Any?, Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }

/** SwitchingCallback case 9: lifecycle-runtime-compose's LifecycleResumeEffect lambda */
internal fun SwitchingCallback.case9(p1: Any?): Any? {
                    return androidx.lifecycle.compose.l(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.compose.LifecycleResumePauseEffectScope, arg3 as kotlin.jvm.functions.Function1<Any?, Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }

/** SwitchingCallback case 10: Navigation's Navigator.navigate private lambda (NavBackStackEntryImpl) */
internal fun SwitchingCallback.case10(p1: Any?): Any? {
                    val destination = arg1 as Navigator<NavDestination>
                    val navOptions = arg2 as NavOptions?
                    val destinationExtras = arg3 as Navigator.Extras?
                    val backStackEntry = p1 as NavBackStackEntry
                    // If the entry has no destination, or navigate returns null, the branch
                    // returns null instead of an entry.
                    val entryDestination: NavDestination? = backStackEntry.b
                    val impl: NavBackStackEntryImpl = backStackEntry.h
                    var result: Any? = null
                    if (entryDestination != null) {
                        // The entry's own arguments from impl are passed to navigate along with
                        // the captured options and extras.
                        val navigated = destination.navigate(entryDestination, impl.a(), navOptions, destinationExtras)
                        if (navigated != null) {
                            // Reuse the entry when the navigator kept the same destination
                            result = if (navigated == entryDestination) backStackEntry
                            else destination.b().a(navigated, navigated.c(impl.a()))
                        }
                    }
                    return result
                }

/** SwitchingCallback case 11: Navigation FragmentNavigator's private observer lambda */
internal fun SwitchingCallback.case11(p1: Any?): Any? {
                    val navigator = arg1 as androidx.navigation.fragment.FragmentNavigator
                    val fragment = arg2 as androidx.fragment.app.Fragment
                    val entry = arg3 as androidx.navigation.NavBackStackEntry
                    val owner = p1 as androidx.lifecycle.LifecycleOwner?
                    val pendingOps = navigator.g
                    // Skips the fragment when any pair in navigator.g has a first element equal to
                    // the fragment's tag.
                    val check = pendingOps.any { it.first == fragment.tag }
                    // A null owner, or a matching tag in the pending pairs, means no observer is
                    // added.
                    if (owner != null && !check) {
                        val lifecycle = fragment.viewLifecycleOwner.lifecycle
                        // The observer is attached only once the fragment's view lifecycle has
                        // reached at least CREATED. Below that, nothing is registered.
                        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
                            val invoke = navigator.i.invoke(entry)
                            lifecycle.addObserver(invoke as androidx.lifecycle.LifecycleObserver)
                        }
                    }
                    return Unit
                }

/** SwitchingCallback case 12: Braze's GooglePlayLocationUtils geofence lambda */
internal fun SwitchingCallback.case12(p1: Any?): Any? {
                    // Selectors 12 to 14 forward their captures and the argument to static helpers
                    // and return their results unchanged.
                    return GooglePlayLocationUtils.a(arg1 as Context, arg2 as PendingIntent, arg3 as GeofenceDataStoreProvider, p1 as List<*>)
                }

/** SwitchingCallback case 13: Braze's UserJavascriptInterfaceBase date-of-birth lambda */
internal fun SwitchingCallback.case13(p1: Any?): Any? {
                    return UserJavascriptInterfaceBase.j(arg1 as Int?, arg2 as Month, arg3 as Int?, p1 as BrazeUser)
                }

/** SwitchingCallback case 14: Braze's UserJavascriptInterfaceBase location-attribute lambda */
internal fun SwitchingCallback.case14(p1: Any?): Any? {
                    return UserJavascriptInterfaceBase.l(arg1 as String, arg2 as Double?, arg3 as Double?, p1 as BrazeUser)
                }

/** SwitchingCallback case 24: WorkManager's deduped live-data mapping (androidx.work.impl.utils.LiveDataUtils
 * dedupedMappedLiveDataFor, private), as replayed by the task manager; the task manager's own
 * LiveDataUtils.createLiveData maps its sources itself and builds no kind 24 */
internal fun SwitchingCallback.case24(p1: Any?): Any? {
                    val liveData = arg1 as MediatorLiveData<Any?>
                    val getInputParams = arg2
                    val inTransaction = arg3 as kotlin.jvm.functions.Function0<Boolean>
                    val EXECUTOR = LiveDataUtils.EXECUTOR
                    // With no observers the branch returns without doing any work. Otherwise the
                    // work runs on the shared executor instead of the calling thread.
                    if (!liveData.hasObservers()) {
                        return Unit
                    }
                    // A fresh holder set to 0 is made for each scheduled run and handed to the
                    // runnable together with the live data, the parameter source and the
                    // transaction check.
                    val refreshCalled = kotlin.jvm.internal.Ref.ObjectRef<Int>()
                    refreshCalled.element = 0
                    EXECUTOR.execute(androidx.camera.core.processing.DispatchRunnable(liveData, getInputParams, inTransaction, refreshCalled, 15))
                    return Unit
                }

/** SwitchingCallback case 28: Compose runtime-livedata's observeAsState DisposableEffect */
internal fun SwitchingCallback.case28(p1: Any?): Any? {
                    val liveData = arg1 as LiveData<Any?>
                    val lifecycleOwner = arg2 as LifecycleOwner
                    val currentStateLiveData = arg3 as MutableState<Any?>
                    val disposableEffectScope = p1 as DisposableEffectScope
                    // One observer instance is created and kept here so the exact same object can
                    // be passed to removeObserver on dispose.
                    val observer = k(currentStateLiveData, 9)
                    liveData.observe(lifecycleOwner, observer)
                    // Disposing the effect detaches the observer, so the live data stops writing
                    // into the state once it leaves composition.
                    return disposableEffectScope.onDispose { liveData.removeObserver(observer) }
                }

/* The constructors of SwitchingCallback that build selectors 1 and 2 (Compose foundation's
   internal ContentInViewNode / DefaultFlingBehavior), moved here unchanged:

        /**
         * Builds selector 1 with the node, job and scope in arg1 to arg3, which is the order
         * branch 1 casts them in.
         */
        constructor(node: ContentInViewNode, state: UpdatableAnimationState, job: Job, scope: NestedScrollScope) : this(1, node, job, scope)

        /**
         * Builds selector 2 with the two float refs in arg1 and arg3 and the scroll scope in arg2,
         * the order branch 2 reads them.
         */
        constructor(previousValue: Ref.FloatRef, scope: ScrollScope, velocity: Ref.FloatRef, behavior: DefaultFlingBehavior) : this(2, previousValue, scope, velocity)
*/
