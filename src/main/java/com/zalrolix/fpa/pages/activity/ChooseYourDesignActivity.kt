package com.zalrolix.fpa.pages.activity

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.ChooseYourDesignFragment

/** The design picker that starts the photo-art flow (and that the cart's "add another" opens). */
class ChooseYourDesignActivity : FPABaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Activity) {
            FPABaseActivity.start(context, ChooseYourDesignActivity::class.java)
        }
    }

    override fun createFragment(): BaseFragment = ChooseYourDesignFragment()
}
