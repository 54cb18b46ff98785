package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.SelectSizeFragment
import kotlinx.parcelize.Parcelize

/**
 * The size page of one item: isEdit when an item already in the cart is changed, from the code of
 * the screen that opened it (4 the cart, 10 a PCU upgrade, 12 an edit, 14 a new small-size item).
 */
@Parcelize
data class SelectSizePageConfig(
    val itemId: String,
    val isEdit: Boolean = false,
    val from: Int = 0,
    /** Opened from the shop's thank-you page, which tracks the page itself. */
    val fromShopThankYou: Boolean = false,
    /** Opened from the shop's own size step, which tracks the page itself. */
    val fromShopSelectSize: Boolean = false,
    /** After the size step the page goes back to the editor instead of on to the upgrades. */
    val autoBackToEditor: Boolean = false,
    /** The item's preview may be shown as a 3D model. */
    val enable3DModel: Boolean = false,
) : Parcelable {
    val id: String get() = itemId
}

class SelectSizeActivity : FPABaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Activity, config: SelectSizePageConfig?) {
            FPABaseActivity.start(context, SelectSizeActivity::class.java, config)
        }
    }

    override fun createFragment(): BaseFragment = SelectSizeFragment()
}
