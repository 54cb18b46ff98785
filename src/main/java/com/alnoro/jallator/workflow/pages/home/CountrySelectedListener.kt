/*
 * Keeps the settings list in step with the chosen country. When a country is picked, it looks up
 * that country's languages and either removes or re-adds the two language rows in the shared
 * position and content arrays on SettingsFragment. It then refreshes the list and refills the
 * language adapter. The selected position and both arrays live on SettingsFragment, so the edits
 * made here reach the list through notifyDataSetChanged.
 */
package com.alnoro.jallator.workflow.pages.home

import android.view.View
import android.widget.AdapterView
import com.alnoro.jallator.FPLocaleManager
import com.alnoro.jallator.tools.MyLog
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager
import com.zalrolix.photoart.R

internal class CountrySelectedListener(
    private val fragment: SettingsFragment,
    private val listAdapter: SettingsFragment.SettingsListAdapter
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            // Picking the already stored country returns at once so nothing is rebuilt; the check
            // compares the row id with the saved position.
            if (id == fragment.selectedCountryPosition.toLong()) {
                return
            }
            // The position is saved before the work below, so a later exception still leaves this
            // country recorded as selected.
            fragment.selectedCountryPosition = position
            // The cast throws if the entry is not a Country; the catch below logs it before any
            // array has changed.
            val languagesList = FPLocaleManager.sharedManager().countries.get(position) as LocaleManager.Country
            val languages =
                LanguageEntry.LanguageList(languagesList)
            val length = languages.size
            // The language rows are only shown when the country offers more than one language
            if (length <= 1) {
                // Both position codes and both language arrays are removed together, so
                // settingsPositions and settingsContents stay in step.
                SettingsFragment.settingsPositions =
                    SettingsFragment.removeElement(SettingsFragment.settingsPositions, 21)
                SettingsFragment.settingsPositions =
                    SettingsFragment.removeElement(SettingsFragment.settingsPositions, 22)
                SettingsFragment.settingsContents =
                    SettingsFragment.removeElement(SettingsFragment.settingsContents, R.array.settings_language)
                SettingsFragment.settingsContents =
                    SettingsFragment.removeElement(
                        SettingsFragment.settingsContents,
                        R.array.settings_language_detail
                    )
                listAdapter.notifyDataSetChanged()
                return
            }

            // Codes 21 and 22 and both language arrays are re-added, each placed relative to code
            // 10 or about_about, so they mirror the removals above.
            SettingsFragment.settingsPositions =
                SettingsFragment.insertElement(SettingsFragment.settingsPositions, 21, 10)
            SettingsFragment.settingsPositions =
                SettingsFragment.insertElement(SettingsFragment.settingsPositions, 22, 10)
            SettingsFragment.settingsContents =
                SettingsFragment.insertElement(
                    SettingsFragment.settingsContents,
                    R.array.settings_language,
                    R.array.about_about
                )
            SettingsFragment.settingsContents = SettingsFragment.insertElement(
                SettingsFragment.settingsContents,
                R.array.settings_language_detail,
                R.array.about_about
            )
            listAdapter.notifyDataSetChanged()

            val languagesAdapter =
                fragment.languagesAdapter
            // The language adapter may not exist yet; when it is null, only the list rows change.
            languagesAdapter?.let {
                languagesAdapter.clear()
                languagesAdapter.addAll(languages)
                languagesAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, and any array edits made before the throw are kept.
            MyLog.error(e.toString())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
