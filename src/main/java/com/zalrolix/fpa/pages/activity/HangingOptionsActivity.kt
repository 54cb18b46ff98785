package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.addBundle
import com.zalrolix.fpa.pages.fragment.HangingOptionsFragment

/** The hanging (extra) options of one item; the bundle carries "itemId" and "upsellName". */
class HangingOptionsActivity : FPABaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Activity, bundle: Bundle?) {
            context.startActivity(Intent(context, HangingOptionsActivity::class.java).addBundle(bundle))
        }

        @JvmStatic
        fun go(context: Activity, bundle: Bundle?) = start(context, bundle)
    }

    override fun createFragment(): BaseFragment = HangingOptionsFragment()
}
