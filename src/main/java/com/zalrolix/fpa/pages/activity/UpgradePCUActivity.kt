package com.zalrolix.fpa.pages.activity

import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.FloatingFrameFragment
import com.zalrolix.fpa.pages.fragment.MakeItCanvasFragment

/** The PCU upgrade of one item; the "target" extra names the page ("FloatingFrame" or the canvas one). */
class UpgradePCUActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment =
        if (intent.getStringExtra("target") == "FloatingFrame") FloatingFrameFragment() else MakeItCanvasFragment()
}
