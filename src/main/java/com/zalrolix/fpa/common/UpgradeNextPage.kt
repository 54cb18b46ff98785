/*
 * Sealed set of destinations a caller can go to after an upgrade step. The caller builds one
 * subtype with the current activity and that destination's arguments, then calls navigate, which
 * starts the target screen. Each subtype packs its own arguments, as a config object, a Bundle of
 * string extras or Intent flags. Every subtype but ShippingAddress returns Unit after starting its
 * screen. ShippingAddress returns the result of FPAManager.openWorkflow directly, which is why
 * navigate returns a nullable Unit.
 */
package com.zalrolix.fpa.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.pages.activity.HangingOptionsActivity
import com.zalrolix.fpa.pages.activity.SelectSizeActivity
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.ShoppingCartActivity
import com.zalrolix.fpa.pages.activity.UpgradePCUActivity

/**
 * The activity is the launch context shared by every subtype; being protected, only the subtypes
 * can reach it.
 */
sealed class UpgradeNextPage(protected val activity: Activity){
    abstract fun navigate(): Unit?
    class SelectSize(activity: FragmentActivity, val config: SelectSizePageConfig?): UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            // The config may be null and is handed on unchanged.
            SelectSizeActivity.start(activity, config)
            return Unit
        }
    }

    class ShoppingCartPage protected constructor(activity: Activity) : UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            // The two flags go to FPABaseActivity.start; as Intent flags together, they reuse an
            // existing cart instance in the task and clear what sits above it, rather than
            // stacking a new copy.
            FPABaseActivity.start(activity, ShoppingCartActivity::class.java, null,
                Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return Unit
        }

    }

    class ShippingAddress protected constructor(activity: Activity): UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            // Unlike the other subtypes, this passes through whatever openWorkflow returns, so a
            // null can reach the caller.
            return FPAManager.openWorkflow(activity)
        }
    }

    class ExtraOptionsPage(activity: Activity, private val itemId: String, private val upsellName: String?): UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            openHangingOptions()
            return Unit
        }

        /**
         * Public, so it can also be called without navigate; a null upsellName is still put into
         * the Bundle under its key.
         */
        fun openHangingOptions() {
            val bundle = Bundle().apply {
                putString("itemId", itemId)
                putString("upsellName", upsellName)
            }
            HangingOptionsActivity.start(activity, bundle)
        }
    }

    class UpgradePCUPage(activity: FragmentActivity, private val itemId: String): UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            openUpgradePcu()
            return Unit
        }

        private fun openUpgradePcu() {
            val bundle = Bundle().apply {
                putString("itemId", itemId)
                // The target value is fixed for every launch from this page.
                putString("target", "FloatingFrame")
            }
            // Starts the activity directly, with the Bundle attached through addBundle, instead of
            // going through a start helper.
            activity
                .startActivity(
                    Intent(activity, UpgradePCUActivity::class.java)
                        .addBundle(bundle))
        }
    }

    class SelectSizePcuType(activity: FragmentActivity, private val itemId: String, ): UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            SelectSizeActivity.start(
                activity,
                SelectSizePageConfig(
                    itemId = itemId, false, 10
                )
            )
            return Unit
        }
    }

    class DesignerPage(activity: Activity, private val config: DesignerPageConfig) : UpgradeNextPage(activity) {
        override fun navigate(): Unit? {
            FPAManager.goToDesigner(activity, config = config)
            return Unit
        }
    }
}
