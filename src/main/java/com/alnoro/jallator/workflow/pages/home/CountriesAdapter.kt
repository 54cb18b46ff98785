/*
 * An ArrayAdapter for a country picker that renders the chosen entry in an EditText. Each rendered
 * view gets an accessibility description, an optional end drawable and a touch listener that turns
 * a finger-up into a click. A trailing entry with id 999 is shown as a hint while the picker is
 * closed. That entry is removed from the list once the drop-down asks for its row, so the list is
 * one shorter after opening.
 */
package com.alnoro.jallator.workflow.pages.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import com.alnoro.jallator.ada.ADAManager

open class CountriesAdapter(
    context: Context,
    resource: Int,
    objects: List<CountryEntry>
) : ArrayAdapter<CountryEntry>(
    context,
    resource,
    objects
) {
    var countryListener: CountryListener? = null
    var endDrawable: Drawable? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The layout resource's root view must be an EditText, or this cast throws.
        val view = super.getView(position, convertView, parent) as EditText
        ADAManager.getInstance()
        view.contentDescription = ADAManager.localizedStrings[500001] as String?
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            // Returning false leaves the event to the view's own handling, so the extra click
            // happens on top of normal touch processing.
            false
        }
        // A last entry with id 999 is a placeholder shown as hint
        if (position == count - 1 && getItem(count - 1)!!.countryId.toInt() == 999) {
            view.setText("")
            view.hint = getItem(count - 1)!!.displayName
        } else {
            view.setText(getItem(position)?.displayName)
        }
        // setCompoundDrawables uses the drawable's own bounds, so endDrawable needs its bounds set
        // or it will not show.
        view.setCompoundDrawables(null, null, endDrawable, null)
        return view
    }

    override fun getItem(position: Int): CountryEntry? {
        return super.getItem(position)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Opening the drop-down removes the 999 placeholder, which shrinks count. The check below
        // then returns convertView, or an empty view when there is none, for a position past the new end.
        if (getItem(position)!!.countryId.toInt() == 999) {
            remove(getItem(position))
        }
        if (position >= count) {
            return convertView ?: View(context)
        }
        val dropDownView = super.getDropDownView(position, convertView, parent)
        val textView =
            dropDownView.findViewById(android.R.id.text1) as TextView?
        if (textView != null) {
            textView.text = getItem(position)?.displayName
        }
        return dropDownView
    }

    interface OnClickListener {
    }
}
