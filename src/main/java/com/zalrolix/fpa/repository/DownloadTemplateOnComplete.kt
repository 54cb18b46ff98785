/*
 * Defers a template download completion callback, calling it with the stored response when
 * invoked.
 */
package com.zalrolix.fpa.repository

import com.zalrolix.fpa.model.EditTemplateResponse

class DownloadTemplateOnComplete(private val onComplete: (EditTemplateResponse) -> Unit, private val response: EditTemplateResponse) {
    operator fun invoke() { onComplete(response) }
}
