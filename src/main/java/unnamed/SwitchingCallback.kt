package unnamed

import android.content.Context
import android.content.Intent
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.CompositionErrorContextImpl
import androidx.compose.runtime.tooling.findLocation
import androidx.compose.runtime.tooling.traceForGroup
import androidx.compose.ui.platform.ComposeView
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.DialogNavigator
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.layout.WindowInfoTrackerImpl
import androidx.window.reflection.ReflectionUtils
import com.attentive.androidsdk.creatives.Creative
import com.attentive.androidsdk.creatives.CreativeTriggerCallback
import com.braze.models.inappmessage.IInAppMessageZippedAssetHtml
import com.braze.push.BrazePushReceiver
import com.braze.ui.inappmessage.utils.BackgroundInAppMessagePreparer
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.fpa.api.FPAPromoCodeException
import com.zalrolix.fpa.model.AccessoryItem
import com.zalrolix.fpa.pages.activity.SelectPhotoHolderActivity
import com.zalrolix.fplib.kt.PhotoSourceSelectorDialog
import com.zalrolix.mydeaslib.databinding.LayoutColorSelectorWithPreviewBinding
import com.zalrolix.myorders.orderdetail.reorder.ReorderViewModel
import com.zalrolix.screens.MDBaseDesignFragment
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerContent
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.view.BottomSheetTextPickerDialog
import com.zalrolix.swbusiness.components.categories.screens.ProductsByCategoryCodeFragment
import com.zalrolix.swbusiness.components.search.views.SearchView
import com.zalrolix.swbusiness.databinding.SwbLayoutSearchViewBinding
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.tracklib.ClickedCmTryItNow
import com.zalrolix.tracklib.ShoppingCartQuantityDownTappedEvent
import com.zalrolix.tracklib.TrackEventManager

/**
 * Runs one of several small actions, chosen by [id], on the captured [first] and [second] values.
 */
class SwitchingCallback(val id: Int, val first: Any?, val second: Any?): () -> Any?
{
    /**
     * Same as the primary constructor, with the arguments in a different order.
     */
    constructor(second: Any?, first: ((Any?) -> Unit)?, id: Int): this(id, first, second)
    
