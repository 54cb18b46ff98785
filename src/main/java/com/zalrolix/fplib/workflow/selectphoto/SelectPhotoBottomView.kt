package com.zalrolix.fplib.workflow.selectphoto

/**
 * The photo picker shown as a bottom sheet inside a screen. Its states: collapsed to its handle,
 * expanded to its normal height, or full screen.
 */
class SelectPhotoBottomView {
    enum class SELECTPHOTO_STATUS {
        COLLAPSE,
        EXPAND,
        FULLSCREEN,
    }
}
