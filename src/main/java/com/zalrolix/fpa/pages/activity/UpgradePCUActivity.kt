package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.addBundle
import com.zalrolix.fpa.pages.fragment.FloatingFrameFragment
import com.zalrolix.fpa.pages.fragment.FrameOptionsFragment
import com.zalrolix.fpa.pages.fragment.MakeItCanvasFragment

/**
 * The PCU upgrade of one item; the "target" extra names the page ("FloatingFrame", the frame
 * options or the canvas one).
 */
class UpgradePCUActivity : FPABaseActivity() {
    companion object {
        const val FRAME_OPTIONS = "FrameOptions"
        const val CANVAS = "Canvas"

        /** Opens page [target] for item [itemId], with the extras UpgradeNextPage.UpgradePCUPage gives. */
        @JvmStatic
        fun start(context: Activity, itemId: String, target: String) {
            val bundle = Bundle().apply {
                putString("itemId", itemId)
                putString("target", target)
            }
            context.startActivity(Intent(context, UpgradePCUActivity::class.java).addBundle(bundle))
        }
    }

    override fun createFragment(): BaseFragment = when (intent.getStringExtra("target")) {
        "FloatingFrame" -> FloatingFrameFragment()
        FRAME_OPTIONS -> FrameOptionsFragment()
        else -> MakeItCanvasFragment()
    }
}
