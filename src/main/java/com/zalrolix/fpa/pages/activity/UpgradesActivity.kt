package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.UpgradesFragment
import kotlinx.parcelize.Parcelize

/** The upgrades page of one item; isEdit when the item is already in the cart, jobId the upgrade job to apply. */
@Parcelize
data class UpgradesPageConfig(
    @JvmField val id: String,
    val isEdit: Boolean = false,
    val jobId: String? = null,
) : Parcelable

class UpgradesActivity : FPABaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Activity, config: UpgradesPageConfig?) {
            FPABaseActivity.start(context, UpgradesActivity::class.java, config)
        }
    }

    override fun createFragment(): BaseFragment = UpgradesFragment()
}
