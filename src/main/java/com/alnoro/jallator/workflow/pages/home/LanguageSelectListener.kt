package com.alnoro.jallator.workflow.pages.home

/**
 * The listener a LanguagesAdapter holds for the settings screen's language drop-down.
 */
interface LanguageSelectListener
