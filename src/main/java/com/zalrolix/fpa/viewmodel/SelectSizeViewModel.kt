package com.zalrolix.fpa.viewmodel

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.common.FPABaseFragment
import com.zalrolix.fpa.model.SelectInfo
import com.zalrolix.fpa.model.SelectSizeData
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.pages.fragment.SelectSizeFragment
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.utils.UCDSessionManager
import kotlinx.coroutines.launch

/**
 * The select-size page of item [itemId]: the sizes the item is made in (selectInfo), each with its
 * design in that size (pageItems, parallel to selectInfo, filled as each design loads), and the
 * chosen one (selectedPhoto, an index into selectInfo). Next makes the chosen size the item's
 * size, runs the upgrade checks and opens the item's upgrades page, or goes back to the editor.
 * [isEdit] is passed on to the upgrades page; [fromShopSelectSize] is true when the shop's own
 * size step opened the page.
 * The flash sale pop-over and the upgrade offer (flashSalePO, pcuInfo of SelectSizeData, with
 * defaultUCDData/upgradeUCDData) are drawn by the page when the data holds them; no file names a
 * source for them, so the data loaded here holds the size options only.
 */
class SelectSizeViewModel(
    val itemId: String,
    val isEdit: Boolean,
    val fromShopSelectSize: Boolean,
) : NetworkViewModel<SelectSizeData>() {

    companion object {
        /** The flash sale pop-over was dismissed once in this process; it is not shown again. */
        @JvmField
        var dialogShown = false
    }

    /** The flash sale pop-over is showing. */
    @JvmField
    val isDialogVisible: MutableState<Boolean> = mutableStateOf(false)

    /** Whether the flash sale pop-over of the data is to be drawn. */
    val flashSaleShown: State<Boolean> get() = isDialogVisible

    /** The design of each size option in that size, in the order of selectInfo. */
    val pageItems: MutableList<MutableState<UCDFullData?>> = mutableListOf()

    /** The index (into selectInfo) of the chosen size. */
    val selectedPhoto: MutableState<Int> = mutableStateOf(0)

    /** The item's design as it is now (the upgrade offer's "current" side). */
    val defaultUCDData: MutableState<UCDFullData?> = mutableStateOf(null)

    /** The item's design in the size the upgrade offer proposes. */
    val upgradeUCDData: MutableState<UCDFullData?> = mutableStateOf(null)

    /** What the page shows; empty until the data has loaded. */
    val uiData: SelectSizeData get() = data.value ?: SelectSizeData()

    private var sizes: List<FPASize> = emptyList()
    private var configurations: UCDConfigurations? = null
    private var loadStarted = false

    /**
     * Loads the page once (later calls do nothing, also after a failure, which is shown as the
     * page's error): the item's template when another item is held,
     * then one size option per size of the item, the current size chosen, and each option's design
     * in its size.
     */
    fun loadData() {
        if (loadStarted) return
        loadStarted = true
        showLoading()
        viewModelScope.launch {
            try {
                if (UCDTemplateRepository.getConfigurations()?.itemId != itemId) {
                    FPAUcdRepository.downloadTemplate(itemId)
                }
                val fullData = UCDTemplateRepository.fullData.value
                val config = fullData?.ucdConfigurations
                configurations = config
                defaultUCDData.value = fullData
                sizes = config?.fpaSize?.sizeList.orEmpty()
                val currentKey = config?.currentSize?.optionKey
                    ?: sizes.firstOrNull { it.optionId == config?.customerConfig?.options?.optionId }?.optionKey
                pageItems.clear()
                sizes.forEach { size ->
                    pageItems.add(mutableStateOf(if (size.optionKey == currentKey) fullData else null))
                }
                selectedPhoto.value = sizes.indexOfFirst { it.optionKey == currentKey }.coerceAtLeast(0)
                val uiData = SelectSizeData(
                    selectInfo = sizes.map { SelectInfo(optionId = it.optionId, size = it.optionKey, name = it.optionName) },
                )
                onSuccess(uiData)
                sizes.forEachIndexed { index, size ->
                    if (pageItems[index].value == null) {
                        pageItems[index].value = runCatching { loadDesign(size) }.getOrNull()
                    }
                }
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /** The item's design in [size] (null when the size names no design). */
    private suspend fun loadDesign(size: FPASize): UCDFullData? {
        val designId = size.designId
        if (designId.isNullOrEmpty()) return null
        val response = FPAUcdRepository.getTemplate(itemId, designId, configurations?.productTypeId ?: "")
        val config = response.ucdConfig?.apply { this.itemId = this@SelectSizeViewModel.itemId } ?: return null
        return UCDFullData(response.ucdData ?: UCDTemplateRepository.getCurrentTemplate(), config)
    }

    /** A photo of the design of option [index] was touched: that option becomes the chosen one. */
    fun photoPositionChange(photoObject: PhotoObject, index: Int) {
        if (index in sizes.indices) selectedPhoto.value = index
    }

    /** A text of the design of option [index] was touched: that option becomes the chosen one. */
    fun textLoadComplete(textObject: TextObject, index: Int) {
        if (index in sizes.indices) selectedPhoto.value = index
    }

    /** A photo of the upgrade offer's slot of option [optionId] was touched: that option is chosen. */
    fun onUpgradePhotoChange(photoObject: PhotoObject, optionId: String) {
        selectOption(optionId)
    }

    /** A text of the upgrade offer's slot of option [optionId] was touched: that option is chosen. */
    fun onUpgradeTextLoadComplete(textObject: TextObject, optionId: String) {
        selectOption(optionId)
    }

    private fun selectOption(optionId: String) {
        val index = sizes.indexOfFirst { it.optionId == optionId }
        if (index >= 0) selectedPhoto.value = index
    }

    /**
     * Next of the page: the chosen size becomes the item's size, the upgrade checks of
     * [upgradeCheckViewModel] run for it (skipped when [forceNext] or without one), then the page moves on
     * (back to the editor when [autoBackToEditor]).
     */
    fun clickNext(
        fragment: SelectSizeFragment,
        upgradeCheckViewModel: UpgradeCheckViewModel?,
        autoBackToEditor: Boolean,
        enable3DModel: Boolean,
        forceNext: Boolean = false,
    ) {
        val activity = fragment.activity ?: return
        val size = sizes.getOrNull(selectedPhoto.value)
        showLoading()
        viewModelScope.launch {
            try {
                val config = changeSize(size)
                hideLoading()
                val next = SelectSizeNextAction(this@SelectSizeViewModel, fragment, enable3DModel, autoBackToEditor, forceNext)
                if (forceNext || upgradeCheckViewModel == null) {
                    next.invoke()
                } else {
                    upgradeCheckViewModel.checkWoodFrame(activity, true, config, size) { next.invoke() }
                }
            } catch (e: Throwable) {
                onError(e)
            }
        }
    }

    /** The upgrade offer is taken: its size is chosen and the page moves on. */
    fun clickConfirm(fragment: SelectSizeFragment) {
        uiData.pcuInfo?.upgradeOptionId?.let { selectOption(it) }
        clickNext(fragment, null, false, false, true)
    }

    /**
     * The page closes: the host activity's result says whether the item's size was changed
     * ([changed]).
     */
    fun closeSelectSize(fragment: SelectSizeFragment, changed: Boolean) {
        hideLoading()
        fragment.activity?.setResult(if (changed) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }

    /**
     * The step after the size: back to the editor when [withBack] (the size changed), else the
     * item's upgrades page. [withCover] and [forceNext] are the flags the next step was asked
     * with; [viewModel] is the page's view model.
     */
    suspend fun doNext(
        viewModel: SelectSizeViewModel,
        withCover: Boolean,
        withBack: Boolean,
        fragment: FPABaseFragment,
        forceNext: Boolean,
    ) {
        viewModel.hideLoading()
        val activity = fragment.activity ?: return
        if (withBack) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            UpgradesActivity.start(activity, UpgradesPageConfig(viewModel.itemId, viewModel.isEdit))
        }
    }

    /**
     * Makes [size] the item's size: its design in that size is loaded and kept as the item's
     * design. Answers the item's configurations after the change (the current ones when the size
     * did not change).
     */
    private suspend fun changeSize(size: FPASize?): UCDConfigurations? {
        val current = configurations
        if (size == null || size.designId.isNullOrEmpty() || size.optionKey == current?.currentSize?.optionKey) return current
        val index = sizes.indexOf(size)
        val fullData = pageItems.getOrNull(index)?.value ?: loadDesign(size) ?: return current
        val newConfig = fullData.ucdConfigurations ?: return current
        val template = fullData.ucdTemplate
        UCDTemplateRepository.insertTemplateAndConfig(UCDSessionManager.currentUser?.getUserId() ?: "", template, newConfig, false)
        UCDTemplateRepository.updateFullData(UCDFullData(template, newConfig))
        configurations = newConfig
        defaultUCDData.value = UCDFullData(template, newConfig)
        return newConfig
    }
}
