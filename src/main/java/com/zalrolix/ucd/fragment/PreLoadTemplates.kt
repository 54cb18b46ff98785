package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.repository.configurations
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Pre-loads templates for every size in the configurations list except the default-selected one.
 *
 * Fetches run concurrently. Errors are logged and do not abort the other pre-loads.
 * Nothing is fetched when the configurations or their size list are missing.
 */
internal suspend fun preLoadTemplates(viewModel: UCDDesignViewModel, templateId: String) {

    coroutineScope {

        // Null configurations or size list end the scope with nothing fetched. Only sizes with
        // defaultSelected explicitly true are skipped.
        val sizes = viewModel.repository.configurations?.fpaSize?.sizeList

            ?.filter { it.defaultSelected != true }

            ?: return@coroutineScope

        // Each fetch returns a Result instead of throwing, so one failure never cancels its
        // siblings.
        sizes

            .map { size ->

                async { preLoadTemplateFetch(templateId, size) }

            }

            .awaitAll()

    }

}
