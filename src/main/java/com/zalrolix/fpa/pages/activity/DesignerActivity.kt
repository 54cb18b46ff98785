package com.zalrolix.fpa.pages.activity

import android.app.Activity
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.DesignerFragment

/** The designer (editor) of one item; its page config says which item and who opened it. */
class DesignerActivity : FPABaseActivity() {
    companion object {
        /** With isFinishCurrentActivity the calling screen closes, so back leaves the designer for the screen before it. */
        @JvmStatic
        @JvmOverloads
        fun start(context: Activity, config: DesignerPageConfig?, isFinishCurrentActivity: Boolean = false) {
            FPABaseActivity.start(context, DesignerActivity::class.java, config)
            if (isFinishCurrentActivity) {
                context.finish()
            }
        }
    }

    override fun createFragment(): BaseFragment = DesignerFragment()
}
