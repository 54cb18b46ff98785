/*
 * Defers building a DAO: invoking the function creates a new ShippingAddressDao_Impl over the
 * stored database target.
 */
package app.runner

import com.jallator.shippingaddress.data.database.ShippingAddressDao_Impl
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase_Impl

class DeferredAction(
  @JvmField val target: Any,
  @JvmField val kind: Int,
) : () -> Any? {
  /**
   * Any kind takes the else branch; a target that is not ShippingAddressDatabase_Impl throws
   * ClassCastException.
   */
  override fun invoke(): Any? =
    when (kind) {
      else -> ShippingAddressDao_Impl((target as ShippingAddressDatabase_Impl))
    }
}
