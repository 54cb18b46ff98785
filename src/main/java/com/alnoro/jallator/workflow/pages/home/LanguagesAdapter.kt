package com.alnoro.jallator.workflow.pages.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import com.zalrolix.photoart.R
import com.zalrolix.wrenda.tools.setCustomViewDescription

/**
 * ArrayAdapter that shows [LanguageEntry] items in the country spinner.
 */
class LanguagesAdapter(context: Context, resource: Int, objects: MutableList<LanguageEntry>)
    : ArrayAdapter<LanguageEntry>(context, resource, objects) {

    var languageSelectListener: LanguageSelectListener? = null
    var dropDownIcon: Drawable? = null

    interface OnClickListener

    /**
     * Removing the placeholder changes the adapter, so count drops by one and every later position
     * shifts down.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // the placeholder entry (id 999) is not shown in the drop-down list
        if (getItem(position).id == 999) {
            remove(getItem(position))
        }

        // Do not show past selected country
        if (position >= count) {
            // After the removal, the last position can equal count. That call gets back
            // convertView unchanged, or an empty view when there is none.
            return convertView ?: View(context)
        }

        val view = super.getDropDownView(position, convertView, parent)
        val text = view.findViewById<TextView>(android.R.id.text1)
        if (text != null) {
            text.text = getItem(position).displayName
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view = super.getView(position, convertView, parent)
        val editText = view as EditText
        editText.setLabelFor(R.id.setting_country_spinner)
        // A new touch listener is attached each time the view is bound.
        editText.setOnTouchListener(LanguageTouchListener(this, editText))

        // when the last item in the adapter is the placeholder entry (id 999),
        // its name is shown as a hint instead of as text
        if (position == count - 1 && getItem(count - 1).id == 999) {
            editText.setText("")
            editText.hint = getItem(count - 1).displayName
        } else {
            val item = getItem(position)
            editText.setText(item.displayName)
            setCustomViewDescription(editText, "", item.displayName)
        }

        // setCompoundDrawables uses the drawable's existing bounds, so dropDownIcon needs its
        // bounds set beforehand. A null icon shows nothing.
        editText.setCompoundDrawables(null, null, dropDownIcon, null)
        return editText
    }
}
