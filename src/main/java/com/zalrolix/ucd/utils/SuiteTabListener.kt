/*
 * Drives the suite tabs of the RSVP dialog. Selecting a tab recolours its custom TextView. When
 * the tab's tag is a SuiteValue, it also shows that suite in the preview, shows its description
 * text and updates the RSVP button visibility. Unselecting a tab sets its text back to black.
 */
package com.zalrolix.ucd.utils

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.zalrolix.mydeaslib.databinding.DialogRsvpBinding
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.product.giftscorner.helper.ResHelper
import com.zalrolix.ucd.model.SuiteValue

class SuiteTabListener(private val binding: DialogRsvpBinding) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        updateTabTextColor(tab, selected = true)
        // The text colour changes even when the tag is not a SuiteValue; only the preview,
        // description and button updates are skipped.
        val suiteValue = tab?.tag as? SuiteValue ?: return
        binding.suitePreview.updateSuite(suiteValue)
        binding.tvDescription.text = suiteValue.description
        UcdDialogFactory.refreshRsvpButtonVisibility(binding, suiteValue)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        updateTabTextColor(tab, selected = false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    companion object {
        private fun updateTabTextColor(tab: TabLayout.Tab?, selected: Boolean) {
            val textView = tab?.customView as? TextView
            if (selected) {
                textView?.setTextColor(ResHelper.getColor(R.color.ucd_bt_border_text_color))
            } else {
                textView?.setTextColor(ResHelper.getColor(R.color.black))
            }
        }
    }
}
