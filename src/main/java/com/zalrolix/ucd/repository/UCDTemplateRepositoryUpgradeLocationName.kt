/*
 * Adds a location to the selected design locations and asks the UCD service for the design data
 * that fits the new list. It then merges the answer into the stored template and configurations.
 * The starting template and configurations come from currentDataFlow, while the item id and the
 * existing location list come from fullDataFlow. The function returns quietly without invoking
 * callback when no design matches the locations or the response has no template data. The merged
 * result is saved by insertTemplateAndConfig, which is handed the callback.
 */
package com.zalrolix.ucd.repository

import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDTabs
import com.zalrolix.ucd.model.UCDTemplate
import com.zalrolix.ucd.model.UpdateDesignLocationResponse
import com.zalrolix.ucd.network.UCDApiStores
import com.zalrolix.ucd.utils.UCDSessionManager
import kotlin.coroutines.cancellation.CancellationException

suspend fun UCDTemplateRepository.upgradeLocationName(
    locationName: String,
    callback: (() -> Unit)?,
)  {
    try {
        val configurationsOrigin: UCDConfigurations? =
            (this.currentDataFlow.value as? UCDFullData)?.ucdConfigurations
        val templateOrigin: UCDTemplate? =
            (this.currentDataFlow.value as? UCDFullData)?.ucdTemplate

        val itemId: String? =
            (this.fullDataFlow.value as? UCDFullData)?.ucdConfigurations?.itemId

        val selectedLocations: MutableList<String> =
            (this.fullDataFlow.value as? UCDFullData)?.ucdConfigurations
                ?.subPart1?.selectedLocations
                ?.toMutableList() ?: mutableListOf()

        // The name is appended even if the list already holds it. The list is a copy, so the
        // stored configuration is unchanged until the merge.
        selectedLocations.add(locationName)

        val designFound =
            UCDTabs.getDesignByLocations(
                this.fullDataFlow.value as? UCDFullData,
                selectedLocations
            )

        if (!designFound) {
            Log.d("UCDTemplateRepository", "upgradeLocationName design not found, return")
            return
        }

        val apiStores = ApiClient.getService(
            ApiClient.SourceType.UCD,
            UCDApiStores::class.java
        )

        // Locations are sent as one comma-joined string, for example ["front", "back"] becomes
        // "front,back". itemId is null when fullDataFlow holds no UCDFullData.
        val res: UpdateDesignLocationResponse =
            apiStores.updateLocationName(
                itemId,
                selectedLocations.joinToString(",")
            )
        Log.d("UCDTemplateRepository", "upgradeLocationName response = $res")

        val newTemplate = res.ucdData ?: run {
            Log.d("UCDTemplateRepository", " newTemplate is null, no need merge template, return")
            return
        }
        // The new side keeps the original configurations but takes overlays, template texts and
        // option effects from the response, plus the extended location list. If the original
        // configurations or their subPart1 are null, they stay null.
        val mergedData = mergeFullData(
            UCDFullData(templateOrigin, configurationsOrigin),
            UCDFullData(newTemplate, configurationsOrigin?.run {
                copy(
                    overlays = res.overlays,
                    templateTexts = res.templateTexts,
                    subPart1 = subPart1?.copy(
                        selectedLocations = selectedLocations,
                        optionEffects = res.optionEffects,
                    )
                )
            })
        )
        insertTemplateAndConfig(
            UCDSessionManager.currentUser?.getUserId() ?: "",
            mergedData
        ) {
            callback?.invoke()
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown; any other failure is only logged, never rethrown to the caller.
        if (throwable is CancellationException) throw throwable
        LoggerUtil.logException(throwable)
    }
}
