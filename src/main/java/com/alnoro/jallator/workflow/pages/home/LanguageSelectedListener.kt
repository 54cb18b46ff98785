package com.alnoro.jallator.workflow.pages.home

import android.view.View
import android.widget.AdapterView

/**
 * Selection listener of the settings screen's language spinner. The chosen language is read from
 * the spinner's selected position when the settings are applied, so a selection changes nothing
 * here.
 */
class LanguageSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
