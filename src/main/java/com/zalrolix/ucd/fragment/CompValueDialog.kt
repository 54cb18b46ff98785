package com.zalrolix.ucd.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Explains a quantity discount tier: shows the tier's description (what the customer's order is
 * compared with) and closes on OK.
 */
class CompValueDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(KEY_DESC).orEmpty())
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val KEY_DESC = "comp_value_desc"

        @JvmStatic
        fun newInstance(compValueDesc: String): CompValueDialog =
            CompValueDialog().apply { arguments = Bundle().apply { putString(KEY_DESC, compValueDesc) } }
    }
}
