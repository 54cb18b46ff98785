package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment

import com.zalrolix.fpa.model.ShoppingCartItem
import com.zalrolix.fpa.model.ShoppingCartUpselling
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.viewmodel.AIPosterViewModel
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.categorys.CategoryPill
import com.zalrolix.ucd.repository.UCDTemplateRepository


/**
 * Dispatches one of several callbacks by caseIndex. The types of receiver and argument depend on
 * the case, and a mismatch throws ClassCastException. Every case returns Unit except case 12,
 * which returns a Boolean. (Cases 0, 1, 5, 6 and 13 name members of earlier designer, product and
 * search pages that no file holds; they are kept in CallbackLambdaScreenCases.kt, and no built
 * file constructs them.)
 */
class CallbackLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseIndex) {
            2 -> {
                (receiver as (ProductItem) -> Unit).invoke(argument as ProductItem)
                Unit
            }
            3 -> {
                // A null onSelect means the pill tap is ignored.
                val onSelect = receiver as ((CategoryPill) -> Unit)?
                val category = argument as CategoryPill
                onSelect?.invoke(category)
                Unit
            }
            4 -> {
                val selected = receiver as MutableState<Boolean>
                val onToggle = argument as (() -> Unit)?
                selected.value = !selected.value
                // The flag is flipped first, so onToggle already sees the new value.
                onToggle?.invoke()
                Unit
            }
            7 -> {
                val model = receiver as AIPosterViewModel
                val function = argument as () -> Unit
                // The dialog is hidden before the action runs, so the action may reopen it.
                model.isDialogVisible.value = false
                function.invoke()
                Unit
            }
            8 -> {
                (receiver as (Any?) -> Unit).invoke((argument as MutableState<*>).value)
                Unit
            }
            9 -> {
                val enabled = receiver as Boolean
                val function = argument as () -> Unit
                // When enabled is false, nothing happens.
                if (enabled) {
                    function.invoke()
                }
                Unit
            }
            10 -> {
                // The page's continue: the chosen options are kept on the item, which then goes to
                // the cart.
                (argument as HangingOptionsFragment).onContinue()
                Unit
            }
            11 -> {
                val fragment: Fragment = receiver as PDPFragment
                val sku = argument as String
                val configurations: UCDConfigurations? = UCDTemplateRepository.getConfigurations()
                // Null configurations take the same path as a non-small size, which opens
                // UpgradesActivity.
                if (configurations != null && configurations.isSmallSize) {
                    SelectSizeActivity.start(fragment.requireActivity(), SelectSizePageConfig(sku, true, 12))
                } else {
                    UpgradesActivity.start(fragment.requireActivity(), UpgradesPageConfig(sku, true))
                }
                Unit
            }
            12 -> {
                val sku = receiver as String
                val items = argument as List<*>
                // True only when both are non-empty. For example, an empty sku or an empty list
                // yields false.
                sku.isNotEmpty() && items.isNotEmpty()
            }
            14 -> {
                (receiver as (ShoppingCartUpselling) -> Unit).invoke(argument as ShoppingCartUpselling)
                Unit
            }
            else -> {
                (receiver as (ShoppingCartItem, Any?) -> Unit).invoke(argument as ShoppingCartItem, null)
                Unit
            }
        }
    }
}
