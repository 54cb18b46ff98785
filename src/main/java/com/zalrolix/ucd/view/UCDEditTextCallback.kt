/*
 * Handles UCDEditTextView events by ordinal. Ordinal 0 goes back and hides the keyboard, and
 * ordinals 1 to 3 select and focus an edit text and make it the view's current one. Other ordinals
 * apply a picked color to a copy of the view's text object. That branch then posts
 * textObjectColorUpdateTask through mainHandler after a delay.
 */
package com.zalrolix.ucd.view

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.view.PopListHeaderEditText

class UCDEditTextCallback(
    val view: UCDEditTextView,
    /*
     * The ordinal of the currently processing callback.
     * 0       -> Go back and hide the soft keyboard
     * 1, 2, 3 -> Select and focus an edit text
     * else    -> Apply a picked color
     */
    val ordinal: Int

) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (ordinal) {
            0 -> {
                // p0 must be a Boolean; false does nothing.
                if (p0 as Boolean) {
                    view.onBack?.invoke()
                    DeviceUtil.hideSoftKeyboard(view.context, view.binding.textEdit)
                }
            }
            1 -> {
                // The whole text is selected and focused before the keyboard opens, then the field
                // becomes the view's currentEditText.
                val editText = p0 as PopListHeaderEditText
                editText.selectAll()
                editText.requestFocus()
                DeviceUtil.showSoftKeyboard(editText.context, editText)
                view.currentEditText = editText
            }
            2 -> {
                val editText = p0 as PopListHeaderEditText
                editText.selectAll()
                editText.requestFocus()
                DeviceUtil.showSoftKeyboard(editText.context, editText)
                view.currentEditText = editText
            }
            3 -> {
                val editText = p0 as PopListHeaderEditText
                editText.selectAll()
                editText.requestFocus()
                DeviceUtil.showSoftKeyboard(editText.context, editText)
                view.currentEditText = editText
            }
            else -> {
                val colorItem = p0 as ColorItem
                val textObject = view.textObject
                val task = view.textObjectColorUpdateTask
                val mainHandler = view.mainHandler
                // A pick with no text object does nothing.
                if (textObject != null) {
                    // A null color reaches updateTextColor as an empty string.
                    val copy = textObject.copy(color = colorItem.color)
                    view.updateTextColor(copy.color ?: "")
                    view.textObject = copy
                    // The pending task is removed before a new post, so picks 200 ms apart run the
                    // task once, 500 ms after the last pick.
                    mainHandler.removeCallbacks(task)
                    mainHandler.postDelayed(task, 500)
                }
            }
        }
    }
}
