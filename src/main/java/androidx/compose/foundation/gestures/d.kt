/*
 * Bundles many unrelated no-argument callbacks into one function object. The int selector picks
 * the body in invoke, and the three untyped slots are cast to whatever that body expects. The
 * bodies cover scroll-into-view bookkeeping, a lock-free counter update, database connection
 * setup, UI click and selection handlers, card removal for a photo stack, composition trace
 * assembly, and forwarding calls into the Braze SDK. Callers must pair each selector with slot
 * values of the matching types, because a mismatch shows up only as a ClassCastException when the
 * lambda runs. Bodies with no result of their own return Unit.
 */
package androidx.compose.foundation.gestures

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.State
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.DropUnlessLifecycleKt
import androidx.room.BaseRoomConnectionManager
import androidx.room.RoomConnectionManager
import androidx.sqlite.SQLiteConnection
import com.braze.Braze
import com.braze.configuration.CachedConfigurationProvider
import com.braze.enums.GeofenceTransitionType
import com.braze.models.inappmessage.IInAppMessage
import com.braze.storage.b1
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.alnoro.jallator.workflow.pages.fpa.vm.FPAReorderViewModel
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.calendar.workflow.pages.calendarsize.SelectionState
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.ReorderResponse
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.viewmodel.AccessoryViewModel
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoStackView
import com.zalrolix.ucd.editmenuview.UCDSelectRasterMenuView
import com.zalrolix.ucd.fragment.B2BUucdPdpFragment
import com.zalrolix.ucd.fragment.RasterMenuDismissCallback
import com.zalrolix.ucd.fragment.RasterSelectionCallback
import com.zalrolix.ucd.fragment.adapter.UucdPdpOptionAdapter
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.ColorOption
import com.zalrolix.ucd.model.ListItem
import com.zalrolix.ucd.model.RasterObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.pelvobex.lib.network.responses.product.AttributeValue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Runs one of several merged lambda bodies, chosen by [a], with up to three captured values.
 */
