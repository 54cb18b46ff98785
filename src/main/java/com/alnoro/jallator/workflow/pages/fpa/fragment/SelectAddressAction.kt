/*
 * Opens address selection from the order summary, with the mode fixed by which public constructor
 * is used. Arguments in the order (fragment, viewModel) give mode 1, and (viewModel, fragment)
 * give mode 0. Mode 0 delegates to selectNewAddress. Any other mode starts
 * ShippingAddressManager's selection with the current address id.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import com.jallator.shippingaddress.ShippingAddressManager
import com.alnoro.jallator.workflow.pages.fpa.vm.OrderSummaryViewModel
import com.zalrolix.fpa.manager.FPAManager

/**
 * Opens the address selection: mode 0 selects a new address, mode 1 edits the current one.
 */
internal class SelectAddressAction private constructor(
    private val mode: Int,
    private val fragment: OrderSummaryFragment,
    private val viewModel: OrderSummaryViewModel
) : () -> Unit {

    /**
     * Only the order of the arguments selects the mode. Swapping the two arguments at a call site
     * silently swaps the behaviour.
     */
    constructor(fragment: OrderSummaryFragment, viewModel: OrderSummaryViewModel) : this(1, fragment, viewModel)

    constructor(viewModel: OrderSummaryViewModel, fragment: OrderSummaryFragment) : this(0, fragment, viewModel)

    /**
     * requireActivity throws if the fragment is not attached to an activity when the action runs.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val activity = fragment.requireActivity()
                viewModel.selectNewAddress(activity)
            }
            else -> {
                val instance = ShippingAddressManager.getInstance()
                val activity = fragment.requireActivity()
                // Prefer the summary's address, fall back to the workflow's address
                val id = viewModel.shippingAddressView.value?.id
                    ?: FPAManager.workflow?.getShippingAddress()?.id
                // When neither the summary nor the workflow has an address, the id passed here is
                // null.
                instance.startSelectAddress(
                    activity,
                    id,
                    true,
                    true,
                    createAddressCallback(fragment.requireActivity(), viewModel)
                )
            }
        }
    }
}
