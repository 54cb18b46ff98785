package com.zalrolix.screens.mydeals.upsell.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.MDBaseUpsellActivity
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherClickCallback
import com.zalrolix.screens.mydeals.upsell.product.utils.AddAnotherLayoutCallback
import com.zalrolix.ucd.fragment.UCDUniversalDesignFragment
import com.zalrolix.ucd.fragment.carousel.MDDesignerFragment
import com.zalrolix.ucd.model.AddAnotherInfo
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.getMyDealsUcdTemplateData
import com.zalrolix.ucd.repository.setMyDealsUcdTemplateData
import com.zalrolix.views.AddAnotherDialog

/**
 * The my-deals screen of a designed (template designer) item: it shows the item's designer page
 * ([designerFragment]: the design's preview, its quantity and the add-to-cart button). A tap on the
 * preview opens the template designer (UCDUniversalDesignFragment) over it; back closes the
 * designer first. Add to cart offers to add another of the item ([showAddAnother]); the choice goes
 * to AddAnotherClickCallback, and no thanks moves the deals flow on to the checkout
 * ([onAddAnotherDeclined]).
 *
 * Extras: [EXTRA_ITEM_ID] (the item designed), [EXTRA_PREVIEW_URL] (its preview image),
 * [EXTRA_ADD_ANOTHER_INFO] (where the design sits on the add-another poster; without it the offer
 * shows no design preview).
 */
class MDUUCDActivity : MDBaseUpsellActivity() {

    /** The item's designer page. */
    lateinit var designerFragment: MDDesignerFragment
        private set

    /** The add-another offer shown; null when none is. */
    var addAnotherDialog: AddAnotherDialog? = null
        private set

    val itemId: String
        get() = intent?.getStringExtra(EXTRA_ITEM_ID) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.fragment_container
        setContentView(container)
        val manager = supportFragmentManager
        designerFragment = manager.findFragmentByTag(MDDesignerFragment.tag) as? MDDesignerFragment
            ?: MDDesignerFragment().also { page ->
                page.arguments = bundleOf(
                    MDDesignerFragment.ARG_PREVIEW_URL to intent?.getStringExtra(EXTRA_PREVIEW_URL),
                    MDDesignerFragment.ARG_COUNT to 1,
                )
                manager.beginTransaction().add(R.id.fragment_container, page, MDDesignerFragment.tag).commitNow()
            }
        manager.setFragmentResultListener(MDDesignerFragment.REQUEST_KEY, this) { _, result ->
            when (result.getString(MDDesignerFragment.RESULT_ACTION)) {
                MDDesignerFragment.ACTION_EDIT -> openDesigner()
                MDDesignerFragment.ACTION_ADD_TO_CART -> showAddAnother()
            }
        }
    }

    /** Opens the template designer on the item over the designer page; back returns to the page. */
    fun openDesigner() {
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, UCDUniversalDesignFragment.newInstance(itemId, SOURCE_MY_DEALS, OPEN_FROM), DESIGNER_TAG)
            .addToBackStack(DESIGNER_TAG)
            .commit()
    }

    /** The designer open over the page; null when the page shows. */
    val designer: UCDUniversalDesignFragment?
        get() = supportFragmentManager.findFragmentByTag(DESIGNER_TAG) as? UCDUniversalDesignFragment

    /**
     * Offers to add another of the item: the dialog's choice goes to AddAnotherClickCallback, and
     * once its content is laid out the design is placed on its poster (AddAnotherLayoutCallback)
     * when the item says where ([EXTRA_ADD_ANOTHER_INFO]).
     */
    fun showAddAnother() {
        if (isFinishing || isDestroyed) return
        addAnotherDialog?.dismiss()
        lateinit var dialog: AddAnotherDialog
        dialog = AddAnotherDialog(this, null) { createNew ->
            AddAnotherClickCallback(this, designerFragment, dialog, false).onClick(createNew)
        }
        val info = intent?.getParcelableExtra<AddAnotherInfo>(EXTRA_ADD_ANOTHER_INFO)
        if (info != null) {
            dialog.loadingCallBack = AddAnotherLayoutCallback(this, dialog, info, designerFragment, itemId)
        }
        dialog.setCancelable(false)
        dialog.setOnDismissListener { if (addAnotherDialog === dialog) addAnotherDialog = null }
        addAnotherDialog = dialog
        dialog.show()
    }

    /** No thanks to another item: the deals flow moves on to the checkout. */
    fun onAddAnotherDeclined() {
        checkOut()
        finish()
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        handleBack()
    }

    override fun onDestroy() {
        addAnotherDialog?.dismiss()
        addAnotherDialog = null
        // The item stops being the My Deals item edited once its screen is gone.
        if (isFinishing) UCDTemplateRepository.setMyDealsUcdTemplateData(null)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ITEM_ID = "ITEM_ID"
        const val EXTRA_PREVIEW_URL = "preview_url"
        const val EXTRA_ADD_ANOTHER_INFO = "add_another_info"
        const val DESIGNER_TAG = "UCDUniversalDesignFragment"
        /** Where the designer is opened from, and the source of its items. */
        const val OPEN_FROM = "my_deals"
        const val SOURCE_MY_DEALS = "my_deals"

        /** Opens the my-deals screen of the designed item [itemId]. */
        @JvmStatic
        fun start(activity: Activity, itemId: String, previewUrl: String?) {
            val intent = Intent(activity, MDUUCDActivity::class.java)
            intent.putExtra(EXTRA_ITEM_ID, itemId)
            intent.putExtra(EXTRA_PREVIEW_URL, previewUrl)
            activity.startActivity(intent)
        }

        /**
         * Opens the screen of the My Deals item loaded for editing (see
         * FPAUcdRepository.downloadTemplateForUcdMyDeals); false, opening nothing, when none is.
         */
        @JvmStatic
        fun startForEditedItem(activity: Activity): Boolean {
            val item = UCDTemplateRepository.getMyDealsUcdTemplateData() ?: return false
            start(activity, item.ucdItemId, null)
            return true
        }
    }
}
