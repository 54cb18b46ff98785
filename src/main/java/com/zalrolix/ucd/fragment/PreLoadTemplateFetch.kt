package com.zalrolix.ucd.fragment

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.UCDTemplateResponse

/**
 * Fetches the template for a single [size]. Missing design or product ids are sent as empty strings.
 * Failures are logged and returned as a failed [Result].
 */
internal suspend fun preLoadTemplateFetch(templateId: String, size: FPASize): Result<UCDTemplateResponse> {

    return runCatching {

        // A null design or product id becomes an empty string, so the fetch still runs for sizes
        // lacking either id.
        FPAUcdRepository.getTemplate(templateId, size.designId ?: "", size.fpaProductId ?: "")

    }.onFailure { e ->

        LoggerUtil.logException(e)

    }

}
