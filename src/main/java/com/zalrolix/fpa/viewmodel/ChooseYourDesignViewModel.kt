package com.zalrolix.fpa.viewmodel

import com.zalrolix.fpa.common.FPABaseActivity
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.pages.activity.CategoryActivity
import com.zalrolix.fpa.pages.activity.CategoryPageConfig
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.swbusiness.utils.NetworkViewModel

/**
 * The choose-your-design page: the sections it lists (loaded from the server for the page [id])
 * and the opening of a chosen section's category page.
 */
class ChooseYourDesignViewModel(private val id: String?) : NetworkViewModel<List<NavStructure>>() {

    override fun fetchInitialData() {
        showLoading()
        runApiRequest { FPAUcdRepository.getApiStores().getChooseYourDesign(id) }
    }

    /** Loads the sections again (the page came back to the front). */
    fun reload() {
        fetchInitialData()
    }

    /**
     * Opens the category page of [sectionCategory] in place of the picker; back on that page
     * returns to the picker (fromChooseDesign).
     */
    fun openSection(fragment: FPABaseFragment, sectionCategory: SectionCategory) {
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        FPABaseActivity.start(activity, CategoryActivity::class.java, CategoryPageConfig(sectionCategory, fromChooseDesign = true))
        activity.finish()
    }

    /** A section was chosen (after the saved-design question): its page opens. */
    fun selectCategory(fragment: FPABaseFragment, category: SectionCategory) {
        openSection(fragment, category)
    }
}
