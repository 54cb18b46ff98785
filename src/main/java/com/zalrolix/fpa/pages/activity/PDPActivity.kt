package com.zalrolix.fpa.pages.activity

import android.app.Activity
import android.os.Parcelable
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.pages.fragment.PDPFragment
import kotlinx.parcelize.Parcelize

/**
 * The product page to open: the product (id, name, image, prices, tag), the item being edited
 * when the page was opened from a design, and the product choices the design already made.
 */
@Parcelize
data class PDPPageConfig(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val price: String? = null,
    val originalPrice: String? = null,
    val isPetPortrait: Boolean = false,
    val itemId: String? = null,
    val tag: String? = null,
    val checkUpgrade: Boolean = false,
    val isNew: Boolean = false,
    val isPdpDesign: Boolean = false,
    val designType: String? = null,
    val productType: String? = null,
    val productSize: String? = null,
    val productStyle: String? = null,
    val productCode: String? = null,
    val sourceKey: String? = null,
) : Parcelable {
    /** The page needs a product or an item to show. */
    val isAvailable: Boolean get() = !id.isNullOrEmpty() || !itemId.isNullOrEmpty()
}

/** A design made on the product page goes back to the product page, for the same item. */
fun DesignerPageConfig.toPDPPageConfig(): PDPPageConfig = PDPPageConfig(
    itemId = itemId,
    isPetPortrait = isPetPortrait,
    isPdpDesign = isPDPDesign,
    sourceKey = sectionKey,
)

/** The product detail page. */
class PDPActivity : FPABaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Activity, config: PDPPageConfig?) {
            FPABaseActivity.start(context, PDPActivity::class.java, config)
        }
    }

    override fun createFragment(): BaseFragment = PDPFragment()
}
