package com.alnoro.jallator.workflow.pages.home

/**
 * The settings screen's listener on its country and language drop-downs; CountriesAdapter and
 * LanguagesAdapter keep it for the fragment that built them.
 */
class CountryListener(val fragment: SettingsFragment) : LanguageSelectListener
