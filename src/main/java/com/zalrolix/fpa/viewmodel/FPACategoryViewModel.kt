package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.api.getCategoryDesigns
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CategoryDesign
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.pages.activity.PDPActivity
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.model.categorys.CategoryPill
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The category page: the designs of its category (loaded from the server), the pills they can be
 * narrowed by, the filter panel's state, and the opening of a tapped design.
 */
class FPACategoryViewModel : ViewModel() {

    /** Whether the filter panel is open; back closes it before it leaves the page. */
    val isPanelExpanded = MutableStateFlow(false)

    private val mutableProducts = MutableStateFlow<List<CategoryDesign>>(emptyList())

    /** The designs, in the server's order; empty until loaded. */
    val products: StateFlow<List<CategoryDesign>> = mutableProducts

    private val mutablePills = MutableStateFlow<List<CategoryPill>>(emptyList())

    /** The pills the designs can be narrowed by, with the chosen ones selected. */
    val pills: StateFlow<List<CategoryPill>> = mutablePills

    /** True while designs load or a tapped design is being created. */
    val isLoading = MutableStateFlow(false)

    /** The last failure (loading or creating), or null. */
    val error = MutableStateFlow<Throwable?>(null)

    private var request: CategoryRequest? = null
    private var loadJob: Job? = null

    private data class CategoryRequest(
        val categoryCode: String,
        val isCollection: Boolean,
        val isPill: Boolean,
        val showGrid: Boolean,
        val sectionKey: String?,
        val keyword: String?,
    )

    /**
     * Starts loading the designs of [categoryCode] (a load still running is dropped); the flags go
     * to the server as they are. The page does not wait: the designs arrive in [products].
     */
    fun fetchCategoryDataNewAsync(
        categoryCode: String,
        isCollection: Boolean,
        isPill: Boolean,
        showGrid: Boolean,
        sectionKey: String?,
        keyword: String? = null,
    ) {
        request = CategoryRequest(categoryCode, isCollection, isPill, showGrid, sectionKey, keyword)
        load()
    }

    private fun load() {
        val current = request ?: return
        val chosen = selectedPillTitles()
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            isLoading.value = true
            runCatching {
                FPAUcdRepository.getApiStores().getCategoryDesigns(
                    current.categoryCode, current.sectionKey, current.isCollection, current.isPill, current.showGrid,
                    chosen.takeIf { it.isNotEmpty() }?.joinToString(","), current.keyword,
                )
            }.onSuccess { response ->
                if (response.success == false) {
                    error.value = FPAApiException(response.message)
                } else {
                    error.value = null
                    mutableProducts.value = response.designs.orEmpty()
                    // The chosen pills stay chosen when the server sends the pills again.
                    response.pills?.let { list ->
                        mutablePills.value = list.map { it.copy(isSelected = it.isSelected || it.categoryTitle in chosen) }
                    }
                }
            }.onFailure { error.value = it }
            isLoading.value = false
        }
    }

    private fun selectedPillTitles(): List<String> =
        pills.value.filter { it.isSelected }.map { it.categoryTitle }

    /** A pill was tapped: it is chosen or dropped, and the designs load again for the chosen pills. */
    fun selectPill(pill: CategoryPill) {
        mutablePills.value = pills.value.map {
            if (it.categoryTitle == pill.categoryTitle) it.copy(isSelected = !it.isSelected) else it
        }
        load()
    }

    /**
     * A category was chosen among the pills: only [pill] stays chosen, or none when it is null
     * (all designs), and the designs load again.
     */
    fun selectCategory(pill: CategoryPill?) {
        mutablePills.value = pills.value.map { it.copy(isSelected = pill != null && it.categoryTitle == pill.categoryTitle) }
        load()
    }

    /**
     * A design was tapped: one that shows its product page opens it; any other is created as an
     * item (with the chosen pills) and goes on to the page that follows a new item.
     */
    fun openDesign(activity: Activity, design: CategoryDesign) {
        if (design.showPdp) {
            PDPActivity.start(
                activity,
                PDPPageConfig(
                    id = design.designId,
                    name = design.designName,
                    imageUrl = design.previewUrl,
                    isPetPortrait = design.categoryKey == PET_PORTRAITS,
                    productType = design.productType,
                    sourceKey = design.sectionKey,
                ),
            )
            return
        }
        val params = CreateItemParams(
            design.designId,
            previewUrl = design.previewUrl,
            previewThumbnail = design.thumbnailUrl,
            sectionKey = design.sectionKey,
            product = design.productType,
            designName = design.designName,
        )
        selectedPillTitles().takeIf { it.isNotEmpty() }?.let { params.pillList = it }
        params.isPetPortrait = design.categoryKey == PET_PORTRAITS
        viewModelScope.launch {
            isLoading.value = true
            runCatching { FPAUcdRepository.createItem(params) }
                .onSuccess { response ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        FPAManager.handleCreateItem(activity, params, response)
                    }
                }
                .onFailure { error.value = it }
            isLoading.value = false
        }
    }

    private companion object {
        const val PET_PORTRAITS = "fpa-pet-portraits"
    }
}
