/*
 * Launches a coroutine in the receiver scope that saves the template and configurations through
 * the local data source, and returns its Job.
 */
package com.zalrolix.ucd.repository

import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchUpdateQtyToConfigNoEmit(
    template: UCDTemplate,
    config: UCDConfigurations
) = launch {
    UCDTemplateRepository.localDataSource.updateTemplateAndConfig(
        template = template,
        config = config,
    )
}
