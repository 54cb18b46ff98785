/*
 * Shows the order summary as Compose content, supplied to FPABaseFragment through
 * getFragmentContent, and hands checkout back to its host. The host activity must implement
 * OnOrderSummaryInteractionListener or onAttach throws, and the listener is held only between
 * onAttach and onDetach. The page config comes from PageConfigs.configs, keyed by this class. The
 * exit-checkout string serves as both the mask text and the live chat label.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.amplitude.ampli.OrderSummaryScreenDisplayed
import com.amplitude.ampli.ampli
import com.alnoro.jallator.workflow.pages.shoppingcart.CartSummary
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.common.PageConfig
import com.zalrolix.fpa.common.PageConfigs
import com.zalrolix.photoart.R

class OrderSummaryFragment : FPABaseFragment() {

    interface OnOrderSummaryInteractionListener {
        fun proceedToPayment(orderInfo: CartSummary)
    }

    private var listener: OnOrderSummaryInteractionListener? = null
    @Suppress("UNCHECKED_CAST")
    private val config: PageConfig? = (PageConfigs.configs as Map<Class<*>, PageConfig>)[OrderSummaryFragment::class.java]

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnOrderSummaryInteractionListener) {
            listener = context
        } else {
            // Fails at attach time rather than later, when checkout is attempted.
            throw RuntimeException("$context must impl OnOrderSummaryInteractionListener ")
        }
    }

    override fun getPageConfig(): PageConfig? = config

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the detached activity.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mask = getString(R.string.TXT_MASK_EXIT_CHECKOUT)
        setMaskText(mask)
    }

    override fun getFragmentContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // onAttach runs before view creation, so the listener is set here. Kind 0 is the
                // page's root content; it reads this fragment.
                OrderSummaryContent(this@OrderSummaryFragment, 0).invoke(currentComposer, 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (AmplitudeEventHelper.sessionTimesCheckPass(OrderSummaryScreenDisplayed().eventType))
            // Logged on each onStart, but only when the session check for this event type passes.
            ampli.track(OrderSummaryScreenDisplayed())
    }

    override fun getChatParams(): LiveChatParams {
        val mask = getString(R.string.TXT_MASK_EXIT_CHECKOUT)
        return LiveChatParams("OrderSummary", mask)
    }

    override fun isOptionMenuEnabled(): Boolean = false
}
