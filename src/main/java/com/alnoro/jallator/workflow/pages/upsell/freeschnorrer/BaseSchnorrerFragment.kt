package com.alnoro.jallator.workflow.pages.upsell.freeschnorrer

import androidx.fragment.app.Fragment
import com.zalrolix.MyDealStatusManager

open class BaseSchnorrerFragment : Fragment() {

    /**
     * Leaves the free upsell page: the flow's status listener (GotoWelcomeListener) takes it on to
     * the post-order upsell or back to the order.
     */
    fun gotoNextStep() {
        MyDealStatusManager.myDealsBack(requireActivity(), MyDealStatusManager.GoBackUpSellType.PCU, null)
    }

    companion object {
        // textSize: <15 -> 50; <20 -> 46; <25 -> 42; <30 -> 40; >=30 -> 38
        @JvmStatic
        fun textSizeForCount(c: Int): Float {
            // Longer text gets a smaller size. For example, a count of 22 gives 42, and any count
            // of 30 or more gives 38.
            return if (c < 15) {
                50f
            } else if (c < 20) {
                46f
            } else if (c < 25) {
                42f
            } else if (c < 30) {
                40f
            } else {
                38f
            }
        }
    }
}
