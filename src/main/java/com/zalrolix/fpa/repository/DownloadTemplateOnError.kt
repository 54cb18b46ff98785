/*
 * Defers an error callback, handing it a failed EditTemplateResponse built from the exception's
 * message when invoked.
 */
package com.zalrolix.fpa.repository

import com.zalrolix.fpa.model.EditTemplateResponse

class DownloadTemplateOnError(private val callback: (EditTemplateResponse) -> Unit, private val error: Exception) {
    operator fun invoke() {
        callback(EditTemplateResponse(-1, error.message, "failed", false, null, null))
    }
}
