package app.dispatch

import com.jallator.shippingaddress.entity.ShippingAddress
import com.jallator.shippingaddress.view.ShippingAddressRepository
import io.reactivex.rxjava3.functions.Function

/**
 * Forwards a callback of one of many library interfaces to [target].
 * Where one callback serves several targets, [kind] picks the branch.
 * The filter-list click (OnItemClickListener over the filter dialog, which no file holds; nothing
 * constructs this class) is kept unchanged in TaggedCallbackDispatcherScreenCases.kt, not built.
 */
class TaggedCallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Function<Any, Any> {

  /**
   * This overload receives the upstream value as a String. The lookup itself uses only the
   * target's zip code.
   */
  override fun apply(t: Any): Any {
    val shippingAddress: ShippingAddress = target as ShippingAddress
    val city: String = t as kotlin.String
    return ShippingAddressRepository.getInstance().findByZipCode(shippingAddress.zipCode)
  }

}
