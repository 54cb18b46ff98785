package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.ShoppingCartFragment
import kotlinx.parcelize.Parcelize

/**
 * How the cart was opened: the shipping address just chosen (as JSON) and the source that opened
 * it ("accessory" makes the cart's "add another" go back to the accessories).
 */
@Parcelize
data class ShoppingCartPageConfig(
    val address: String? = null,
    val source: String? = null,
) : Parcelable

class ShoppingCartActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment = ShoppingCartFragment()
}
