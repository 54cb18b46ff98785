package com.zalrolix.ucd.fragment

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Pre-fetches the template for each of [templateIds] concurrently via [preLoadTemplateForDesign].
 *
 * Returns when all pre-load calls complete; failures are logged and do not abort the others.
 */
internal suspend fun preLoadTemplatesForCategory(

    templateIds: List<String>,

    defaultSize: String,

    productId: String,

    category: String,

) {

    // Waits for every call; each returns a Result, so one failure cannot cancel the others. An
    // empty list returns at once.
    coroutineScope {

        templateIds

            .map { id ->

                async { preLoadTemplateForDesign(defaultSize, productId, id, category) }

            }

            .awaitAll()

    }

}
