package unnamed

import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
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

            6 ->
            {
                val name = this.second as String?
                val context = this.first as Context
                
                // Mode 0 is Context.MODE_PRIVATE.
                return context.getSharedPreferences(name, 0)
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
                if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context))
                {
                    dialog.onFallbackPicker?.invoke()
                    return Unit
                }
                
                // Reached when a photo picker is available.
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