    /**
     * Each branch casts first and second to the types it needs. A mismatch, or null where a
     * non-null type is expected, throws. Branches with nothing to return give Unit.
     */
    override fun invoke(): Any?
    {
        when (this.id)
        {
            0 ->
            {
                val function = this.first as ((PhotoItem?) -> Unit)?
                val item = this.second as PhotoItem?
                
                function?.invoke(item)
                // A null function makes this branch do nothing. item may be null.
                return Unit
            }
            
            1 ->
            {
                val state = this.first as TextFieldSelectionState
                val handle = this.second as Handle
                
                // Builds a message and returns it; no state is changed.
                return "Selection Handle drag cancelled for draggingHandle: " + state.o() + " definedOn: " + handle
            }
            
            2 ->
            {
                val composer = this.first as ComposerImpl
                val reference = this.second as MovableContentStateReference
                
                composer.j0(reference.a, reference.g, reference.b)
                
                return Unit
            }
            
            3 ->
            {
                val queue = this.first as NextFrameEndCallbackQueue
                val callback = this.second as androidx.compose.runtime.n
                
                // The callback runs only while the queue's flag reads false; otherwise this call
                // does nothing.
                if (!queue.a.get())
                {
                    callback.invoke()
                }
                
                return Unit
            }
            
            4 ->
            {
                val set = this.first as MutableScatterSet<*>
                val composition = this.second as ControlledComposition
                
                val elements = set.b
                val metadata = set.a
                // Every metadata word except the final one is a group of eight one-byte slots.
                // With 5 words, groups 0 to 3 are scanned; an empty array skips the loop.
                val lastIndex = metadata.size - 2
                
                // Walks the set's metadata groups and visits every occupied slot.
                if (lastIndex >= 0)
                {
                    var i = 0
                    
                    while (true)
                    {
                        var slot = metadata[i]
                        // A group is skipped whole when the mask test flags all eight of its
                        // bytes, since then none of them is occupied.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L)
                        {
                            // Equals 7 on the last group and 8 on every other. With lastIndex 3,
                            // groups 0 to 2 scan 8 slots and group 3 scans 7.
                            val slotCount = 8 - (i - lastIndex).inv().ushr(31)
                            
                            for (j in 0 until slotCount)
                            {
                                // The low byte is the current slot; a value below 128 marks it as
                                // occupied.
                                if ((slot and 0xffL) < 128L)
                                {
                                    // Slot j of group i holds element i * 8 + j, so group 2, slot
                                    // 5 is element 21.
                                    composition.u(elements[(i shl 3) + j])
                                }
                                slot = slot shr 8
                            }
                            
                            // Only the last group scans fewer than 8 slots, so the walk ends
                            // there.
                            if (slotCount != 8)
                            {
                                break
                            }
                        }
                        
                        if (i == lastIndex)
                        {
                            break
                        }
                        
                        i++
                    }
                }
                
                return Unit
            }
            
            5 ->
            {
                val composition = (this.first as CompositionErrorContextImpl).a
                val slots = composition.c
                val location = findLocation(slots, androidx.compose.runtime.k(this.second, 1))
                
                var list = emptyList<ComposeStackTraceFrame>()
                
                if (location != null)
                {
                    val group = location.a
                    val key = location.b
                    val reader = slots.d()
                    
                    // The reader is closed in the finally block even when building the trace
                    // throws.
                    val trace = try
                    {
                        traceForGroup(reader, group, key)
                    }
                    finally
                    {
                        reader.c()
                    }
                    
                    // Frames for the found group come before the frames from l0(). With no
                    // location the result has no frames.
                    list = trace + composition.l0()
                }
                
                return ComposeStackTrace(list)
            }
            
            6 ->
            {
                val name = this.second as String?
                val context = this.first as Context
                
                // Mode 0 is Context.MODE_PRIVATE.
                return context.getSharedPreferences(name, 0)
            }
            
            7 ->
            {
                val context = this.first as Context
                val delegate = this.second as PreferenceDataStoreSingletonDelegate
                
                return context.preferencesDataStoreFile(delegate.a)
            }
            
            8 ->
            {
                val state = this.first as NavController.NavControllerNavigatorState
                val entry = this.second as NavBackStackEntry
                
                return NavController.NavControllerNavigatorState.i(state, entry)
            }
            
            9 ->
            {
                val entry = this.second as NavBackStackEntry
                val navigator = this.first as DialogNavigator
                
                navigator.i(entry, false)
                
                return Unit
            }
            
            10 ->
            {
                val provider = this.second as SafeWindowAreaComponentProvider
                // Throws if first is null or has no public getWindowAreaComponent method.
                val method = this.first!!.javaClass.getMethod("getWindowAreaComponent")
                var matches = false
                
                if (ReflectionUtils.c(method))
                {
                    // Throws if the class cannot be loaded, rather than returning false.
                    val componentClass = provider.a.loadClass("androidx.window.extensions.area.WindowAreaComponent")
                    if (ReflectionUtils.a(method, componentClass))
                    {
                        matches = true
                    }
                }
                
                // True only when both reflection checks pass.
                return matches
            }
            
            11 ->
            {
                val tracker = this.first as WindowInfoTrackerImpl
                val listener = this.second as androidx.window.layout.b_2
                
                tracker.b.a(listener)
                
                return Unit
            }
            
            12 ->
            {
                val request = this.first as com.braze.requests.f_2
                val handler = this.second as com.braze.requests.framework.h
                
                return com.braze.requests.framework.queue.c.a(request, handler)
            }
            
            13 ->
            {
                val creative = this.first as Creative
                val callback = this.second as CreativeTriggerCallback
                
                creative.c(callback)
                
                return Unit
            }
            
            14 ->
            {
                val intent = this.second as Intent
                val action = this.first as String
                
                return BrazePushReceiver.Companion.y(action, intent)
            }
            
            15 ->
            {
                val path = this.second as String
                val message = this.first as IInAppMessageZippedAssetHtml
                
                return BackgroundInAppMessagePreparer.a(message, path)
            }
            
            16 ->
            {
                // Only the copy is cleared. function always receives a new empty set, and the set
                // passed in keeps its elements.
                val values = (this.second as Set<*>).toMutableSet()
                val function = this.first as ((MutableSet<Any?>) -> Unit)
                
                values.clear()
                function(values)
                
                return Unit
            }
            
            17 ->
            {
                val error = this.first as Throwable
                val model = this.second as NetworkViewModel
                
                val flow = model.stateFlow
                
                // Both branches reset the flow to null. Only a promo-code error also calls
                // onPromoCodeError, and only after the reset.
                if (error is FPAPromoCodeException)
                {
                    flow.value = null
                    
                    model.onPromoCodeError()
                }
                else
                {
                    flow.value = null
                }
                
                return Unit
            }
            
            18 ->
            {
                val function = this.first as ((Int) -> Unit)
                val quantity = this.second as MutableState<Int>
                
                // Quantity never goes below 1, and at 1 nothing is tracked or reported. From 3,
                // the event is tracked, the value becomes 2 and function receives 2.
                if (quantity.value > 1)
                {
                    TrackEventManager.track(ShoppingCartQuantityDownTappedEvent())
                    
                    quantity.value = quantity.value - 1
                    
                    function(quantity.value)
                }
                
                return Unit
            }
            
            19 ->
            {
                val value = this.second as String
                val activity = this.first as SelectPhotoHolderActivity
                
                // Set before the change hook runs, so the hook sees the new value.
                activity.selectedValue = value
                activity.onSelectedValueChanged()
                
                return Unit
            }
            
            20 ->
            {
                val function = this.first as ((Any?) -> Unit)
                val item = this.second as AccessoryItem
                
                // Only the item's optionId is passed on.
                function(item.optionId)
                
                return Unit
            }
            
            21 ->
            {
                val dialog = this.second as PhotoSourceSelectorDialog
                val context: Context = (this.first as ComposeView).context
                
                // Without the system photo picker or a GMS picker, fall back to the other source.
                if (!ActivityResultContracts.PickVisualMedia.Companion.c())
                {
                    if (ActivityResultContracts.PickVisualMedia.Companion.a(context) == null)
                    {
                        dialog.onFallbackPicker?.invoke()
                        return Unit
                    }
                }
                
                // Reached when c() is true or a(context) is not null.
                dialog.onPhotoPicker?.invoke()
                
                return Unit
            }
            
            22 ->
            {
                val activity = this.second as BaseActivity
                val viewModel = this.first as ReorderViewModel
                
                viewModel.showLoading(activity)
                
                return Unit
            }
            
            23 ->
            {
                val item = this.second as MenuEmojiItem
                
                (this.first as ((MenuEmojiItem) -> Unit)).invoke(item)
                
                return Unit
            }
            
            24 ->
            {
                val context = this.first as Context
                val view = this.second as ColorPreviewSelectorView
                
                // attachToRoot is true, so the inflated layout is added to view as a child.
                return LayoutColorSelectorWithPreviewBinding.inflate(LayoutInflater.from(context), view, true)
            }
            
            25 ->
            {
                val dialog = this.first as BottomSheetTextPickerDialog
                val listener = this.second as BottomSheetTextPickerContent.SelectListener?
                
                dialog.dismiss()
                
                // The dialog is dismissed even when listener is null. onDismiss runs only after
                // the dismissal.
                if (listener != null)
                {
                    listener.onDismiss?.invoke()
                }
                
                return Unit
            }
            
            26 ->
            {
                val activity = this.second as FragmentActivity
                // Only an MDBaseDesignFragment is given the activity; any other fragment is
                // ignored.
                val fragment = this.first as Fragment
                
                (fragment as? MDBaseDesignFragment)?.onActivityAvailable(activity)
                
                return Unit
            }
            
            27 ->
            {
                val fragment = this.first as ProductsByCategoryCodeFragment
                val function = this.second as (() -> Unit)?
                
                fragment.handleTryItNow()
                
                // Tracked after handleTryItNow and before the optional callback.
                TrackEventManager.track(ClickedCmTryItNow())
                
                function?.invoke()
                
                return Unit
            }
            
            28 ->
            {
                val context = this.first as Context
                val view = this.second as SearchView
                
                // attachToRoot is true, so the inflated layout is added to view as a child.
                return SwbLayoutSearchViewBinding.inflate(LayoutInflater.from(context), view, true)
            }
            
            else ->
            {
                // Any id outside 0 to 28 lands here.
                val view = this.first as SearchView
                val watcher = this.second as TextWatcher
                
                view.binding.searchInput.removeTextChangedListener(watcher)
                
                return Unit
            }
        }
    }
}
