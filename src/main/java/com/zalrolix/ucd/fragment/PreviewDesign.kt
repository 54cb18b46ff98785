package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.repository.loadDesignPreview

/**
 * Loads the preview for [designId] from the view model's repository and passes the result to [callBack].
 */
internal suspend fun previewDesign(callBack: DesignPreviewCallback, viewModel: UCDDesignViewModel, designId: String) {

    // callBack runs in this coroutine, after loadDesignPreview returns.
    callBack.invoke(viewModel.repository.loadDesignPreview(designId))

}
