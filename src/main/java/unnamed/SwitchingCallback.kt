/*
 * Acts as a zero-argument callback whose behaviour is picked by the numeric id given at
 * construction: invoke casts the two captured values to the types that id expects and runs that
 * action. Only the id 6 branch returns a real value, a SharedPreferences; every other path returns
 * Unit, including ids with no branch.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.myorders.orderdetail.reorder.ReorderViewModel
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem
import com.zalrolix.swbusiness.kt.PhotoItem
import com.zalrolix.tracklib.ShoppingCartQuantityDownTappedEvent
import com.zalrolix.tracklib.TrackEventManager

/**
 * Runs one of several small actions, chosen by [id], on the captured [first] and [second] values.
 */
class SwitchingCallback(val id: Int, val first: Any?, val second: Any?): () -> Any?
{
    /**
     * Takes the arguments in reverse order and forwards them to the primary constructor, so first
     * is the action and second is its argument.
     */
    constructor(second: Any?, first: ((Any?) -> Unit)?, id: Int): this(id, first, second)
    
    override fun invoke(): Any?
    {
        when (this.id)
        {
            // The nullable casts let a null function or item through; a null function makes this
            // branch do nothing.
            0 ->
            {
                val function = this.first as ((PhotoItem?) -> Unit)?
                val item = this.second as PhotoItem?
                
                function?.invoke(item)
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
                // Works on a copy, so the captured set itself is not changed; after the clear, the
                // function always receives an empty mutable set.
                val values = (this.second as Set<*>).toMutableSet()
                val function = this.first as ((MutableSet<Any?>) -> Unit)
                
                values.clear()
                function(values)
                
                return Unit
            }
            
            18 ->
            {
                val function = this.first as ((Int) -> Unit)
                val quantity = this.second as MutableState<Int>
                
                // Keeps the quantity at 1 or more: from 3 it drops to 2 and the function gets 2,
                // while at 1 nothing is tracked or changed.
                if (quantity.value > 1)
                {
                    TrackEventManager.track(ShoppingCartQuantityDownTappedEvent())
                    
                    quantity.value = quantity.value - 1
                    
                    function(quantity.value)
                }
                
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
        }
        // Ids 17, 19-21, 24-28 and the default branch are kept in SwitchingCallbackScreenCases.kt
        // (screens no file holds); here they do nothing.
        return Unit
    }
}
