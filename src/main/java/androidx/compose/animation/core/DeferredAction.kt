/*
 * Wraps one of seven deferred actions in a no-argument function, picked by kind, with up to four
 * captured values stored as target, value, state and extra. Kind 0 refreshes an
 * infinite-transition animation state when its stored values change. Kinds 1 and 4 update a
 * MutableState before invoking callbacks. Kinds 2 and 3 apply the current selection to a preview
 * view and rebuild the picker's item list. The last two kinds pass their four values to static
 * Braze members.
 */
package androidx.compose.animation.core

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.zalrolix.fpa.model.MyPhotoArtItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.SheetTextItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SentimentPickerByCandidatesFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.SentimentPickerFactory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicBackground
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicLayout
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicPngSlot
import com.zalrolix.swbusiness.data.CategoryFilterOption
import org.json.JSONObject
import kotlin.ranges.ClosedFloatingPointRange

class DeferredAction : Function0<Any?> {
    val target: Any?
    val state: Any?
    val value: Any?
    val extra: Any?
    val kind: Int

    /**
     * The parameter order (target, value, state, extra) differs from the field order, so callers
     * must pass arguments in this order.
     */
    constructor(target: Any?, value: Any?, state: Any?, extra: Any?, kind: Int) {
        this.target = target
        this.value = value
        this.state = state
        this.extra = extra
        this.kind = kind
    }

    /**
     * Used only for kind 0. Here state comes second and must be a transition animation state, and
     * extra must be an InfiniteRepeatableSpec.
     */
    constructor(
        target: Any?,
        state: InfiniteTransition.TransitionAnimationState<*, *>,
        value: Any?,
        extra: InfiniteRepeatableSpec<*>
    ) {
        this.target = target
        this.state = state
        this.value = value
        this.extra = extra
        this.kind = 0
    }

    /**
     * Returns whatever the chosen branch's last expression yields, and Unit for kind 0.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val b = target
                val d1 = state as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                val c = value
                val e = extra as InfiniteRepeatableSpec<Any?>
                // Nothing changes when both captured values equal d1.a and d1.b, so repeated calls
                // with the same values leave the running animation alone.
                if (b != d1.a || c != d1.b) {
                    d1.a = b
                    d1.b = c
                    // A new TargetBasedAnimation is built from the spec, d1.c and the two new
                    // values.
                    d1.f = TargetBasedAnimation(e, d1.c, b, c, null)
                    // The owning transition is flagged before d1.g and d1.h are reset.
                    InfiniteTransition.`_access$setRefreshChildNeeded`(d1.`this$0`, true)
                    d1.g = false
                    d1.h = true
                }
                Unit
            }
            1 -> {
                val b = target as Function2<MyPhotoArtItem, Boolean, Unit>
                val c = value as MyPhotoArtItem
                val d1 = state as Function1<MyPhotoArtItem, Unit>
                val e = extra as MutableState<Boolean>
                // The flag is set to true before either callback runs, so both callbacks see the
                // updated state.
                e.value = true
                b.invoke(c, true)
                d1.invoke(c)
            }
            2 -> {
                val b = target as DynamicPngSlot
                val c = value as DynamicItem
                val d1 = state as SentimentPickerByCandidatesFactory
                val e = extra as ArrayList<SheetTextItem>
                // If no candidate's name matches the item's current candidate for this slot, the
                // slot receives this initial value unchanged.
                var value = ""
                for (it in b.candidates) {
                    if (TextUtils.equals(c.getCandidateName(b.id), it.name)) {
                        value = it.url
                        break
                    }
                }

                d1.fragment.pcuView?.setPngSlotUrl(b.id, value)
                // The preview is refreshed after the slot URL is set, so it shows the new image.
                d1.fragment.updatePreview(d1.fragment.pcuView)
                // The shared list is cleared and refilled, so the adapter gets the same instance
                // with exactly one entry per candidate.
                e.clear()
                b.candidates.forEach {
                    val json = JSONObject()
                    // Each entry's payload pairs the slot id with that candidate's URL. The entry
                    // is marked selected when its name equals the item's current candidate name.
                    json.put("png_slot_id", b.id)
                    json.put("url", it.url)
                    e.add(
                        SheetTextItem(
                            it.title,
                            it.name,
                            json,
                            TextUtils.equals(it.name, c.getCandidateName(b.id)),
                        )
                    )
                }
                d1.getPickerDialog().adapter.setData(e)
            }
            3 -> {
                val b = target as DynamicLayout
                val c = value as DynamicItem
                val d1 = state as SentimentPickerFactory
                val e = extra as ArrayList<SheetTextItem>
                val background = b.getBackground(c.backgroundId)
                // An unknown backgroundId leaves the view's background as it was, but the list is
                // still rebuilt.
                if (background != null) {
                    d1.fragment.pcuView?.setBackgroundUrl(background.url)
                }
                e.clear()
                (b.backgrounds as ArrayList<DynamicBackground>).forEach {
                    e.add(SheetTextItem(
                        it.title,
                        it.backgroundId,
                        it.url,
                        TextUtils.equals(it.backgroundId, c.backgroundId)
                    ))
                }
                // The picker adapter gets the rebuilt list, with only entries whose backgroundId
                // equals the item's marked selected.
                d1.getPickerDialog().adapter.setData(e)
            }
            4 -> {
                val b = target as (CategoryFilterOption) -> Unit
                val c = value as CategoryFilterOption
                val d1 = state as MutableState<Boolean>
                val e = extra as State<ClosedFloatingPointRange<Float>>
                // The state is set to false before the callback receives the updated option.
                d1.value = false
                // The range bounds are truncated toward zero, so a range of 2.9 to 7.6 gives
                // lengths 2 and 7. All other fields of the option keep their values.
                b.invoke(c.copy(
                    minDesignLength = e.value.start.toInt(),
                    maxDesignLength = e.value.endInclusive.toInt()
                ))
            }
            5 -> {
                val b = target as String
                val c = value as Braze
                val d1 = state as String
                val e = extra as String
                // Passes the four strings and the Braze instance in exactly this order.
                Braze.P0(b, c, d1, e)
            }
            else -> {
                val b = target as Braze
                val c = value as String
                val d1 = state as BrazeProperties
                val e = extra as BrazeProperties
                // Passes the Braze instance, the string and both property objects in exactly this
                // order.
                Braze.K1(b, c, d1, e)
            }
        }
    }
}
