package com.zalrolix.config

/**
 * Holds the app's current [AppConfiguration]. It starts with the defaults and is replaced as the
 * server's settings come in ([PreferenceConfigHelper.parseConfig]) or the app changes one.
 */
object AppConfigManager {

    @Volatile
    private var config = AppConfiguration()

    @JvmStatic
    fun getConfig(): AppConfiguration = config

    /** Replaces the configuration with the one [update] makes from the current one. */
    @JvmStatic
    @Synchronized
    fun updateConfig(update: (AppConfiguration) -> AppConfiguration) {
        config = update(config)
    }

    /** Tells of a configuration change: the configuration becomes the one [change] makes of it. */
    @JvmStatic
    fun notifyConfigChanged(change: (Any?) -> Any?) {
        updateConfig { change(it) as AppConfiguration }
    }

    /** Back to the defaults, as before any setting came in. */
    @JvmStatic
    @Synchronized
    fun clearAppConfig() {
        config = AppConfiguration()
    }
}