class d(
    @JvmField val b: Any?,
    @JvmField val a: Int,
    @JvmField val c: Any?,
    @JvmField val d_3: Any?
) : () -> Any? {

    /**
     * Builds the selector-6 navigation action, storing activity, fullData and response in slots b,
     * c and d_3.
     */
    constructor(model: FPAReorderViewModel, activity: Activity, fullData: UCDFullData, response: ReorderResponse) : this(activity, 6, fullData, response)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val first = this.b
        val second = this.c
        val third = this.d_3
        // Selectors 0 through 25 each have their own body; any other value, 26 included, falls to
        // the last branch.
        return when (this.a) {
            0 -> {
                val node = first as ContentInViewNode
                val animationState = second as UpdatableAnimationState
                val spec = third as BringIntoViewSpec
                val queue = node.t
                // Resume every pending request whose bounds are already fully visible, newest first.
                while (queue.a.c != 0) {
                    val vector = queue.a
                    var lastIndex = vector.c
                    if (lastIndex == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    lastIndex--
                    val rect = (vector.a[lastIndex] as ContentInViewNode.Request).a.invoke() as Rect?
                    val visible = if (rect == null) {
                        true
                    } else {
                        ContentInViewNode.u2(node, rect, 0L, 0L, 3)
                    }
                    // Stopping at the first request still out of view leaves it and every request
                    // queued before it waiting, even if one of those is already visible.
                    if (!visible) {
                        break
                    }
                    (queue.a.k(queue.a.c - 1) as ContentInViewNode.Request).b
                        .resumeWith(Result.success(Unit))
                }
                // The flag is cleared only when the focused child's bounds exist and pass the same
                // visibility check; otherwise it stays set for the next run.
                if (node.u) {
                    val focusedBounds = ContentInViewNode.`_access$getFocusedChildBounds`(node)
                    if (focusedBounds != null && ContentInViewNode.u2(node, focusedBounds, 0L, 0L, 3)) {
                        node.u = false
                    }
                }
                animationState.e = ContentInViewNode.`_access$calculateScrollDelta_I_oMVgE`(node, spec, IntOffset.c)
                Unit
            }
            1 -> {
                val node = first as BringIntoViewResponderNode
                val rect = BringIntoViewResponderNode.u2(node, second as LayoutCoordinates, third as () -> Any?)
                // Yields null without calling M1 when the responder returns no rectangle;
                // otherwise M1's result is the lambda's value.
                if (rect != null) node.o.M1(rect) else null
            }
            2 -> {
                val awaiter = first as AwaiterQueue.Awaiter
                val awaiterQueue = second as AwaiterQueue
                val index = third as Ref.IntRef
                awaiter.a()
                val counter: AtomicInteger = awaiterQueue.c
                val expected = index.element
                var current: Int
                // Compare-and-set loop: it reads the counter and subtracts one only when bits 27
                // to 30 equal the expected index, retrying if another thread changed the value in
                // between, so no concurrent update is lost. Example: with current = (3 shl 27) + 5
                // and expected 3 the value becomes (3 shl 27) + 4; with expected 2 it is written
                // back unchanged.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == expected) current - 1 else current))
                Unit
            }
            3 -> DropUnlessLifecycleKt.a(first as LifecycleOwner, second as Lifecycle.State, third as () -> Unit)
            4 -> {
                val manager = first as RoomConnectionManager
                val wrapper = second as BaseRoomConnectionManager.DriverWrapper
                val fileName = third as String
                // Re-entry guard: the flag is set only while configureDatabase runs, so a call
                // arriving during that window throws instead of recursing.
                if (manager.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection: SQLiteConnection = wrapper.a.a(fileName)
                // Which setup runs depends on manager.a; in both branches the same connection is
                // returned to the caller.
                if (!manager.a) {
                    try {
                        manager.b = true
                        BaseRoomConnectionManager.`_access$configureDatabase`(manager, connection)
                    } finally {
                        manager.b = false
                    }
                } else {
                    BaseRoomConnectionManager.`_access$configurationConnection`(manager, connection)
                }
                connection
            }
            5 -> {
                val orderSummaryViewModel = first as OrderSummaryViewModel
                val promoCode = second as String
                (third as MutableState<Boolean>).value = false
                orderSummaryViewModel.removePromoCode(promoCode)
                Unit
            }
            6 -> {
                val activity = first as Activity
                val fullData = second as UCDFullData
                val response = third as ReorderResponse
                // A missing item id gives an empty media id rather than null.
                val mediaId = response.itemId ?: ""
                var config: DesignerPageConfig? = null
                val configurations: UCDConfigurations? = fullData.ucdConfigurations
                // Without UCD configurations the config stays null and the designer is still
                // opened with that null config.
                if (configurations != null) {
                    config = DesignerPageConfig(mediaId, configurations.isPdpDesign,
                        configurations.isPetPortrait, configurations.hasExtraTemplateData())
                }
                FPAManager.goToDesigner(activity, config, false)
                Unit
            }
            7 -> {
                val set = first as Set<Any?>
                val list = second as List<Any?>
                val callback = third as (Set<Any?>) -> Unit
                // The callback receives a new mutable set holding exactly the list's elements,
                // with duplicates collapsed. The captured set itself is not changed, because
                // toMutableSet makes a new set.
                val mutableSet = set.toMutableSet()
                mutableSet.clear()
                mutableSet.addAll(list)
                callback.invoke(mutableSet)
                Unit
            }
            8 -> {
                val selectionState = first as SelectionState
                val onAllSelected = second as () -> Unit
                val onOtherwise = third as () -> Unit
                // Only ALL_SELECTED runs the first callback, and every other state runs the
                // second; a null state fails the non-null cast before this check.
                if (selectionState == SelectionState.ALL_SELECTED) {
                    onAllSelected.invoke()
                } else {
                    onOtherwise.invoke()
                }
                Unit
            }
            9 -> {
                val onConfirm = first as (List<Any?>) -> Unit
                val onDone = second as () -> Unit
                val state = third as State<*>
                // The event is tracked before either callback runs. The selected set is then
                // turned into a list in the set's iteration order and passed to onConfirm, and
                // onDone runs after it.
                TrackRepository.getInstance()
                TrackRepository.trackEvent("custom_event_added", null)
                onConfirm.invoke((state.value as Set<Any?>).toList())
                onDone.invoke()
                Unit
            }
            10 -> {
                (first as AccessoryViewModel).loadAccessory(second as String, third as (Any?) -> Unit)
                Unit
            }
            11 -> {
                val clicked = first as Ref.BooleanRef
                val onClick = second as (MaterialCardView) -> Unit
                val cardView = third as MaterialCardView
                BestPhotoStackView.Companion
                // The shared BooleanRef lets onClick fire at most once across all invocations that
                // share the ref; later calls do nothing.
                if (!clicked.element) {
                    clicked.element = true
                    onClick.invoke(cardView)
                }
                Unit
            }
            12 -> {
                val stackView = first as BestPhotoStackView
                val group: ViewGroup = second as CardView
                val uri = third as String?
                if (uri != null) {
                    stackView.uriMap.remove(uri)
                } else {
                    BestPhotoStackView.Companion
                }
                val childAt = group.getChildAt(0)
                var imageView: ImageView? = null
                // Only an ImageView at child index 0 has its Glide request cleared; a missing
                // child or any other view type is left alone.
                if (childAt is ImageView) {
                    imageView = childAt
                }
                if (imageView != null) {
                    Glide.with(stackView).clear(imageView)
                }
                // The card is removed both from the view hierarchy and from the cards list, which
                // keeps the two in step.
                stackView.removeView(group)
                stackView.cards.remove(group)
                Unit
            }
            13 -> {
                val rasterSelectionCallback = first as RasterSelectionCallback
                val template = second as UCDSubTemplate?
                val menuView = third as UCDSelectRasterMenuView
                UCDSelectRasterMenuView.Companion
                Log.d("UCDSelectRasterMenuView", "delete_raster, yes clicked")
                // Picks the first raster with isDefault == 1. A null template, a null raster list
                // or no such raster passes null to the callback.
                val defaultRaster: RasterObject? = template?.rasterObjects?.firstOrNull { it.isDefault == 1 }
                rasterSelectionCallback.invoke(defaultRaster)
                val dismissCallback: RasterMenuDismissCallback? = menuView.dismissCallback
                dismissCallback?.invoke()
                // 8 is View.GONE, so the menu is hidden only after the dismiss callback has run.
                menuView.visibility = 8
                Unit
            }
            14 -> {
                val fragment = first as B2BUucdPdpFragment
                val valueId = second as String
                val adapter = third as UucdPdpOptionAdapter
                // The attribute is selected first; the quantity picker is synced only for
                // quantity-type adapters.
                fragment.viewModel.selectAttribute(valueId, false)
                if (adapter.isQuantityType()) {
                    val binder = adapter.getBinder(0) as UucdPdpOptionAdapter.ItemBinder?
                    val attributeValue: AttributeValue? = binder?.attributeValue
                    if (attributeValue != null) {
                        // Finds the price request item whose attrId and valueId match the first
                        // binder's attribute value. With no match, no binder or no attribute
                        // value, the picker keeps its current quantity.
                        val item = (fragment.viewModel.priceRequestItems.value as Iterable<*>).firstOrNull {
                            val requestItem = it as BusinessPriceRequestItem
                            requestItem.attrId == attributeValue.attrId && requestItem.valueId == attributeValue.valueId
                        } as BusinessPriceRequestItem?
                        if (item != null) {
                            fragment.quantityPicker.setQuantity(item.quantity, true)
                        }
                    }
                }
                Unit
            }
            // Selectors 15, 16, 17, 19, 20 and 25, and the final branch, only cast the slots and
            // forward them, returning the callee's result unchanged.
            15 -> b1.a(first as Context, second as String, third as String)
            16 -> Braze.v0(first as String, second as GeofenceTransitionType, third as Braze)
            17 -> com.braze.communication.e.a(first as com.braze.requests.util.c, second as Map<*, *>, third as JSONObject)
            18 -> {
                val anchor = first as Anchor?
                val writer = second as SlotWriter
                val context = third as OperationErrorContext
                // Without an anchor the writer is used as it stands when the trace is built.
                if (anchor != null) {
                    writer.a(writer.c(anchor) - writer.t)
                }
                val trace = writer.buildTrace()
                val lastFrame: ComposeStackTraceFrame? = trace.lastOrNull()
                val groupKey = lastFrame?.c
                // Extra frames are looked up by the last frame's c value, which is null when the
                // trace is empty.
                var dispatcherFrames = context.c(groupKey)
                // When both a key and extra frames exist, the first extra frame is copied with its
                // c field set to that key and the rest keep their order. The result is the
                // writer's frames followed by these.
                if (groupKey != null && dispatcherFrames.isNotEmpty()) {
                    val firstFrame = dispatcherFrames.first()
                    val remaining = dispatcherFrames.drop(1)
                    dispatcherFrames = listOf(firstFrame.copy(c = groupKey)) + remaining
                }
                ComposeStackTrace(trace + dispatcherFrames)
            }
            19 -> CachedConfigurationProvider.c(first as com.braze.configuration.d, second as String, third)
            20 -> com.braze.events.d.a(first as com.braze.events.d, second as Class<*>, third)
            21 -> {
                val newValue = first as String
                val onValueChange = second as (String) -> Unit
                (third as MutableState<String>).value = newValue
                onValueChange.invoke(newValue)
                Unit
            }
            22 -> {
                val listItem = first as ListItem
                val onSelect = second as (String, Boolean) -> Unit
                val state = third as MutableState<Any?>
                // The value is read back from state and cast to String, so a non-String element
                // fails here. The flag passed along is true for list items and false for colour
                // options.
                state.value = listItem.element
                onSelect.invoke(state.value as String, true)
                Unit
            }
            23 -> {
                val colorOption = first as ColorOption
                val onSelect = second as (String, Boolean) -> Unit
                val state = third as MutableState<Any?>
                state.value = colorOption.color
                onSelect.invoke(state.value as String, false)
                Unit
            }
            24 -> {
                val focusManager = first as FocusManager
                val onClick = second as (Children) -> Unit
                val children = third as Children
                // Focus is cleared before the click callback, so the callback runs with nothing
                // focused.
                focusManager.clearFocus()
                onClick.invoke(children)
                Unit
            }
            25 -> com.braze.requests.d.a(first as com.braze.requests.d, second as IInAppMessage, third as String)
            else -> com.braze.requests.d.a(first as com.braze.requests.d, second as com.braze.models.response.c, third as String)
        }
    }
}
