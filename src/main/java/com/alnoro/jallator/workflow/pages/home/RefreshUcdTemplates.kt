/*
 * Suspends while the template repository refreshes its templates, so it must be called from a
 * coroutine.
 */
package com.alnoro.jallator.workflow.pages.home

import com.zalrolix.ucd.repository.UCDTemplateRepository

suspend fun refreshUcdTemplates() {
    UCDTemplateRepository.refreshTemplates()
}
