/*
 * Loads the signed-in user's photo art projects from the FPA service and joins each one with its
 * locally stored in-progress template. It then publishes the filtered list through the
 * NetworkViewModel data state. fetchPhotoArtData is the shared pipeline behind both
 * fetchInitialData and getInProgressTemplatesWrapper. It also deletes local in-progress records
 * that the server no longer lists, and sets two helper flags. loadingState is written by
 * setSelectMode and is reset to false after deletion, separately from showLoading and hideLoading.
 * Item clicks either download a cart-backed template or initialise the local template and open the
 * designer.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.home.HomeActionDispatcher
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.fpa.api.FPAApiStores
import com.zalrolix.fpa.helper.AIPosterHelper
import com.zalrolix.fpa.helper.StartOverHelper
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.MyPhotoArtItem
import com.zalrolix.fpa.pages.activity.DesignerPageConfig
import com.zalrolix.fpa.repository.FPACommonRepository
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.swbusiness.utils.NetworkViewModel
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.database.UCDTemplateLocalDataSource
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.getAllInProgressEditedFullData
import com.zalrolix.ucd.repository.initTemplate
import com.zalrolix.ucd.repository.localDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class MyPhotoArtViewModel : NetworkViewModel<List<MyPhotoArtItem>>() {
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow = loadingState

    /**
     * The result reaches the UI on the main dispatcher through onSuccess, and any thrown error
     * goes through onError instead.
     */
    override fun fetchInitialData() {
        showLoading()
        viewModelScope.launch {
            try {
                val data = fetchPhotoArtData()
                withContext(Dispatchers.Main) {
                    onSuccess(data)
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }

    private suspend fun fetchPhotoArtData(): List<MyPhotoArtItem> {
        val service = ApiClient.getService(
            ApiClient.SourceType.FPA,
            FPAApiStores::class.java
        )
        val myPhotoArtCallResponse = service.getMyPhotoArt()
        // These ids, in server order, are used both to pick matching local templates and to decide
        // which local records to delete.
        val fpaTemplateIdList = myPhotoArtCallResponse.items.map { it.itemId }
        val templatesFromLocalList = UCDTemplateRepository.getAllInProgressEditedFullData(
            Account.baseId ?: "",
            fpaTemplateIdList,
            editStatus = 0
        )

        AIPosterHelper.smartArtPhoto = myPhotoArtCallResponse.smartArtPhoto
        // Only an explicit true sets restarting; a null or false disableStartOver leaves it false.
        StartOverHelper.restarting = myPhotoArtCallResponse.disableStartOver == true

        // clean up local stored templates which are not existing in server
        val localDataSourceId = UCDTemplateLocalDataSource.queryAllInProgressItem(Account.baseId ?: "")
        // Any local in-progress id absent from the server list is removed. For example, if the
        // server returns no items, every local in-progress record queried here is deleted.
        localDataSourceId.filter { !fpaTemplateIdList.contains(it) }.forEach {
            UCDTemplateLocalDataSource.deleteInProgressFullData(it)
        }
        val dataRetrieved: List<MyPhotoArtItem> = myPhotoArtCallResponse.items.map { templateElement ->
            templateElement.ucdData = templatesFromLocalList.firstOrNull { it.ucdConfigurations?.itemId == templateElement.itemId }
            // The local display name replaces the server name only when it is non-null.
            templateElement.ucdData?.ucdConfigurations?.templateDisplayName?.let { templateElement.name = it }
            templateElement.ucdData?.ucdConfigurations?.flags?.extraOverlaysFormatSwitch = templateElement.extraOverlaysFormatSwitch
            return@map templateElement
        }
        // An item is kept if its local data has extra template data or non-empty subTemplates, or
        // if it has a non-blank realCartItemId. For example, an item with no local copy and a
        // blank realCartItemId is dropped.
        return dataRetrieved.filter {
            ((it.ucdData?.ucdConfigurations?.hasExtraTemplateData() == true || it.ucdData?.ucdTemplate?.subTemplates?.isNotEmpty() == true)
                    || !it.realCartItemId.isNullOrBlank())
        }
    }

    private fun updateDataState(list: List<MyPhotoArtItem>?) {
        mutableData.value = list
    }

    /**
     * Deletes the selected items by their selected status from both local and UI list
     */
    fun deleteSelectedItems() {
        // Nothing happens while data is null. With no selected items, the coroutine still runs and
        // republishes the same list.
        data.value?.filter { it.isSelected }?.let { selectedItems ->
            viewModelScope.launch {
                selectedItems.forEach {
                    UCDTemplateLocalDataSource.deleteInProgressFullData(it.itemId)
                }
                withContext(Dispatchers.Main) {
                    setLoadingState(false)
                    // Filters the list as it is after the deletes, and also leaves select mode
                    // through the loading flag.
                    updateDataState(data.value?.filter { !it.isSelected })
                }
            }
        }
    }

    /**
     * Fetches the photo art items for a logged-in user and passes them to [callback]; failures are ignored.
     */
    fun getInProgressTemplatesWrapper(callback: HomeActionDispatcher) {
        viewModelScope.launch {
            // The callback is skipped when the user is logged out, and errors are swallowed, so
            // the callback only ever receives a successful result.
            if (!Account.hasLogin()) return@launch
            try {
                val data = fetchPhotoArtData()
                callback.invoke(data)
            } catch (e: Exception) {
            }
        }
    }

    fun onItemClick(context: FragmentActivity, item: MyPhotoArtItem) {
        showLoading()
        MyDealsSDKManager.getInstance().setEditMode(true)
        // Cart-backed items take the download path, which passes this view model and the activity
        // to MyPhotoArtUpsellHandler.
        if (!item.realCartItemId.isNullOrBlank()) {
            showLoading()
            viewModelScope.launch {
                FPAUcdRepository.downloadTemplateForUcdMyDeals(
                    itemId = item.itemId,
                    realCartItemId = item.realCartItemId,
                    pageIdsGetter = {
                        ApiClient.getService(
                            ApiClient.SourceType.FPA,
                            FPAApiStores::class.java
                        )
                            .getUcdTemplate(item.itemId)
                    },
                    upsellHandler = MyPhotoArtUpsellHandler(this@MyPhotoArtViewModel, context))
            }
        } else {
            viewModelScope.launch {
                // initTemplate must complete before fullData.value is read, because the
                // configurations below come from that state.
                UCDTemplateRepository.initTemplate(item.itemId)

                val fullData: UCDFullData? =
                    UCDTemplateRepository.fullData.value
                val configurations = fullData?.ucdConfigurations

                // When configurations are missing, the flags fall back to false.
                FPACommonRepository.loadDesignData(item.itemId,
                    configurations?.designId?.toString() ?: "",
                    configurations?.isFPACanvas ?: false)
                hideLoading()

                DesignerPageConfig(item.itemId,
                    configurations?.isPdpDesign ?: false,
                    configurations?.isPetPortrait ?: false,
                    176,
                    configurations?.hasExtraTemplateData() ?: false,
                    fullData?.ucdTemplate?.sectionKey
                )
                    .also { FPAManager.goToDesigner(context, it) }
            }
        }
    }

    /** Unchecks every project of the list. */
    fun clearSelection() {
        // Items are changed in place and no new list is emitted, so observers of data are not
        // notified by this call.
        data.value?.forEach { it.isSelected = false }
    }

    /** Loads the projects again. */
    fun loadData() {
        fetchInitialData()
    }

    /** Forgets the loaded projects and the last error, before they are fetched again. */
    fun reset() {
        clearError()
        mutableData.value = null
    }

    /** Enters or leaves the list's select mode (the page's edit state). */
    fun setSelectMode(enabled: Boolean) {
        // Select mode is kept in loadingState, so observers of loadingFlow see true while
        // selecting.
        setLoadingState(enabled)
    }

    fun setLoadingState(active: Boolean) {
        loadingState.value = active
    }

}
