package com.zalrolix.fpa.pages.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.pages.activity.AddAnotherPageConfig

/**
 * The page shown after an item went to the cart: the gateway's poster offers one more item. Its
 * button starts another design; "no thanks" goes on to checkout (the cart when the gateway already
 * has a shipping address, the address step otherwise).
 */
class AddAnotherFragment : FPABaseFragment() {

    val pageConfig: AddAnotherPageConfig?
        get() = bundleParams as? AddAnotherPageConfig

    override val optionMenuEnabled = false

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AddAnotherContentLambda(this@AddAnotherFragment, 0)()
            }
        }

    /** Another item: the design picker opens (the photo-art flow goes on) and this page closes. */
    fun onAddAnother() {
        val activity = activity ?: return
        FPAManager.startFPAWorkflow(activity, false)
        activity.finish()
    }

    /** No thanks: on to checkout, and this page closes. */
    fun onNoThanks() {
        val activity = activity ?: return
        if (pageConfig?.hasAddressOnGateway == true) {
            FPAManager.openShoppingCart(activity)
        } else {
            FPAManager.openWorkflow(activity)
        }
        activity.finish()
    }
}

/** A click on the add-another page: kind 0 the poster's button, any other kind its "no thanks" link. */
class AddAnotherClickAction(private val fragment: AddAnotherFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) fragment.onAddAnother() else fragment.onNoThanks()
    }
}
