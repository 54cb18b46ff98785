package com.zalrolix.fp.commonbusiness.floatwindow

/** The app's one float window (the live chat icon): its [builder] holds what it shows and where. */
class FloatWindow private constructor() {
    val builder = FloatBuilder()

    companion object {
        private val instance = FloatWindow()

        @JvmStatic
        fun getInstance(): FloatWindow = instance
    }
}
