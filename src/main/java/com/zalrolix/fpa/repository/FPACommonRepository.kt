package com.zalrolix.fpa.repository

import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.utils.UCDSessionManager

/**
 * Design loading shared by the pages that reopen a saved item (the start-over question, my photo
 * art): before the designer opens, the item's design must be there to edit.
 */
object FPACommonRepository {

    /**
     * Makes the design of [itemId] ready for the designer. When the design being edited is that
     * item with a template to design, nothing is loaded; otherwise its template is fetched from
     * the server for [designId] and the item's product type (canvas items ask for the canvas
     * type when the item names none), stored on the device and made the design being edited.
     * A failed fetch leaves the current design as it is.
     */
    suspend fun loadDesignData(itemId: String, designId: String, isFPACanvas: Boolean) {
        val current = UCDTemplateRepository.fullData.value
        val template = current?.ucdTemplate
        if (template != null && template.itemId == itemId && !template.isInvalidTemplate()) return
        val productTypeId = current?.ucdConfigurations?.productTypeId
            ?: if (isFPACanvas) "canvas" else ""
        val response = runCatching { FPAUcdRepository.getTemplate(itemId, designId, productTypeId) }.getOrNull() ?: return
        val newTemplate = response.ucdData ?: return
        val newConfig = response.ucdConfig ?: current?.ucdConfigurations
        UCDTemplateRepository.insertTemplateAndConfig(
            UCDSessionManager.currentUser?.getUserId() ?: "", newTemplate, newConfig, true
        )
        UCDTemplateRepository.updateFullData(
            (current ?: com.zalrolix.ucd.model.UCDFullData()).copy(ucdTemplate = newTemplate, ucdConfigurations = newConfig)
        )
    }
}
