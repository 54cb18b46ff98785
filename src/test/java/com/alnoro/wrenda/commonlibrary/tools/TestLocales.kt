package com.alnoro.wrenda.commonlibrary.tools

import com.alnoro.wrenda.commonlibrary.data.AppInfo

/** A locale manager keeping its choice in memory, for tests. */
class TestLocaleManager : LocaleManager() {
    var saved: Pair<String, String> = "" to ""
    override fun saveLocale() {
        saved = (currentLocale?.countryCode ?: "") to (currentLocale?.locale?.language ?: "")
    }
    override val currentCountry: String get() = saved.first
    override val currentLanguage: String get() = saved.second
}

fun useCountry(country: LocaleManager.Country) {
    val manager = TestLocaleManager()
    manager.setLocale(country, country.toLocale(null))
    AppInfo.setLocaleManager(manager)
}
