package com.zalrolix.ucd.fragment

import android.view.View
import com.pelvobex.lib.network.responses.product.UucdNextQuantityPriceInfo
import com.zalrolix.ucd.model.SAUpsellInfo
import com.zalrolix.ucd.utils.UcdDialogFactory

/**
 * Click listener of the B2B product page's links; [kind] picks the action and the types [target]
 * and [arg] must have:
 * - 2: the "replace design" link ([target] the page, [arg] its SAUpsellInfo): opens the
 *   select-upsale dialog; the product chosen there goes to the view model's
 *   [com.zalrolix.ucd.fragment.viewmodels.UucdViewModel.replaceDesignProduct].
 * - 10: the comp-value link ([target] the UucdNextQuantityPriceInfo, [arg] the callback that opens
 *   the comp-value dialog with a text): opens it with the price info's comp-value text, when there
 *   is one.
 */
class UucdPdpClickListener(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> {
                val fragment = target as B2BUucdPdpFragment
                val upsellInfo = arg as SAUpsellInfo
                val activity = fragment.activity ?: return
                UcdDialogFactory.showSelectUpsaleDialog(
                    activity,
                    upsellInfo,
                    fragment.arguments?.getString("pd_id"),
                ) { product ->
                    fragment.getViewModel().replaceDesignProduct.value = product
                }
            }

            else -> {
                val info = target as UucdNextQuantityPriceInfo
                @Suppress("UNCHECKED_CAST")
                val showCompValue = arg as (Any?) -> Unit
                val text = info.compValueDesc
                if (!text.isNullOrEmpty()) {
                    showCompValue(text)
                }
            }
        }
    }
}
