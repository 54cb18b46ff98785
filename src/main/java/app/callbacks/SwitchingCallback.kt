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

import android.graphics.RectF
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.zalrolix.calendar.mode.CalendarHolidayData
import com.zalrolix.calendar.workflow.pages.calendarsize.CustomEventListItemContent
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
import org.json.JSONArray
import org.json.JSONObject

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
         * Builds selector 17 and puts targetSize in arg2 and items in arg3, swapping the parameter
         * order so branch 17's casts line up.
         */
        constructor(sourceSize: String, items: JSONArray, targetSize: String) : this(17, sourceSize, targetSize, items)

        /**
         * Every branch casts with as, so a captured value or argument of the wrong type throws
         * ClassCastException instead of being skipped. Any selector not matched by 0 to 28,
         * including negative ones, falls through to the final update branch. (Selectors 0 to 14,
         * 24 and 28 replay libraries' own code and are kept in SwitchingCallbackLibraryCases.kt.)
         */
        override fun invoke(p1: Any?): Any? {
            when (type) {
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
                    // Sets the item count to events.size with no key; each row is the custom
                    // event's CustomEventListItemContent, checked when the selected set holds it,
                    // and a tap hands the event to the click handler.
                    scope.items(events.size) { index ->
                        val event = events[index] as CalendarHolidayData.Holidays
                        CustomEventListItemContent(event, selectedEvents.contains(event)) { onEventClick(event) }
                    }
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
                    val onSelect = arg1 as (String?) -> Unit
                    val selectedKey = arg2 as MutableState<String?>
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
