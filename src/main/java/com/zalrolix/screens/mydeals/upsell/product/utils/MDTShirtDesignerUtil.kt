package com.zalrolix.screens.mydeals.upsell.product.utils

import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell

/** How the t-shirt designer of a dynamic upsell is laid out: its page type and its style selector cell. */
object MDTShirtDesignerUtil {

    /** The designer's page type; "v1" when the designer model has a style selector. */
    @JvmStatic
    var pageType: String? = null

    /** The designer model's "tshirt_select_style" cell; null when it has none. */
    @JvmStatic
    var selectStyleCell: DynamicUiCell? = null
}
