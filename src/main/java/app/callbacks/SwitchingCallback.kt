/*
 * Packs many unrelated single-argument callbacks into one Function1 class, so that one object
 * shape serves database queries, scroll and fling steps, navigation, lifecycle effects, JSON
 * edits, layout math and UI clicks. Each instance holds an integer selector plus up to three
 * captured values, fixed when it is built. When invoke runs, the selector picks one branch, which
 * casts the captured values and the incoming argument to that branch's expected types and then
 * works on them. Instances keep no mutable state of their own, but several branches write through
 * captured Ref holders or MutableState objects that the caller also reads.
 */
package app.callbacks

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

/**
 * Single Function1 that runs one of several callbacks, picked by [type],
 * with up to three captured arguments.
 */
    class SwitchingCallback private constructor(
        val type: Int,
        val arg1: Any?,
        val arg2: Any?,
        val arg3: Any?
    ) : kotlin.jvm.functions.Function1<Any?, Any?> {

        /**
         * Takes the selector as its second parameter and passes the other three through, in order,
         * as arg1 to arg3.
         */
        constructor(arg1: Any?, arg2: Int, arg3: Any?, arg4: Any?) : this(arg2, arg1, arg3, arg4)

        /**
         * Builds selector 1 with the node, job and scope in arg1 to arg3, which is the order
         * branch 1 casts them in.
         */
        constructor(node: ContentInViewNode, state: UpdatableAnimationState, job: Job, scope: NestedScrollScope) : this(1, node, job, scope)

        /**
         * Builds selector 17 and puts targetSize in arg2 and items in arg3, swapping the parameter
         * order so branch 17's casts line up.
         */
        constructor(sourceSize: String, items: JSONArray, targetSize: String) : this(17, sourceSize, targetSize, items)

        /**
         * Builds selector 2 with the two float refs in arg1 and arg3 and the scroll scope in arg2,
         * the order branch 2 reads them.
         */
        constructor(previousValue: Ref.FloatRef, scope: ScrollScope, velocity: Ref.FloatRef, behavior: DefaultFlingBehavior) : this(2, previousValue, scope, velocity)

        /**
         * Every branch casts with as, so a captured value or argument of the wrong type throws
         * ClassCastException instead of being skipped. Any selector not matched by 0 to 28,
         * including negative ones, falls through to the final update branch.
         */
        override fun invoke(p1: Any?): Any? {
            when (type) {
                0 -> {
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
                1 -> {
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
                2 -> {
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
                3 -> {
                    val freeCursor = arg1 as kotlin.jvm.internal.Ref.LongRef
                    val pointerPosition = arg2 as TextFieldSelectionState
                    val textSelection = arg3 as kotlin.jvm.internal.Ref.LongRef
                    val obj = p1 as androidx.compose.ui.geometry.Offset
                    freeCursor.element = getAdjustedCoordinates(pointerPosition.n().b()).a
                    textSelection.element = androidx.compose.ui.geometry.Offset.c
                    throw NullPointerException()
                }
                4 -> {
                    // Only the captured Function0 is run. The offset and the selection state are
                    // cast and then ignored.
                    val textSelection = arg1 as kotlin.jvm.functions.Function0<Unit>
                    val onFreeCursorStartDetected = arg2 as TextFieldSelectionState
                    val freeCursorPosition = p1 as androidx.compose.ui.geometry.Offset
                    textSelection.invoke()
                    return Unit
                }
                5 -> {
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
                6 -> {
                    // Selectors 6 through 9 only forward their captured values and the argument,
                    // unchanged and in order, to library helpers, and return whatever those
                    // helpers return.
                    return androidx.lifecycle.Transformations.a(arg1 as kotlin.jvm.functions.Function1<Any?, Any?>, arg2 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg3 as androidx.lifecycle.MediatorLiveData<Any?>, p1)
                }
                7 -> {
                    return androidx.lifecycle.compose.o(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.Lifecycle.Event, arg3 as androidx.compose.runtime.State<Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }
                8 -> {
                    return androidx.lifecycle.compose.p(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.compose.LifecycleStartStopEffectScope, arg3 as kotlin.jvm.functions.Function1<Any?, Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }
                9 -> {
                    return androidx.lifecycle.compose.l(arg1 as androidx.lifecycle.LifecycleOwner, arg2 as androidx.lifecycle.compose.LifecycleResumePauseEffectScope, arg3 as kotlin.jvm.functions.Function1<Any?, Any?>, p1 as androidx.compose.runtime.DisposableEffectScope)
                }
                10 -> {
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
                11 -> {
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
                12 -> {
                    // Selectors 12 to 14 forward their captures and the argument to static helpers
                    // and return their results unchanged.
                    return GooglePlayLocationUtils.a(arg1 as Context, arg2 as PendingIntent, arg3 as GeofenceDataStoreProvider, p1 as List<*>)
                }
                13 -> {
                    return UserJavascriptInterfaceBase.j(arg1 as Int?, arg2 as Month, arg3 as Int?, p1 as BrazeUser)
                }
                14 -> {
                    return UserJavascriptInterfaceBase.l(arg1 as String, arg2 as Double?, arg3 as Double?, p1 as BrazeUser)
                }
                15 -> {
                    val selectedMyItem = arg1 as (MyPhotoArtItem, Boolean) -> Unit
                    val mySmartPhoto = arg2 as MyPhotoArtItem
                    val selectedState = arg3 as MutableState<Boolean>
                    val b = p1 as Boolean
                    // The state is written before the callback runs, so the callback already sees
                    // the new selection.
                    selectedState.value = b
                    selectedMyItem.invoke(mySmartPhoto, b)
                    return Unit
                }
                16 -> {
                    val events = arg1 as List<Any?>
                    val selectedEvents = arg2 as Set<Any?>
                    val onEventClick = arg3 as (Any?) -> Unit
                    val scope = p1 as LazyListScope
                    // Sets the item count to events.size with no key, CustomEventListItems3
                    // supplying each item's content type, and a remembered composable lambda built
                    // from the events, the selected set and the click handler rendering each row.
                    scope.items(
                        events.size,
                        null,
                        CustomEventListItems3(events),
                        composableLambdaInstance(802480018, true, CustomEventListItems4(events, selectedEvents, onEventClick))
                    )
                    return Unit
                }
                17 -> {
                    val sourceSize = arg1 as String
                    val targetSize = arg2 as String
                    val items = arg3 as JSONArray
                    val item = p1 as JSONObject?
                    // Add the source size's count of this item to the matching item's target size
                    var count = 0
                    if (item != null) {
                        // getJSONObject throws JSONException when sizes or the source size is
                        // absent, so an item missing either fails here instead of adding zero.
                        val sizes: JSONObject? = item.getJSONObject("sizes")
                        if (sizes != null) {
                            val sourceSizeJson: JSONObject? = sizes.getJSONObject(sourceSize)
                            if (sourceSizeJson != null) {
                                // optInt gives 0 when the count field is missing or not numeric.
                                count = sourceSizeJson.optInt("count")
                            }
                        }
                    }
                    var itemId: String? = null
                    if (item != null) {
                        itemId = item.optString("itemID")
                    }
                    // The entry to update is whatever find returns for a StringLambda built from
                    // itemId and 2. If it returns null, nothing is changed.
                    val match = items.find(StringLambda(itemId, 2))
                    if (match != null) {
                        val matchSizes: JSONObject? = match.getJSONObject("sizes")
                        if (matchSizes != null) {
                            // optJSONObject returns null for an absent target size, so in that
                            // case the count is skipped instead of throwing.
                            val targetSizeJson = matchSizes.optJSONObject(targetSize)
                            if (targetSizeJson != null) {
                                // Adds to the existing count instead of replacing it. With a
                                // target count of 2 and a source count of 3, the stored value
                                // becomes 5.
                                targetSizeJson.put("count", targetSizeJson.optInt("count") + count)
                            }
                        }
                    }
                    return Unit
                }
                18 -> {
                    val normalizedRect = arg1 as RectF
                    val widthState = arg2 as MutableState<Int>
                    val heightState = arg3 as MutableState<Int>
                    // Scales the rect's normalized left and top by the current pixel size. For
                    // example, left 0.25 with width 400 gives x 100, and top 0.5 with height 300
                    // gives y 150.
                    val x = (normalizedRect.left * widthState.value).roundToInt()
                    val y = (normalizedRect.top * heightState.value).roundToInt()
                    val density = p1 as Density
                    return IntOffset(x, y)
                }
                19 -> {
                    val targetSize = arg1 as Float?
                    val widthState = arg2 as MutableState<Int>
                    val heightState = arg3 as MutableState<Int>
                    val layoutCoordinates = p1 as LayoutCoordinates
                    val width = layoutCoordinates.size.width
                    // With no target ratio the measured height is used. Otherwise height is width
                    // divided by the ratio and rounded, so width 300 with ratio 1.5 gives 200.
                    val height = if (targetSize == null) layoutCoordinates.size.height else (layoutCoordinates.size.width / targetSize).roundToInt()
                    // Each state is written only when its value changes, so an unchanged layout
                    // pass writes nothing.
                    if (widthState.value != width) widthState.value = width
                    if (heightState.value != height) heightState.value = height
                    return Unit
                }
                20 -> {
                    val initialized = arg1 as UCDViewModelUIState
                    val designView = arg2 as UCDFullData
                    val editorInitParam = arg3 as UCDEditorInitParam
                    val rootView = p1 as UCDDesignView
                    // Hands the captured UI state, design data and init parameters to the view
                    // once it is given.
                    rootView.initView(initialized, designView, editorInitParam)
                    return Unit
                }
                21 -> {
                    val onColorChanged = arg1 as ColorPickerModel
                    val dragging = arg2 as MutableState<Float>
                    val currentPoint = arg3 as MutableState<Offset>
                    val offset = p1 as androidx.compose.ui.geometry.Offset
                    // The point is stored first so the color below is computed from the new stored
                    // point, not from the raw offset.
                    currentPoint.value = toNewPoint(offset, dragging.value)
                    val color = positionToColor(currentPoint.value, dragging.value)
                    onColorChanged.color.value = color
                    return Unit
                }
                22 -> {
                    val adapter = arg1 as SmartAlbumAdapter
                    val item = arg2 as SmartAlbum
                    val holder = arg3 as SmartAlbumViewHolder
                    val clicked = p1 as SmartAlbum
                    // The callback gets the album captured at bind time, not the clicked argument,
                    // which is cast and then ignored.
                    val onClick = adapter.onAlbumClick
                    onClick.invoke(item)
                    val adapterPosition = holder.getBindingAdapterPosition()
                    // Position -1 means the holder is no longer bound to a position, so no refresh
                    // is sent for it.
                    if (adapterPosition != -1) {
                        adapter.notifyItemChanged(adapterPosition)
                    }
                    return Unit
                }
                23 -> {
                    val adapter = arg1 as SmartAlbumGridAdapter
                    val album = arg2 as SmartAlbum
                    val holder = arg3 as SmartAlbumViewHolder
                    val clicked = p1 as SmartAlbum
                    val onAlbumClick = adapter.onAlbumClick
                    // Same flow as the list adapter branch: the click is reported with the bound
                    // album and then the holder's row is refreshed.
                    onAlbumClick.invoke(album)
                    val pos = holder.getBindingAdapterPosition()
                    if (pos != -1) adapter.notifyItemChanged(pos)
                    return Unit
                }
                24 -> {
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
                    EXECUTOR.execute(androidx.camera.core.processing.a_2(liveData, getInputParams, inTransaction, refreshCalled, 15))
                    return Unit
                }
                25 -> {
                    return UCDTemplateDao_Impl.saveTemplateUpdate(arg1 as UCDTemplateDao_Impl, arg2 as UCDTemplateUpdateEntity, arg3 as UCDConfigEntity, p1 as androidx.sqlite.SQLiteConnection)
                }
                26 -> {
                    val indesignActivity = arg1 as String
                    val jobName = arg2 as String
                    val exeInDesignJob = arg3 as kotlinx.coroutines.Job
                    val (infoKey, infoJob) = p1 as MutableMap.MutableEntry<String?, kotlinx.coroutines.Job?>
                    // A null key throws here, since the map entry's key type allows null.
                    val key = infoKey!!
                    // Matches other jobs of the same activity that share this exact job. For
                    // example, with activity A and jobName indesign_A_1, the key indesign_A_2 with
                    // the same Job gives true, and indesign_A_1 gives false.
                    return key.startsWith("indesign_${indesignActivity}_") && key != jobName && infoJob == exeInDesignJob
                }
                27 -> {
                    val onSelect = arg1 as (String) -> Unit
                    val selectedKey = arg2 as MutableState<String>
                    val showMore = arg3 as MutableState<Boolean>
                    val option = p1 as OptionItem
                    // Picking the option that is already selected does nothing, so onSelect fires
                    // only on a real change.
                    if (selectedKey.value != option.key) {
                        selectedKey.value = option.key
                        // The expanded list is collapsed before the callback runs.
                        showMore.value = false
                        onSelect.invoke(selectedKey.value)
                    }
                    return Unit
                }
                28 -> {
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
                else -> {
                    val query = arg1 as String
                    val taskState = arg2 as com.zalrolix.taskmanager.TaskInfo.State
                    val taskIds = arg3 as Array<String>
                    val receiver = p1 as androidx.sqlite.SQLiteConnection
                    // The task state is converted to its stored integer form before it is bound.
                    val taskStateInt = TaskTypeConverters.stateToInt(taskState)
                    val sql = receiver.prepare(query)
                    try {
                        // The state takes the first placeholder and the ids follow from the
                        // second, so three ids are bound to placeholders 2, 3 and 4. The query
                        // must have one placeholder more than the number of ids.
                        var sqlIndex = 1
                        sql.bindLong(sqlIndex, taskStateInt.toLong())
                        for (taskId in taskIds) {
                            sqlIndex++
                            sql.bindText(sqlIndex, taskId)
                        }
                        // Steps only once, which is enough for a statement that returns no rows.
                        // The statement is closed in finally even if binding throws.
                        sql.step()
                    } finally {
                        sql.close()
                    }
                    return Unit
                }
            }
        }
    }
