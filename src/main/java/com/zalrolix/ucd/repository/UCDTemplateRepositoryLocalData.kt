package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.repository.AddItemToCartFunction
import com.zalrolix.fpa.repository.DownloadTemplateOnComplete
import com.zalrolix.fpa.repository.DownloadTemplateOnError
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.database.UCDTemplateLocalDataSource
import com.zalrolix.ucd.database.UCDUploadPhotoEntity
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.utils.UCDSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The members of UCDTemplateRepository that read and write the designs kept on the device
 * (UCDTemplateLocalDataSource): the in-progress items of the user, the item being designed, and
 * updates of a stored item's configuration.
 */

/** Where the repository keeps designs on the device. */
val UCDTemplateRepository.localDataSource: UCDTemplateLocalDataSource
    get() = UCDTemplateLocalDataSource

/** Makes the stored design of [itemId] the one being designed; nothing stored clears it. */
suspend fun UCDTemplateRepository.initTemplate(itemId: String) {
    updateFullData(localDataSource.queryTemplateData(itemId))
}

/**
 * The design the current user has in progress for the section [sectionKey] (the newest one), or
 * null when there is none to continue.
 */
suspend fun UCDTemplateRepository.fetchFullData(sectionKey: String): UCDFullData? {
    if (sectionKey.isEmpty()) return null
    val userId = UCDSessionManager.currentUser?.getUserId() ?: ""
    return localDataSource.queryAllInProgressEditedFullData(0, Int.MAX_VALUE, 1, userId, emptyList<String>(), false)
        .firstOrNull { it.ucdTemplate?.sectionKey == sectionKey }
}

/**
 * Applies [configUpdater] to the stored configurations of [itemId]; when that item is the one
 * being designed, its data takes the change too.
 */
suspend fun UCDTemplateRepository.updateTemplate(itemId: String, configUpdater: (UCDConfigurations?) -> UCDConfigurations?) {
    localDataSource.updateConfig(itemId, configUpdater)
    val current = fullData.value ?: return
    if (current.ucdConfigurations?.itemId == itemId) {
        updateFullData(current.copy(ucdConfigurations = configUpdater(current.ucdConfigurations)))
    }
}

/** Stores a new design of [userId] (template and configurations); with checkOriginTemplate its first template is kept as the original. */
suspend fun UCDTemplateRepository.insertTemplateAndConfig(
    userId: String,
    template: UCDTemplate?,
    config: UCDConfigurations?,
    checkOriginTemplate: Boolean,
): Long {
    val itemId = template?.itemId ?: config?.itemId ?: ""
    return localDataSource.insertOrReplaceTemplateAndConfig(itemId, template, config, checkOriginTemplate, userId)
}

/**
 * The stored designs of [userId] among [itemIds] (all its edited items when the list is empty).
 * editStatus 0 reads the items being edited; another value is passed as the store's filter mode.
 */
suspend fun UCDTemplateRepository.getAllInProgressEditedFullData(
    userId: String,
    itemIds: List<String>,
    editStatus: Int = 0,
): List<UCDFullData> {
    val mode = when {
        editStatus != 0 -> editStatus
        itemIds.isNotEmpty() -> 3
        else -> 1
    }
    return localDataSource.queryAllInProgressEditedFullData(0, Int.MAX_VALUE, mode, userId, itemIds, false)
}

/** The upload record of the photo file [fileName] (its signed URLs and local preview), or null when it was never uploaded. */
suspend fun UCDTemplateRepository.getUploadPhoto(fileName: String): UCDUploadPhotoEntity? =
    localDataSource.getUploadPhoto(fileName)

/**
 * Runs a server call of the repository on its lane. A failure is reported to tracking and comes
 * back as null, so callers treat it as a call without an answer.
 */
suspend fun <T> UCDTemplateRepository.runApiCall(call: suspend () -> T): T? =
    withContext(dispatcher) {
        try {
            call()
        } catch (e: Exception) {
            TrackRepository.getInstance().trackException("UCDApiCall", e)
            null
        }
    }

/**
 * Adds a designed item to the cart: [cartItemId] when it names a stored item other than the one
 * being designed, otherwise the item being designed, with its template and configurations.
 */
suspend fun UCDTemplateRepository.addItemToCartBlock(cartItemId: String?): AddToCartResponse {
    val current = fullData.value
    val data = if (!cartItemId.isNullOrEmpty() && current?.ucdConfigurations?.itemId != cartItemId) {
        localDataSource.queryTemplateData(cartItemId) ?: current
    } else {
        current
    }
    val phoneType = DeviceExtUtil.deviceNameMap[DeviceExtUtil.getDeviceType()] ?: "normal"
    return AddItemToCartFunction(phoneType)(data?.ucdTemplate, data?.ucdConfigurations)
}

/**
 * Loads the cart item [templateId] for editing: the server's answer (getUcdTemplate) carries its
 * configurations; its template is the one kept on the device, or else the one the server makes
 * for the item's design and product type. Both are stored for [userId] and become the design being
 * edited. The answer goes to [callback] on the main thread; a failed call goes there as a failed
 * answer.
 */
suspend fun UCDTemplateRepository.downloadTemplateBlock(templateId: String, userId: String, callback: (EditTemplateResponse) -> Unit) {
    try {
        val response = FPAUcdRepository.getApiStores().getUcdTemplate(templateId)
        val config = response.ucdConfigurations
        if (response.success == true && config != null) {
            val template = localDataSource.queryTemplateData(templateId)?.ucdTemplate
                ?: FPAUcdRepository.getTemplate(templateId, config.designId ?: "", config.productTypeId ?: "").ucdData
            insertTemplateAndConfig(userId, template, config, true)
            updateFullData(UCDFullData(template, config))
        }
        withContext(Dispatchers.Main) { DownloadTemplateOnComplete(callback, response)() }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { DownloadTemplateOnError(callback, e)() }
    }
}
