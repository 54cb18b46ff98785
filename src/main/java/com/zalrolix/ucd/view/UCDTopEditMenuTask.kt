package com.zalrolix.ucd.view

class UCDTopEditMenuTask(
    val view: UCDTopEditMenuView,
    /*
     * The ordinal of the currently processing task.
     * 0    -> The add-logo button
     * else -> The add-text button
     */
    val ordinal: Int

) : Runnable {

    override fun run() {
        when (ordinal) {
            // Ordinal 0 syncs the logo label; any other value syncs the text label.
            0 -> view.syncTextSizes(view.binding.tvAddLogo)
            else -> view.syncTextSizes(view.binding.tvAddText)
        }
    }
}
