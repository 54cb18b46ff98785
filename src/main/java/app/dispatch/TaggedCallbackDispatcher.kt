package app.dispatch

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.ShippingAddressRepository
import com.zalrolix.fplib.workflow.filter.FilterDialogFragment
import com.zalrolix.fplib.workflow.filter.manager.FilterTransformationManager
import com.zalrolix.fplib.workflow.filter.transformation.AbsPhotoFilterTransformation
import io.reactivex.rxjava3.functions.Function

/**
 * Forwards a callback of one of many library interfaces to [target].
 * Where one callback serves several targets, [kind] picks the branch.
 */
class TaggedCallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnItemClickListener,
  Function<Any, Any> {

  /**
   * This overload receives the upstream value as a String. The lookup itself uses only the
   * target's zip code.
   */
  override fun apply(t: Any): Any {
    val shippingAddress: ShippingAddress = target as ShippingAddress
    val city: String = t as kotlin.String
    return ShippingAddressRepository.getInstance().findByZipCode(shippingAddress.zipCode)
  }

  /**
   * The position is used directly as an index into f.filters, and the element must be an
   * AbsPhotoFilterTransformation or the cast throws.
   */
  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val f: FilterDialogFragment.FilterAdapter = target as FilterDialogFragment.FilterAdapter
    val transformation: AbsPhotoFilterTransformation = f.filters[position] as AbsPhotoFilterTransformation
    // The selected key is set before the redraw so that the refreshed list shows the new
    // selection.
    f.selectedFilterKey = transformation.filterKey()
    f.notifyDataSetChanged()
    // Tell every registered listener which filter was picked
    FilterTransformationManager.filterClickedListeners.let { `this` ->
      synchronized(`this`) {
        // The loop runs while holding the list's monitor, so it is ordered only against other code
        // that synchronizes on the same list.
        for (filterClickedListener in `this`) {
          filterClickedListener.onFilterClicked(transformation)
        }
      }
    }
  }

}
