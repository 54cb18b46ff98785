package com.zalrolix.ucd.repository

import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTemplate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the template being designed and its configurations.
 */
object UCDTemplateRepository {

    /** Single-lane view of the IO pool, so template work never interleaves. */
    val dispatcher = Dispatchers.IO.limitedParallelism(1)

    private val _fullData = MutableStateFlow<UCDFullData?>(null)

    /** The template and configurations being designed. */
    val fullData: StateFlow<UCDFullData?> = _fullData.asStateFlow()
    val fullDataState: StateFlow<UCDFullData?> get() = fullData
    val cachedFullData: StateFlow<UCDFullData?> get() = fullData
    val currentDataFlow: StateFlow<UCDFullData?> get() = fullData

    private val _previewRefreshRequests = MutableSharedFlow<UCDFullData?>(extraBufferCapacity = 1)

    /** Emits the full data each time an update asks for the design preview to be redrawn. */
    val previewRefreshRequests: SharedFlow<UCDFullData?> = _previewRefreshRequests.asSharedFlow()

    fun getCurrentTemplate(): UCDTemplate? = _fullData.value?.ucdTemplate

    fun getConfigurations(): UCDConfigurations? = _fullData.value?.ucdConfigurations

    /** Reloads the design being designed from the device store, so its data is what is stored. */
    suspend fun refreshTemplates() {
        val itemId = _fullData.value?.ucdConfigurations?.itemId ?: _fullData.value?.ucdTemplate?.itemId ?: return
        initTemplate(itemId)
    }

    /** Puts the customer's [photo] in the photo slot [photoObject]. */
    fun setPhotoToPhotoObject(photo: Photo, photoObject: PhotoObject) {
        photoObject.clientPhoto = photo
    }

    /** Replaces the full data; null clears it. */
    suspend fun updateFullData(newFullData: UCDFullData?) {
        _fullData.value = newFullData
    }

    /**
     * Replaces the template and keeps the configurations; with [shouldRefreshUCDPreview] the
     * design preview is asked to redraw.
     */
    suspend fun updateTemplateData(newValue: UCDTemplate?, shouldRefreshUCDPreview: Boolean) {
        val newFullData = (_fullData.value ?: UCDFullData()).copy(ucdTemplate = newValue)
        _fullData.value = newFullData
        if (shouldRefreshUCDPreview) {
            _previewRefreshRequests.emit(newFullData)
        }
    }
}

/** The entries of this map whose value is not null. */
fun <K, V : Any> Map<K, V?>.filterNotNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) result[key] = value
    }
    return result
}
