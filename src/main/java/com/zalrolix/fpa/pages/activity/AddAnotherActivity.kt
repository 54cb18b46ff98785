package com.zalrolix.fpa.pages.activity

import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.AddAnotherFragment
import com.zalrolix.ucd.model.AddAnotherPoster
import kotlinx.parcelize.Parcelize

/**
 * What the add-another page shows after an item went to the cart: the gateway's poster, and
 * whether the gateway already has a shipping address (so "no thanks" can skip the address step).
 */
@Parcelize
data class AddAnotherPageConfig(
    val posterData: AddAnotherPoster? = null,
    val hasAddressOnGateway: Boolean = false,
) : Parcelable

/** Offers one more item (the add-another poster) before the cart. */
class AddAnotherActivity : FPABaseActivity() {
    override fun createFragment(): BaseFragment = AddAnotherFragment()
}
